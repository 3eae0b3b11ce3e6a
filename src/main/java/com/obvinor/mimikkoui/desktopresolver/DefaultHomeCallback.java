package com.obvinor.mimikkoui.desktopresolver;

/**
 * Hears whether a request to make this app the default home screen went through.
 */
public interface DefaultHomeCallback {

    void onSetDefaultCallBack(boolean isSuccess);
}
