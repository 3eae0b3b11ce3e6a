package com.obvinor.servant.utils;

import android.content.Context;

import com.obvinor.common.beans.models.ServantEntity;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Writes the servant's state for a service dump (dumpsys): the current servant and its settings.
 */
public final class ServantDumper {

    private final Context context;

    private ServantDumper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ServantDumper getInstance(Context context) {
        return new ServantDumper(context);
    }

    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        ServantSettings settings = ServantSettings.getInstance();
        ServantEntity servant = ServantFileUtils.findServant(ServantFileUtils.getServantId());
        writer.println("servantId=" + ServantFileUtils.getServantId()
                + ", name=" + (servant != null ? servant.getName() : null));
        writer.println("level=" + settings.getServantLevel() + ", language=" + settings.getLanguage()
                + ", nickname=" + settings.getNickname());
        writer.println("mute=" + settings.isMute() + ", tapMute=" + settings.isTapMute()
                + ", appearanceId=" + settings.getAppearanceId() + ", colorId=" + settings.getColorId());
    }
}
