package com.obvinor.common.mvp;

/**
 * A presenter gets its view when the view is attached and is released when it goes away.
 */
public interface MvpPresenter<V extends MvpView> {

    void onAttach(V view);

    void onDestroy();
}
