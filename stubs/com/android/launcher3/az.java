package com.android.launcher3;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the host launcher's promise app info (Launcher3's PromiseAppInfo, not served);
 * written from this project's calls: an app still being installed, whose icon opens its store page.
 */
public class az extends aa {

    public final String packageName;

    public az(String packageName) {
        this.packageName = packageName;
    }

    /** The store page of the app being installed. */
    public Intent mo() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
