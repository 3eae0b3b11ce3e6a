/*
 * Provides the folder modal: a ViewPager of folder grids with matching tabs, an editable label and
 * delete and recover drop buttons. init loads every TYPE_FOLDER container ordered by rank and adds
 * a page and a tab for each in the same order, so tab and page positions match. Tabs and pages
 * stay synced in both directions. Reselecting a tab opens the label for renaming, and losing focus
 * saves the new name and notifies container listeners. Grids added as pager children get this
 * modal as their listener, so a drag start swaps the tabs for the drop buttons and a drop swaps
 * them back. A long hover on recover closes the modal and posts ContainerChildLeaveEvent.
 */
package com.obvinor.mimikkoui.launcher.view.folder;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.event.ContainerChildLeaveEvent;
import com.obvinor.mimikkoui.common.event.ModalBackEvent;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.LauncherModal;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropButton;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropDeleteButton;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropRecoverButton;
import com.obvinor.mimikkoui.listener.ContainerChangeListener;
import com.orm.query.Select;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FolderModal extends LauncherModal implements ViewGroup.OnHierarchyChangeListener,
        ContainerChangeListener, DropButton.DropListener, DropRecoverButton.HoverListener, FolderGrid.FolderGridListener {

    private FolderPagerAdapter pagerAdapter;

    /**
     * These views are filled in by the view binding, so init must run only after it has finished.
     */
    @BindView(R.id.folder_tab)
    TabLayout tab;
    @BindView(R.id.folder_pager)
    ViewPager pager;
    @BindView(R.id.folder_label)
    EditText label;
    @BindView(R.id.delete_or_recover)
    LinearLayout deleteOrRecover;
    @BindView(R.id.delete_button)
    DropDeleteButton delete;
    @BindView(R.id.recover_button)
    DropRecoverButton recover;

    /**
     * Tracks label focus so handleBack can clear the rename before closing the modal.
     */
    private boolean labelFocused = false;

    public FolderModal(Context context) {
        this(context, null);
    }

    public FolderModal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderModal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onContainerAdded(ContainerInfo container) {
        // Only folder containers not yet shown get a page, and the page and the tab are added
        // together to keep positions aligned.
        if (container != null && container.getType() == ContainerInfo.TYPE_FOLDER && pagerAdapter.indexOfContainer(container) < 0) {
            pagerAdapter.addContainer(container);
            tab.addTab(tab.newTab().setText(container.getLabel()));
        }
    }

    @Override
    public void onContainerUpdated(ContainerInfo container) {

    }

    @Override
    public void onContainerRemoved(ContainerInfo container) {
        // If the container has no position, no tab is removed.
        int index = pagerAdapter.positionOfContainer(container);

        if (index > - 1) {
            tab.removeTabAt(index);
        }

        // Closes the visible modal once no folder pages remain.
        if (pagerAdapter.getCount() == 0 && getVisibility() == View.VISIBLE) {
            handleBack();
        }
    }

    @Override
    public void onHoverTimeout() {
        // Restores the tabs, closes the modal, then posts ContainerChildLeaveEvent for the
        // container on the current page.
        showTabs();
        EventBus eventBus = LauncherApplication.from(getContext()).getEventBus();

        eventBus.post(new ModalBackEvent());
        eventBus.post(new ContainerChildLeaveEvent(pagerAdapter.getContainer(pager.getCurrentItem())));
    }

    @Override
    public void handleBack() {
        // A first back press only ends the label edit; the next one closes the modal.
        if (labelFocused) {
            label.clearFocus();
        } else {
            super.handleBack();
        }
    }

    @Override
    public void showDropButtons() {
        // The tab and the label fade out only if visible, and the drop buttons fade in only if
        // hidden, so repeated calls do not restart the animations.
        if (tab.getVisibility() == VISIBLE) {
            AnimationHelper.fadeOut(tab, 200);
        }

        if (label.getVisibility() == VISIBLE) {
            AnimationHelper.fadeOut(label, 200);
        }

        if (deleteOrRecover.getVisibility() != VISIBLE) {
            AnimationHelper.fadeIn(deleteOrRecover, 200);
        }
    }

    @Override
    public void showTabs() {
        // Fades the tabs back in and hides the drop buttons; the label is left as it is.
        if (tab.getVisibility() != VISIBLE) {
            AnimationHelper.fadeIn(tab, 200);
        }

        if (deleteOrRecover.getVisibility() == VISIBLE) {
            AnimationHelper.fadeOut(deleteOrRecover, 200);
        }
    }

    public void init() {
        // Registers for container changes before loading, so folders added later also get pages.
        LauncherApplication.from(getContext()).getLoader().addContainerListener(this);

        pagerAdapter = new FolderPagerAdapter(getContext());
        pager.setAdapter(pagerAdapter);

        List<ContainerInfo> list = Select.from(ContainerInfo.class)
                .where("type = ?", new String[]{String.valueOf(ContainerInfo.TYPE_FOLDER)})
                .orderBy("rank")
                .list();

        for (ContainerInfo container : list) {
            pagerAdapter.addContainer(container);
            tab.addTab(tab.newTab().setText(container.getLabel()));
        }

        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab scrolls the pager to the same position with animation.
                pager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again switches to editing its label
                label.setText(tab.getText());
                // FolderModal.this.tab is needed because the parameter named tab shadows the
                // field.
                AnimationHelper.fadeOut(FolderModal.this.tab, 200);
                AnimationHelper.fadeIn(label, 200);
                label.requestFocus();

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(label, 0);

                // Set here as well as in the focus listener, so handleBack treats the label as
                // being edited right away.
                labelFocused = true;
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator along with the page swipe as it happens.
                tab.setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab currentTab = tab.getTabAt(position);

                // Selecting only when not already selected avoids a repeated select after a tab
                // tap has moved the pager.
                if (currentTab != null && !currentTab.isSelected()) {
                    currentTab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        label.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                labelFocused = hasFocus;

                // Losing focus hides the keyboard, saves a non-empty label and swaps the label
                // back for the tabs.
                if (! hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(label.getWindowToken(), 0);

                    // An empty label leaves the folder's name unchanged.
                    if (label.getText().length() != 0) {
                        TabLayout.Tab currentTab = tab.getTabAt(tab.getSelectedTabPosition());

                        if (currentTab != null) {
                            currentTab.setText(label.getText());
                        }

                        // Renames the container on the current page, saves it and notifies
                        // container listeners with code 1.
                        ContainerInfo container = pagerAdapter.getContainer(pager.getCurrentItem());
                        container.setLabel(label.getText().toString());
                        container.save();

                        launcher.getLauncherApplication().getLoader().notifyContainerListeners(container, 1);
                    }

                    if (tab.getVisibility() != VISIBLE) {
                        AnimationHelper.fadeIn(tab, 200);
                    }

                    if (label.getVisibility() == VISIBLE) {
                        AnimationHelper.fadeOut(label, 200);
                    }
                }
            }
        });

        // Both drop buttons call showTabs on drop, and the recover button also reports long hovers
        // to onHoverTimeout.
        delete.setDropListener(this);
        recover.setDropListener(this);
        recover.setOnLongHoverListener(this);

        // Pages the pager creates later are caught in onChildViewAdded so their grids get this
        // modal as listener.
        pager.setOnHierarchyChangeListener(this);
    }

    @Override
    public int layoutId() {
        return R.layout.modal_folder;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only children holding a folder_grid view get the listener; others are ignored.
        FolderGrid grid = (FolderGrid) child.findViewById(R.id.folder_grid);

        if (grid != null) {
            grid.setListener(this);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

    public void setCurrentFolder(ContainerInfo folder) {
        // Jumps without animation to the page holding the given folder.
        int index = pagerAdapter.indexOfContainer(folder);
        pager.setCurrentItem(index, false);
    }
}
