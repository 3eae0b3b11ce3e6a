package com.obvinor.common.service;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * A part of {@link BootstrapService}: it gets the commands sent under its action and lives as long
 * as the service.
 */
public abstract class ServiceComponent {

    protected final BootstrapService service;

    public ServiceComponent(@NonNull BootstrapService service) {
        this.service = service;
    }

    public BootstrapService getService() {
        return service;
    }

    public abstract String action();

    public void onCreate() {
    }

    public abstract void onCommand(@NonNull String command, @NonNull Intent intent);

    public void onDestroy() {
    }
}
