/*
 * Wraps an inflated layout in an android.transition.Scene and gives subclasses lifecycle hooks and
 * view lookup. The constructor builds the scene through produceScene. The scene's enter action
 * runs onEnter and then, 200 ms later on the main thread, onTransitionOver; its exit action runs
 * onExit. Together these keep the entered flag current. Views registered with bindClick send their
 * clicks to onClick.
 */
package com.obvinor.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.transition.Scene;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseScene implements View.OnClickListener {

    protected Scene scene;
    private View content;

    private SparseArray<View> views = new SparseArray<>();
    protected boolean entered = false;
    @LayoutRes
    protected int layoutId;
    private Handler handler;

    public BaseScene(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        this.layoutId = layoutId;
        // produceScene runs inside the constructor, so an override sees subclass fields before
        // their initializers run. layoutId is set just above because the default version inflates
        // it.
        scene = produceScene(parent);
        handler = new Handler(Looper.getMainLooper());
        // A null scene, possible below Lollipop when the content is not a ViewGroup, gets no enter
        // or exit actions.
        if (scene != null) {
            scene.setEnterAction(() -> {
                onEnter();
                handler.postDelayed(() -> onTransitionOver(), 200);
            });
            scene.setExitAction(() -> onExit());
        }
    }

    public BaseScene(@NonNull ViewGroup parent) {
        this(parent, 0);
    }

    public Context getContext() {
        return scene.getSceneRoot().getContext();
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    protected Scene produceScene(@NonNull ViewGroup parent) {
        content = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        // Scene(ViewGroup, View) needs API 21, so earlier versions accept only ViewGroup content,
        // and any other content yields null.
        Scene myScene = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                new Scene(parent, content) :
                (content instanceof ViewGroup ? new Scene(parent, (ViewGroup) content) : null);
        return myScene;
    }

    public Scene getScene() {
        return scene;
    }

    public View getContent() {
        return content;
    }

    public void clearParent() {
        // A view can have only one parent, so content must be detached here before it is added to
        // another container.
        if (content != null && content.getParent() != null) {
            ViewGroup group = (ViewGroup) content.getParent();
            group.removeView(content);
        }
    }

    protected void onEnter() {
        entered = true;
    }

    protected void onExit() {
        entered = false;
    }

    protected void onTransitionOver() {

    }

    protected void onDestroy() {

    }

    public void destroy() {
        onDestroy();
    }

    public boolean isEntered() {
        return entered;
    }

    @Override
    public void onClick(View v) {

    }

    public boolean onBackPressed() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        // A view held in the views array takes priority; otherwise the id is searched under the
        // scene root on every call. The cast to T is unchecked, so asking for the wrong type fails
        // with ClassCastException in the caller.
        View v = views.get(id);
        if (v == null) {
            return scene.getSceneRoot().findViewById(id);
        } else {
            return (T) v;
        }
    }

    public boolean bindClick(@IdRes int id) {
        View v = $(id);
        if (v != null) {
            v.setOnClickListener(this);
            return true;
        }
        return false;
    }
}
