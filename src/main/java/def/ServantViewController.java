package def;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvinor.mimikkoui.servant_service.IServantBindViewCallBack;

/**
 * Controls the servant's view for a host (the servant page, the bind-view service): its view, its
 * display mode, and its life cycle (resumed, paused, released). The Live2D engine that draws the
 * servant is not in this build: the view is a plain container that loads nothing.
 */
public class ServantViewController {

    private static final String TAG = "ServantViewController";

    private final Context context;
    private View view;
    private int displayMode;
    private boolean resumed;
    private boolean released;

    public ServantViewController(Context context) {
        this.context = context;
    }

    /**
     * The controller's view, made on the first call.
     */
    public View getView() {
        if (view == null) {
            view = new FrameLayout(context);
        }
        return view;
    }

    /**
     * A new view for a host that binds the servant; the controller follows it from then on.
     */
    public View createView(IServantBindViewCallBack callBack) {
        view = new FrameLayout(context);
        return view;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void onResume() {
        DebugLog.d(TAG, "onResume released=" + released);
        if (!released) {
            resumed = true;
        }
    }

    public void onPause() {
        DebugLog.d(TAG, "onPause");
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    /**
     * Back to the default display: mode 0, shown.
     */
    public void setDefault() {
        displayMode = 0;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the view when the event says the servant is visible, hides it otherwise.
     */
    public void handleViewEvent(Boolean isVisual) {
        if (view != null) {
            view.setVisibility(Boolean.TRUE.equals(isVisual) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Pauses and lets go of the view; the controller stays paused after this.
     */
    public void release() {
        resumed = false;
        released = true;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public boolean isReleased() {
        return released;
    }
}
