/*
 * Supplies the servant board plugin view. Both view methods inflate R.layout.servant_board with
 * the given root for layout parameters, without attaching it. createPluginView also reports the
 * view to the callback under a fresh random UUID before returning it. createPluginViewByName
 * ignores the path and makes no callback. setPluginPackage ignores the file path and posts true on
 * RxBus, bindActivity does nothing, and no activity result is handled.
 */
package com.obvinor.mimikkoui.servant_board_feature.provider;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.mimikkoui.app_widget_providers.IPluginCallback;
import com.obvinor.mimikkoui.app_widget_providers.IPluginProvider;
import com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets.ServantWidgetItem;

import def.R;

import java.util.UUID;

public class ServantBoardProvider implements IPluginProvider {

    @Override
    public int getPluginType() {
        return ServantWidgetItem.TYPE_SERVANT_BOARD;
    }

    @Override
    public View createPluginView(ViewGroup root, ComponentName componentName, IPluginCallback callback) {
        View view = LayoutInflater.from(root.getContext()).inflate(R.layout.servant_board, root, false);

        // A new key is generated on each call, so two views from the same provider never share
        // one.
        callback.onPluginLoaded(UUID.randomUUID().toString(),view);

        return view;
    }

    @Override
    public View createPluginViewByName(ViewGroup root, String path) {
        return LayoutInflater.from(root.getContext()).inflate(R.layout.servant_board, root, false);
    }

    @Override
    public void setPluginPackage(String filePath) {

        // The event is posted every time, whatever path is passed.
        RxBus.getInstance().post(196631, true);

    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
