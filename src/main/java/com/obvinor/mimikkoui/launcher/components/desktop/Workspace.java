/*
 * Pages through launcher screens: pager positions from home onward show one CellLayout per SCREEN
 * container, built on first request and cached by container id, and the single position before
 * home shows the user center page. ScreenAdapter loads screen containers from
 * launcher.containerStore through a subscriber that clears the list, collects the screens, sorts
 * them and then notifies the pager. While a drag runs, a pending screen is appended so cells can
 * be dropped onto an extra page, and it is removed again when the drag ends. init must be called
 * before the other methods, because it injects the launcher and creates the adapter.
 */
package com.obvinor.mimikkoui.launcher.components.desktop;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.common.beans.models.ContainerEntity;
import com.obvinor.common.config.enums.ContainerType;
import com.obvinor.common.utils.PositionUtils;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.sort.AppItemSorter;
import com.obvinor.mimikkoui.rx.BaseSubscriber;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.stream.FluentStream;
import com.obvinor.mimikkoui.launcher.components.cell.CellLayout;
import com.obvinor.mimikkoui.launcher.components.cell.CellAdapter;
import com.obvinor.mimikkoui.launcher.components.page.UserCenterPage;
import com.obvinor.mimikkoui.launcher.components.pager.AmazingPager;
import com.obvinor.mimikkoui.launcher.components.pager.PagerAdapter;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Screen container holding screens/pages.<br/>
 * Including:
 * - Launcher screen
 * - User Center page
 */

public class Workspace extends AmazingPager implements ValueAnimator.AnimatorUpdateListener {
    @Inject(LauncherCore.class)
    LauncherCore launcher;

    ScreenAdapter adapter;

    /**
     * Sorted screen containers; index i is shown at pager position home + i.
     */
    List<ContainerEntity> screens = new ArrayList<>();

    /**
     * Built pages by container id; a screen with no entry has no page yet, and ensurePendingScreen
     * relies on that.
     */
    HashMap<UUID, CellLayout> screenLayouts = new HashMap<>();

    LayoutInflater inflater;

    /**
     * The extra drop page used while dragging; kept after removal from screens until
     * clearPendingScreen.
     */
    public ContainerEntity pendingScreen;

    UserCenterPage userCenter = null;

    /**
     * Run from 0 to 1 and from 1 to 0 over 200 ms, each step going to onAnimationUpdate.
     */
    ValueAnimator showAnimator, hideAnimator;

    private int userCenterPosition = -2;
    /**
     * With home 1 this puts the user center page at position 0.
     */
    private int userCenterOffset = -1;

    /**
     * Number of pager positions before the first screen; getCount adds it to the screen count.
     */
    private int home = 1;

    private Drawable background = null;
    private boolean dragging = false;

    /**
     * Installed only while editing.
     */
    private LayoutTransition layoutTransition = new LayoutTransition();

    public Workspace(Context context) {
        super(context);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // Must come before the adapter is created, because the ScreenAdapter constructor reads
        // launcher.containerStore.
        Injector.inject(this);

        inflater = LayoutInflater.from(getContext());

        setOffscreenPageLimit(100);

        adapter = new ScreenAdapter();
        setAdapter(adapter);
        setCurrentItem(home);

        background = getBackground();
        if (background != null) {
            // The background starts fully transparent.
            background.setAlpha(0);
        }

        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        showAnimator.setDuration(200);
        hideAnimator.setDuration(200);
        showAnimator.addUpdateListener(this);
        hideAnimator.addUpdateListener(this);
    }

    public void refresh() {
        if (adapter != null) adapter.refresh();
    }

    public void setDragging(boolean dragging) {
        // Ignored before init, while adapter is null.
        if (adapter != null) {
            this.dragging = dragging;
            if (dragging) {
                showAnimator.start();
                ensurePendingScreen();
            } else {
                hideAnimator.start();
                // The pending screen leaves the list and the page cache, but the field keeps it,
                // so the next drag adds the same entity again.
                if (pendingScreen != null) {
                    screens.remove(pendingScreen);
                    screenLayouts.remove(pendingScreen.getId());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public ContainerEntity ensurePendingScreen() {
        if (pendingScreen == null) {
            // First choice is a listed screen that has no page built yet.
            pendingScreen = FluentStream.of(screens)
                    .filter(filtered -> !screenLayouts.containsKey(filtered.getId()))
                    .findFirst()
                    .orElse(null);
        }
        if (pendingScreen == null) {
            // Otherwise a new SCREEN container goes last: with three screens its pos is 3.
            pendingScreen = new ContainerEntity();
            pendingScreen.setId(UUID.randomUUID());
            pendingScreen.setType(ContainerType.SCREEN);
            pendingScreen.setPos(screens.size());
        }
        // A reused screen may already be in the list, so this check avoids a duplicate.
        if (!screens.contains(pendingScreen)) screens.add(pendingScreen);
        adapter.notifyDataSetChanged();
        return pendingScreen;
    }

    public void clearPendingScreen() {
        pendingScreen = null;
    }

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public void goToHome() {
        setCurrentItem(home, true);
    }

    public boolean isFirstScreen(View screenLayout) {
        // False when the list is empty or the first screen's page has not been built.
        return !screens.isEmpty() && screens.get(0).getId() != null && screenLayout.equals
                (screenLayouts.get(screens.get(0).getId()));
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setEditting(boolean editting) {
        setLayoutTransition(editting ? layoutTransition : null);

        for (CellLayout layout : screenLayouts.values()) {
            // Layouts marked home by createPage keep their editing state.
            if (!layout.isHome()) layout.setEditting(editting);
        }
    }

    public CellLayout getCellLayout(int position) {
        // position is an index into screens, not a pager position; a null result also covers pages
        // not built yet.
        if (position >= 0 && position < screens.size() && position < screenLayouts.size()) {
            return screenLayouts.get(screens.get(position).getId());
        }
        return null;
    }

    public int getCellLayoutCount() {
        return screenLayouts.size();
    }

    public void onResume() {
        if (userCenter != null) userCenter.onResume();
    }

    public void notifyLayouts() {
        for (CellLayout layout : screenLayouts.values()) {
            if (layout.getAdapter() != null) layout.getAdapter().notifyDataChanged();
        }
    }

    @Override
    public ScreenAdapter getAdapter() {
        return adapter;
    }

    public class ScreenAdapter extends PagerAdapter {
        ScreenSubscriber screenSubscriber = new ScreenSubscriber();
        View primaryItem;

        public ScreenAdapter() {
            refresh();
        }

        public void refresh() {
            // fromIterable emits at once, so the list is rebuilt and sorted before refresh
            // returns.
            Observable.fromIterable(launcher.containerStore.getCollection())
                    .filter(filtered -> filtered.getType() == ContainerType.SCREEN)
                    .subscribe(screenSubscriber);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        /**
         * Add the page for the given position to the container; positions before home
         * belong to the user center page.
         */
        public View createPage(ViewGroup container, int position) {
            View page = null;
            // For example, with home 1, pager position 3 shows screens[2].
            if (position >= home) {
                position -= home;
                ContainerEntity screen = screens.get(position);
                CellLayout screenLayout = screenLayouts.get(screen.getId());
                if (screenLayout == null) {
                    screenLayout = (CellLayout) inflater.inflate(R.layout.item_screen, container,
                            false);
                    screenLayout.setAdapter(new CellAdapter(getContext(), screen,
                            screenLayout));
                    screenLayouts.put(screen.getId(), screenLayout);
                }

                page = screenLayout;
                // Reset every time, because a cached layout can move to another index after
                // sorting or removal.
                if (position == 0) screenLayout.setHome(true);
                else screenLayout.setHome(false);
                container.addView(page);
            } else if (position == home + userCenterOffset) {
                if (userCenter == null)
                    userCenter = (UserCenterPage) inflater.inflate(R.layout.page_usercenter,
                            container, false);

                container.addView(userCenter);
                page = userCenter;
            }
            return page;
        }

        @Override
        public int getCount() {
            return screens.size() + home;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The user center page always sits just before home, and each screen layout sits at
            // home + i.
            if (object instanceof UserCenterPage) return home - 1;

            if (!screens.isEmpty()) {
                for (int i = 0; i < screens.size(); i++) {
                    if (object.equals(screenLayouts.get(screens.get(i).getId()))) return home + i;
                }
            }
            // Returned for pages that no longer match a listed screen, such as a removed pending
            // screen's layout.
            return -2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only pages still attached to this pager are removed; built layouts stay in
            // screenLayouts for reuse.
            if (object instanceof View && ((View) object).getParent() == Workspace.this) {
                container.removeView((View) object);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            primaryItem = (View) object;
            // Only the current page stays enabled, and every other child is disabled.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == primaryItem) child.setEnabled(true);
                else child.setEnabled(false);
            }
        }

        public View getPrimaryItem() {
            return primaryItem;
        }

        private class ScreenSubscriber extends BaseSubscriber {
            @Override
            public void onNext(Object object) {
                addScreen((ContainerEntity) object);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Clears before any item arrives, so each refresh replaces the list instead of
                // adding to it.
                screens.clear();
            }

            public void addScreen(ContainerEntity screen) {
                super.onNext(screen);
                screens.add(screen);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Sorted before notifying so that pager positions follow the comparator's order.
                Collections.sort(screens, new AppItemSorter.ContainerComparator());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Passes the animator's current progress to PositionUtils.applyProgress for this view.
        PositionUtils.applyProgress(this, (float) animation.getAnimatedValue());
    }
}
