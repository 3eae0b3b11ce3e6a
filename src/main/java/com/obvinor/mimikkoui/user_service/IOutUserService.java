/*
 * Defines a one-method contract that callers invoke with an Android Context.
 */
package com.obvinor.mimikkoui.user_service;

import android.content.Context;

public interface IOutUserService {

    //检查vip状态
    void checkVipStatus(Context context);
}
