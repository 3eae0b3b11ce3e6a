/*
 * An Android Service that hosts a set of ServiceComponents, keyed by their action string. The
 * media and file manager components are registered in the constructor. onCreate and onDestroy are
 * then forwarded to every registered component. Start intents are sent to one component, chosen by
 * the intent action, with the "command" extra. Bound clients receive a ServiceBinder, which looks
 * up a component by its class.
 */
package com.obvinor.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.obvinor.common.stream.CollectionStream;
import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.common.media.MediaService;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class BootstrapService extends Service {

    /**
     * Keyed by component.action(). A second component with the same action replaces the first.
     */
    private ConcurrentHashMap<String, ServiceComponent> handlers = new ConcurrentHashMap<>();
    private ServiceBinder binder = new ServiceBinder();

    public BootstrapService() {
        // Registration happens in the constructor, so these components are already in the map when
        // onCreate fans out to them.
        register(new MediaService(this));
        register(new FileManagerService(this));
    }

    public void register(ServiceComponent component) {
        handlers.put(component.action(), component);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CollectionStream.of(handlers)
                .forEach(entry -> entry.getValue().onCreate());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A null intent can arrive when the system restarts a sticky service. It is handed to
            // the base class without being sent to any component.
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();
        String command = intent.getStringExtra("command");

        // Both the action and the "command" extra must be non-empty. Unknown actions are ignored
        // without error.
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(command)) {
            if (handlers.containsKey(action)) {
                ServiceComponent component = handlers.get(action);
                component.onCommand(command, intent);
            }
        }

        // START_STICKY asks the system to restart the service after it is killed, which is why the
        // null intent case above exists.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        CollectionStream.of(handlers)
                .forEach(entry -> entry.getValue().onDestroy());
        // Clearing after the onDestroy calls means a lookup through the binder afterwards returns
        // null.
        handlers.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class ServiceBinder extends Binder {

        /**
         * Returns the first component whose class is clazz or a subtype of it. ConcurrentHashMap
         * has no defined order, so the choice among several matches is not fixed. Returns null
         * when nothing matches.
         */
        public <T extends ServiceComponent> T getService(Class<T> clazz) {
            ServiceComponent target = null;

            for (Iterator<ServiceComponent> iter = handlers.values().iterator();iter.hasNext();) {
                ServiceComponent component = iter.next();
                if (clazz.isAssignableFrom(component.getClass())) {
                    target = component;
                    break;
                }
            }

            return (T) target;
        }
    }
}
