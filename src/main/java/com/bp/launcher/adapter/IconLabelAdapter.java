/*
 * Shared RecyclerView adapter that inflates one icon-and-label row per item and leaves binding and
 * tap handling to subclasses. The list passed in is stored as it is, not copied, so changes the
 * caller or a subclass makes to it show after a notify call.
 */
package com.bp.launcher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;

import java.util.List;

/**
 * Rows of an icon and a label (layout item_icon_label) over a list; subclasses bind one record
 * and handle its tap.
 */
public abstract class IconLabelAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> items;

    protected IconLabelAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract void bind(ImageView icon, TextView label, T item);

    protected abstract void onItemClick(View view, T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_label, parent, false);
        // An empty anonymous holder is enough, because views are found by id on each bind.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final T item = items.get(position);
        bind(holder.itemView.findViewById(R.id.icon_image), holder.itemView.findViewById(R.id.title_text), item);
        // The click listener is set again on each bind, so a recycled row reports its current item
        // rather than an old one.
        holder.itemView.setOnClickListener(v -> onItemClick(v, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
