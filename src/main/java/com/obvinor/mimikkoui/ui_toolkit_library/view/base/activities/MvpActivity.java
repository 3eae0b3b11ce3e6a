/*
 * Adds a presenter to the skinnable base. createPresenter builds it, and it is attached to this
 * view before super.onCreate, so every setup hook can use it. onDestroy lets the base teardown
 * run, then ends and drops the presenter.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvinor.common.mvp.BasePresenter;

/**
 * 简易 MVP Activity
 *
 */
public abstract class MvpActivity<P extends BasePresenter> extends
        BaseSkinActivity {

    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 初始化 Presenter
        presenter = createPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.onDestroy();
            presenter = null;
        }
    }

    protected abstract P createPresenter();
}
