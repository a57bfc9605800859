/*
 * Binds each FilterModel from getData() to an item_filter row that shows its preview drawable, and
 * on a tap passes that model to the optional listener.
 */
package com.evbenex.fillter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The row of filter previews; a tap hands the filter's model to the listener.
 */
public class FilterAdapter extends BaseAdapter<FilterModel> {

    public interface OnItemFilterClickedListener {
        void onItemFilterClicked(FilterModel filterModel);
    }

    private OnItemFilterClickedListener listener;

    /**
     * Sets fields declared in BaseAdapter; the list starts empty.
     */
    public FilterAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<FilterModel>();
    }

    public void setOnItemFilterClickedListener(OnItemFilterClickedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // preview view is looked up at bind time.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_filter, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterModel model = getData().get(position);
        ImageView preview = holder.itemView.findViewById(R.id.iv);
        preview.setImageResource(model.getDrawable());
        // The lambda holds the bound model, so a tap reports that model rather than a position.
        holder.itemView.setOnClickListener((View view) -> {
            // Checked at tap time, so the listener may be set after the rows are bound.
            if (listener != null) {
                listener.onItemFilterClicked(model);
            }
        });
    }
}
