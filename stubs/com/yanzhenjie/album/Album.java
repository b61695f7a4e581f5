/*
 * Shows MediaStore image paths in a plain multiple-choice system dialog rather than Album's own
 * picker screen.
 */
package com.yanzhenjie.album;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Stand-in for Album's image picker, which can't be built here: lists the device's images (MediaStore) in a
 * multiple-choice dialog. The camera is a device and is not rebuilt; the list shows in one column.
 */
public class Album {
    private final Context context;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    private Album(Context context) {
        this.context = context;
    }

    public static Album image(Context context) {
        return new Album(context);
    }

    public Album multipleChoice() { return this; }

    /**
     * camera, columnCount and afterFilterVisibility change nothing here; in Album they configure
     * the picker.
     */
    public Album camera(boolean camera) { return this; }

    public Album columnCount(int count) { return this; }

    public Album afterFilterVisibility(boolean visibility) { return this; }

    public Album onResult(Action<ArrayList<AlbumFile>> action) {
        result = action;
        return this;
    }

    public Album onCancel(Action<String> action) {
        cancel = action;
        return this;
    }

    public void start() {
        ArrayList<String> paths = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            while (c != null && c.moveToNext()) paths.add(c.getString(0));
        }
        boolean[] checked = new boolean[paths.size()];
        new AlertDialog.Builder(context)
                .setMultiChoiceItems(paths.toArray(new String[0]), checked, (d, i, b) -> checked[i] = b)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    ArrayList<AlbumFile> files = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) if (checked[i]) files.add(new AlbumFile(paths.get(i)));
                    result.onAction(files);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> d.cancel())
                .setOnCancelListener(d -> cancel.onAction("cancel"))
                .show();
    }
}
