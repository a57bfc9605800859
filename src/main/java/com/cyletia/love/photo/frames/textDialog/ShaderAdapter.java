/*
 * Shows each hex colour string as a round swatch with a grey rim; a row tap goes through
 * AdapterItemClickListener, and onItemClickBridge passes the position on to
 * ShaderItemClickListener.
 */
package com.cyletia.love.photo.frames.textDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.R;

import adapterclick.AdapterItemClickListener;

/**
 * Round colour swatches for hex colour strings; a tap reports the position.
 */
public class ShaderAdapter extends RecyclerView.Adapter<ShaderAdapter.ViewHolder> {
    public final String[] colors;
    public final Context context;
    public final ShaderItemClickListener listener;

    public ShaderAdapter(String[] colors, Context context, ShaderItemClickListener listener) {
        this.colors = colors;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Holder and view are unused; the listener must be set, or this call throws.
     */
    public static void onItemClickBridge(ShaderAdapter adapter, int position, ViewHolder holder, View view) {
        adapter.listener.onShadeItemClick(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.color_recycler_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row gets its own drawable, since each swatch carries its own fill colour.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        // parseColor takes forms such as #RRGGBB and #AARRGGBB; a string it cannot parse throws
        // IllegalArgumentException.
        swatch.setColor(Color.parseColor(colors[position]));
        // A grey rim keeps a white swatch visible on a white sheet.
        swatch.setStroke(2, Color.GRAY);
        holder.colorView.setBackground(swatch);
        // The last argument is 1 here and 0 in FontAdapter.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(this, position, holder, 1));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View colorView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The swatch is set as the background of the view with id circleImage, not as its
            // image.
            colorView = itemView.findViewById(R.id.circleImage);
        }
    }
}
