/*
 * Lists font asset paths as rows, each drawing its sample text in that font; a row tap goes
 * through AdapterItemClickListener, and onItemClickBridge passes the position on to
 * FontItemClickListner.
 */
package com.cyletia.love.photo.frames.textDialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.R;

import adapterclick.AdapterItemClickListener;

/**
 * Shows a sample of each font, loaded from its asset path; a tap reports the position.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    public final String[] fonts;
    public final Context context;
    public final FontItemClickListner listener;

    public FontAdapter(String[] fonts, Context context, FontItemClickListner listener) {
        this.fonts = fonts;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Ignores holder and view, so only the position reaches the listener, which must be set or
     * this call throws.
     */
    public static void onItemClickBridge(FontAdapter adapter, int position, ViewHolder holder, View view) {
        adapter.listener.onFontItemClick(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.font, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A Typeface is built from the asset on every bind; a path that names no font asset makes
        // createFromAsset throw.
        holder.fontText.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        // The last argument is 0 here and 1 in ShaderAdapter; the position passed is the one bound
        // now.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(this, position, holder, 0));
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView fontText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row layout must contain a TextView with the id font_text.
            fontText = itemView.findViewById(R.id.font_text);
        }
    }
}
