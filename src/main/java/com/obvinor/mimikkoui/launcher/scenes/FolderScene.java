/*
 * Shows the launcher's folders as swipeable pages under a tab strip, starts a rename when the
 * already-selected tab is tapped, and swaps the tabs for a drop button during a drag. Views and
 * listeners are built on the first show; from then on adapter pages and tabs are kept in the same
 * order, so tab i names page i, and the event-bus handlers add or remove folders in both together.
 * Status decides which of tab strip, label input and drop button is visible, changes go through
 * setStatus and animateVisibility, and a rename is committed when the label input loses focus.
 */
package com.obvinor.mimikkoui.launcher.scenes;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvinor.common.BaseScene;
import com.obvinor.common.beans.models.ContainerEntity;
import com.obvinor.common.utils.DisplayUtils;
import com.obvinor.common.utils.eventbus.EventBusManager;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.components.dropbutton.OutputDropButton;
import com.obvinor.mimikkoui.launcher.components.folder.FolderLayout;
import com.obvinor.mimikkoui.launcher.components.folder.FolderPagerAdapter;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

import java.util.UUID;

/**
 * 文件夹页面的主场景
 */
public class FolderScene extends BaseScene {

    /**
     * Looked up in init, so these stay null until the first onShow and any code touching them must
     * run after it.
     */
    private ViewPager pager;
    private TabLayout tabLayout;
    private EditText labelInput;
    private OutputDropButton outputButton;

    private boolean initialized = false;
    private Status status = Status.NORMAL;

    /**
     * Created in the constructor rather than in init, so the event handlers can test it before the
     * first show.
     */
    private FolderPagerAdapter adapter;
    /**
     * Folder whose label is being edited; set on tab reselect and cleared on every entry to NORMAL
     * or DRAG.
     */
    private ContainerEntity editingEntity = null;
    /**
     * Folder to open on the next show; it must be set through setCurrentEntity before onShow,
     * which calls equals on it.
     */
    private ContainerEntity currentEntity = null;
    /**
     * If currentEntity matches no folder, onShow keeps the page index from the previous show.
     */
    private int currentIndex = 0;

    @SuppressWarnings("unused")
    @Inject(LauncherCore.class)
    LauncherCore containerManager;

    public FolderScene(@NonNull ViewGroup container, @LayoutRes int layoutRes) {
        super(container, layoutRes);
        // Registered here and unregistered in onDestroy, so folder events arrive even while the
        // scene is hidden.
        EventBusManager.getInstance().register(this);
        adapter = new FolderPagerAdapter(getContext());
    }

    /**
     * 工厂方法
     *
     * @param container 容器
     * @return 文件夹场景
     */
    public static FolderScene create(@NonNull ViewGroup container) {
        return new FolderScene(container, R.layout.scene_launcher_folder);
    }

    /**
     * 显示文件夹布局
     */
    @Override
    protected void onShow() {
        super.onShow();
        if (!initialized) {
            init();
        }
        // Status is reset directly rather than through setStatus, which ignores calls while the
        // scene is not yet showing and would animate; the NORMAL layout is applied at once
        // instead.
        status = Status.NORMAL;
        editingEntity = null;
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setAlpha(1.0f);
        labelInput.setVisibility(View.GONE);
        outputButton.setVisibility(View.GONE);
        // Linear search for the folder to open: with folders A, B, C and currentEntity B,
        // currentIndex becomes 1, and the pager jumps there without animation.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (currentEntity.equals(adapter.getContainer(i))) {
                currentIndex = i;
                break;
            }
        }
        pager.setCurrentItem(currentIndex, false);
    }

    @Override
    protected void onShowEnd() {
        super.onShowEnd();
        // Fades the tabs in (nothing happens if they are already shown) and moves the indicator to
        // the page chosen in onShow.
        animateVisibility(tabLayout, true, null);
        tabLayout.setScrollPosition(currentIndex, 0.0f, false);
    }

    /**
     * 重新查询并生成所有的文件夹视图
     */
    public void refreshFolders() {
        adapter.refresh();
    }

    private void init() {
        // Injection runs before any listener can use containerManager for renaming or lookups.
        Injector.inject(this);
        // Top padding of the status bar height keeps the tabs below the status bar.
        getContent().setPadding(0, DisplayUtils.getStatusBarHeight(getContext()), 0, 0);
        pager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        labelInput = (EditText) findViewById(R.id.input_folder_label);
        outputButton = (OutputDropButton) findViewById(R.id.output);
        // When the drop button's delay finishes, the scene closes through the activity's back
        // handling.
        outputButton.setListener(new OutputDropButton.DelayListener() {
            @Override
            public void onDelayFinished() {
                getActivity().onBackPressed();
            }
        });

        pager.setAdapter(adapter);
        // Tabs are created in adapter order right after the refresh, which sets up the rule that
        // tab i names page i.
        adapter.refresh();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(adapter.getContainer(i).getLabel()));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // nothing
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected starts a rename of its folder, with the
                // input prefilled with the current label.
                editingEntity = adapter.getContainer(tab.getPosition());
                if (editingEntity != null) {
                    labelInput.setText(editingEntity.getLabel());
                    setStatus(Status.EDIT);
                }
            }
        });

        labelInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus is the one commit point for a rename: Done, back and touching the
                // pager all just clear focus and end here.
                if (!hasFocus) {
                    if (editingEntity != null) {
                        // 隐藏输入法
                        InputMethodManager imm = (InputMethodManager)
                                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(labelInput.getWindowToken(), 0);

                        // 修改文件夹名
                        if (labelInput.getText().length() != 0) {
                            editingEntity.setLabel(labelInput.getText().toString());
                            containerManager.updateContainer(editingEntity);
                            adapter.notifyDataSetChanged();
                            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                            if (tab != null) {
                                tab.setText(labelInput.getText());
                            }
                            EventBusManager.getInstance().post(3002, editingEntity.getId());
                        }
                    }
                    // Returns to NORMAL whether or not a rename happened, which also clears
                    // editingEntity.
                    setStatus(Status.NORMAL);
                }
            }
        });

        labelInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clearing focus fires the focus listener above, which commits the rename;
                    // returning true consumes the action.
                    labelInput.clearFocus();
                    return true;
                }
                return false;
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the tab indicator following the finger during a swipe.
                tabLayout.setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                selectTabAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // nothing
            }
        });

        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the pager ends a rename first, then the event is passed on so
                // swiping still works.
                if (labelInput.hasFocus()) {
                    labelInput.clearFocus();
                }
                return v.onTouchEvent(event);
            }
        });

        initialized = true;
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back while editing commits the rename through the focus listener and is consumed.
        if (isEditing()) {
            // 在编辑的情况下，提交
            labelInput.clearFocus();
            return true;
        }
        if (status == Status.DRAG) {
            // 处于拖动中的状态，不拦截
            return false;
        }
        if (status != Status.NORMAL) {
            setStatus(Status.NORMAL);
            return true;
        }
        // 否则，往上传递
        return false;
    }

    @SuppressWarnings("unused")
    @Subscribe(value = 3000, threadMode = EventThread.MAIN_THREAD)
    public void addContainer(UUID containerId) {
        // Before the first show, init's adapter.refresh picks up the new folder.
        if (initialized && adapter != null && containerId != null) {
            // Looks the new folder up by id; an unknown id changes nothing. Its tab is appended in
            // step with the adapter.
            ContainerEntity containerEntity = containerManager.containerStore.findById(containerId);
            if (containerEntity != null) {
                adapter.addContainer(containerEntity);
                tabLayout.addTab(tabLayout.newTab().setText(containerEntity.getLabel()));
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(value = 3001, threadMode = EventThread.MAIN_THREAD)
    public void removeContainer(UUID containerId) {
        if (adapter != null && containerId != null) {
            int index = -1;
            ContainerEntity containerEntity = null;
            // The first folder with a matching id is removed from the adapter and its tab from the
            // same index, keeping tabs and pages aligned; an unknown id removes nothing.
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                ContainerEntity candidate = adapter.getContainer(i);
                if (candidate != null && candidate.getId().equals(containerId)) {
                    index = i;
                    containerEntity = candidate;
                    break;
                }
            }
            if (containerEntity != null) {
                adapter.removeContainer(containerEntity);
            }
            if (index > -1) {
                tabLayout.removeTabAt(index);
            }
        }
    }

    public boolean isEditing() {
        return status == Status.EDIT;
    }

    /**
     * Refreshes only the page showing this folder, matched with equals; folder must not be null.
     * The page is null when the pager has not created it, and then nothing is redrawn.
     */
    public void notifyFolderChanged(ContainerEntity folder) {
        if (adapter == null) {
            return;
        }
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            if (folder.equals(adapter.getContainer(i))) {
                FolderLayout layout = (FolderLayout) adapter.getPage(i);
                if (layout != null) {
                    layout.getAdapter().notifyDataSetChanged();
                }
                break;
            }
        }
    }

    public void setCurrentEntity(ContainerEntity entity) {
        this.currentEntity = entity;
    }

    /**
     * NORMAL shows the tab strip, EDIT the label input, DRAG the drop button, each hiding the
     * other two. Calls while the scene is hidden or with the current status are ignored.
     */
    public void setStatus(Status status) {
        // 不在前台时不执行
        if (!isShowing()) {
            return;
        }

        if (this.status == status) {
            return;
        }
        this.status = status;
        switch (status) {
            case NORMAL:
                editingEntity = null;
                animateVisibility(tabLayout, true, null);
                animateVisibility(labelInput, false, null);
                animateVisibility(outputButton, false, null);
                break;
            case EDIT:
                animateVisibility(tabLayout, false, null);
                // Runs when the fade-in starts, giving the input focus and raising the keyboard;
                // it does not run if the input is already shown, since nothing is animated then.
                animateVisibility(labelInput, true, new Runnable() {
                    @Override
                    public void run() {
                        labelInput.requestFocus();
                        InputMethodManager imm = (InputMethodManager)
                                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(labelInput, 0);
                    }
                });
                animateVisibility(outputButton, false, null);
                break;
            case DRAG:
                editingEntity = null;
                animateVisibility(tabLayout, false, null);
                animateVisibility(labelInput, false, null);
                animateVisibility(outputButton, true, null);
                break;
        }
    }

    /**
     * Fades over 200 ms on a hardware layer: hiding ends with GONE, showing sets VISIBLE first and
     * fades up from the current alpha. A null view or one already in the asked state is left alone
     * and its runnable is not run; isShown also needs visible ancestors.
     */
    private void animateVisibility(final View view, boolean show, final Runnable runnable) {
        if (view != null && view.isShown() && !show) {
            // 隐藏
            view.animate().withLayer()
                    .alpha(0.0f)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.GONE);
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    })
                    .setDuration(200)
                    .start();
        } else if (view != null && !view.isShown() && show) {
            // 显示
            view.animate().withLayer()
                    .alpha(1.0f)
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.VISIBLE);
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    })
                    .setDuration(200)
                    .start();
        }
    }

    private void selectTabAt(int index) {
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            // Skipping a tab that is already selected keeps the pager and tab listeners from
            // calling each other again.
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }
        }
    }

    /**
     * Layout mode of the scene; setStatus maps each value to the view it shows.
     */
    public enum Status {
        NORMAL,
        EDIT,
        DRAG
    }

}
