/*
 * Keeps its own copy of the theme list and shows it as a grid of title and image cells, switching
 * to a single empty-layout row when the list is empty and an empty layout id is set. setNewData,
 * addData and setEmptyView all redraw everything through notifyDataSetChanged. Span sizes go to a
 * SpanSizeLookup installed on attach, and taps go to one OnItemClickListener with the adapter, the
 * view and the current position.
 */
package com.bp.module.themestore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.model.ThemeBean;
import com.bp.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Theme grid: picture and title per theme. With no themes and an empty layout set, it shows that
 * layout as its only row.
 */
public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.Holder> {
    /**
     * The empty row uses this type; theme cells use 0.
     */
    private static final int TYPE_EMPTY = 1;
    private final List<ThemeBean> data = new ArrayList<>();
    private SpanSizeLookup spanSizeLookup;
    private OnItemClickListener onItemClickListener;
    private int emptyLayoutId;

    /**
     * Returns the internal list itself, so changes made through it reach the grid only after a
     * notify call.
     */
    public List<ThemeBean> getData() {
        return data;
    }

    /**
     * Copies the items, so later changes to the caller's list do not show; null just clears the
     * grid.
     */
    public void setNewData(List<ThemeBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The collection must not be null, since there is no null check here as in setNewData.
     */
    public void addData(Collection<ThemeBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutId) {
        emptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    /** Takes effect when the adapter is attached to a RecyclerView with a GridLayoutManager. */
    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The lookup is installed only if it was set before attach and the manager is a
        // GridLayoutManager; otherwise the manager keeps its own span sizes.
        if (spanSizeLookup != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Passes the manager and its current span count, so a lookup that returns
                    // spanCount for a position makes that item fill a whole row.
                    return spanSizeLookup.getSpanSize(manager, position, manager.getSpanCount());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With no data the count is 1 only when an empty layout id is set; with id 0 the grid
        // shows nothing.
        return data.isEmpty() && emptyLayoutId != 0 ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets TYPE_EMPTY while data is empty, which with the count above means
        // only the one empty row.
        return data.isEmpty() ? TYPE_EMPTY : 0;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // emptyLayoutId is non-zero whenever this runs for TYPE_EMPTY, because getItemCount shows
        // the empty row only then.
        int layout = viewType == TYPE_EMPTY ? emptyLayoutId : R.layout.item_theme;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The empty row has nothing to bind.
        if (data.isEmpty()) {
            return;
        }
        ThemeBean theme = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.theme_title)).setText(theme.title);
        ImageLoader.load(holder.itemView.findViewById(R.id.theme_image), theme.getBgPath());
        // The listener is read at tap time, so one set later still applies; getAdapterPosition
        // gives the current position, which can be NO_POSITION (-1) while an update is pending.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Row holder.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Spans taken by the item at a position, given the grid's span count.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager manager, int position, int spanCount);
    }

    /**
     * Told of a tap on a theme.
     */
    public interface OnItemClickListener {
        void onItemClick(ThemeListAdapter adapter, View view, int position);
    }
}
