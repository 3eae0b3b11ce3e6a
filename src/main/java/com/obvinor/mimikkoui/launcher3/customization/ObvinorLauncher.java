/*
 * Runs the home-screen Activity on top of the base Launcher and routes most of its work through a
 * LauncherCustomization helper. That helper is created in onCreate before the base onCreate runs.
 * A static list keeps one live instance: each new onCreate finishes every other instance it finds.
 * The content view is wrapped in a root container from the layer manager, and findViewById
 * searches that container. Item binding, long clicks, the back and menu keys, and state switches
 * are extended to handle the assistant and servant pages and servant widget items, and several
 * state changes post RxBus events. A progress dialog opens on resume while themes are enabled and
 * closes when a theme change is reported.
 */
package com.obvinor.mimikkoui.launcher3.customization;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppWidgetProviderInfo;
import com.android.launcher3.R;
import com.android.launcher3.Workspace;
import com.android.launcher3.aa;
import com.android.launcher3.ac;
import com.android.launcher3.ad;
import com.android.launcher3.af;
import com.android.launcher3.az;
import com.android.launcher3.bb;
import com.android.launcher3.bf;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.android.launcher3.q;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu.QuickMenuDrawer;
import com.obvinor.mimikkoui.launcher3.customization.hotseat.ObvinorHotSeat;
import com.obvinor.mimikkoui.launcher3.customization.model.ObvinorLauncherModel;
import com.obvinor.mimikkoui.launcher3.customization.topmenu.TopMenuBar;
import com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets.ObvinorSpecLauncherAppWidgetProviderInfo;
import com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets.ServantWidgetItem;
import com.obvinor.mimikkoui.launcher3.customization.workspace.ObvinorWorkspace;
import com.obvinor.mimikkoui.task.TaskManager;

import def.ClickUtils;
import def.DebugLog;
import def.DialogCallback;
import def.DragController;
import def.DrawerController;
import def.LogWrapper;
import def.ProgressDialogs;
import def.ThemeChangeListener;
import def.ThemeNotifier;
import def.ThemeSettings;
import def.UserEventLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implements CustomLauncher by exposing this Activity, its customization, model, drag controller
 * and state, and by forwarding workspace, widgets and apps view switches to the base launcher.
 */
public class ObvinorLauncher extends Launcher implements CustomLauncher {
    
    /**
     * Assigned before super.onCreate, so any override the base onCreate calls can already use it.
     * Nothing in this class sets it back to null, not even onDestroy.
     */
    private LauncherCustomization customization;
    
    /**
     * Created and registered with ThemeNotifier in ka() through setupThemeListener. It is
     * unregistered and cleared in onDestroy.
     */
    private ThemeChangeListener themeListener;
    
    // 包裹内容视图的根容器
    private ViewGroup rootContainer;
    
    /**
     * Set in jm() and cleared in onDestroy. It is used to create the assistant and servant pages
     * in jZ() and c(), and to check the interaction lock in jP().
     */
    private ObvinorWorkspace customWorkspace;
    
    /**
     * Holds the progress dialog from ProgressDialogs.show. Callers check isDialogShowing first, so
     * a second dialog is not opened over a visible one. The dialog is dismissed and the field
     * cleared on a theme change or in onDestroy.
     */
    private Dialog mDialog;
    
    /**
     * Looked up in jm(). It stays null if the layout has no view with that id, so kn() and af()
     * check it before use.
     */
    private TopMenuBar topMenuBar;
    
    // 已创建的Launcher实例，新实例创建时结束其余实例
    private static final List<ObvinorLauncher> sLaunchers = new ArrayList<ObvinorLauncher>(2);
    
    /**
     * Registration runs under the list's lock, the same lock onDestroy takes. For example, if
     * instance A is listed and B is created, B calls A.finish() and adds itself, giving [A, B]
     * until A's onDestroy removes A. Then the customization is built, the base onCreate runs, and
     * customization.initialize() runs last so it sees the finished base setup.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        LogWrapper.i("ObvinorLauncher", "in onCreate hash=" + hashCode());
        synchronized (sLaunchers) {
            if (sLaunchers.size() > 0) {
                boolean exist = false;
                for (ObvinorLauncher server : sLaunchers) {
                    if (server != this) {
                        DebugLog.e("ObvinorLauncher", "onCreate initialize error check other launcher object and finish. hash="
                                + server.hashCode());
                        server.finish();
                    } else {
                        exist = true;
                    }
                }
                // exist stops this instance from being added twice when it is already in the list.
                if (!exist) {
                    sLaunchers.add(this);
                }
            } else {
                sLaunchers.add(this);
            }
        }
        customization = new LauncherCustomization(this, this);
        super.onCreate(savedInstanceState);
        customization.initialize();
        LogWrapper.i("ObvinorLauncher", "end onCreate");
    }
    
    /**
     * Runs the base step first, then caches the workspace, lets the customization set up its
     * views, and finds the top menu bar.
     */
    @Override
    protected void jm() {
        super.jm();
        // The cast throws ClassCastException unless zR is a ObvinorWorkspace. customWorkspace and
        // zR must refer to the same object.
        customWorkspace = (ObvinorWorkspace) zR;
        customization.setupViews();
        // This goes through the findViewById override below, so once rootContainer is set the
        // search covers the wrapped hierarchy.
        topMenuBar = (TopMenuBar) findViewById(R.id.top_menu_bar);
        if (topMenuBar != null) {
            topMenuBar.setup(zR);
        }
    }
    
    public TopMenuBar getTopMenuBar() {
        return topMenuBar;
    }
    
    /** The top menu bar deleted the page: the model leaves it out of the next bind. */
    public void onScreenRemoved(long screenId) {
        jy().removeScreen(screenId);
    }
    
    public void showCustomPage(long pageId) {
        customization.getPageManager().showCustomPage(pageId);
    }
    
    /**
     * jZ() and c() use this to register each newly created custom CellLayout with the page manager
     * under its page id.
     */
    public void addCellLayoutToPage(@NonNull CellLayout cellLayout, long pageId) {
        customization.getPageManager().addCellLayout(this, cellLayout, pageId);
    }
    
    public void removeCellLayoutFromPage(@NonNull CellLayout cellLayout, long pageId) {
        customization.getPageManager().removeCellLayout(this, cellLayout, pageId);
    }
    
    /**
     * Returns without calling the base when zR is null, which is its state after onDestroy.
     * Otherwise, after the base handling, the current page is moved to the index that zR.v returns
     * for the id from bf.ak(this).
     */
    @Override
    public void b(final ArrayList<Long> orderedScreenIds) {
        if (zR == null) {
            return;
        }
        super.b(orderedScreenIds);
        zR.setCurrentPage(zR.v(bf.ak(this)));
    }
    
    /**
     * Runs after the base step and relies on customWorkspace already being set by jm(). It creates
     * the assistant page and registers it under ASSISTANT_PAGE_ID.
     */
    @Override
    protected void jZ() {
        super.jZ();
        LogWrapper.d("ObvinorLauncher", "bindCustomPages add assistant screenPage");
        addCellLayoutToPage(customWorkspace.createCustomPage(ObvinorWorkspace.ASSISTANT_PAGE_ID), ObvinorWorkspace.ASSISTANT_PAGE_ID);
    }
    
    /**
     * Does not call the base method. Ids are handled in list order. For example, [SERVANT_PAGE_ID,
     * 3] creates and registers a servant page, then calls zR.s(3). An empty list does nothing.
     */
    @Override
    public void c(final ArrayList<Long> orderedScreenIds) {
        final int N = orderedScreenIds.size();
        for (int i = 0; i < N; i++) {
            long screenId = orderedScreenIds.get(i);
            if (screenId == ObvinorWorkspace.SERVANT_PAGE_ID) {
                LogWrapper.d("ObvinorLauncher", "bindAddScreens add servant screenPage");
                CellLayout servant = customWorkspace.createServantPage(true, screenId);
                addCellLayoutToPage(servant, screenId);
            } else {
                zR.s(screenId);
            }
        }
    }
    
    /**
     * Only this one-argument overload is overridden. The wrapped container is passed to the
     * two-argument base call.
     */
    @Override
    public void setContentView(final View view) {
        // The content view is wrapped by the layer manager. rootContainer becomes the view
        // actually set, filling the window.
        rootContainer = customization.getLayerManager().wrapContentView(view);
        super.setContentView(rootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    /**
     * Before setContentView, and after onDestroy clears rootContainer, lookups fall back to the
     * base Activity.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        if (rootContainer != null) {
            return rootContainer.findViewById(id);
        }
        return super.findViewById(id);
    }
    
    /**
     * The custom start hook runs only in custom mode, after the base onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogWrapper.d("ObvinorLauncher", "onStart");
        if (customization.isCustomMode()) {
            customization.onStartCustom();
        }
    }
    
    /**
     * The custom resume hook runs only in custom mode, but onResumeCommon runs on every resume.
     * Every resume while ThemeSettings reports themes enabled shows the progress dialog unless one
     * is already visible, so repeated resumes do not stack dialogs.
     */
    @Override
    protected void onResume() {
        LogWrapper.d("ObvinorLauncher", "onResume");
        super.onResume();
        if (customization.isCustomMode()) {
            customization.onResumeCustom();
        }
        customization.onResumeCommon();
        
        if (ThemeSettings.getInstance().isThemeEnabled()) {
            if (!isDialogShowing()) {
                showThemeDialog();
            }
        }
    }
    
    /**
     * Unlike onStart and onResume, the pause and stop hooks run whether or not custom mode is on.
     */
    @Override
    protected void onPause() {
        LogWrapper.d("ObvinorLauncher", "onPause");
        super.onPause();
        customization.onPauseCustom();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        LogWrapper.d("ObvinorLauncher", "onStop");
        customization.onStopCustom();
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        customization.onAttachedCustom();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        customization.onDetachedCustom();
    }
    
    /**
     * Teardown order: the instance leaves sLaunchers first, then the hotseat and customization are
     * destroyed and released, the theme listener is unregistered and the dialog dismissed, all
     * before the base onDestroy. After that the root container is emptied and the view fields are
     * nulled. Because zR becomes null here, b() and the delayed runnable in the binding method
     * check zR before use.
     */
    @Override
    public void onDestroy() {
        synchronized (sLaunchers) {
            sLaunchers.remove(this);
        }
        
        if (getHotSeat() != null) {
            getHotSeat().onDestroy();
        }
        
        customization.onDestroyCustom();
        customization.releaseCustom();
        
        ThemeNotifier.unregister(themeListener);
        themeListener = null;
        
        dismissDialog();
        super.onDestroy();
        if (rootContainer != null) {
            rootContainer.removeAllViews();
            rootContainer = null;
        }
        zR = null;
        customWorkspace = null;
        pJ = null;
        Ac = null;
        Ae = null;
        
        topMenuBar = null;
        zZ = null;
    }
    
    @Override
    public ObvinorHotSeat getHotSeat() {
        // The cast assumes zY is a ObvinorHotSeat. If zY is null, this returns null.
        return (ObvinorHotSeat) zY;
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (customization != null) {
            customization.onWindowFocusChanged(hasFocus);
        }
        DebugLog.d("ObvinorLauncher", "onWindowFocusChanged hasFocus=" + hasFocus);
    }
    
    /**
     * Only a true "home_has_focus" extra is forwarded to the customization; false or a missing
     * extra forwards nothing. While TaskManager reports a guide UI, the base onNewIntent is
     * skipped entirely. For example, an intent carrying true during the guide still reaches the
     * customization, then the method returns.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        DebugLog.d("ObvinorLauncher", "onNewIntent...hasFocus=" + Ap);
        boolean homeFocus = intent.getBooleanExtra("home_has_focus", false);
        if (homeFocus && customization != null) {
            customization.onWindowFocusChanged(homeFocus);
        }
        if (TaskManager.getInstance().hasGuideUI(this)) {
            DebugLog.e("ObvinorLauncher", "onNewIntent hasGuideUI in Launcher, return");
            return;
        }
        super.onNewIntent(intent);
    }
    
    /**
     * The decision is left wholly to the customization, which gets only alreadyOnHome; the intent
     * itself is not used.
     */
    @Override
    protected boolean b(Intent intent, boolean alreadyOnHome) {
        DebugLog.d("ObvinorLauncher", "shouldInterceptNewIntent alreadyOnHome=" + alreadyOnHome);
        return customization.shouldInterceptNewIntent(alreadyOnHome);
    }
    
    /**
     * After the base handles the insets, the same Rect is passed to the layer manager so wrapped
     * layers can adjust too.
     */
    @Override
    public void f(Rect insets) {
        super.f(insets);
        if (customization != null) {
            customization.getLayerManager().onInsetsChanged(insets);
        }
    }
    
    /**
     * When the customization reports the result as handled, both the base handling and
     * onActivityResultDone are skipped. Otherwise the base runs first and the customization is
     * told afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (customization.onActivityResultHandled(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        customization.onActivityResultDone(requestCode, resultCode, data);
    }
    
    /**
     * MENU is always consumed. The method does nothing while jD() is true or a drag is running. On
     * the assistant or servant page, floating views are closed and zR.nq() runs, but ad(true) is
     * skipped. ad(true) is reached only in the WORKSPACE state with both zR.ns() and zR.mV()
     * false. Other keys go to the base.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (jD()) {
                return true;
            }
            if (!zT.isDragging()) {
                AbstractFloatingView.a(this);
                zR.nq();
                // 在订制页面上按menu，不进行任何动作
                long curPageId = ((ObvinorWorkspace) zR).getCurrentPageScreenId();
                if (curPageId == ObvinorWorkspace.ASSISTANT_PAGE_ID) {
                    return true;
                } else if (curPageId == ObvinorWorkspace.SERVANT_PAGE_ID) {
                    return true;
                }
                if (zI == State.WORKSPACE && !zR.ns() && !zR.mV()) {
                    zZ.requestFocus();
                    ad(true);
                }
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
    
    @Override
    public void setWidgetButton(View widgetButton) {
        Ab = widgetButton;
    }
    
    /**
     * Provider infos of the Obvinor type are added by the customization as servant widgets. zR.a
     * is then called with a completion runnable that calls a(true, 500, null). Every other
     * provider goes through the base handling.
     */
    @Override
    protected void a(com.android.launcher3.widget.b item) {
        LauncherAppWidgetProviderInfo appWidgetProviderInfo = item.aoD;
        if (appWidgetProviderInfo instanceof ObvinorSpecLauncherAppWidgetProviderInfo) {
            Runnable onComplete = new Runnable() {
                @Override
                public void run() {
                    a(true, 500, null);
                }
            };
            customization.addServantWidget(item, (ObvinorSpecLauncherAppWidgetProviderInfo) appWidgetProviderInfo);
            zR.a(true, onComplete, 0, false);
        } else {
            super.a(item);
        }
    }
    
    /**
     * When f(...) returns true, this call stops and f receives a runnable that repeats this same
     * call with the same arguments, so binding is retried rather than lost.
     */
    @Override
    public void a(final List<aa> shortcuts, final boolean animateIcons) {
        if (f(new Runnable() {
            @Override
            public void run() {
                a(shortcuts, animateIcons);
            }
        })) {
            return;
        }
        // Icons animate only when the caller asks for it and kb() also returns true.
        final boolean shouldAnimateIcons = animateIcons && kb();
        final AnimatorSet animation = ac.kt();
        Collection<Animator> bounceAnims = new ArrayList<>();
        final Workspace workspace = zR;
        // Stays -1 when no item is animated. Otherwise it ends as the tH of the last animated
        // item, which picks the page shown before the bounce.
        long newScreen = -1;
        // Items are skipped rather than bound in three cases: a hotseat item with no zY, a
        // widget or servant view that could not be created, or a desktop cell already occupied. Any
        // zf not listed below throws.
        for (int i = 0; i < shortcuts.size(); i++) {
            aa item = shortcuts.get(i);
            // Short circuit if we are loading dock items for a configuration which has no dock
            if (item.tI == aa.CONTAINER_HOTSEAT && zY == null) {
                continue;
            }
            View view = null;
            switch (item.zf) {
                case 0:
                case 1:
                case 6:
                    // Types 0, 1 and 6 are cast to bb. Type 2 builds a FolderIcon, using the child
                    // at the current page as its parent.
                    view = c((bb) item);
                    break;
                case 2:
                    view = FolderIcon.a(R.layout.folder_icon, this,
                            (ViewGroup) workspace.getChildAt(workspace.getCurrentPage()),
                            (q) item);
                    break;
                case 4:
                    view = c((af) item);
                    if (view == null) {
                        continue; // skip if loadOnly widget is missing
                    }
                    break;
                // Servant item types are built by the customization, and a null result skips the
                // item as with type 4.
                case ServantWidgetItem.TYPE_WEATHER:
                case ServantWidgetItem.TYPE_SERVANT_BOARD:
                    view = customization.createServantView((ServantWidgetItem) item);
                    if (view == null) {
                        continue;  // skip if loadOnly widget is missing
                    }
                    break;
                default:
                    throw new RuntimeException("Invalid Item Type");
            }
            
            // Only desktop items are checked for collisions. For example, if two items share page
            // tH and cell (1, 2), the first binds. For the second, cl.l(1, 2) is true, so the
            // collision is logged, the item is passed to jz().n, and nothing is added.
            if (item.tI == aa.CONTAINER_DESKTOP) {
                CellLayout cl = zR.u(item.tH);
                if (cl != null && cl.l(item.tO, item.tP)) {
                    View v = cl.i(item.tO, item.tP);
                    Object tag = v.getTag();
                    String desc = "Collision while binding workspace item: " + item
                            + ". Collides with " + tag;
                    Log.d("ObvinorLauncher", desc);
                    jz().n(item);
                    continue;
                }
            }
            
            workspace.a(view, item);
            
            // Animated views start invisible at scale zero. The animator from b(view, i) gets the
            // item's index in the list.
            if (shouldAnimateIcons) {
                view.setAlpha(0f);
                view.setScaleX(0f);
                view.setScaleY(0f);
                bounceAnims.add(b(view, i));
                newScreen = item.tH;
            }
        }
        
        // For example, if the last animated item is on screen 5 and the next page shows screen 3,
        // the launcher waits 500 ms, moves to page zR.v(5), then waits another 500 ms before the
        // bounce animators play together. On the same screen there is a single 500 ms delay. The
        // inner zR check covers the Activity being destroyed during the delay.
        if (shouldAnimateIcons && newScreen > -1) {
            final long newScreenFinal = newScreen;
            final long currentScreen = zR.ax(zR.getNextPage());
            final int newPage = zR.v(newScreenFinal);
            final Runnable startBounceAnimRunnable = new Runnable() {
                @Override
                public void run() {
                    animation.playTogether(bounceAnims);
                    animation.start();
                }
            };
            if (newScreenFinal != currentScreen) {
                zR.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (zR != null) {
                            zR.ar(newPage);
                            zR.postDelayed(startBounceAnimRunnable, 500);
                        }
                    }
                }, 500);
                
            } else {
                zR.postDelayed(startBounceAnimRunnable, 500);
            }
        }
        // Layout is requested after every call, even when every item was skipped.
        workspace.requestLayout();
    }
    
    /**
     * Returns true after handling a bb, q or af. For any other type it returns false and changes
     * nothing. For bb, the view at info.tI is looked up. If it is a FolderIcon, the item is
     * removed from that folder's data; otherwise the dropped view is removed from zR. When the
     * flag is set, bb goes to jz().n, q to jz().c, and af to a(widgetInfo). af items are also
     * handed to customization.removeHotseatItem first.
     */
    @Override
    public boolean a(View successfulDropTarget,
                     aa info,
                     boolean deleteFromDatabase) {
        if (info instanceof bb) {
            View v = zR.x(info.tI);
            if (v instanceof FolderIcon) {
                FolderIcon fi = (FolderIcon) v;
                q folderInfo = (q) fi.getTag();
                folderInfo.c((bb) info, true);
            } else {
                zR.E(successfulDropTarget);
            }
            if (deleteFromDatabase) {
                jz().n(info);
            }
        } else if (info instanceof q) {
            q folderInfo = (q) info;
            if (successfulDropTarget instanceof FolderIcon) {
                ((FolderIcon) successfulDropTarget).removeListeners();
            }
            zR.E(successfulDropTarget);
            if (deleteFromDatabase) {
                jz().c(folderInfo);
            }
        } else if (info instanceof af) {
            af widgetInfo = (af) info;
            customization.removeHotseatItem(widgetInfo);
            
            zR.E(successfulDropTarget);
            if (deleteFromDatabase) {
                a(widgetInfo);
            }
        } else {
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns false unless je() is true, jF() is false and the state is WORKSPACE. A long press on
     * the Workspace itself does something only when zR.ns() is false, zR.mH() is false and isBlank
     * is false; it then logs, calls ad(true), vibrates and returns true. Every other path past the
     * first checks returns true, except the isBlank case for untagged views.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!je()) {
            return false;
        }
        if (jF()) {
            return false;
        }
        if (zI != State.WORKSPACE) {
            return false;
        }
        
        boolean isBlank = rj.n(AF);
        if (v instanceof Workspace) {
            if (!zR.ns()) {
                if (zR.mH() || isBlank) {
                    return false;
                }
                gV().c(1, 0, 1, zR.getCurrentPage());
                ad(true);
                // 在最后添加震动
                zR.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
                return true;
            }
            return false;
        }
        
        CellLayout.a cellInfo = null;
        View itemUnderLongClick = null;
        // Only views tagged with an aa produce a cell to drag, and the pending AE value is cleared
        // for them.
        if (v.getTag() instanceof aa) {
            aa info = (aa) v.getTag();
            cellInfo = new CellLayout.a(v, info);
            itemUnderLongClick = cellInfo.tG;
            AE = null;
        }
        
        // Allow long click if we aren't currently dragging anything
        if (!zT.isDragging()) {
            if (itemUnderLongClick == null) {
                if (zR.ns()) {
                    zR.x(v);
                    gV().g(1, 0, 6);
                } else {
                    
                    if (isBlank) {
                        return false;
                    }
                    
                    gV().c(1, 0, 1, zR.getCurrentPage());
                    ad(true);
                }
                zR.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
            } else {
                // Start drag
                boolean isFolderIcon = k(v);
                boolean allowLongPress = isFolderIcon
                        && rj.uU.Z(zY
                        .p(cellInfo.tO,
                                cellInfo.tP));
                if (!(itemUnderLongClick instanceof Folder) && !allowLongPress) {
                    zR.a(cellInfo, new com.android.launcher3.dragndrop.d());
                }
            }
        }
        
        return true;
    }
    
    /**
     * Handlers are tried in order and the first match ends the call: guide UI, shown layers,
     * AJ.kR(), a running drag (cancelled), the top floating view, then the states checked by jM(),
     * jN(), zR.ns(), the launcher menu, and a visible Ac. Only when none applies does zR.nq() and
     * zR.ng() run. Layers are checked before floating views, so a shown layer takes the back press
     * even while a popup is open.
     */
    @Override
    public void onBackPressed() {
        if (TaskManager.getInstance().hasGuideUI(this)) {
            DebugLog.d("ObvinorLauncher", "onBackPressed now has guide ui, return");
            return;
        }
        
        if (customization.getLayerManager().onBackPressed()) {
            return;
        }
        
        if (AJ != null && AJ.kR()) {
            return;
        }
        if (zT.isDragging()) {
            zT.pk();
            return;
        }
        
        UserEventLogger logger = gV();
        
        AbstractFloatingView topOpenView = AbstractFloatingView.b(this);
        if (topOpenView != null) {
            // Close the active text view or any other opened popup view.
            if (topOpenView.getActiveTextView() != null) {
                topOpenView.getActiveTextView().iu();
            } else {
                // Call the logging here because it requires the type of closing view.
                if (topOpenView instanceof PopupContainerWithArrow) {
                    logger.b(1, topOpenView.getExtendedTouchView(), 9);
                } else if (topOpenView instanceof com.android.launcher3.folder.Folder) {
                    logger.b(1,
                            ((com.android.launcher3.folder.Folder) topOpenView)
                                    .getFolderIcon(),
                            3);
                }
                
                topOpenView.close(true);
            }
        } else if (jM()) {
            logger.P(1, 4);
            ac(true);
            // The same event id and value are posted when the workspace is shown through
            // a(boolean, Runnable).
            RxBus.getInstance().post(196625, Integer.valueOf(1));
        } else if (jN()) {
            logger.P(1, 5);
            ad(true);
        } else if (zR.ns()) {
            logger.P(1, 6);
            ac(true);
        } else if (isInLauncherMenu()) {
            logger.P(1, 11);
            showWorkspaceView(true);
        } else if (Ac.getVisibility() == View.VISIBLE) {
            a(State.APPS);
            ac(true);
        } else {
            zR.nq();
            zR.ng();
        }
    }
    
    /**
     * Safe to call before the customization exists, returning false in that case.
     */
    private boolean hasShowingLayer() {
        return customization != null && customization.getLayerManager().hasShowingLayer();
    }
    
    /**
     * Clicks are dropped entirely while a layer is shown. After the base click, tapping a
     * CellLayout in the launcher menu state returns to the workspace.
     */
    @Override
    public void onClick(View v) {
        if (hasShowingLayer()) {
            DebugLog.d("ObvinorLauncher", "onClick hasShowingLayer, return");
            return;
        }
        super.onClick(v);
        if (v instanceof CellLayout && isInLauncherMenu()) {
            showWorkspaceView(true);
        }
    }
    
    /**
     * A switch happens only from WORKSPACE, either spring-loaded state, LAUNCHER_MENU, or APPS
     * when Ad.nW() holds, and only to APPS or WIDGETS. A pending AB callback is cancelled first.
     * For example, LAUNCHER_MENU to WIDGETS calls zJ.am(animated), sets the state, closes floating
     * views, sends an accessibility event and returns true; WORKSPACE to WORKSPACE returns false
     * with no change.
     */
    @Override
    protected boolean a(final State toState, boolean animated) {
        if (zI == State.WORKSPACE
                || zI == State.APPS_SPRING_LOADED || zI == State.WIDGETS_SPRING_LOADED || zI == State.LAUNCHER_MENU
                || (zI == State.APPS && Ad.nW())) {
            if ((toState == State.APPS || toState == State.WIDGETS)) {
                if (AB != null) {
                    mHandler.removeCallbacks(AB);
                    AB = null;
                }
                if (toState == State.APPS) {
                    zJ.al(animated);
                } else {
                    zJ.am(animated);
                }
                a(toState);
                AbstractFloatingView.a(this);
                
                getWindow().getDecorView().sendAccessibilityEvent(
                        AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                
                return true;
            }
        }
        return false;
    }
    
    /**
     * In the launcher menu state, the workspace is shown through showWorkspaceView, true is
     * returned, and no event is posted. Otherwise event 196625 is posted before the base call.
     * Event 196630 carrying the animated flag is posted only when the base reports a change.
     */
    @Override
    public boolean a(boolean animated, final Runnable onCompleteRunnable) {
        if (zI == State.LAUNCHER_MENU) {
            showWorkspaceView(true);
            return true;
        }
        
        RxBus.getInstance().post(196625, Integer.valueOf(1));
        
        boolean ret = super.a(animated, onCompleteRunnable);
        LogWrapper.d("ObvinorLauncher", "showWorkspace animated=" + animated + ", changed=" + ret);
        
        // 快捷菜单抽屉显示时不发送该消息
        DrawerController drawer = customization.getLayerManager().getDrawer();
        if (ret && !(drawer instanceof QuickMenuDrawer)) {
            RxBus.getInstance().post(196630, Boolean.valueOf(animated));
        }
        return ret;
    }
    
    /**
     * After the base call, event 196632 is posted with the same animated flag. jP() posts this
     * event id too.
     */
    @Override
    public void ad(boolean animated) {
        super.ad(animated);
        
        RxBus.getInstance().post(196632, Boolean.valueOf(animated));
    }
    
    /**
     * The tag must be an aa; az tags supply their intent through mo(). A null intent throws before
     * anything starts. The customization hears of a launch only when it started and the intent
     * names a component. The event is logged either way, and a started BubbleTextView is kept
     * pressed and stored in Ax.
     */
    @Override
    protected void g(View v) {
        aa tag = (aa) v.getTag();
        Intent intent;
        if (tag instanceof az) {
            az si = (az) tag;
            intent = si.mo();
        } else {
            intent = tag.getIntent();
        }
        if (intent == null) {
            throw new IllegalArgumentException("Input must have a valid intent");
        }
        boolean started = a(v, intent, tag);
        ComponentName componentName = intent.getComponent();
        if (started && componentName != null) {
            String pkg = componentName.getPackageName();
            customization.onAppLaunched(pkg);
        }
        
        gV().a(v, intent);
        if (started && v instanceof BubbleTextView) {
            Ax = (BubbleTextView) v;
            Ax.setStayPressed(true);
        }
    }
    
    @Override
    public boolean isInLauncherMenu() {
        return zI == State.LAUNCHER_MENU;
    }
    
    void setLauncherMenuState(boolean animated) {
        switchState(animated, true, false);
    }
    
    @Override
    public void showWorkspaceView(boolean animated) {
        switchState(animated, false, false);
    }
    
    @Override
    public void showWidgetsView(boolean animated) {
        f(animated, false);
    }
    
    /**
     * Both callers in this file pass requestFocus as false, so the focus runnable is null on those
     * paths. For example, setLauncherMenuState(true) sets LAUNCHER_MENU, calls zJ.a(LAUNCHER_MENU,
     * true, null) and passes true to requestDisallowInterceptTouchEvent. The state is set before
     * zJ is called.
     */
    void switchState(boolean animated, boolean toMenu, boolean requestFocus) {
        final Runnable fRequestFocusRunnable = !requestFocus ? null : new Runnable() {
            @Override
            public void run() {
                zZ.requestFocusFromTouch();
            }
        };
        final State state = toMenu ? State.LAUNCHER_MENU : State.WORKSPACE;
        a(state);
        zJ.a(state, animated, fRequestFocusRunnable);
        zR.requestDisallowInterceptTouchEvent(animated);
    }
    
    /**
     * Unlike switchState, zJ is called before the state is set to APPS.
     */
    @Override
    public void showApps(boolean animated) {
        zJ.dz(animated);
        a(State.APPS);
    }
    
    /**
     * The old state is read before the new one is applied without animation, so a(oldState, state)
     * sees both values.
     */
    public void applyWorkspaceState(Workspace.State state) {
        Workspace.State oldState = zR.getState();
        ((ObvinorWorkspace) zR).setStateWithoutAnimation(state);
        a(oldState, state);
    }
    
    @Override
    public DragController getDragController() {
        return AG;
    }
    
    @Override
    public LauncherCustomization getCustomization() {
        return customization;
    }
    
    /**
     * Reads the current app list again from the shared ad instance and hands it to Ac.
     */
    @Override
    public void updateAppsList() {
        ad instance = ad.T(getApplicationContext());
        // 重新取出app列表传给app菜单
        Ac.setApps(instance.kx().CO.ph);
    }
    
    /**
     * Assumes jy() returns an ObvinorLauncherModel; any other model type throws
     * ClassCastException.
     */
    @Override
    public CustomizationModel getCustomizationModel() {
        ObvinorLauncherModel model = (ObvinorLauncherModel) jy();
        return model.getCustomizationModel();
    }
    
    @Override
    public Launcher.State getLauncherState() {
        return zI;
    }
    
    /**
     * customization.onPageSwitched is skipped whenever ClickUtils.isFastClick(500L) returns true.
     * The top menu bar's home button is updated on every call.
     */
    @Override
    public void kn() {
        if (!ClickUtils.isFastClick(500L)) {
            LogWrapper.d("ObvinorLauncher", "notifyPageSwitched...");
            customization.onPageSwitched();
        }
        // Update top menu bar
        if (getTopMenuBar() != null) {
            getTopMenuBar().updateHomeButtonState();
        }
    }
    
    @Override
    public void ko() {
        super.ko();
    }
    
    /**
     * The theme listener is registered only after the base step has run.
     */
    @Override
    public void ka() {
        super.ka();
        
        setupThemeListener();
    }
    
    /**
     * Confirming the callback opens the progress dialog unless one is already visible. Cancelling
     * does nothing.
     */
    @Override
    public void li() {
        ad.T(this).kD().a(this, new DialogCallback() {
            @Override
            public void onConfirm() {
                if (!isDialogShowing()) {
                    showThemeDialog();
                }
            }
            
            @Override
            public void onCancel() {
            }
        });
    }
    
    /**
     * Dismissal is posted through runOnUiThread, so mDialog is read and cleared on the UI thread
     * whichever thread reports the change.
     */
    private void setupThemeListener() {
        themeListener = new ThemeChangeListener() {
            @Override
            public void onThemeChanged() {
                runOnUiThread(() -> updateThemeChange());
            }
            
            private void updateThemeChange() {
                LogWrapper.d("ObvinorLauncher", "onPosThemeChange...");
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                LogWrapper.d("ObvinorLauncher", "onPosThemeChange...end");
            }
            
            @Override
            public void onThemeUnchanged() {
            }
        };
        ThemeNotifier.register(themeListener);
    }
    
    private boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }
    
    private void showThemeDialog() {
        mDialog = ProgressDialogs.show(this);
    }
    
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
    
    /**
     * While the workspace has interaction locked, neither the base method nor event 196632 runs.
     */
    @Override
    public void jP() {
        if (customWorkspace.isInteractionLocked()) return;
        super.jP();
        
        RxBus.getInstance().post(196632, Boolean.valueOf(true));
    }
    
    /**
     * Nothing is installed when zR is null, as it is after onDestroy.
     */
    @Override
    public void setRemovalFilter() {
        if (zR != null) {
            // 替换这个filter，应该仅过滤服务卡片
            zR.b((info, view) -> shouldRemoveWidget(info, view));
        }
    }
    
    /**
     * Returns true only for ServantWidgetItem entries whose zf is TYPE_SERVANT_BOARD. Weather
     * servant items and every other item return false.
     */
    private static boolean shouldRemoveWidget(aa item, View view) {
        if (item instanceof ServantWidgetItem) {
            final ServantWidgetItem servantItem = (ServantWidgetItem) item;
            if (servantItem.zf == ServantWidgetItem.TYPE_SERVANT_BOARD) {
                LogWrapper.d("ObvinorLauncher", "find ServantBoardTools, to remove " + servantItem);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Does nothing when the layout has no top menu bar. Otherwise it calls show(true) or
     * hide(true) on the bar according to the flag.
     */
    @Override
    protected void af(boolean show) {
        if (getTopMenuBar() == null) {
            return;
        }
        if (show) {
            getTopMenuBar().show(true);
        } else {
            getTopMenuBar().hide(true);
        }
    }
    
    @Override
    public Activity getActivity() {
        return this;
    }
}
