package def;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages that leave the middle shrink and fade, sliding only {@code offscreenWidth} pixels aside
 * instead of a whole page width.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;

    private final int offscreenWidth;

    public ScalePageTransformer(int offscreenWidth) {
        this.offscreenWidth = offscreenWidth;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.max(-1f, Math.min(1f, position));
        float scale = 1f - (1f - MIN_SCALE) * Math.abs(offset);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - Math.abs(offset));
        page.setTranslationX(-offset * (page.getWidth() - offscreenWidth));
    }
}
