package com.android.launcher3;

/**
 * Stand-in for the host launcher's CustomAppWidget, a widget the launcher makes itself rather
 * than an installed provider; written from this project's calls.
 */
public interface CustomAppWidget {

    String getLabel();

    /** Cells wide. */
    int hT();

    /** Cells high. */
    int hU();

    /** Fewest cells wide. */
    int hV();

    /** Fewest cells high. */
    int hW();

    /** Resize directions (AppWidgetProviderInfo.RESIZE_*). */
    int hY();
}
