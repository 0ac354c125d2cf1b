package com.personal.reliable.apps.applock.pstr.d;

/**
 * A file in the vault, known by its path.
 */
public class MediaItem {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
