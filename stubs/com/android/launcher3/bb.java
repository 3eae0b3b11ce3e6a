package com.android.launcher3;

import android.content.Intent;

/**
 * Stand-in for the host launcher's shortcut info (Launcher3's ShortcutInfo, not served); written
 * from this project's calls: an app or shortcut icon that starts its intent.
 */
public class bb extends aa {

    public Intent intent;

    public bb() {
    }

    public bb(CharSequence title, Intent intent) {
        this.zf = 0;
        this.title = title;
        this.intent = intent;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}
