package com.obvinor.servant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.common.beans.models.ServantActionCategoryEntity;
import com.obvinor.common.beans.models.ServantActionEntity;
import com.obvinor.mimikkoui.servant_library.utils.ServantStateUtils;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.servant_service.IServantControllerService;
import com.obvinor.mimikkoui.servant_service.IUpdateServantEvent;
import com.obvinor.mimikkoui.servant_service.ServantOrder;
import com.obvinor.servant.utils.ServantFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The servant controller service, bound as a client binds it: once the client says it is resumed,
 * it gets the current servant's idle (or, at night, sleeping) action from the stored rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServantControllerServiceTest {

    private static void storeAction(String categoryId, String machineName, String soundPath) {
        ServantActionCategoryEntity category = new ServantActionCategoryEntity();
        category.setId(categoryId);
        category.setMachineName(machineName);
        category.setName(machineName);
        category.setPriority(1);
        ServantFileUtils.getDataStore().insert(category);
        ServantActionEntity action = new ServantActionEntity();
        action.setServantId("s1");
        action.setCategoryId(categoryId);
        action.setLanguage("zh-CN");
        action.setLevel(1);
        action.setDurMsec(3000);
        action.setSoundPath(soundPath);
        ServantFileUtils.getDataStore().insert(action);
    }

    @Test
    public void resumedClientGetsTheServantsIdleActionThroughTheBinder() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        App.init(app);
        ServantFileUtils.init(app);
        ServantVoicePlayer.getPreferences(app).edit().putString(ServantVoicePlayer.KEY_SERVANT_ID, "s1").commit();
        storeAction("c-idle", "idle", "idle.ogg");
        storeAction("c-sleeping", "sleeping", "sleeping.ogg");

        ServiceController<ServantControllerService> controller = Robolectric.buildService(ServantControllerService.class).create();
        try {
            IBinder binder = controller.get().onBind(new Intent(app, ServantControllerService.class));
            IServantControllerService service = IServantControllerService.Stub.asInterface(binder);
            CountDownLatch received = new CountDownLatch(1);
            AtomicReference<ServantOrder> order = new AtomicReference<>();
            service.registerUpdateServantEvent(new IUpdateServantEvent.Stub() {
                @Override
                public void onUpdateNextOrder(ServantOrder next) {
                    order.set(next);
                    received.countDown();
                }

                @Override
                public void onForceUpdateNextOrder(ServantOrder next) {
                }

                @Override
                public void onResetPos() {
                }

                @Override
                public void onReload(String appearanceId, String colorId) {
                }
            }, 7);
            service.sendClientResumedNotification(7);

            assertTrue(received.await(5, TimeUnit.SECONDS));
            String expected = ServantStateUtils.isSleeping() ? "sleeping" : "idle";
            assertEquals(expected, order.get().getActionName());
            assertTrue(order.get().getSoundPath().endsWith(expected + ".ogg"));
            assertEquals("s1", order.get().getServantId());
        } finally {
            controller.destroy();
        }
    }

    /**
     * A reset sent while the control thread hands an order to the client reaches the client once
     * that hand-over has ended, not in the middle of it.
     */
    @Test
    public void aResetSentDuringAnOrderReachesTheClientAfterTheOrder() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        App.init(app);
        ServantFileUtils.init(app);
        ServantVoicePlayer.getPreferences(app).edit().putString(ServantVoicePlayer.KEY_SERVANT_ID, "s1").commit();
        storeAction("c-idle", "idle", "idle.ogg");
        storeAction("c-sleeping", "sleeping", "sleeping.ogg");

        ServiceController<ServantControllerService> controller = Robolectric.buildService(ServantControllerService.class).create();
        try {
            IServantControllerService service = IServantControllerService.Stub.asInterface(
                    controller.get().onBind(new Intent(app, ServantControllerService.class)));
            List<String> calls = Collections.synchronizedList(new ArrayList<>());
            CountDownLatch inOrder = new CountDownLatch(1);
            CountDownLatch resetSent = new CountDownLatch(1);
            CountDownLatch orderDone = new CountDownLatch(1);
            CountDownLatch reset = new CountDownLatch(1);
            service.registerUpdateServantEvent(new IUpdateServantEvent.Stub() {
                @Override
                public void onUpdateNextOrder(ServantOrder next) {
                    calls.add("order");
                    inOrder.countDown();
                    try {
                        resetSent.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    calls.add("order done");
                    orderDone.countDown();
                }

                @Override
                public void onForceUpdateNextOrder(ServantOrder next) {
                }

                @Override
                public void onResetPos() {
                    calls.add("reset");
                    reset.countDown();
                }

                @Override
                public void onReload(String appearanceId, String colorId) {
                }
            }, 7);
            service.sendClientResumedNotification(7);

            assertTrue(inOrder.await(5, TimeUnit.SECONDS));
            controller.get().onStartCommand(new Intent("reset_pos"), 0, 1);
            resetSent.countDown();
            assertTrue(orderDone.await(5, TimeUnit.SECONDS));
            assertTrue(reset.await(5, TimeUnit.SECONDS));
            assertEquals(Arrays.asList("order", "order done", "reset"), new ArrayList<>(calls));
        } finally {
            controller.destroy();
        }
    }
}
