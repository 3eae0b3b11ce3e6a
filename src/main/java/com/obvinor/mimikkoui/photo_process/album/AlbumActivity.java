package com.obvinor.mimikkoui.photo_process.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import def.LogWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The album's pick: asks the device's galleries for pictures and answers with them as files
 * under {@link Album#KEY_RESULT}. A picture that is not a file of its own (a gallery's content) is
 * copied into the app's cache first; one that can't be read is left out. Nothing picked ends the
 * pick as cancelled.
 */
public class AlbumActivity extends Activity {

    private static final String TAG = "AlbumActivity";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(Album.KEY_MULTIPLE, false));
        try {
            startActivityForResult(Intent.createChooser(pick, getIntent().getStringExtra(Album.KEY_TITLE)), REQUEST_PICK);
        } catch (RuntimeException e) {
            LogWrapper.e(TAG, "no gallery", e);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<AlbumFile> files = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addFile(files, clip.getItemAt(i).getUri());
                }
            } else {
                addFile(files, data.getData());
            }
        }
        if (files.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Album.KEY_RESULT, files));
        }
        finish();
    }

    private void addFile(ArrayList<AlbumFile> files, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            files.add(new AlbumFile(uri.getPath()));
            return;
        }
        File dir = new File(getCacheDir(), "album/" + files.size());
        dir.mkdirs();
        File file = new File(dir, displayName(uri));
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            files.add(new AlbumFile(file.getAbsolutePath()));
        } catch (IOException | SecurityException e) {
            LogWrapper.e(TAG, "copy " + uri, e);
            file.delete();
        }
    }

    /** The picture's own name, or its last path part when the gallery names none. */
    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            LogWrapper.e(TAG, "name " + uri, e);
        }
        return String.valueOf(uri.getLastPathSegment()).replace('/', '_');
    }
}
