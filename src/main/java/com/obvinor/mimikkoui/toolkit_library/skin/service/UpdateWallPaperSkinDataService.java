/*
 * Bound service that, when called over its binder, reloads locally stored skin data through the
 * SkinManager singleton. It applies that skin only when no skin is applied yet.
 */
package com.obvinor.mimikkoui.toolkit_library.skin.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.obvinor.common.skin.SkinManager;
import com.obvinor.mimikkoui.toolkit_library.WallPaperSkinUpdater;
import com.obvinor.mimikkoui.toolkit_library.bean.entities.SkinInfo;

public class UpdateWallPaperSkinDataService extends Service implements WallPaperSkinUpdater {

    public static final String TAG = "UpdateWallPaperSkinDataService";
    /**
     * The stub receives remote calls and forwards them to this service's own applySkinData.
     */
    private Binder mBinder = new WallPaperSkinUpdater.WallPaperSkinUpdaterStub() {
        @Override
        public void applySkinData() throws RemoteException {
            UpdateWallPaperSkinDataService.this.applySkinData();
        }
    };


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void applySkinData() throws RemoteException {
        // Steps run in order: reset the cache, load local data, then check the loaded flag and the
        // applied state.
        SkinManager.getInstance().resetCache();
        // 加载本地数据
        SkinManager.getInstance().loadLocalData(this.getApplicationContext());

        if (SkinManager.getInstance().isLocalSkinLoaded() && !SkinManager.getInstance().isSkinApplied(this.getApplicationContext())) {
            // 优先使用本地数据
            SkinInfo skin = SkinManager.getInstance().getLocalSkin();
            // Arguments go in this order: theme color, alpha, fuzzy, image URL.
            SkinManager.getInstance().applySkin(this.getApplicationContext(),
                    skin.getSkinThemeColor(), skin.getSkinAlpha(),
                    skin.getSkinFuzzy(), skin.getSkinImgUrl());
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
