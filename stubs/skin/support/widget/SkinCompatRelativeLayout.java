// Stand-in for skin-support's relative layout (skin.support:skin-support), which no registry
// serves: a RelativeLayout that takes part in skin changes. The app has no skin resources apart
// from its own, so a new skin leaves its background as it is.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SkinCompatRelativeLayout extends RelativeLayout implements SkinCompatSupportable {

    public SkinCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
    }
}
