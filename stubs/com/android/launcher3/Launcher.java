package com.android.launcher3;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.AllAppsTransitionController;
import com.android.launcher3.dragndrop.DragController;
import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.folder.FolderIcon;

import def.UserEventLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host launcher's activity (Launcher3's Launcher, not served; its members under
 * the host's short names); written from this project's calls. onCreate inflates the launcher
 * layout and sets it as content view through {@link #setContentView(View)}, sets up its views
 * ({@link #jm()}) and lets the model bind the screens ({@link #b(ArrayList)}, which adds them
 * through {@link #c(ArrayList)} and then the custom pages through {@link #jZ()}), the items
 * ({@link #a(List, boolean)}) and the end of binding ({@link #ka()}). It keeps its state
 * {@link #zI}, and switches between the workspace, its overview, the apps and the widgets.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener {

    private static final int APPWIDGET_HOST_ID = 1024;

    private static int sLiveLaunchers;

    /** The launcher's states. */
    public enum State {
        NONE, WORKSPACE, APPS, APPS_SPRING_LOADED, WIDGETS, WIDGETS_SPRING_LOADED, LAUNCHER_MENU
    }

    /** The current state. */
    protected State zI = State.NONE;
    /** The workspace. */
    protected Workspace zR;
    /** The hotseat. */
    protected Hotseat zY;
    /** The overview panel, shown in overview mode. */
    protected View zZ;
    /** The widgets button. */
    protected View Ab;
    /** The all-apps view. */
    protected AllAppsContainerView Ac;
    /** The all-apps transition. */
    protected AllAppsTransitionController Ad;
    /** The widgets view. */
    protected View Ae;
    /** Whether the window has focus. */
    protected boolean Ap;
    /** The pending spring-loaded exit. */
    protected Runnable AB;
    /** The icon pressed to start an app, released on resume. */
    protected BubbleTextView Ax;
    /** The pending request (a widget or shortcut being added); the workspace is locked while set. */
    protected Object AE;
    /** The x of the last touch. */
    protected float AF;
    /** The drag controller. */
    protected DragController zT;
    /** The drag controller, as the project's interface. */
    protected def.DragController AG;
    /** The launcher callbacks, when a plugin gives them. */
    protected LauncherCallbacks AJ;
    /** The state transitions. */
    protected LauncherStateTransitionAnimation zJ;
    /** The drag layer. */
    protected DragLayer pJ;
    /** The device profile. */
    protected DeviceProfile rj;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    private LauncherModel model;
    private AppWidgetHost appWidgetHost;
    private UserEventLogger userEventLogger;
    private boolean paused = true;
    private boolean bound;
    private final ArrayList<Runnable> bindOnResumeCallbacks = new ArrayList<>();

    /** The launcher that a view's context belongs to. */
    public static Launcher getLauncher(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Launcher)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sLiveLaunchers++;
        model = ad.T(this).kx();
        rj = new DeviceProfile(this);
        zT = new DragController();
        AG = zT;
        zJ = new LauncherStateTransitionAnimation(this);
        Ad = new AllAppsTransitionController();
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);

        View root = LayoutInflater.from(this).inflate(R.layout.launcher, null);
        root.setOnApplyWindowInsetsListener((v, insets) -> {
            f(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
            return insets;
        });
        setContentView(root);
        jm();
        a(State.WORKSPACE);
        model.a(this);
    }

    /** Sets up the views of the launcher layout. */
    protected void jm() {
        pJ = findViewById(R.id.drag_layer);
        zR = findViewById(R.id.workspace);
        zY = findViewById(R.id.hotseat);
        zZ = findViewById(R.id.overview_panel);
        Ac = findViewById(R.id.apps_view);
        Ae = findViewById(R.id.widgets_view);
        zR.setOnLongClickListener(this);
    }

    public Workspace getWorkspace() {
        return zR;
    }

    public DragLayer getDragLayer() {
        return pJ;
    }

    public def.DragController getDragController() {
        return AG;
    }

    /** The model. */
    public LauncherModel jy() {
        return model;
    }

    /** The model writer. */
    public ModelWriter jz() {
        return model.getWriter();
    }

    /** The user event logger. */
    public UserEventLogger gV() {
        if (userEventLogger == null) {
            userEventLogger = new UserEventLogger();
        }
        return userEventLogger;
    }

    // ---- binding

    /** Binds the screens: removes the old pages, adds these, then the custom pages. */
    public void b(ArrayList<Long> orderedScreenIds) {
        zR.removeAllScreens();
        c(orderedScreenIds);
        jZ();
    }

    /** Adds a page for each screen id. */
    public void c(ArrayList<Long> orderedScreenIds) {
        for (Long screenId : orderedScreenIds) {
            zR.s(screenId);
        }
    }

    /** Adds the custom pages; the host has none of its own. */
    protected void jZ() {
    }

    /** Binds items to the workspace and hotseat. */
    public void a(final List<aa> shortcuts, final boolean animateIcons) {
        if (f(() -> a(shortcuts, animateIcons))) {
            return;
        }
        for (aa item : shortcuts) {
            View view;
            switch (item.zf) {
                case 0:
                case 1:
                case 6:
                    view = c((bb) item);
                    break;
                case 2:
                    view = FolderIcon.a(R.layout.folder_icon, this,
                            (ViewGroup) zR.getChildAt(zR.getCurrentPage()), (q) item);
                    break;
                case 4:
                    view = c((af) item);
                    break;
                default:
                    view = null;
            }
            if (view != null) {
                zR.a(view, item);
            }
        }
        zR.requestLayout();
    }

    /** Called when binding is done. */
    public void ka() {
        bound = true;
    }

    /** Defers run until the launcher resumes; true when deferred. */
    protected boolean f(Runnable run) {
        if (paused) {
            bindOnResumeCallbacks.add(run);
            return true;
        }
        return false;
    }

    /** Whether new icons may bounce in. */
    protected boolean kb() {
        return !zT.isDragging();
    }

    /** An icon for a shortcut. */
    protected View c(bb info) {
        BubbleTextView view = new BubbleTextView(this);
        view.applyFromShortcutInfo(info);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    /** The view of an app widget; null when the widget's provider is gone. */
    protected View c(af info) {
        AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
        if (providerInfo == null) {
            return null;
        }
        AppWidgetHostView view = appWidgetHost.createView(this, info.appWidgetId, providerInfo);
        view.setTag(info);
        view.setOnLongClickListener(this);
        return view;
    }

    /** The bounce-in of a new icon, the i-th of a bind. */
    protected Animator b(View v, int i) {
        ObjectAnimator bounce = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f));
        bounce.setDuration(450);
        bounce.setStartDelay(i * 85L);
        return bounce;
    }

    /** Adds a widget picked from the widgets view. */
    protected void a(com.android.launcher3.widget.b item) {
        af info = new af(item.appWidgetId, item.aoD == null ? null : item.aoD.provider);
        info.tI = item.tI;
        info.tH = item.tH;
        info.tO = item.tO;
        info.tP = item.tP;
        model.addItem(info);
        ArrayList<aa> list = new ArrayList<>();
        list.add(info);
        a(list, false);
        a(true, 500, null);
    }

    /** Removes an item's view, and deletes it when asked; false for items it can't remove. */
    public boolean a(View v, aa info, boolean deleteFromDatabase) {
        if (info instanceof bb || info instanceof q || info instanceof af) {
            zR.E(v);
            if (deleteFromDatabase) {
                jz().n(info);
            }
            return true;
        }
        return false;
    }

    /** Deletes a widget and frees its id. */
    protected void a(af widgetInfo) {
        appWidgetHost.deleteAppWidgetId(widgetInfo.appWidgetId);
        jz().n(widgetInfo);
    }

    // ---- states

    /** Records the state. */
    protected void a(State state) {
        zI = state;
    }

    /** Whether the all-apps view is showing. */
    public boolean jM() {
        return zI == State.APPS;
    }

    /** Whether the widgets view is showing. */
    public boolean jN() {
        return zI == State.WIDGETS;
    }

    /** Shows the apps or the widgets; false when the launcher can't go there from its state. */
    protected boolean a(State toState, boolean animated) {
        if (zI == State.WORKSPACE || zI == State.APPS_SPRING_LOADED || zI == State.WIDGETS_SPRING_LOADED
                || (zI == State.APPS && Ad.nW())) {
            if (toState == State.APPS) {
                zJ.al(animated);
            } else if (toState == State.WIDGETS) {
                zJ.am(animated);
            } else {
                return false;
            }
            a(toState);
            AbstractFloatingView.a(this);
            return true;
        }
        return false;
    }

    /** Shows the widgets view. */
    public void f(boolean animated, boolean resetPageToZero) {
        a(State.WIDGETS, animated);
    }

    /** Shows the workspace; true when the state changed. */
    public boolean a(boolean animated, Runnable onCompleteRunnable) {
        Workspace.State oldState = zR.getState();
        boolean changed = zI != State.WORKSPACE || oldState != Workspace.State.NORMAL;
        if (changed) {
            zR.setState(Workspace.State.NORMAL);
            zJ.a(State.WORKSPACE, animated, onCompleteRunnable);
            a(oldState, Workspace.State.NORMAL);
        } else if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
        a(State.WORKSPACE);
        return changed;
    }

    /** Shows the workspace. */
    public void ac(boolean animated) {
        a(animated, null);
    }

    /** Shows the overview mode. */
    public void ad(boolean animated) {
        Workspace.State oldState = zR.getState();
        zR.setState(Workspace.State.OVERVIEW);
        zJ.a(State.WORKSPACE, animated, null);
        a(State.WORKSPACE);
        a(oldState, Workspace.State.OVERVIEW);
    }

    /** The overview button's action: shows the overview. */
    public void jP() {
        ad(true);
    }

    /** Follows a change of the workspace's state: the overview panel and the menu bar. */
    protected void a(Workspace.State oldState, Workspace.State newState) {
        if (zZ != null) {
            zZ.setVisibility(newState == Workspace.State.OVERVIEW ? View.VISIBLE : View.GONE);
        }
        if (oldState != newState) {
            af(newState == Workspace.State.OVERVIEW);
        }
    }

    /** Shows or hides the menu bar; the host has none. */
    protected void af(boolean show) {
    }

    /** Leaves a spring-loaded drag, showing the workspace after the delay. */
    public void a(final boolean successfulDrop, int delay, final Runnable onCompleteRunnable) {
        if (AB != null) {
            mHandler.removeCallbacks(AB);
        }
        AB = () -> {
            AB = null;
            a(true, onCompleteRunnable);
        };
        mHandler.postDelayed(AB, delay);
    }

    /** Called when the workspace switched pages. */
    public void kn() {
    }

    /** Called after the page switch was handled. */
    public void ko() {
    }

    /** Called when a theme asks to be applied. */
    public void li() {
    }

    /** Called when insets change. */
    public void f(Rect insets) {
        rj.insets.set(insets);
    }

    // ---- input

    /** Whether the current page is custom content. */
    public boolean jD() {
        return zR.ax(zR.getCurrentPage()) == Workspace.CUSTOM_CONTENT_SCREEN_ID;
    }

    /** Whether items may be dragged: once the workspace is bound. */
    public boolean je() {
        return bound;
    }

    /** Whether the workspace is locked: while loading or while a request is pending. */
    public boolean jF() {
        return !bound || AE != null;
    }

    /** Whether the view is in the hotseat. */
    protected boolean k(View v) {
        for (ViewParent p = v == null ? null : v.getParent(); p != null; p = p.getParent()) {
            if (p == zY) {
                return true;
            }
        }
        return false;
    }

    /** Starts an item's activity. */
    protected void g(View v) {
        aa tag = (aa) v.getTag();
        Intent intent = tag instanceof az ? ((az) tag).mo() : tag.getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("Input must have a valid intent");
        }
        boolean started = a(v, intent, tag);
        gV().a(v, intent);
        if (started && v instanceof BubbleTextView) {
            Ax = (BubbleTextView) v;
            Ax.setStayPressed(true);
        }
    }

    /** Starts an activity; false (and a toast) when it can't be found. */
    public boolean a(View v, Intent intent, aa item) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, android.R.string.unknownName, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Workspace || v instanceof CellLayout) {
            if (zR.ns()) {
                ac(true);
            }
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof bb || tag instanceof az) {
            g(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (!je() || jF() || zI != State.WORKSPACE) {
            return false;
        }
        if (v.getTag() instanceof aa && !zT.isDragging()) {
            zR.a(new CellLayout.a(v, (aa) v.getTag()), new com.android.launcher3.dragndrop.d());
            return true;
        }
        return false;
    }

    /** Whether a new home intent is taken by the launcher itself. */
    protected boolean b(Intent intent, boolean alreadyOnHome) {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean alreadyOnHome = Ap && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            if (b(intent, alreadyOnHome)) {
                return;
            }
            AbstractFloatingView.a(this);
            ac(alreadyOnHome);
        }
    }

    @Override
    public void onBackPressed() {
        if (AJ != null && AJ.kR()) {
            return;
        }
        if (zT.isDragging()) {
            zT.pk();
            return;
        }
        AbstractFloatingView topOpenView = AbstractFloatingView.b(this);
        if (topOpenView != null) {
            topOpenView.close(true);
        } else if (jM()) {
            ac(true);
        } else if (jN()) {
            ad(true);
        } else if (zR.ns()) {
            ac(true);
        } else {
            zR.nq();
            zR.ng();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            AF = ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Ap = hasFocus;
    }

    // ---- lifecycle

    @Override
    protected void onStart() {
        super.onStart();
        appWidgetHost.startListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        ArrayList<Runnable> pending = new ArrayList<>(bindOnResumeCallbacks);
        bindOnResumeCallbacks.clear();
        for (Runnable run : pending) {
            run.run();
        }
        if (Ax != null) {
            Ax.setStayPressed(false);
            Ax = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (--sLiveLaunchers == 0) {
            ad.release();
        }
    }
}
