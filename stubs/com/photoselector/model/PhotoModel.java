/*
 * Stand-in for photoselector (com.photoselector), which no registry serves: one photo, by the path
 * of its file, and whether it is chosen. Serializable (the app passes lists of it as Serializable
 * extras) and Parcelable (it also passes them as a Parcelable array list). Written from the app's
 * calls.
 */
package com.photoselector.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhotoModel implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String originalPath;
    private boolean isChecked;

    public PhotoModel() {
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalPath);
        dest.writeInt(isChecked ? 1 : 0);
    }

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel source) {
            PhotoModel model = new PhotoModel();
            model.originalPath = source.readString();
            model.isChecked = source.readInt() != 0;
            return model;
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };
}
