/*
 * A Parcelable sticker pack. Parceling flattens stickers to a list of file names and rebuilds
 * Sticker objects on read, and it writes the two flags as ints, so the read and write orders must
 * match field by field. getSize formats the byte count for display.
 */
package com.bp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack: identifier, name, description, cover asset path, size in bytes and its stickers.
 */
public class StickerPack implements Parcelable {
    public String identifier;
    public String name;
    public String desc;
    public String cover;
    public long size;
    public boolean isAd;
    public boolean isWhitelisted;
    /**
     * Starts as an empty list, so the Parcel constructor can append to it and a new pack never has
     * a null list.
     */
    public List<Sticker> stickers = new ArrayList<>();

    public StickerPack() {
    }

    protected StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        desc = in.readString();
        cover = in.readString();
        size = in.readLong();
        isAd = in.readInt() != 0;
        isWhitelisted = in.readInt() != 0;
        // createStringArrayList gives back the names writeStringList wrote, in order; each becomes
        // a new Sticker.
        for (String file : in.createStringArrayList()) {
            stickers.add(new Sticker(file));
        }
    }

    public String getCover() {
        return cover;
    }

    public String getSize() {
        // Below 1 MiB it rounds up to whole KB, so 1 byte shows "1 KB" and 1500 bytes "2 KB"; from
        // 1048576 bytes it shows one decimal in MB, so 1572864 gives "1.5 MB".
        return size < 1024 * 1024 ? (size + 1023) / 1024 + " KB" : String.format("%.1f MB", size / 1048576f);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(cover);
        dest.writeLong(size);
        dest.writeInt(isAd ? 1 : 0);
        dest.writeInt(isWhitelisted ? 1 : 0);
        // Sticker holds only its file name, so a list of names is enough to rebuild it on the
        // other side.
        ArrayList<String> files = new ArrayList<>();
        for (Sticker s : stickers) {
            files.add(s.imageFileName);
        }
        dest.writeStringList(files);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };
}
