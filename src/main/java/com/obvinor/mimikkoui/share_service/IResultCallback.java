package com.obvinor.mimikkoui.share_service;

/**
 * Receives the result string of an asynchronous share operation.
 */
public interface IResultCallback {

    /**
     * 结果回调
     *
     * @param result 结果
     */
    void onResult(String result);
}
