package com.obvinor.common.mvp;

import android.content.Context;

/**
 * The view side of a presenter that is set up in three steps (views, data, listeners): its
 * context, a short message to show, and closing it.
 */
public interface MvpView {

    Context getContext();

    void showToastMsg(String content);

    void onInitView();

    void onInitData();

    void onInitListener();

    void onFinish();
}
