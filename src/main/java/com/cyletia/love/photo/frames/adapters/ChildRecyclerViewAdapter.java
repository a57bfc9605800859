/*
 * Shows one category's frame thumbnails, loading each URL with Glide and scaling each item up from
 * half size whenever it is bound. A tap is reported through MyCircleItemClickListener with the
 * tapped position, the whole URL list, the category and three point lists, so the receiver indexes
 * into the list itself. The listener has to be set with setMyCircleItemClickListener before any
 * tap.
 */
package com.cyletia.love.photo.frames.adapters;

import android.animation.ObjectAnimator;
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

public class ChildRecyclerViewAdapter extends RecyclerView.Adapter<ChildRecyclerViewAdapter.MyViewHolder> {


    public interface MyCircleItemClickListener {
        void myCircleItemClicked(int position, ArrayList<String> listOfUrls, String category, List<Point> points, List<Point> points2, List<Point> points3);
    }
    public MyCircleItemClickListener itemClickListener;
    public ArrayList<String> frames;
    public final String category;
    /**
     * Not read here; passed through to the listener on every tap.
     */
    public final List firstPoints,secondPoints,thirdPoints;

    public ChildRecyclerViewAdapter(ArrayList<String> frames,String category,List<Point> points,
                                    List<Point> points2,List<Point> points3){
        this.frames         = frames;
        this.category       = category;
        this.firstPoints    = points;
        this.secondPoints   = points2;
        this.thirdPoints    = points3;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_items, parent, false);

        return new MyViewHolder(inflatedView);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView circleImage ;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            circleImage = itemView.findViewById(R.id.circleImage);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position is read from the holder at bind time. poster_tumb shows until the half-size
        // thumbnail or the full image arrives.
        Glide.with(holder.itemView.getContext()).load(frames.get(holder.getAdapterPosition())).
                placeholder(R.drawable.poster_tumb).
                thumbnail(0.5f).
                into(holder.circleImage);
        // The handler captures this holder, so after recycling it reports the holder's new
        // position.
        holder.circleImage.setOnClickListener(view -> onCircleClicked(holder,view));

        // Each bind grows the whole item view from 0.5 to 1.0 scale, so an item pops in again
        // whenever it is rebound, for example after scrolling back into view.
        float startScale = 0.5f;
        float endScale = 1.0f;

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.itemView, "scaleX", startScale, endScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.itemView, "scaleY", startScale, endScale);

        // Set duration of animations
        scaleX.setDuration(500);
        scaleY.setDuration(500);

        // Start animations
        scaleX.start();
        scaleY.start();
    }

    @Override
    public int getItemCount() {
        // frames must be non-null, since its size is read directly.
        return frames.size();
    }

    public void setMyCircleItemClickListener(MyCircleItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sends the full frames list rather than only the tapped URL, together with the current
     * position.
     */
    void onCircleClicked(MyViewHolder holder, View view) {
        itemClickListener.myCircleItemClicked(holder.getAdapterPosition(),frames, category, firstPoints, secondPoints, thirdPoints);

    }



}
