package com.obvinor.mimikkoui.servant_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Calls through the binder proxies, as a client in another process does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServantControllerBinderTest {

    /** The stub seen from outside its process: no local interface, calls go through transact. */
    private static IBinder remote(Binder stub) {
        return new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void callsAndTheirArgumentsReachTheService() throws RemoteException {
        List<String> calls = new ArrayList<>();
        IUpdateServantEvent.Stub client = new IUpdateServantEvent.Stub() {
            public void onUpdateNextOrder(ServantOrder order) { calls.add("next " + order.getSoundPath()); }
            public void onForceUpdateNextOrder(ServantOrder order) { calls.add("force " + order); }
            public void onResetPos() { calls.add("reset"); }
            public void onReload(String appearanceId, String colorId) { calls.add("reload " + appearanceId + "/" + colorId); }
        };
        IServantControllerService.Stub service = new IServantControllerService.Stub() {
            public void registerUpdateServantEvent(IUpdateServantEvent event, int id) throws RemoteException {
                calls.add("register " + id);
                event.onReload("a1", "c2");
                event.onUpdateNextOrder(new ServantOrder("voice.ogg", "m", 0, 0, 0, 1, 3, "n", "s", "sv"));
            }
            public void unregisterUpdateServantEvent(IUpdateServantEvent event, int id) { }
            public void sendClientPausedNotification(int id) { calls.add("paused " + id); }
            public void sendClientResumedNotification(int id) { }
            public void initServant(IInitCallBack callBack) { }
            public void playSound(ServantOrder order) { calls.add("play " + order.getSoundPath() + " " + order.getServantId()); }
        };

        IServantControllerService proxy = IServantControllerService.Stub.asInterface(remote(service));
        assertNotSame(service, proxy);
        proxy.registerUpdateServantEvent(client, 7);
        proxy.sendClientPausedNotification(9);
        proxy.playSound(new ServantOrder("hello.ogg", "m", 0, 0, 0, 1, 3, "n", "s", "servant-1"));

        assertEquals(List.of("register 7", "reload a1/c2", "next voice.ogg", "paused 9", "play hello.ogg servant-1"), calls);
        assertSame(service, IServantControllerService.Stub.asInterface(service));
    }
}
