package com.jungle.mediaplayer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the jungle media player (not served by any registry): the video opens in the
 * device's own video player.
 */
public class VideoPlayerLauncher {

    private VideoPlayerLauncher() {
    }

    public static void play(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
