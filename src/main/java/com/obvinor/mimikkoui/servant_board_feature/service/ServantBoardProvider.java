/*
 * Supplies the servant board as a window plugin. Adding and restoring both inflate the same board
 * layout into the given parent, and adding also assigns the plugin a fresh id. Removing a record
 * is announced on the app-wide event bus.
 */
package com.obvinor.mimikkoui.servant_board_feature.service;

import android.content.ComponentName;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.mimikkoui.obvinor_app_widgets_library.PluginProvider;
import com.obvinor.mimikkoui.obvinor_app_widgets_library.WindowPlugin;
import com.obvinor.mimikkoui.servant_board_feature.R;
import com.obvinor.mimikkoui.servant_board_service.IServantBoardService;

import java.util.UUID;

public class ServantBoardProvider extends PluginProvider implements IServantBoardService {
    public ServantBoardProvider() {
    }

    @Override
    public View addPlugin(ViewGroup parent, ComponentName component, WindowPlugin iwindowplugin) {
        // With attachToRoot set to true, inflate returns parent itself, so callers receive the
        // container rather than the board's own root view.
        View board = LayoutInflater.from(parent.getContext()).inflate(R.layout.servant_board, parent, true);
        // Each add draws a new random UUID as the plugin id.
        iwindowplugin.setPluginId(UUID.randomUUID().toString());
        return board;
    }


    @Override
    public boolean restorePlugin(ViewGroup parent, String pluginRecord) {
        // Restoring rebuilds the board from the layout alone and reports success in every case.
        LayoutInflater.from(parent.getContext()).inflate(R.layout.servant_board, parent, true);
        return true;
    }

    @Override
    public void removePluginRecord(String id) {
        // Posts event code 196631 with value true on the RxBus singleton for subscribers; nothing
        // is removed here.
        RxBus.getInstance().post(196631, true);
    }
}
