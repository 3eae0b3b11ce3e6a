package def;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Detects a long press on a view whose touches are handled by hand: {@link #start()} on press,
 * {@link #cancelLongPress()} on release or move; the listener hears the press once it lasts.
 */
public class LongPressHelper {

    private final View view;
    private final View.OnLongClickListener listener;
    private boolean triggered;

    private final Runnable trigger = new Runnable() {
        @Override
        public void run() {
            triggered = true;
            listener.onLongClick(view);
        }
    };

    public LongPressHelper(View view, View.OnLongClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void start() {
        triggered = false;
        view.removeCallbacks(trigger);
        view.postDelayed(trigger, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        view.removeCallbacks(trigger);
    }

    public boolean isLongPressTriggered() {
        return triggered;
    }
}
