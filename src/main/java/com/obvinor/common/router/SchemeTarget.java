package com.obvinor.common.router;

import android.content.Context;
import android.net.Uri;

import def.Router;

/**
 * A scheme link on its way to its screen.
 */
public class SchemeTarget {

    private final Uri uri;
    private final Router.Postcard postcard;

    SchemeTarget(Uri uri, Router.Postcard postcard) {
        this.uri = uri;
        this.postcard = postcard;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return postcard.getPath();
    }

    /**
     * Opens the link's screen from the context and tells the listener how it went.
     */
    public void addListener(Context context, SchemeListener listener) {
        if (postcard.toIntent(context) == null) {
            listener.onLost(this);
            return;
        }
        listener.onFound(this);
        if (postcard.navigation(context)) {
            listener.onArrival(this);
        } else {
            listener.onInterrupt(this);
        }
    }
}
