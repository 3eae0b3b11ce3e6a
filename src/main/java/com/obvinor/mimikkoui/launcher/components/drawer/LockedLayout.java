/*
 * RecyclerView that lists items through a DrawerAdapter built with true as its second argument. It
 * also acts as a drop target that refreshes that adapter whenever the drag state changes. Only
 * init creates the adapter, and the owner must call it after construction. Until then, refreshes
 * on attach or on drag are skipped because no adapter exists.
 */
package com.obvinor.mimikkoui.launcher.components.drawer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DropTarget;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

/**
 * <p>
 * <b>Description</b>: 锁定布局
 * <p>
 */
public class LockedLayout extends RecyclerView implements DropTarget {
    public static final String TAG="LockedLayout";

    @Inject(LauncherCore.class)
    LauncherCore launcherCore;

    public LockedLayout(Context context) {
        super(context);
    }

    public LockedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockedLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(){
        Injector.inject(this);
        setAdapter(new DrawerAdapter(getContext(),true));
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

    /**
     * Refreshes on every change, both while a drag is in progress and when it ends, because
     * dragEnd is not checked.
     */
    @Override
    public void onDragStateChanged(@NonNull DragObject dragObject, boolean dragEnd) {
        // 刷新适配器
        if(getAdapter()!=null){
            getAdapter().refresh();
        }
    }
}
