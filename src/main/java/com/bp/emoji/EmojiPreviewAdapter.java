/*
 * Binds the sticker packs of EmojiActivity to rows: each row's preview strip is filled once with
 * itemsPerRow ImageViews when its holder is created, and binding then shows the pack's first
 * stickers from assets and hides the leftover slots. setItemsPerRow and setItemSpacing must be
 * called before the first rows are created, because existing holders keep the image count they
 * were built with. A row tap hands its pack to the registered listener.
 */
package com.bp.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.model.StickerPack;
import com.bp.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per sticker pack: its name, its added state and its first stickers, itemsPerRow of them.
 */
public class EmojiPreviewAdapter extends RecyclerView.Adapter<EmojiPreviewAdapter.PackHolder> {
    public interface OnItemClickListener {
        void onItemClick(StickerPack pack);
    }

    private final EmojiActivity activity;
    /**
     * Starts empty so getItemCount works before packs arrive; setStickerPacks keeps the caller's
     * list itself.
     */
    private List<StickerPack> packs = new ArrayList<>();
    private int itemsPerRow;
    private int itemSpacing;
    private OnItemClickListener listener;

    EmojiPreviewAdapter(EmojiActivity activity) {
        this.activity = activity;
    }

    void setItemsPerRow(int itemsPerRow) {
        this.itemsPerRow = itemsPerRow;
    }

    void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    void setStickerPacks(List<StickerPack> packs) {
        this.packs = packs;
        // Full refresh, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    @NonNull
    @Override
    public PackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.emoji_item_pack, parent, false);
        PackHolder holder = new PackHolder(view);
        // Every preview image is a square of this dimension.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.emoji_item_sticker_img_size);
        for (int i = 0; i < itemsPerRow; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Spacing goes only between images: with 4 per row and spacing 8 the left margins are
            // 0, 8, 8, 8.
            params.leftMargin = i == 0 ? 0 : itemSpacing;
            holder.previews.addView(new ImageView(activity), params);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PackHolder holder, int position) {
        final StickerPack pack = packs.get(position);
        holder.title.setText(pack.name);
        holder.state.setText(pack.isWhitelisted ? R.string.installed : R.string.add);
        for (int i = 0; i < holder.previews.getChildCount(); i++) {
            ImageView image = (ImageView) holder.previews.getChildAt(i);
            // A pack with 2 stickers in a 4-slot row shows 2 images; INVISIBLE keeps the other
            // slots' space so all rows line up.
            if (i < pack.stickers.size()) {
                ImageLoader.load(activity, image, "file:///android_asset/" + StickerPackLoader.DIR + pack.identifier
                        + "/" + pack.stickers.get(i).imageFileName);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }
        // A new listener per bind captures this row's pack; the listener field is read at click
        // time, so it may be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(pack);
                }
            }
        });
    }

    static class PackHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView state;
        final LinearLayout previews;

        PackHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.pack_title);
            state = itemView.findViewById(R.id.pack_state);
            previews = itemView.findViewById(R.id.pack_previews);
        }
    }
}
