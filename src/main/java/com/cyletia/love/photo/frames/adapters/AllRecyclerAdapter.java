/*
 * Shows frame thumbnails for one category, loading each path with Glide and reporting taps with
 * the category and its three point lists. onCreateViewHolder picks the row layout by category and
 * onBindViewHolder picks the matching placeholder, and both use the same split: "locket", "cups"
 * and "rings" against every other category. A listener must be set through
 * setAllFrameItemClickListener before the first tap, because onPosterClicked calls it directly.
 */
package com.cyletia.love.photo.frames.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.pojo.Point;

import java.util.ArrayList;
import java.util.List;

public class AllRecyclerAdapter extends RecyclerView.Adapter<AllRecyclerAdapter.ViewHolder> {


    public final Context context;
    public final ArrayList imagePaths;
    /**
     * Overwritten by every onCreateViewHolder call, so it only ever refers to the most recently
     * inflated row.
     */
    public View inflatedView;
    public final String category;
    /**
     * Not read by this adapter; the same three lists are passed unchanged with every click.
     */
    public final List firstPoints,secondPoints,thirdPoints;
    public interface AllFrameItemClickListener {
        void allFrameItemClicked(int position,String category, List<Point> firstPoints,List<Point> secondPoints, List<Point> thirdPoints);
    }
    public AllFrameItemClickListener itemClickListener;

    public AllRecyclerAdapter(Context context, ArrayList<String> imagePaths, String category, List<Point> firstPoints,
                              List<Point> secondPoints, List<Point> thirdPoints, boolean remove){
        this.context         = context;
        this.imagePaths      = imagePaths;
        this.category        = category;
        this.firstPoints     = firstPoints;
        this.secondPoints    = secondPoints;
        this.thirdPoints     = thirdPoints;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A switch on a String throws NullPointerException for null, so category must be non-null.
        // For example, "cups" inflates all_frames_layout, while "single" falls to the default and
        // inflates all_frames_layout2.
        switch (category)
        {
            case "locket":
            case "cups":
            case "rings":
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_frames_layout, parent, false);
                break;
            default:
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_frames_layout2, parent, false);

        }


        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Same split as onCreateViewHolder: the three listed categories get poster_thumb2 as
        // placeholder and all others get poster_tumb. thumbnail(0.5f) shows a half-size version
        // while the full image loads.
        if (category.equals("locket") || category.equals("rings") || category.equals("cups")) {
            Glide.with(context).load((String) imagePaths.get(holder.getAdapterPosition()))
                    .placeholder(R.drawable.poster_thumb2)
                    .thumbnail(0.5f)
                    .into(holder.poster);
        } else {
            Glide.with(context).load((String) imagePaths.get(holder.getAdapterPosition())).placeholder(R.drawable.poster_tumb).thumbnail(0.5f).into(holder.poster);
        }

        // The listener is set again on each bind, and the position is read from the holder when
        // tapped rather than taken from the bind argument.
        holder.poster.setOnClickListener(view -> onPosterClicked(holder, view));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (imagePaths != null) {
            return imagePaths.size();
        }
        return 0;
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView poster;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.posterImage);



        }
    }

    public void setAllFrameItemClickListener(AllFrameItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    /**
     * itemClickListener must already be set; only the position differs between rows, while the
     * category and point lists are the adapter's own.
     */
    void onPosterClicked(ViewHolder holder, View view) {
        itemClickListener.allFrameItemClicked(holder.getAdapterPosition(),category,firstPoints,secondPoints,thirdPoints);
    }
}
