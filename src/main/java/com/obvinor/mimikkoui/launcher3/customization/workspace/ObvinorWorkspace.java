package com.obvinor.mimikkoui.launcher3.customization.workspace;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.android.launcher3.CellLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.Workspace;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.IServicePage;

import def.ServiceManager;

/**
 * The launcher's workspace with the customization's pages: the assistant page (-1001) and the
 * servant page (1000), made here and placed by the page manager. Interaction is locked while the
 * current page shows its edit buttons.
 */
public class ObvinorWorkspace extends Workspace implements ObvinorCellLayout.WorkSpaceEditClickListener {

    /** The assistant page's screen id. */
    public static final long ASSISTANT_PAGE_ID = -1001;
    /** The servant page's screen id. */
    public static final long SERVANT_PAGE_ID = 1000;

    public ObvinorWorkspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObvinorWorkspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A new page for a custom screen id, not yet placed. The assistant page holds the service page
     * ({@link IServicePage}), which follows the launcher's resume, pause and destroy.
     */
    public CellLayout createCustomPage(long pageId) {
        CellLayout page = inflatePage();
        if (pageId == ASSISTANT_PAGE_ID) {
            IServicePage servicePage = ServiceManager.get(IServicePage.class);
            if (servicePage != null) {
                page.addView(servicePage.createView(getContext(), page));
                followLauncher(servicePage);
            }
        }
        return page;
    }

    private void followLauncher(final IServicePage servicePage) {
        final Activity launcher = Launcher.getLauncher(getContext());
        launcher.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity == launcher) {
                    servicePage.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == launcher) {
                    servicePage.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == launcher) {
                    servicePage.onDestroy();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /** A new servant page, not yet placed; on an editable one a tap on an add button ends the editing. */
    public CellLayout createServantPage(boolean editable, long pageId) {
        ObvinorCellLayout page = inflatePage();
        if (editable) {
            page.setWorkSpaceEditClickListener(this);
        }
        return page;
    }

    private ObvinorCellLayout inflatePage() {
        return (ObvinorCellLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.workspace_screen, this, false);
    }

    public long getCurrentPageScreenId() {
        return ax(getCurrentPage());
    }

    public boolean isInteractionLocked() {
        View page = getChildAt(getCurrentPage());
        return page instanceof ObvinorCellLayout
                && ((ObvinorCellLayout) page).getState() != ObvinorCellLayout.State.NORMAL;
    }

    public void setStateWithoutAnimation(State state) {
        setState(state);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ObvinorCellLayout) {
                ((ObvinorCellLayout) getChildAt(i)).setBackgroundAlpha(state == State.OVERVIEW ? 1f : 0f);
            }
        }
    }

    @Override
    public void onAddEmptyClicked() {
        endEditing();
    }

    @Override
    public void onAddServantClicked() {
        endEditing();
    }

    private void endEditing() {
        View page = getChildAt(getCurrentPage());
        if (page instanceof ObvinorCellLayout) {
            ((ObvinorCellLayout) page).setState(ObvinorCellLayout.State.NORMAL);
        }
    }
}
