// Stand-in for the litao photo picker: one photo of the device's gallery (MediaStore).
package com.litao.android.lib.entity;

public class PhotoEntry {
    final long imageId;
    final String path;

    public PhotoEntry(long imageId, String path) {
        this.imageId = imageId;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The same photo is the same file.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof PhotoEntry && String.valueOf(path).equals(String.valueOf(((PhotoEntry) other).path));
    }

    @Override
    public int hashCode() {
        return String.valueOf(path).hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
