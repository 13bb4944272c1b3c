/*
 * Runs one query on the external image store and builds one Photo per folder, plus a leading Photo
 * that holds every image. Rows arrive newest first and are added in that order, so each folder's
 * cover is its newest image. The callback runs on the calling thread, after the cursor is closed.
 */
package com.solsanex.ndt.photo;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the images of the media store, newest first, grouped by folder.
 */
public class MediaStoreHelper {

    /**
     * Hands the callback the folders; entry 0 is all images, and holds no cover when there are
     * none.
     */
    public static void getPhotoDirs(FragmentActivity activity, Bundle args, PhotosResultCallback callback) {
        Photo all = new Photo("所有图片");
        // A LinkedHashMap keeps folders in the order they first appear, so the folder with the
        // newest image comes first.
        Map<String, Photo> dirs = new LinkedHashMap<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor still produces a list, holding only the empty all-images entry.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns 0 and 1 follow the order of the projection: DATA, then
                // BUCKET_DISPLAY_NAME.
                String path = cursor.getString(0);
                String dir = cursor.getString(1);
                Photo photo = dirs.get(dir);
                if (photo == null) {
                    photo = new Photo(dir);
                    dirs.put(dir, photo);
                }
                photo.add(path);
                all.add(path);
            }
            cursor.close();
        }
        List<Photo> photos = new ArrayList<>();
        photos.add(all);
        photos.addAll(dirs.values());
        callback.onResultCallback(photos);
    }

    public interface PhotosResultCallback {
        void onResultCallback(List<Photo> photos);
    }
}
