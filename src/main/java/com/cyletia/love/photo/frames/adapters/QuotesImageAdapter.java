package com.cyletia.love.photo.frames.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.editor.EditorActivity;

import java.util.ArrayList;

/**
 * Grid of quote images. A tap opens EditorActivity with just that image's path and the category
 * "quote".
 */
public class QuotesImageAdapter extends RecyclerView.Adapter<QuotesImageAdapter.ViewHolder> {

    public final ArrayList imagePaths;
    public final Context context;
    /**
     * This list is reused on every tap: it is filled with one path, copied into the Intent, then
     * cleared.
     */
    public final ArrayList selectedPaths = new ArrayList<>();

    public QuotesImageAdapter(Context context, ArrayList<String> imagePaths){
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.single_frames_layout, parent, false);

        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        Glide.with(context).load((String) imagePaths.get(holder.getAdapterPosition())).
                apply(new RequestOptions().placeholder(R.drawable.sq_load))
                .into(holder.poster);

        holder.poster.setOnClickListener(view -> onQuoteClicked(holder,view));

    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView poster;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.posterImage);

        }
    }

    void onQuoteClicked(QuotesImageAdapter.ViewHolder holder, View view) {

        // The list holds exactly one path when it is sent.
        selectedPaths.add((String) imagePaths.get(holder.getAdapterPosition()));

        Intent intent = new Intent(context, EditorActivity.class);
        // A copy is sent: the Intent may keep the list itself (it is parcelled only when it leaves
        // the process), so clearing it afterwards must not empty what EditorActivity receives.
        intent.putExtra("values", new ArrayList<>(selectedPaths));
        intent.putExtra("cate","quote");
        context.startActivity(intent);
        // Clearing here keeps each later tap sending only its own path.
        selectedPaths.clear();
    }


}
