package com.obvinor.mimikkoui.launcher3.customization;

import android.app.Activity;
import android.view.View;

import com.android.launcher3.Launcher;
import com.obvinor.mimikkoui.launcher3.customization.hotseat.ObvinorHotSeat;

import def.DragController;

/**
 * What the launcher's customization asks of the launcher it customizes (ObvinorLauncher).
 */
public interface CustomLauncher {

    Activity getActivity();

    ObvinorHotSeat getHotSeat();

    DragController getDragController();

    LauncherCustomization getCustomization();

    CustomizationModel getCustomizationModel();

    Launcher.State getLauncherState();

    boolean isInLauncherMenu();

    void showWorkspaceView(boolean animated);

    void showWidgetsView(boolean animated);

    void showApps(boolean animated);

    void updateAppsList();

    void setWidgetButton(View widgetButton);

    /** Removes the servant board's items from the workspace. */
    void setRemovalFilter();
}
