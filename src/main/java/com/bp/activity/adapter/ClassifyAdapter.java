/*
 * Binds a list of ClassifyModel rows, each showing a title and an icon loaded from iconPath, and
 * reports taps to an optional OnItemClickListener. setData keeps the caller's list object rather
 * than copying it, so the owner can append to it and notify.
 */
package com.bp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.model.ClassifyModel;
import com.bp.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per classify entry: its icon and title.
 */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ClassifyHolder> {
    public interface OnItemClickListener {
        void onItemClick(ClassifyModel model);
    }

    private final Context context;
    /**
     * Starts empty so the count is 0 before setData; setData must not be given null, or
     * getItemCount throws.
     */
    private List<ClassifyModel> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ClassifyAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ClassifyModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ClassifyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ClassifyHolder(LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyHolder holder, int position) {
        // Captured on each bind, so a tap reports the model the row showed when it was last bound.
        final ClassifyModel model = items.get(position);
        holder.title.setText(model.title);
        ImageLoader.load(context, holder.icon, model.iconPath);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still hears taps;
                // with none set, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(model);
                }
            }
        });
    }

    static class ClassifyHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ClassifyHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.classify_icon);
            title = itemView.findViewById(R.id.classify_title);
        }
    }
}
