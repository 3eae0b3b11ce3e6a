package def;

import android.view.MotionEvent;
import android.view.View;

import java.util.Collection;

/**
 * A menu of the launcher's gesture drawer: the sides it is shown from, its content view, and
 * whether it keeps a touch for itself.
 */
public interface GestureMenu {

    /** The sides (0 left, 1 right, 2 bottom, 3 top) this menu is shown from. */
    Collection<Integer> getSides();

    View getContentView();

    /** A disabled menu still gets its touches, but no swipe is tracked over it. */
    boolean isDisabled();

    /** True when the menu claims the event for its own views. */
    boolean intercepts(MotionEvent ev);
}
