package def;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Small animation helpers of the resolver guide overlay.
 */
public class AnimUtils {

    /**
     * Converts dp to whole pixels for the context's display.
     */
    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Drops any animation still set on the view and shows it fully opaque, ready for
     * {@link #startAnimation}.
     */
    public static void prepare(View view, int duration) {
        view.clearAnimation();
        view.setAlpha(1f);
    }

    /**
     * Fades the view out over the duration and leaves it hidden; the listener hears the end.
     */
    public static void startAnimation(View view, int duration, Animation.AnimationListener listener) {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(duration);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(listener);
        view.startAnimation(fadeOut);
    }

    /**
     * Shows the view, sliding it up from below its own bottom edge.
     */
    public static void slideIn(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(SLIDE_MILLIS);
        view.startAnimation(in);
    }

    /**
     * Hides the view (gone), sliding it down out of its place.
     */
    public static void slideOut(View view) {
        TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        out.setDuration(SLIDE_MILLIS);
        view.startAnimation(out);
        view.setVisibility(View.GONE);
    }

    private static final int SLIDE_MILLIS = 200;
}
