// Stand-in for the litao photo picker: an album (a MediaStore bucket, or all photos) with its photos, newest first.
package com.litao.android.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class AlbumEntry {
    final String name;
    final List<PhotoEntry> photos = new ArrayList<>();

    public AlbumEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<PhotoEntry> getPhotos() {
        return photos;
    }
}
