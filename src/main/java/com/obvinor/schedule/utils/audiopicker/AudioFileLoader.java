package com.obvinor.schedule.utils.audiopicker;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the device's audio files from MediaStore off the main thread and hands them back on the
 * main thread, grouped by folder.
 */
public class AudioFileLoader {

    public interface Callback {
        void onResult(List<AudioFolder<AudioFile>> folders);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ALBUM
    };

    public static void loadAudioFiles(Context context, Callback callback) {
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            List<AudioFolder<AudioFile>> folders = query(appContext);
            main.post(() -> callback.onResult(folders));
        });
    }

    static List<AudioFolder<AudioFile>> query(Context context) {
        Map<String, AudioFolder<AudioFile>> folders = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                AudioFile file = new AudioFile();
                file.setId(cursor.getLong(0));
                file.setName(cursor.getString(1));
                file.setPath(cursor.getString(2));
                file.setSize(cursor.getLong(3));
                file.setDate(cursor.getLong(4));
                file.setDuration(cursor.getLong(5));
                file.setAlbumName(cursor.getString(6));
                String path = file.getPath() == null ? "" : file.getPath();
                File parent = new File(path).getParentFile();
                String bucket = parent == null ? "" : parent.getName();
                file.setBucketName(bucket);
                AudioFolder<AudioFile> folder = folders.get(bucket);
                if (folder == null) {
                    folder = new AudioFolder<>(bucket);
                    folders.put(bucket, folder);
                }
                folder.addFile(file);
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(folders.values());
    }
}
