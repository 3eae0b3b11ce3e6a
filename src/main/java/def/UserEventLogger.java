package def;

import android.content.Intent;
import android.view.View;

/**
 * The launcher's user-action log: what was done (a command, a tap, a long press) on which
 * container; entries go to the app's log.
 */
public class UserEventLogger {

    private static final String TAG = "UserEvent";

    /** A command (e.g. back) on a view's container. */
    public void b(int command, View view, int containerType) {
        LogWrapper.d(TAG, "command=" + command + " view=" + describe(view) + " container=" + containerType);
    }

    /** A command on a container. */
    public void P(int command, int containerType) {
        LogWrapper.d(TAG, "command=" + command + " container=" + containerType);
    }

    /** A touch action in a direction on a container's page. */
    public void c(int action, int direction, int containerType, int pageIndex) {
        LogWrapper.d(TAG, "action=" + action + " direction=" + direction + " container=" + containerType
                + " page=" + pageIndex);
    }

    /** A touch action in a direction on a container. */
    public void g(int action, int direction, int containerType) {
        LogWrapper.d(TAG, "action=" + action + " direction=" + direction + " container=" + containerType);
    }

    /** An app started from a view. */
    public void a(View view, Intent intent) {
        LogWrapper.d(TAG, "launch " + intent.getComponent() + " from " + describe(view));
    }

    private static String describe(View view) {
        return view == null ? "null" : view.getClass().getSimpleName();
    }
}
