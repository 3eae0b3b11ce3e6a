/*
 * Shows a full-screen page that hosts the servant's view and four buttons. Three of the buttons
 * open other pages through the router, and the fourth closes the page. onCreate builds a
 * ServantViewController and places its view in the container. onStart and onStop then resume and
 * pause that controller through two runnables, and onDestroy releases it, so the controller is
 * used from onCreate to onDestroy. Custom open and close animations are applied in onCreate and in
 * finish.
 */
package com.obvinor.servant.function.servant;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.servant.R;

import def.ColorUtils;
import def.DebugLog;
import def.Route;
import def.Router;
import def.ServantViewController;
import def.TintUtils;
import com.obvinor.mimikkoui.common.utils.ActivityUtils;

@Route(path = "/servant/page")
public class ServantPageActivity extends BaseSkinActivity {

    private static final String TAG = "ServantPageActivity";

    /**
     * 桌面小动物的视图控制器
     */
    private ServantViewController servantView;
    /**
     * 恢复或暂停视图的延迟
     */
    public static final long RESUME_OR_PAUSE_DELAY = 0L;

    /**
     * 启动时恢复视图
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            DebugLog.d(TAG, "mStartRunnable");
            servantView.onResume();
        }
    };
    /**
     * 停止时暂停视图
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            DebugLog.d(TAG, "mStopRunnable");
            servantView.onPause();
        }
    };

    protected int getToolbarTitleRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_servant_page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, together with the window preparation; the matching close
        // animation is applied in finish.
        overridePendingTransition(R.anim.wallpaper_activity_open_enter, R.anim.wallpaper_activity_open_exit);
        ActivityUtils.prepareWindow(this);
        ActivityUtils.init(this);
        super.onCreate(savedInstanceState);
        //动物的显示逻辑
        servantView = new ServantViewController(this);
        // The controller's view is added to the servant_view_container frame, filling it in both
        // directions.
        View view = servantView.getView();
        servantView.setDisplayMode(1);
        FrameLayout containerView = (FrameLayout) findViewById(R.id.servant_view_container);
        containerView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //打开“我的动物”
        setClickListenerById(R.id.btn_servant, this::openMyServant);
        //打开番组
        setClickListenerById(R.id.btn_bangumi, this::openBangumi);
        //打开日程
        setClickListenerById(R.id.btn_schedule, this::openSchedule);
        //关闭
        setClickListenerById(R.id.btn_exist, this::closeOnClick);

        // Each button gets a background tint that changes with the pressed state; see
        // setButtonTint.
        setButtonTint(R.id.btn_servant, R.color.servant_page_bg_btn_servant);
        setButtonTint(R.id.btn_bangumi, R.color.servant_page_bg_btn_bangumi);
        setButtonTint(R.id.btn_schedule, R.color.servant_page_bg_btn_schedule);
        setButtonTint(R.id.btn_exist, R.color.servant_page_bg_btn_exist);
    }

    /**
     *
     * 打开动物主页
     * @param view 视图
     */
    private void openMyServant(View view) {
        Router.getInstance()
                .build("/servant/my")
                .navigation(this);
    }

    /**
     * 打开新番页
     */
    private void openBangumi(View view) {
        Router.getInstance()
                .build("/bangumi/main")
                .navigation(this);
    }

    /**
     *
     * 打开日程页
     * @param view 视图
     */
    private void openSchedule(View view) {
        Router.getInstance()
                .build("/schedule/alltasks")
                .navigation(this);
    }

    /**
     * 关闭活动
     * @param view 视图
     */
    private void closeOnClick(View view) {
        finish();
    }

    /**
     * Builds a ColorStateList from the resource color and ColorUtils.getSubColor of that color,
     * selected by android.R.attr.state_pressed, and applies it as the button's background tint.
     * btnId must exist in the current layout, because findViewById's result is passed on directly.
     */
    private void setButtonTint(@IdRes int btnId, @ColorRes int colorId) {
        int color = ContextCompat.getColor(this, colorId);
        ColorStateList colorStateList = ColorUtils.createStateList(
                android.R.attr.state_pressed,
                color,
                ColorUtils.getSubColor(color)
        );

        View btn = findViewById(btnId);
        TintUtils.setBackgroundTint(btn, colorStateList);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLog.d(TAG, "onStart...");
        doNothing();
        // Resumes the controller each time the activity becomes visible; onStop pauses it again.
        startRunnable.run();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.d(TAG, "onStop...");
        doNothing();
        stopRunnable.run();
    }

    @Override
    protected void onDestroy() {
        doNothing();
        DebugLog.d(TAG, "onDestroy");
        // Releases the controller before the base class tears the activity down; after this point
        // the runnables must not run.
        servantView.release();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The close animation is set after super.finish so it replaces the default exit
        // transition, including when closeOnClick calls finish.
        super.finish();
        overridePendingTransition(R.anim.wallpaper_activity_close_enter, R.anim.wallpaper_activity_close_exit);
    }

    private void doNothing() {
    }
}
