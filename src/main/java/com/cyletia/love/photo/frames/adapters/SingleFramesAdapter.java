/*
 * Lists the frame images of one category. The category, fixed at construction, chooses both the
 * row layout and the Glide placeholder: locket, cups and rings get images_layout2 and
 * poster_thumb2, and any other category gets single_frames_layout and poster_tumb. All rows share
 * the adapter's category and its three point lists, so a tap reports the position together with
 * those shared values to the LoveFrameClickListener.
 */
package com.cyletia.love.photo.frames.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.pojo.Point;

import java.util.ArrayList;
import java.util.List;

public class SingleFramesAdapter extends RecyclerView.Adapter<SingleFramesAdapter.ViewHolder> {
    public final Context context;
    public final ArrayList items;
    /**
     * Must not be null, since the string switch in onCreateViewHolder and the equals calls in
     * onBindViewHolder would throw a NullPointerException.
     */
    public final String category;
    /**
     * The three point lists are shared by every row and passed unchanged with each tap.
     */
    public final List pointList;
    public final List pointList2;
    public final List pointList3;
    public LoveFrameClickListener clickListener;
    /**
     * Holds the most recently inflated row view, replaced on each onCreateViewHolder call.
     */
    public View inflatedView;

    public SingleFramesAdapter(Context context, ArrayList<String> items, String category, List<Point> pointList, List<Point> pointList2, List<Point> pointList3, boolean isGridLayoutManager) {
        this.context = context;
        this.items = items;
        this.category = category;
        this.pointList = pointList;
        this.pointList2 = pointList2;
        this.pointList3 = pointList3;


    }

    /**
     * Static bridge that lets DispatchClickListener id 5 reach the private posterClick.
     */
    public static void onPosterClick(SingleFramesAdapter adapter, ViewHolder holder, View v) {
        adapter.posterClick(holder, v);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        int layoutId;
        // The string switch compares with equals, so "rings" picks images_layout2 while "Rings"
        // falls through to the default layout.
        switch (category) {
            case "locket":
            case "cups":
            case "rings":
                layoutId = R.layout.images_layout2;
                break;
            default:
                layoutId = R.layout.single_frames_layout;
                break;
        }
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Writes each bound item to standard output.
        System.out.println("NNN  categories     " + (String) items.get(holder.getAdapterPosition()));

        RequestBuilder<Drawable> requestBuilder;
        // These are the same three categories as the layout switch, so both lists need updating
        // together when a category changes.
        if (category.equals("locket") || category.equals("rings") || category.equals("cups")) {
            requestBuilder = Glide.with(context).load((String) items.get(holder.getAdapterPosition())).placeholder(R.drawable.poster_thumb2);
        } else {
            requestBuilder = Glide.with(context).load((String) items.get(holder.getAdapterPosition())).placeholder(R.drawable.poster_tumb);
        }
        // Loads a half-resolution thumbnail first, then the full image.
        requestBuilder.thumbnail(0.5f).into(holder.posterImage);
        holder.posterImage.setOnClickListener(v -> posterClick(holder, v));

        // Each bind, including a recycled row's, scales the row from half size to full over 500
        // ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(holder.itemView, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(holder.itemView, "scaleY", 0.5f, 1f);
        scaleXAnimator.setDuration(500);
        scaleYAnimator.setDuration(500);
        scaleXAnimator.start();
        scaleYAnimator.start();
    }

    private void posterClick(@NonNull ViewHolder holder, View v) {
        // The position is read at tap time. The listener must be set before the first tap.
        clickListener.loveFrameItemClick(holder.getAdapterPosition(),category,pointList,pointList2,pointList3);
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView posterImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            posterImage = (ImageView) itemView.findViewById(R.id.posterImage);
        }
    }

    public interface LoveFrameClickListener {
        void loveFrameItemClick(int pos,String category, List<Point> pointList,List<Point> pointList2,List<Point> pointList3);
    }

    public void setLoveFrameClickListener(LoveFrameClickListener clickistener) {
        this.clickListener = clickistener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
