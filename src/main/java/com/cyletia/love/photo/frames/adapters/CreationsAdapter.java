/*
 * Lists saved creation images, choosing a placeholder from each file name, growing each item into
 * view as it binds, and reporting taps by position only. The receiver of myCreationItemClicked
 * gets just the index, so it has to look the path up in the same list it gave this adapter. The
 * listener must be set through setMyCreationItemCLickListener before any tap.
 */
package com.cyletia.love.photo.frames.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyletia.love.photo.frames.R;

import java.util.ArrayList;

public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.ViewHolder> {

    public final ArrayList imagePaths;
    public final Context context;

    public interface MyCreationItemCLickListener{
        void myCreationItemClicked(int position);
    }

    public MyCreationItemCLickListener itemClickListener;

    public CreationsAdapter(Context context,ArrayList<String> imagePaths){
        this.imagePaths=imagePaths;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_image, parent, false);

        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The file-name suffix chooses the placeholder: "x_1.jpg" loads with poster_tumb, while
        // "x_2.jpg" or "x.png" loads with poster_thumb2.
        if(((String) imagePaths.get(holder.getAdapterPosition())).endsWith("_1.jpg")){
            Glide.with(context).load((String) imagePaths.get(holder.getAdapterPosition())).placeholder(R.drawable.poster_tumb).thumbnail(0.5f).into(holder.poster);
        }
        else
        {
            Glide.with(context).load((String) imagePaths.get(holder.getAdapterPosition())).placeholder(R.drawable.poster_thumb2).thumbnail(0.5f).into(holder.poster);
        }
        // The position is read when the tap happens, so a recycled holder reports its current row;
        // itemClickListener must be set by then.
        holder.poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            itemClickListener.myCreationItemClicked(holder.getAdapterPosition());
            }
        });


        // Scales the item from half to full size over 500 ms on every bind, including rebinding
        // after a scroll.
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
        // imagePaths must be non-null, since its size is read without a guard.
        return imagePaths.size();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView poster;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.posterImage);




        }
    }

    public void setMyCreationItemCLickListener(MyCreationItemCLickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }
}
