/*
 * Carries an icon series between components as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them (string, int, string, string), so the two
 * must be changed together. Android rebuilds instances and arrays through CREATOR.
 */
package com.bp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An icon series: its preview (resourcePath), id, type name and title (the series name).
 */
public class IconModel implements Parcelable {
    public String resourcePath;
    public int iconId;
    public String typeName;
    public String title;

    public IconModel() {
    }

    protected IconModel(Parcel in) {
        resourcePath = in.readString();
        iconId = in.readInt();
        typeName = in.readString();
        title = in.readString();
    }

    /**
     * Returns title; there is no separate series-name field.
     */
    public String getSeriesName() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourcePath);
        dest.writeInt(iconId);
        dest.writeString(typeName);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IconModel> CREATOR = new Creator<IconModel>() {
        @Override
        public IconModel createFromParcel(Parcel in) {
            return new IconModel(in);
        }

        @Override
        public IconModel[] newArray(int size) {
            return new IconModel[size];
        }
    };
}
