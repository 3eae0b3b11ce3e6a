/*
 * A RelativeLayout base for pages. It offers lookup of child views by id and throttled click
 * streams built on that lookup, with onResume as an empty hook for subclasses.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.obvinor.common.rxview.RxViews;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class BasePage extends RelativeLayout {

    /**
     * Nothing in this class adds entries, so lookups here fall through to findViewById.
     */
    private SparseArray<View> views = new SparseArray<>();

    public BasePage(Context context) {
        super(context);
    }

    public BasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onResume() {

    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails at the caller's
     * assignment, not here.
     */
    public <T extends View> T $(@IdRes int id) {
        View cached = views.get(id);
        return cached == null ? findViewById(id) : (T) cached;
    }

    /**
     * If the view is missing, the filter drops the id and the stream completes without emitting.
     * Otherwise, clicks pass at most once per 500 ms.
     */
    public Observable<Object> bindRxClick(@IdRes int id) {
        return Observable.just(id)
                .filter(integer -> $(integer) != null)
                .flatMap(integer -> RxViews.clicks($(integer))
                        .throttleFirst(500, TimeUnit.MILLISECONDS));
    }
}
