package com.obvinor.schedule.utils.audiopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.schedule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The audio picker lists MediaStore's audio files that have a length, with the caller's file
 * selected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AudioPickActivityTest {

    /** MediaStore's audio table, as the device would answer. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "Morning", "/sdcard/Music/morning.mp3", 1000L, 5L, 65000L, "A"});
            cursor.addRow(new Object[]{2L, "Broken", "/sdcard/Music/broken.mp3", 10L, 4L, 0L, "A"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void listsAudioFilesWithLengthAndSelectsTheCallersFile() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        App.init(app);
        Robolectric.setupContentProvider(Media.class, "media");
        Intent intent = new Intent(app, AudioPickActivity.class)
                .putExtra("defaute_selected_audio_file", "/sdcard/Music/morning.mp3");
        AudioPickActivity activity = Robolectric.buildActivity(AudioPickActivity.class, intent).setup().get();

        SwipeRefreshLayout refresh = activity.findViewById(R.id.audio_pick_swipe_refresh);
        for (int i = 0; i < 300 && refresh.isRefreshing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView list = activity.findViewById(R.id.rv_audio_pick);
        List<AudioFile> shown = ((AudioAdapter) list.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("Morning", shown.get(0).getName());
        assertTrue(shown.get(0).isSelected());
    }
}
