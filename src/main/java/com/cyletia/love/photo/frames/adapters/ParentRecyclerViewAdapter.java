/*
 * Builds the category list: each row shows a category title, a horizontal child list of its frames
 * and an arrow. Every bind creates a fresh ChildRecyclerViewAdapter for that row and routes its
 * taps through onItemClicked to this adapter's single MyItemClickListener, so one listener hears
 * taps from every row. The arrow opens FramesActivity; onRightArrowClicked serialises the row's
 * point lists to JSON with Gson and picks the extras from the row's category. Gson is created in
 * onBindViewHolder, and the arrow handler relies on that having happened.
 */
package com.cyletia.love.photo.frames.adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.CircleFrames_Pojo;
import com.cyletia.love.photo.frames.FramesActivity;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.pojo.Point;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ParentRecyclerViewAdapter extends RecyclerView.Adapter<ParentRecyclerViewAdapter.ViewHolder> {

    /**
     * Raw list; each element is cast to CircleFrames_Pojo wherever it is read.
     */
    public final ArrayList items;
    /**
     * Assigned on each bind; onRightArrowClicked can use it because the arrow listener is only
     * attached in that same bind.
     */
    public Gson gson;
    /**
     * Shared by all rows and overwritten on each arrow tap, so they hold only the JSON of the
     * latest tap.
     */
    public String pointsJson,points2Json,points3Json;
    /**
     * Replaced on each bind, so it refers to the most recently bound row's adapter; each row's
     * RecyclerView keeps its own.
     */
    public ChildRecyclerViewAdapter childAdapter;


    public interface MyItemClickListener {
        void myItemClicked(int position, ArrayList<String> listOfUrls, String category, List<Point> firstPoints,List<Point> secondPoints,List<Point> thirdPoints);
    }
    public MyItemClickListener itemClickListener;


    /**
     * Keeps the given list by reference; a null list is allowed and makes getItemCount return 0.
     */
    public ParentRecyclerViewAdapter(ArrayList<CircleFrames_Pojo> items) {
        new ArrayList<>();
        this.items = items;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_circleitems, parent, false);

        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        gson = new Gson();
        holder.category.setText(((CircleFrames_Pojo)items.get(position)).getCategory());


        // set the layout manager for the child recycler view
        holder.recyclerview.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
        // Building a new child adapter per bind means a recycled row never keeps the previous
        // category's frames, category or points.
        childAdapter = new ChildRecyclerViewAdapter(
                ((CircleFrames_Pojo) items.get(position)).getFrames(),
                ((CircleFrames_Pojo) items.get(holder.getAdapterPosition())).getCatagories(),
                ((CircleFrames_Pojo) items.get(holder.getAdapterPosition())).getPoints(),
                ((CircleFrames_Pojo) items.get(holder.getAdapterPosition())).getPoints2(),
                ((CircleFrames_Pojo) items.get(position)).getPoints3()
        );
        holder.recyclerview.setAdapter(childAdapter);

        // Child taps are forwarded unchanged, so myItemClicked must be set before any tap in any
        // row.
        childAdapter.setMyCircleItemClickListener((position1, frames, category, firstPoints, secondPoints, thirdPoints) ->
                onItemClicked(position1, frames, category, firstPoints, secondPoints, thirdPoints));
        // The arrow reads the holder's position when tapped, not the one bound here.
        holder.right_arrow.setOnClickListener(view -> onRightArrowClicked(holder, view));
    }



    @Override
    public int getItemCount() {
        // Null items count as an empty list.
        if (items != null)
            return items.size();
        return 0;
    }


    static public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView category,right_arrow;
        public RecyclerView recyclerview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            category      = itemView.findViewById(R.id.textView);
            recyclerview  = itemView.findViewById(R.id.circle_recyclerView);
            right_arrow   = itemView.findViewById(R.id.forward_arrow);
        }
    }

    public void setMyItemClickListener(MyItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    private void onItemClicked(int position, ArrayList<String> frames, String category, List<Point> firstPoints,
                               List<Point> secondPoints,List<Point> thirdPoints) {
        itemClickListener.myItemClicked(position, frames, category, firstPoints, secondPoints, thirdPoints);
    }

    /**
     * Sends the row to FramesActivity with extras that depend on its category. Point lists are
     * turned into JSON strings so they fit in String extras. For example, "dual" sends points and
     * points2, "triple" adds points3, "single" and "pip" send points only, and "templates" sends
     * no points.
     */
    void onRightArrowClicked(ParentRecyclerViewAdapter.ViewHolder holder, View view) {
        Intent intent;

        // A category matching no case starts nothing; a null category throws NullPointerException
        // here.
        switch (((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getCatagories())
        {
            case "single":
            case "pip":
                pointsJson = gson.toJson(((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getPoints());


                // Keys are mapped across: getFrames() goes under "thumbs" and getBackgrounds()
                // under "frames", so readers must use these keys.
                intent     = new Intent(holder.itemView.getContext(), FramesActivity.class);
                // The key is spelled "catagory", and it must be read back with exactly that
                // spelling.
                intent.putExtra("catagory",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getCatagories());
                intent.putExtra("points",pointsJson);
                intent.putExtra("thumbs",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getFrames());
                intent.putExtra("frames",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getBackgrounds());
                holder.itemView.getContext().startActivity(intent);
                break;
            case "locket":
            case "cups":
            case "rings":
            case "dual":
                // "locket", "cups" and "rings" take the same two-list path as "dual".
                pointsJson  = gson.toJson(((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getPoints());
                points2Json = gson.toJson(((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getPoints2());

                intent      = new Intent(holder.itemView.getContext(), FramesActivity.class);
                intent.putExtra("catagory",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getCatagories());
                intent.putExtra("points",pointsJson);
                intent.putExtra("points2",points2Json);
                intent.putExtra("thumbs",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getFrames());
                intent.putExtra("frames",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getBackgrounds());
                holder.itemView.getContext().startActivity(intent);
                break;
            case "triple":
                pointsJson   = gson.toJson(((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getPoints());
                points2Json  = gson.toJson(((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getPoints2());
                points3Json  = gson.toJson(((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getPoints3());

                intent       = new Intent(holder.itemView.getContext(), FramesActivity.class);
                intent.putExtra("catagory",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getCatagories());
                intent.putExtra("points",pointsJson);
                intent.putExtra("points2",points2Json);
                intent.putExtra("points3",points3Json);
                intent.putExtra("thumbs",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getFrames());
                intent.putExtra("frames",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getBackgrounds());
                holder.itemView.getContext().startActivity(intent);
                break;
            // No point lists are serialised for templates; only the category and the two image
            // lists are sent.
            case "templates":
                intent    = new Intent(holder.itemView.getContext(), FramesActivity.class);
                intent.putExtra("catagory",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getCatagories());
                intent.putExtra("thumbs",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getFrames());
                intent.putExtra("frames",((CircleFrames_Pojo)items.get(holder.getAdapterPosition())).getBackgrounds());
                holder.itemView.getContext().startActivity(intent);
                break;

        }
    }
}
