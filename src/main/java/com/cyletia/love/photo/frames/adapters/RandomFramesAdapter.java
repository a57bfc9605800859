/*
 * Lists frame thumbnails built from CategoryItem objects. Each item's URL loads through Glide with
 * a half-size thumbnail pass, using one placeholder for URLs containing locket, rings or cups and
 * another for the rest. Tapping a thumbnail sends the item's category, id and three point lists to
 * a RandomItemClickListener. Each bind also plays a scale-up animation on the row, from half size
 * to full.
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
import com.cyletia.love.photo.frames.fragments.CategoryItem;
import com.cyletia.love.photo.frames.pojo.Point;

import java.util.List;

public class RandomFramesAdapter extends RecyclerView.Adapter<RandomFramesAdapter.ViewHolder> {
    public final Context context;
    /**
     * A raw List holding CategoryItem objects, so every access casts.
     */
    public final List items;
    public RandomItemClickListener clickListener;

    public RandomFramesAdapter(Context context, List<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        RequestBuilder<Drawable> requestBuilder;
        // Plain substring test on the URL: any URL containing "rings" anywhere, such as one with a
        // rings folder, gets poster_thumb2.
        if (((CategoryItem) items.get(holder.getAdapterPosition())).getUrl().contains("locket") || ((CategoryItem) items.get(holder.getAdapterPosition())).getUrl().contains("rings") || ((CategoryItem) items.get(holder.getAdapterPosition())).getUrl().contains("cups")) {
            requestBuilder = Glide.with(context).load(((CategoryItem) items.get(holder.getAdapterPosition())).getUrl()).placeholder(R.drawable.poster_thumb2);
        } else {
            requestBuilder = Glide.with(context).load(((CategoryItem) items.get(holder.getAdapterPosition())).getUrl()).placeholder(R.drawable.poster_tumb);
        }
        // thumbnail(0.5f) has Glide load a half-resolution version first and show it while the
        // full image loads.
        requestBuilder.thumbnail(0.5f).into(holder.posterImage);
        holder.posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at tap time through the current adapter position, so it reports
                // whichever item fills that slot then. The listener must be set before any tap.
                clickListener.randomItemClicked(((CategoryItem) items.get(holder.getAdapterPosition())).getCategory(),

                        ((CategoryItem) items.get(holder.getAdapterPosition())).getId(),
                        ((CategoryItem) items.get(holder.getAdapterPosition())).getPointList(),
                        ((CategoryItem) items.get(holder.getAdapterPosition())).getPointList2(),
                        ((CategoryItem) items.get(holder.getAdapterPosition())).getPointList3());

            }
        });

        // Both axes animate from 0.5 to 1 over 500 ms, so every bound row, including rows recycled
        // while scrolling, grows from half size to full.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(holder.itemView, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(holder.itemView, "scaleY", 0.5f, 1f);
        scaleXAnimator.setDuration(500);
        scaleYAnimator.setDuration(500);
        scaleXAnimator.start();
        scaleYAnimator.start();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView posterImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            posterImage = (ImageView) itemView.findViewById(R.id.posterImage);
        }
    }

    public interface RandomItemClickListener {
        /**
         * Arguments arrive in this order: category, id, then the lists from getPointList,
         * getPointList2 and getPointList3.
         */
        void randomItemClicked(String category, int i, List<Point> colorlist, List<Point> shadowlist, List<Point> nelist);
    }

    public void setRandomItemClickListener(RandomItemClickListener clickistener) {
        this.clickListener = clickistener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
