package com.obvinor.common.skin;

import android.graphics.Bitmap;

/**
 * The result of loading the skin's background picture, on the main thread.
 */
public interface SkinLoadCallback {

    void onSuccess(Bitmap bitmap);

    void onError(String message);
}
