/*
 * RecyclerView that shows the drawer's list through a DrawerAdapter and asks that adapter to
 * refresh each time the view is attached to a window.
 */
package com.obvinor.mimikkoui.launcher.components.drawer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

/**
 * <p>
 * <b>Description</b>: 抽屉布局
 * <p>
 */
public class DrawerLayout extends RecyclerView{

    public static final String TAG="DrawerLayout";

    @Inject(LauncherCore.class)
    LauncherCore launcherCore;

    public DrawerLayout(Context context) {
        this(context,null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DrawerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No constructor calls this, so the owner must call it. Until then there is no adapter, and
     * onAttachedToWindow skips the refresh. It passes false as the adapter's second argument,
     * where LockedLayout passes true.
     */
    public void init(){
        Injector.inject(this);
        setAdapter(new DrawerAdapter(getContext(),false));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getAdapter()!=null){
            getAdapter().refresh();
        }
    }

    @Override
    public DrawerAdapter getAdapter() {
        return (DrawerAdapter) super.getAdapter();
    }
}
