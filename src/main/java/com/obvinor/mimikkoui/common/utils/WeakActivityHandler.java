package com.obvinor.mimikkoui.common.utils;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * A handler that holds its activity weakly, so pending messages do not keep a closed activity
 * alive; subclasses check the reference before they use it.
 */
public class WeakActivityHandler<T extends Activity> extends Handler {

    protected final WeakReference<T> reference;

    public WeakActivityHandler(T activity) {
        this.reference = new WeakReference<>(activity);
    }
}
