/*
 * A RecyclerView adapter shows one list that mixes native ads with frame category rows, and it
 * picks the row layout by checking whether each item is a NativeAd. Ad rows are filled from the
 * ad's headline, body, media and optional assets. Each category row gets a title, a nested
 * horizontal list driven by ChildRecyclerViewAdapter, and a forward arrow that opens
 * FramesActivity. Clicks in the nested list are passed on to the MyItemClickListener set through
 * setMyItemClickListener. Ad views are collected as they are bound so that destroyNativeAd can
 * destroy them and drop the item list.
 */
package com.cyletia.love.photo.frames.unified;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.CircleFrames_Pojo;
import com.cyletia.love.photo.frames.FramesActivity;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.adapters.ChildRecyclerViewAdapter;
import com.cyletia.love.photo.frames.pojo.Point;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Every item that is not a NativeAd gets this type, so all non-ad items are treated as
     * category rows.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;

    public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;

    /**
     * This raw list holds both NativeAd and CircleFrames_Pojo objects, and ads take up adapter
     * positions like any other row.
     */
    private List items;
    /**
     * These hold the JSON from the most recent openCategory call and are overwritten each time.
     */
    public String points1Json, points2Json, points3Json;


    /**
     * The context argument is not stored, and the caller's list is kept by reference.
     */
    public CategoryAdsAdapter(Context applicationC9ontext, List<Object> items) {
        this.items = items;


    }

    /**
     * Each time an ad row is bound, its view is added here so destroyNativeAd can reach it later.
     */
    private final ArrayList<NativeAdView> adViews = new ArrayList<>();

    /**
     * Because items is the caller's own list, clearing it also empties that list. Afterwards the
     * field is null.
     */
    public void destroyNativeAd() {

        if (items != null) {
            items.clear();
            items = null;
        }

        for (NativeAdView adView : adViews) {
            adView.destroy();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of [category, ad, category] gives view types 0, 1, 0.
        Object recyclerViewItem = items.get(position);
        if (recyclerViewItem instanceof NativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * A new Gson is made on each category bind, and openCategory reuses the last one.
     */
    Gson gson;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i1) {


        // This reads the holder's current adapter position instead of the passed index i1.
        switch (getItemViewType(holder.getAdapterPosition())) {

            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                NativeAd nativeAd = (NativeAd) items.get(holder.getAdapterPosition());
                UnifiedNativeAdViewHolder unifiedNativeAdViewHolder = (UnifiedNativeAdViewHolder) holder;
                NativeAdView adView = unifiedNativeAdViewHolder.getAdView();
                adViews.add(adView);
                populateUnifiedNativeAdViewForRecyclerView(nativeAd, unifiedNativeAdViewHolder.getAdView());
                break;

            case MENU_ITEM_VIEW_TYPE:
            default:
                int position = holder.getAdapterPosition();
                // Every non-ad item must be a CircleFrames_Pojo, or this cast throws
                // ClassCastException.
                CircleFrames_Pojo currentMenuItem = (CircleFrames_Pojo) items.get(position);
                MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                gson = new Gson();
                String categoryText = currentMenuItem.getCategory();

                menuItemHolder.titleText.setText(categoryText);
                // Each bind builds a new horizontal layout manager and child adapter for the row's
                // nested list. The childAdapter field keeps only the most recent one.
                LinearLayoutManager layoutManager =
                        new LinearLayoutManager(
                                menuItemHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                RecyclerView circleRecyclerView = menuItemHolder.circleRecycler;
                circleRecyclerView.setLayoutManager(layoutManager);
                circleRecyclerView.setHasFixedSize(true);
                childAdapter = new ChildRecyclerViewAdapter(
                        currentMenuItem.getFrames(),
                        currentMenuItem.getCatagories(),
                        currentMenuItem.getPoints(),
                        currentMenuItem.getPoints2(),
                        currentMenuItem.getPoints3()
                );

                circleRecyclerView.setAdapter(childAdapter);
                // A click in the nested list is passed unchanged, through forwardItemClick, to
                // this adapter's listener.
                childAdapter.setMyCircleItemClickListener(new ChildRecyclerViewAdapter.MyCircleItemClickListener() {
                    @Override
                    public void myCircleItemClicked(int position, java.util.ArrayList<String> zipFiles, String catagories, java.util.List<Point> points, java.util.List<Point> points2, java.util.List<Point> points3) {
                        forwardItemClick(position, zipFiles, catagories, points, points2, points3);
                    }
                });
                // The lambda captures this row's item and holder, so the arrow opens the category
                // that was bound last.
                View.OnClickListener shareCategoryClickListener = v -> openCategory(currentMenuItem, menuItemHolder, v);
                menuItemHolder.forwardArrow.setOnClickListener(shareCategoryClickListener);
                break;

        }


    }


    /**
     * This must be set before any nested item is clicked, because forwardItemClick calls it
     * directly.
     */
    private CategoryAdsAdapter.MyItemClickListener listener;
    ChildRecyclerViewAdapter childAdapter;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;

        // Here i is the value returned by getItemViewType.
        switch (i) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_unified_item,
                        viewGroup, false);
                return new UnifiedNativeAdViewHolder(view);
            case MENU_ITEM_VIEW_TYPE:
                // Fall through.
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.parent_circleitems,
                        viewGroup, false);
                return new CategoryAdsAdapter.MenuItemViewHolder(view);
        }
    }


    public void setMyItemClickListener(CategoryAdsAdapter.MyItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * The method sets the headline, body and call-to-action text, then shows or hides the icon,
     * price and star rating depending on whether the ad has them. Rows are recycled, so visibility
     * is set in both cases. setNativeAd comes last, after every asset view is filled.
     */
    public void populateUnifiedNativeAdViewForRecyclerView(NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Let image children of the media view keep their aspect ratio.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });


        // This registers the media view with the ad view so the SDK can render the ad's main media
        // into it.
        adView.setMediaView(mediaView);


        com.google.android.gms.ads.nativead.NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }


        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }


    /**
     * The callback receives a nested item's position, its file list, its category and three point
     * lists, exactly as ChildRecyclerViewAdapter reports them.
     */
    public interface MyItemClickListener {

        void myItemClicked(int position, ArrayList<String> files, String category, List<Point> points, List<Point> points2, List<Point> points3);

    }


    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView forwardArrow;
        public final TextView titleText;
        public final RecyclerView circleRecycler;


        public MenuItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textView);
            circleRecycler = itemView.findViewById(R.id.circle_recyclerView);
            forwardArrow = itemView.findViewById(R.id.forward_arrow);
        }
    }

    private void forwardItemClick(int position, ArrayList<String> zipFiles, String category, List<Point> points1, List<Point> points2, List<Point> points3) {
        listener.myItemClicked(position, zipFiles, category, points1, points2, points3);

    }

    /**
     * The method chooses intent extras by the category string. "locket", "cups", "dual" and
     * "rings" send two point lists as JSON, and "triple" sends three. "single" and "pip" send one
     * point list plus the frame list as "thumbs". "templates" sends only the category, and any
     * other value starts nothing.
     */
    public void openCategory(CircleFrames_Pojo cp, MenuItemViewHolder holder, View v) {
        Intent intent;
        switch (cp.getCatagories()) {
            case "locket":
            case "cups":
            case "dual":
            case "rings":
                points1Json = gson.toJson(cp.getPoints());
                points2Json = gson.toJson(cp.getPoints2());
                intent = new Intent(holder.itemView.getContext(), FramesActivity.class);
                intent.putExtra("catagory", cp.getCatagories());
                intent.putExtra("points", points1Json);
                intent.putExtra("points2", points2Json);
                break;
            case "triple":
                points1Json = gson.toJson(cp.getPoints());
                points2Json = gson.toJson(cp.getPoints2());
                points3Json = gson.toJson(cp.getPoints3());
                intent = new Intent(holder.itemView.getContext(), FramesActivity.class);
                intent.putExtra("catagory", cp.getCatagories());
                intent.putExtra("points", points1Json);
                intent.putExtra("points2", points2Json);
                intent.putExtra("points3", points3Json);
                break;
            case "single":
            case "pip":
                points1Json = gson.toJson(cp.getPoints());
                intent = new Intent(holder.itemView.getContext(), FramesActivity.class);
                intent.putExtra("catagory", cp.getCatagories());
                intent.putExtra("points", points1Json);
                intent.putStringArrayListExtra("thumbs", cp.getFrames());
                holder.itemView.getContext().startActivity(intent);
                return;
            case "templates":
                intent = new Intent(holder.itemView.getContext(), FramesActivity.class);
                intent.putExtra("catagory", cp.getCatagories());
                holder.itemView.getContext().startActivity(intent);
                return;
            default:
                return;
        }
        // Only the two-point and three-point groups reach this line; the other cases return
        // earlier.
        holder.itemView.getContext().startActivity(intent);
    }
}
