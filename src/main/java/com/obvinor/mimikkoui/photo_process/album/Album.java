package com.obvinor.mimikkoui.photo_process.album;

import android.app.Activity;
import android.content.Intent;

import def.AlbumBuilder;

import java.util.ArrayList;

/**
 * The album: picks pictures from the device's galleries and hands them back as files
 * ({@link AlbumActivity}).
 */
public class Album {

    public static final String KEY_TITLE = "album_title";
    public static final String KEY_MULTIPLE = "album_multiple";
    public static final String KEY_RESULT = "album_result";

    private final Activity activity;

    private Album(Activity activity) {
        this.activity = activity;
    }

    public static Album create(Activity activity) {
        return new Album(activity);
    }

    /** A pick of one or more pictures. */
    public AlbumBuilder multipleChoice() {
        return new AlbumBuilder(activity, true);
    }

    /** The picked files of the album's result, or null when it has none. */
    public static ArrayList<AlbumFile> getResult(Intent data) {
        data.setExtrasClassLoader(AlbumFile.class.getClassLoader());
        return data.getParcelableArrayListExtra(KEY_RESULT);
    }
}
