// Stand-in for the litao photo picker: loads the device's photos from MediaStore, grouped into albums.
package com.litao.android.lib.controller;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.litao.android.lib.entity.AlbumEntry;
import com.litao.android.lib.entity.PhotoEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaController {

    public interface OnDataLoadListener {
        /**
         * The albums, the first holding all photos; empty when there is no photo (or no right to
         * read them).
         */
        void onLoadFinished(List<AlbumEntry> albums);
    }

    static final String ALL_PHOTOS = "所有照片";

    final OnDataLoadListener listener;
    final Activity activity;

    public MediaController(OnDataLoadListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Reads in the background; the listener hears on the main thread.
     */
    public void loadGalleryPhotos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AlbumEntry> albums = query();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadFinished(albums);
                    }
                });
            }
        }, "gallery-loader").start();
    }

    List<AlbumEntry> query() {
        List<AlbumEntry> albums = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            return albums;
        }
        if (cursor == null) {
            return albums;
        }
        AlbumEntry all = new AlbumEntry(ALL_PHOTOS);
        Map<String, AlbumEntry> buckets = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            // The same PhotoEntry object goes into both the all-photos album and its bucket's
            // album, so a change made to it through one list shows in the other.
            PhotoEntry photo = new PhotoEntry(cursor.getLong(0), cursor.getString(1));
            all.getPhotos().add(photo);
            String bucket = cursor.getString(2);
            AlbumEntry album = buckets.get(bucket);
            if (album == null) {
                album = new AlbumEntry(bucket);
                buckets.put(bucket, album);
            }
            album.getPhotos().add(photo);
        }
        cursor.close();
        // If no photo was read, no bucket album is returned either: an empty gallery gives an
        // empty list, not an empty all-photos album.
        if (!all.getPhotos().isEmpty()) {
            albums.add(all);
            albums.addAll(buckets.values());
        }
        return albums;
    }
}
