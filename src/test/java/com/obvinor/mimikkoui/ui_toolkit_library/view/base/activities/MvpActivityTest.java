package com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.mvp.BaseView;
import com.obvinor.mimikkoui.ui_toolkit_library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A screen on the toolkit's MVP base shows its layout below the toolbar, hands itself to its
 * presenter and releases it when destroyed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MvpActivityTest {

    static class Presenter implements BasePresenter<BaseView> {
        BaseView view;
        boolean destroyed;

        @Override
        public void attachView(BaseView view) {
            this.view = view;
        }

        @Override
        public void onDestroy() {
            destroyed = true;
        }
    }

    public static class Screen extends MvpActivity<Presenter> {
        Presenter created;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.ToolkitTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected Presenter createPresenter() {
            return created = new Presenter();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.include_loading_failed;
        }

        @Override
        protected void applySkinColors(int skinThemeColor, int accentColor, int contentBackgroundCustom, int textColor) {
        }
    }

    @Test
    public void startedScreenShowsItsContentAndReleasesItsPresenter() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class, new Intent()).setup();
        Screen screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_btn).getVisibility());
        assertEquals(screen.getTitle().toString(), screen.titleTextView.getText().toString());
        assertTrue(screen.contentView.getPaddingTop() >= screen.toolbarView.getMeasuredHeight());
        Presenter presenter = screen.created;
        assertSame(screen, presenter.view);

        controller.destroy();
        assertTrue(presenter.destroyed);
        assertNull(screen.presenter);
    }
}
