/*
 * Holds a folder name, its image paths in the order added, and a cover. The cover is the first
 * path ever added. add is package-private, so only classes in this package fill a folder. A Parcel
 * carries name, cover and list in that order, matching the Parcel constructor.
 */
package com.solsanex.ndt.photo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of images: its name, the path of its cover (the first image) and every image path.
 */
public class Photo implements Parcelable {
    private String name;
    private String cover;
    private ArrayList<String> photos = new ArrayList<>();

    public Photo(String name) {
        this.name = name;
    }

    protected Photo(Parcel in) {
        name = in.readString();
        cover = in.readString();
        // The list read from the Parcel replaces the empty one created at the field.
        photos = in.createStringArrayList();
    }

    void add(String path) {
        // Only the first path becomes the cover; later adds leave it as it is.
        if (cover == null) {
            cover = path;
        }
        photos.add(path);
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    /**
     * This returns the live list, so changes made through it alter the folder and getPhotoSize.
     * They never update the cover.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public int getPhotoSize() {
        return photos.size();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeStringList(photos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
