/*
 * Base fragment that inflates the layout named by layoutId and gives subclasses setup hooks and
 * helpers for finding views and wiring clicks. onViewCreated calls onViewInit at once; then a
 * one-shot layout listener calls onViewInited after the first layout pass, when view sizes are
 * known. On API 21 and above, unless hasTransition returns false, onCreate installs fade, explode
 * and shared-element transitions. Clicks either go to onClick or come out as an RxJava stream
 * throttled to one click per WINDOW_DURATION.
 */
package com.obvinor.common;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.obvinor.common.rx.RxViews;
import def.ToastUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * BaseFragment
 *
 * <p>基础的Fragment类
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Throttle window in milliseconds for bindRxClick; clicks at 0, 400 and 1200 ms let through
     * only those at 0 and 1200.
     */
    protected static final int WINDOW_DURATION = 1000;
    private SparseArray<View> views = new SparseArray<>();
    /**
     * Removes itself after its first call, so onViewInited runs once per view even though layout
     * changes can repeat.
     */
    View.OnLayoutChangeListener layoutChangeListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int
                        bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    onViewInited(v);
                    v.removeOnLayoutChangeListener(this);
                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasTransition() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With overlap off, the entering content waits for the exiting content to finish
            // instead of animating over it.
            setAllowEnterTransitionOverlap(false);
            setAllowReturnTransitionOverlap(false);
            setSharedElementEnterTransition(new SharedElementTransition());
            setSharedElementReturnTransition(new SharedElementTransition());
            setEnterTransition(new Fade());
            setExitTransition(new Explode());
            setReenterTransition(new Fade());
            setReturnTransition(new Fade());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewInit(view);
        // Registered after onViewInit, so that hook sees the view before any layout has measured
        // it.
        view.addOnLayoutChangeListener(layoutChangeListener);
    }

    protected void onViewInit(View rootView) {
        // empty
    }

    protected void onViewInited(View rootView) {
        // empty
    }

    protected boolean hasTransition() {
        return true;
    }

    protected abstract int layoutId();

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the call
     * site. Returns null before onCreateView or after the view is destroyed, because getView is
     * then null.
     */
    public <T extends View> T $(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            } else {
                return (T) rootView.findViewById(id);
            }
        }
        return (T) view;
    }

    public <T extends View> T $(View contentView, @IdRes int id) {
        return (T) contentView.findViewById(id);
    }

    /**
     * Returns false and wires nothing when the id is not found under the current root view.
     */
    public boolean bindClick(@IdRes int id) {
        View v = $(id);
        if (v != null) {
            v.setOnClickListener(this);
            return true;
        }
        return false;
    }

    public io.reactivex.Observable<Object> bindRxClick(@IdRes int id) {
        // The lookup runs when the stream is subscribed, not when this method is called; a missing
        // view makes the stream complete with no items.
        return Observable.just(id)
                .filter(viewId -> $(viewId) != null)
                .flatMap(
                        viewId ->
                                RxViews.clicks($(viewId)).throttleFirst(WINDOW_DURATION,
                                        TimeUnit.MILLISECONDS));
    }

    public io.reactivex.Observable<Object> bindRxClick(View view) {
        // Same throttled click stream as the id variant, for a view the caller already holds.
        return Observable.just(view)
                .filter(target -> target != null)
                .flatMap(
                        target ->
                                RxViews.clicks(target).throttleFirst(WINDOW_DURATION,
                                        TimeUnit.MILLISECONDS));
    }

    /**
     * Does nothing by default; subclasses that use bindClick override this to react to those
     * clicks.
     */
    @Override
    public void onClick(View v) {
        // empty
    }

    /**
     * getContext returns null once the fragment is detached, so call this only while attached.
     */
    public void showToastMsg(String text) {
        ToastUtils.show(getContext(), text);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class SharedElementTransition extends TransitionSet {
        public SharedElementTransition() {
            // ORDERING_TOGETHER starts the bounds, transform and image-matrix changes at the same
            // moment, each easing out through its own DecelerateInterpolator.
            setOrdering(ORDERING_TOGETHER);
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setInterpolator(new DecelerateInterpolator());
            ChangeTransform changeTransform = new ChangeTransform();
            changeTransform.setInterpolator(new DecelerateInterpolator());
            ChangeImageTransform changeImageTransform = new ChangeImageTransform();
            changeImageTransform.setInterpolator(new DecelerateInterpolator());
            addTransition(changeBounds);
            addTransition(changeTransform);
            addTransition(changeImageTransform);
        }
    }
}
