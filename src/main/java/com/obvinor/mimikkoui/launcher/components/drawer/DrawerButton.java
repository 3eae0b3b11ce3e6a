/*
 * Image button that, when tapped, asks the injected Launcher to switch to the drawer scene.
 */
package com.obvinor.mimikkoui.launcher.components.drawer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.activity.Launcher;

public class DrawerButton extends AppCompatImageView implements View.OnClickListener {
    @Inject(Launcher.class)
    Launcher launcher;

    public DrawerButton(Context context) {
        super(context);
        init();
    }

    public DrawerButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so the launcher field is injected and the click listener is
     * registered before the view can receive a tap. Without the injection, onClick would
     * dereference a null launcher.
     */
    private void init() {
        Injector.inject(this);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        launcher.switchScene(Launcher.SceneType.DRAWER);
    }
}
