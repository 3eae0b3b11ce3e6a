package com.android.launcher3;

import android.graphics.Rect;
import android.view.View;

/**
 * Stand-in for the host launcher's screen-drag listeners (the workspace's whole-page drags in its
 * overview); written from this project's calls. The workspace takes both kinds through its
 * {@code a(as.a)} and {@code a(as.b)}.
 */
public final class as {

    private as() {
    }

    /** Hears a page drag start and end. */
    public interface a {
        /** A page view started to be dragged. */
        void d(View view, int type);

        /** The page drag ended. */
        void hk();
    }

    /** A place a dragged page can be dropped on. */
    public interface b {
        /** The page was dropped here; true when it was taken. */
        boolean o(View view);

        /** The dragged page entered this target. */
        void p(View view);

        /** The dragged page moved over this target. */
        void q(View view);

        /** The dragged page left this target. */
        void r(View view);

        /** Whether the page may be dropped here. */
        boolean s(View view);

        /** Whether the dragged page is over this target. */
        boolean t(View view);

        /** This target's rectangle on the screen. */
        void g(Rect rect);

        /** Whether this target takes drops at all. */
        boolean hj();
    }
}
