/*
 * Hosts a set of Servant plugins inside one Android service, keyed by each plugin's action string.
 * Lifecycle events are passed to every registered servant, and a start intent is routed to the
 * servant whose action matches the intent's action, along with its "command" extra. Bound clients
 * get the same map through the binder and can look a servant up by type.
 */
package com.obvinor.servant.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.obvinor.servant.service.filesystem.FileManagerService;

import def.BleServant;
import def.EntryStream;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BootstrapService extends Service {

    /**
     * Keyed by getAction(), so registering a second servant with the same action replaces the
     * first.
     */
    private ConcurrentHashMap<String, Servant> services = new ConcurrentHashMap<>();

    private BootstrapBinder binder = new BootstrapBinder();

    /**
     * Registering here fills the map before onCreate runs, so every built-in servant receives
     * callOnCreate.
     */
    public BootstrapService() {
        /*
        add below, we can start service by intent
         */
        register(new BleServant(this));
        register(new FileManagerService(this));
    }

    public void register(Servant servant) {
        services.put(servant.getAction(), servant);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EntryStream.stream(services).forEach(BootstrapService::callOnCreate);
    }

    private static void callOnCreate(Map.Entry entry) {
        Servant servant = (Servant) entry.getValue();
        servant.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A null intent has no action to route, so the default handling applies.
            return super.onStartCommand(null, flags, startId);
        }

        String action = intent.getAction();
        String command = intent.getStringExtra("command");

        // An empty action or command, or an unregistered action, is silently ignored, but the
        // service still returns START_STICKY.
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(command) && services.containsKey(action)) {
            services.get(action).onCommand(command, intent);
        }
        return START_STICKY;
    }

    private static void callOnDestroy(Map.Entry entry) {
        Servant servant = (Servant) entry.getValue();
        servant.onDestroy();
    }

    @Override
    public void onDestroy() {
        EntryStream.stream(services).forEach(BootstrapService::callOnDestroy);
        // Clearing after the destroy calls means a later findService returns null rather than a
        // destroyed servant.
        services.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @SuppressWarnings("unchecked")
    public class BootstrapBinder extends Binder {

        /**
         * Returns the first servant whose class is clazz or a subclass of it, or null if none
         * matches; map iteration order is unspecified, so with several matches any one of them may
         * come back.
         */
        public <T extends Servant> T findService(Class<T> clazz) {
            for (Servant servant : services.values()) {
                if (clazz.isAssignableFrom(servant.getClass())) {
                    return (T) servant;
                }
            }
            return null;
        }
    }
}
