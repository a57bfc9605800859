/*
 * Shows a grid of background images. Position 0 is a fixed gallery icon, and every other position
 * loads its string source through Glide with a placeholder. Taps report only the adapter position
 * to the MyBgFramesClickListener set through setMyPhotoFramesClickListener, so the receiver
 * decides what position 0 and the other positions mean.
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
import com.bumptech.glide.request.RequestOptions;
import com.cyletia.love.photo.frames.R;

import java.util.ArrayList;

public class QutoesBgsAdapter extends RecyclerView.Adapter<QutoesBgsAdapter.ViewHolder> {
    /**
     * Image sources as strings. Entry 0 counts toward getItemCount, but binding shows the icon for
     * that slot instead of loading it.
     */
    public final ArrayList items;
    public final Context context;
    public MyBgFramesClickListener clickListener;


    public QutoesBgsAdapter(Context context, ArrayList<String> albumList) {
        this.context = context;
        this.items = albumList;
    }

    /**
     * Static bridge that lets DispatchClickListener id 4 reach the private posterClick.
     */
    public static void onPosterClick(QutoesBgsAdapter adapter, ViewHolder holder, View v) {
        adapter.posterClick(holder, v);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.quote_frame, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (position == 0){
            holder.posterImage.setImageResource(R.drawable.gallery_icon2);
        }else {
            // Glide fills the view asynchronously and shows sq_load until the image arrives.
            Glide.with(context).load((String) items.get(holder.getAdapterPosition())).apply(new RequestOptions().placeholder(R.drawable.sq_load)).into(holder.posterImage);
        }
        holder.posterImage.setOnClickListener(v -> posterClick(holder, v));
    }

    private void posterClick(@NonNull ViewHolder holder, View v) {
        // The listener must be set before the first tap. It receives the position as it is at tap
        // time.
        clickListener.myBgItemClicked(holder.getAdapterPosition());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView posterImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            posterImage = (ImageView) itemView.findViewById(R.id.posterImage);
        }
    }

    public interface MyBgFramesClickListener {
        void myBgItemClicked(int position);
    }

    public void setMyPhotoFramesClickListener(MyBgFramesClickListener clickistener) {
        this.clickListener = clickistener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
