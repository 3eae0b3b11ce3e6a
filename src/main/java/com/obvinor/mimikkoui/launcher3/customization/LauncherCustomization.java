package com.obvinor.mimikkoui.launcher3.customization;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher3.CellLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.aa;
import com.android.launcher3.af;
import com.android.launcher3.Workspace;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.app_widget_providers.IPluginCallback;
import com.obvinor.mimikkoui.app_widget_providers.IPluginProvider;
import com.obvinor.mimikkoui.launcher3.customization.gesture.core.GestureDrawerLayout;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu.QuickMenuDrawer;
import com.obvinor.mimikkoui.launcher3.customization.hotseat.ObvinorHotSeat;
import com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets.ObvinorSpecLauncherAppWidgetProviderInfo;
import com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets.ServantWidgetItem;
import com.obvinor.mimikkoui.servant_board_feature.provider.ServantBoardProvider;
import com.obvinor.mimikkoui.weather_widget_feature.provider.WeatherPluginProvider;

import def.DrawerController;
import def.GestureHost;
import def.GestureMenu;
import def.LogWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * What the app adds to the host launcher: its pages (page manager), the layers shown above the
 * home screen (layer manager), the plugin widgets (item types 8214/8215, made by the plugin
 * provider of their type) and the hooks of the launcher's lifecycle.
 */
public class LauncherCustomization implements CustomizationHost {

    private static final String TAG = "LauncherCustomization";

    /** Posted by the servant board provider when the board is deleted. */
    static final int EVENT_SERVANT_BOARD_DELETED = 196631;

    private final Launcher launcher;
    private final CustomLauncher customLauncher;
    private final PageManager pageManager = new PageManager();
    private final LayerManager layerManager = new LayerManager();
    private final SparseArray<IPluginProvider> pluginProviders = new SparseArray<>();

    private boolean customMode;
    private QuickMenuDrawer quickMenu;

    public LauncherCustomization(Launcher launcher, CustomLauncher customLauncher) {
        this.launcher = launcher;
        this.customLauncher = customLauncher;
        registerPluginProvider(new ServantBoardProvider());
        registerPluginProvider(new WeatherPluginProvider());
    }

    private void registerPluginProvider(IPluginProvider provider) {
        pluginProviders.put(provider.getPluginType(), provider);
    }

    /** Runs after the launcher's own onCreate: the providers get the activity, the bus this. */
    public void initialize() {
        customMode = true;
        for (int i = 0; i < pluginProviders.size(); i++) {
            pluginProviders.valueAt(i).bindActivity(customLauncher.getActivity());
        }
        RxBus.getInstance().register(this);
    }

    /** Runs once the launcher has found its views. */
    public void setupViews() {
        pageManager.workspace = launcher.getWorkspace();
        quickMenu = new QuickMenuDrawer(launcher);
        layerManager.attachGestures(quickMenu, this);
    }

    @Override
    public QuickMenuDrawer getQuickMenu() {
        return quickMenu;
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    public LayerManager getLayerManager() {
        return layerManager;
    }

    public boolean isCustomMode() {
        return customMode;
    }

    // ---- lifecycle: the hooks the launcher calls; the customization's pages and layers need only
    // the resume and destroy ones.

    public void onStartCustom() {
    }

    public void onResumeCustom() {
    }

    /** On every resume: the app menu gets the current app list. */
    public void onResumeCommon() {
        customLauncher.updateAppsList();
    }

    public void onPauseCustom() {
    }

    public void onStopCustom() {
    }

    public void onAttachedCustom() {
    }

    public void onDetachedCustom() {
    }

    public void onDestroyCustom() {
        RxBus.getInstance().unRegister(this);
        layerManager.hideAllLayers();
    }

    /** Lets go of the providers; the customization is off from here on. */
    public void releaseCustom() {
        customMode = false;
        pluginProviders.clear();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /** A home intent while a layer shows closes the layers, and the launcher does nothing else. */
    public boolean shouldInterceptNewIntent(boolean alreadyOnHome) {
        if (layerManager.hasShowingLayer()) {
            layerManager.hideAllLayers();
            return true;
        }
        return false;
    }

    /** True when a plugin provider took the result. */
    public boolean onActivityResultHandled(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < pluginProviders.size(); i++) {
            if (pluginProviders.valueAt(i).onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    public void onActivityResultDone(int requestCode, int resultCode, Intent data) {
        LogWrapper.d(TAG, "onActivityResultDone requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    public void onAppLaunched(String packageName) {
        LogWrapper.d(TAG, "onAppLaunched " + packageName);
    }

    public void onPageSwitched() {
        Workspace workspace = launcher.getWorkspace();
        if (workspace != null) {
            LogWrapper.d(TAG, "onPageSwitched screen=" + workspace.ax(workspace.getCurrentPage()));
        }
    }

    // ---- plugin widgets

    /**
     * Places the plugin widget picked in the widgets view where it was dropped; its type is that
     * of the plugin provider the widget info names.
     */
    public void addServantWidget(com.android.launcher3.widget.b pending, ObvinorSpecLauncherAppWidgetProviderInfo info) {
        ComponentName provider = info.provider;
        int itemType = -1;
        for (int i = 0; i < pluginProviders.size(); i++) {
            if (provider != null && pluginProviders.valueAt(i).getClass().getName().equals(provider.getClassName())) {
                itemType = pluginProviders.keyAt(i);
            }
        }
        if (itemType < 0) {
            LogWrapper.e(TAG, "addServantWidget no plugin provider for " + provider);
            return;
        }
        ServantWidgetItem item = new ServantWidgetItem(itemType, provider);
        item.tI = pending.tI;
        item.tH = pending.tH;
        item.tO = pending.tO;
        item.tP = pending.tP;
        item.spanX = pending.spanX;
        item.spanY = pending.spanY;
        launcher.jy().addItem(item);
        launcher.a(Collections.<aa>singletonList(item), false);
    }

    /** The view of a plugin widget, made by the provider of its type; null when there is none. */
    public View createServantView(final ServantWidgetItem item) {
        IPluginProvider provider = pluginProviders.get(item.zf);
        if (provider == null) {
            LogWrapper.e(TAG, "createServantView no plugin provider for type " + item.zf);
            return null;
        }
        Workspace workspace = launcher.getWorkspace();
        ViewGroup parent = workspace.u(item.tH);
        View view = provider.createPluginView(parent != null ? parent : workspace, item.appWidgetProvider,
                new IPluginCallback() {
                    @Override
                    public void onPluginLoaded(String key, View content) {
                        item.obvinorUUID = key;
                    }

                    @Override
                    public void onCanceled() {
                        LogWrapper.d(TAG, "plugin canceled " + item);
                    }
                });
        if (view != null) {
            view.setOnLongClickListener(launcher);
            customLauncher.getCustomizationModel().addServantItem(item);
        }
        return view;
    }

    /** The servant board was deleted: its items leave the workspace and the model. */
    @Subscribe(tag = EVENT_SERVANT_BOARD_DELETED)
    public void onServantBoardDeleted(Boolean deleted) {
        customLauncher.setRemovalFilter();
        customLauncher.getCustomizationModel().removeServantItems(ServantWidgetItem.TYPE_SERVANT_BOARD);
    }

    /** Takes a removed widget's view out of the hotseat too. */
    public void removeHotseatItem(af info) {
        ObvinorHotSeat hotSeat = customLauncher.getHotSeat();
        if (hotSeat != null) {
            hotSeat.removeItem(info);
        }
    }

    /** Places the customization's pages in the workspace. */
    public static class PageManager {

        private Workspace workspace;

        /** Moves to the custom page. */
        public void showCustomPage(long pageId) {
            int index = workspace.v(pageId);
            if (index >= 0) {
                workspace.ar(index);
            }
        }

        /** Adds the page: pages with negative ids go first, the others last. */
        public void addCellLayout(Launcher launcher, CellLayout cellLayout, long pageId) {
            Workspace target = launcher.getWorkspace();
            if (target.v(pageId) >= 0) {
                return;
            }
            target.addScreen(cellLayout, pageId, pageId < 0 ? 0 : target.getChildCount());
        }

        public void removeCellLayout(Launcher launcher, CellLayout cellLayout, long pageId) {
            launcher.getWorkspace().removeScreen(cellLayout);
        }
    }

    /**
     * The layers above the home screen: the launcher's content view sits in a frame, and layers
     * (e.g. the drawers) are shown on top of it; back closes the top one. The content sits in the
     * gesture drawer layout, whose swipe up opens the quick menu drawer (side 2) as a layer.
     */
    public static class LayerManager implements GestureHost {

        private FrameLayout root;
        private View content;
        private QuickMenuDrawer quickMenu;
        private final List<View> layers = new ArrayList<>();
        private final Rect insets = new Rect();

        public ViewGroup wrapContentView(View content) {
            this.content = content;
            root = new FrameLayout(content.getContext());
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return root;
        }

        public void showLayer(View layer) {
            if (layers.contains(layer)) {
                return;
            }
            layers.add(layer);
            layer.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public void hideLayer(View layer) {
            if (layers.remove(layer)) {
                root.removeView(layer);
                if (quickMenu != null && layer == quickMenu.getContentView()) {
                    quickMenu.hide();
                }
            }
        }

        /** Puts the content into a gesture drawer layout, which reports its swipes here. */
        void attachGestures(QuickMenuDrawer quickMenu, CustomizationHost host) {
            this.quickMenu = quickMenu;
            GestureDrawerLayout gestureLayout = new GestureDrawerLayout(root.getContext());
            gestureLayout.attach(this, new android.support.v4.widget.DrawerLayout.SimpleDrawerListener() { }, host);
            root.removeView(content);
            gestureLayout.addView(content, new android.support.v4.widget.DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(gestureLayout, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /** The home screen as the menu shown while no drawer is open: it can swipe to the bottom side. */
        private final GestureMenu homeMenu = new GestureMenu() {
            @Override
            public Collection<Integer> getSides() {
                return Collections.singletonList(QuickMenuDrawer.SIDE);
            }

            @Override
            public View getContentView() {
                return content;
            }

            @Override
            public boolean isDisabled() {
                return false;
            }

            @Override
            public boolean intercepts(MotionEvent ev) {
                return false;
            }
        };

        @Override
        public boolean isLocked() {
            return false;
        }

        @Override
        public boolean isOpen() {
            return getDrawer() != null;
        }

        @Override
        public GestureMenu getMenu() {
            DrawerController drawer = getDrawer();
            return drawer instanceof GestureMenu ? (GestureMenu) drawer : homeMenu;
        }

        @Override
        public GestureMenu getDrawer(int side) {
            return quickMenu != null && quickMenu.getSides().contains(side) ? quickMenu : null;
        }

        @Override
        public void open(View contentView, int side) {
            showLayer(contentView);
            if (quickMenu != null && contentView == quickMenu.getContentView()) {
                quickMenu.show();
            }
        }

        @Override
        public void switchTo(View contentView, int side) {
            if (layers.contains(contentView)) {
                return;
            }
            DrawerController drawer = getDrawer();
            if (drawer != null) {
                hideLayer(drawer.getContentView());
            }
            open(contentView, side);
        }

        void hideAllLayers() {
            for (View layer : new ArrayList<>(layers)) {
                hideLayer(layer);
            }
        }

        public boolean hasShowingLayer() {
            return !layers.isEmpty();
        }

        /** Closes the top layer; true when there was one. */
        public boolean onBackPressed() {
            if (layers.isEmpty()) {
                return false;
            }
            hideLayer(layers.get(layers.size() - 1));
            return true;
        }

        public void onInsetsChanged(Rect newInsets) {
            insets.set(newInsets);
            for (View layer : layers) {
                layer.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            }
        }

        /** The topmost showing layer that is a drawer, or null. */
        public DrawerController getDrawer() {
            for (int i = layers.size() - 1; i >= 0; i--) {
                if (layers.get(i) instanceof DrawerController) {
                    return (DrawerController) layers.get(i);
                }
                if (quickMenu != null && layers.get(i) == quickMenu.getContentView()) {
                    return quickMenu;
                }
            }
            return null;
        }
    }
}
