/*
 * A Parcelable wallpaper record. writeToParcel writes type, wallpaperType, pkgName and guidePath
 * in that order, and the Parcel constructor reads them back the same way, so a new field must go
 * in at the same place in both. Android rebuilds instances through CREATOR.
 */
package com.bp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallpaper from the content server: type 0 is a wallpaper page (other values are ad pages),
 * guidePath the image URL, pkgName the wallpaper's app.
 */
public class WallpaperModel implements Parcelable {
    public int type;
    /**
     * Kept apart from type and parceled with it; nothing in this class gives it meaning.
     */
    public int wallpaperType;
    public String pkgName;
    public String guidePath;

    public WallpaperModel() {
    }

    protected WallpaperModel(Parcel in) {
        type = in.readInt();
        wallpaperType = in.readInt();
        pkgName = in.readString();
        guidePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(wallpaperType);
        dest.writeString(pkgName);
        dest.writeString(guidePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WallpaperModel> CREATOR = new Creator<WallpaperModel>() {
        @Override
        public WallpaperModel createFromParcel(Parcel in) {
            return new WallpaperModel(in);
        }

        @Override
        public WallpaperModel[] newArray(int size) {
            return new WallpaperModel[size];
        }
    };
}
