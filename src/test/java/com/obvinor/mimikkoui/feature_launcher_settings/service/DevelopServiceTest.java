package com.obvinor.mimikkoui.feature_launcher_settings.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.os.RemoteException;

import androidx.test.core.app.ApplicationProvider;

import cn.obvinor.launcher_settings_service.IDevelopService;

import com.obvinor.mimikkoui.ui_toolkit_library.weex.WeexConfig;

import def.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The developer service, bound: its binder writes the web addresses and the Weex cache switch
 * into the app's config and answers them back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DevelopServiceTest {

    @Test
    public void boundBinderAnswersTheStoredAddresses() throws RemoteException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DevelopService.class);
        ServiceController<DevelopService> controller = Robolectric.buildService(DevelopService.class, intent).create();
        String newsUrl = AppConfig.newsUrl;
        boolean useCache = WeexConfig.useCache;
        try {
            IDevelopService develop = IDevelopService.Stub.asInterface(controller.get().onBind(intent));
            develop.setNewsUrl("http://news.test/list");
            develop.setWeexUseCache(false);

            assertEquals("http://news.test/list", AppConfig.newsUrl);
            assertEquals("http://news.test/list", develop.getNewsUrl());
            assertFalse(develop.getWeexUseCache());
        } finally {
            AppConfig.newsUrl = newsUrl;
            WeexConfig.useCache = useCache;
            controller.destroy();
        }
    }
}
