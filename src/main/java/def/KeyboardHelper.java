package def;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes in an activity, from how much of the window the
 * visible frame leaves uncovered.
 */
public class KeyboardHelper {

    public interface OnKeyboardChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    private KeyboardHelper() {
    }

    public static void observe(Activity activity, final OnKeyboardChangeListener listener) {
        if (activity == null || listener == null) return;
        final View root = activity.getWindow().getDecorView();
        // A covered part taller than a fifth of the window counts as the keyboard.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getHeight();
                int covered = height - frame.bottom;
                boolean nowShown = height > 0 && covered > height / 5;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShow(covered);
                    } else {
                        listener.onKeyboardHide(covered);
                    }
                }
            }
        });
    }
}
