package com.obvinor.common.mvp;

import android.content.Context;

/**
 * The screen side of a presenter: its context, a message to show, and closing it.
 */
public interface BaseView {

    Context getContext();

    void showMessage(String msg);

    void onFinish();
}
