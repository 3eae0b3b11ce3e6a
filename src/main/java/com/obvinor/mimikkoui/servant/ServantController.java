package com.obvinor.mimikkoui.servant;

import android.content.Context;

import com.obvinor.servant.live2d.beans.ServantActionInfo;

import def.ServantViewController;

/**
 * Stand-in for the launcher's Live2D servant engine, which is not in this build: over the plain
 * view of {@link ServantViewController} it keeps what the engine is told (whether it shows, the
 * appearance and colour, the action it performs, its place) and draws nothing.
 */
public class ServantController extends ServantViewController {

    public boolean visible;

    private String appearanceId;
    private String colorId;
    private ServantActionInfo currentAction;
    private int positionResets;

    public ServantController(Context context) {
        super(context);
    }

    /**
     * Puts the servant back at its first place.
     */
    public void resetPosition() {
        positionResets++;
    }

    public void changeAppearance(String appearanceId, String colorId) {
        this.appearanceId = appearanceId;
        this.colorId = colorId;
    }

    public void perform(ServantActionInfo info) {
        currentAction = info;
    }

    public ServantActionInfo getCurrentAction() {
        return currentAction;
    }

    public String getAppearanceId() {
        return appearanceId;
    }

    public String getColorId() {
        return colorId;
    }

    public int getPositionResets() {
        return positionResets;
    }
}
