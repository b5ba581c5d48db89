/*
 * A Parcelable store theme that also serves as a ThemeSource for the shop detail previewer. Fields
 * are parceled in declaration order, with the flag as an int and previewList as a string list, and
 * the Parcel constructor must read them back in that same order.
 */
package com.bp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bp.module.themestore.previewer.ShopPageDetailPreviewer;

import java.util.ArrayList;
import java.util.List;

/**
 * A store theme: its package, title, background and preview image URLs; isGoogleAd marks an ad slot.
 */
public class ThemeBean implements Parcelable, ShopPageDetailPreviewer.ThemeSource {
    public String pkgName;
    public String title;
    public String bgPath;
    public boolean isGoogleAd;
    public List<String> previewList;

    public ThemeBean() {
    }

    protected ThemeBean(Parcel in) {
        pkgName = in.readString();
        title = in.readString();
        bgPath = in.readString();
        isGoogleAd = in.readInt() != 0;
        previewList = in.createStringArrayList();
    }

    /**
     * ThemeListAdapter loads the grid image from this path.
     */
    public String getBgPath() {
        return bgPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
        dest.writeString(title);
        dest.writeString(bgPath);
        dest.writeInt(isGoogleAd ? 1 : 0);
        // Copies into an ArrayList before writing; a null list is written as null, and
        // createStringArrayList then gives null again rather than an empty list.
        dest.writeStringList(previewList == null ? null : new ArrayList<>(previewList));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThemeBean> CREATOR = new Creator<ThemeBean>() {
        @Override
        public ThemeBean createFromParcel(Parcel in) {
            return new ThemeBean(in);
        }

        @Override
        public ThemeBean[] newArray(int size) {
            return new ThemeBean[size];
        }
    };
}
