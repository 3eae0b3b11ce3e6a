package com.obvinor.common.mvp;

/**
 * A presenter gets its view when the screen is created and is released when the screen is
 * destroyed.
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void onDestroy();
}
