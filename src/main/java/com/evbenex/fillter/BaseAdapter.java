/*
 * Generic RecyclerView adapter base that keeps its rows in an untyped list and pairs each list
 * change with the matching RecyclerView notification so the displayed rows stay in step. Mutators
 * are synchronized on the adapter instance, and subclasses supply view holders and binding.
 */
package com.evbenex.fillter;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public LayoutInflater inflater;

    public ArrayList items;

    public BaseAdapter() {
    }

    /**
     * Returns the list object itself, so edits made through it skip the notifications below.
     */
    public ArrayList<T> getData() {
        return items;
    }


    public final synchronized void onDataChanged() {
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public synchronized void add(T object) {
        items.add(object);

        onDataChanged();

        // After appending, the new element sits at size minus one: a list of 3 grows to 4, and row
        // 3 is announced.
        notifyItemInserted(items.size() - 1);
    }

    public synchronized void addPosition(T object, int position) {
        items.add(position, object);

        onDataChanged();

        notifyItemInserted(position);
    }

    public synchronized void removerPosition(int position) {
        T object = (T) items.get(position);
        items.remove(position);

        notifyItemRemoved(position);
        // Later rows shift up, so they are refreshed too: removing index 1 from 5 items leaves 4
        // and marks 3 rows from index 1 changed.
        notifyItemRangeChanged(position, items.size() - position);
    }

    public synchronized void updatePosition(T object, int position) {
        items.set(position, object);

        notifyItemChanged(position);
        notifyItemRangeChanged(position, items.size());
    }

    //clear list
    public synchronized void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
