/*
 * Holds the View that triggered it, stored as passed with no null check, and exposes it through a
 * getter and setter.
 */
package com.obvinor.mimikkoui.common.event;

import android.view.View;

public class SafeOpenEvent {
    View triggerView;

    public SafeOpenEvent( View triggerView) {

        this.triggerView = triggerView;
    }



    public View getTriggerView() {
        return triggerView;
    }


    public void setTriggerView(View triggerView) {
        this.triggerView = triggerView;
    }
}
