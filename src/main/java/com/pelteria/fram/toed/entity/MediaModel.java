/*
 * Wraps one file path so a media item can travel in a Bundle or Intent; the path is the only state
 * written to or read from the parcel.
 */
package com.pelteria.fram.toed.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or music file on the device, by its path.
 */
public class MediaModel implements Parcelable {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The path is the whole parcel; createFromParcel reads it back with readString in the same
        // single step.
        dest.writeString(path);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in.readString());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
