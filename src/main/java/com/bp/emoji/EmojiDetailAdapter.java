/*
 * Binds each sticker of one pack to a drawee image view in a grid. Each image loads from a URI
 * built from the pack identifier and the sticker's image file name. Each item's click goes to a
 * StickerItemClickListener built with this adapter and the item's position, and the optional
 * listener field is kept for that use.
 */
package com.bp.emoji;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.model.StickerPack;
import com.facebook.drawee.view.SimpleDraweeView;

public class EmojiDetailAdapter extends RecyclerView.Adapter<EmojiDetailAdapter.StickerViewHolder> {
    private StickerPack pack;

    public EmojiDetailAdapter(StickerPack pack) {
        this.pack = pack;
    }

    @Override
    public int getItemCount() {
        // A null pack gives an empty grid, so onBindViewHolder never runs and never reads the null
        // pack.
        return pack == null ? 0 : pack.stickers.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    OnItemClickListener listener;

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public StickerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View preview = inflater.inflate(R.layout.emoji_item_preview, parent, false);
        return new StickerViewHolder(preview);
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerViewHolder holder, final int position) {
        Uri stickerUri = StickerPackLoader.getStickerUri(pack.identifier, pack.stickers.get(position).imageFileName);
        holder.image.setImageURI(stickerUri);

        // Each bind attaches a new listener that holds the position it was bound at.
        holder.itemView.setOnClickListener(new StickerItemClickListener(this, position));
    }


    class StickerViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;

        public StickerViewHolder(@NonNull View itemView){
            super(itemView);

            // The item layout's root must be a SimpleDraweeView, or this cast throws a
            // ClassCastException.
            this.image = (SimpleDraweeView) itemView;
        }
    }
}
