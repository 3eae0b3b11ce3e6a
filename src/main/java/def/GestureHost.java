package def;

import android.view.View;

/**
 * What the gesture drawer layout asks of the launcher's layer manager: the menu shown now, the
 * drawer of each side, and opening or switching drawers.
 */
public interface GestureHost {

    boolean isLocked();

    boolean isOpen();

    /** The menu showing now, or null. */
    GestureMenu getMenu();

    /** The drawer shown from the given side, or null if there is none. */
    GestureMenu getDrawer(int side);

    void open(View contentView, int side);

    void switchTo(View contentView, int side);
}
