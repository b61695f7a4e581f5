package com.yanzhenjie.album;

/** Stand-in for Album's picked file. */
public class AlbumFile {
    private final String path;

    AlbumFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
