/*
 * Parcelable pair of name and code, written and read in that order, so a category can travel in an
 * Intent or Bundle and be rebuilt through CREATOR.
 */
package com.bp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper category: its name and the code the wallpaper list is filtered by.
 */
public class WallpaperType implements Parcelable {
    public String name;
    /**
     * ClassifyModel entries carry the same kind of code.
     */
    public int code;

    public WallpaperType() {
    }

    protected WallpaperType(Parcel in) {
        name = in.readString();
        code = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WallpaperType> CREATOR = new Creator<WallpaperType>() {
        @Override
        public WallpaperType createFromParcel(Parcel in) {
            return new WallpaperType(in);
        }

        @Override
        public WallpaperType[] newArray(int size) {
            return new WallpaperType[size];
        }
    };
}
