package com.obvinor.mimikkoui.launcher3.customization.model;

import com.android.launcher3.LauncherModel;
import com.obvinor.mimikkoui.launcher3.customization.CustomizationModel;

/**
 * The launcher model with the customization's own part.
 */
public class ObvinorLauncherModel extends LauncherModel {

    private final CustomizationModel customizationModel = new CustomizationModel();

    public CustomizationModel getCustomizationModel() {
        return customizationModel;
    }
}
