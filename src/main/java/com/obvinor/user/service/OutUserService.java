/*
 * Implements the outward user-service interface by passing the given context to VipChecker.check.
 */
package com.obvinor.user.service;

import android.content.Context;

import com.obvinor.mimikkoui.user_service.IOutUserService;

import def.VipChecker;

public class OutUserService implements IOutUserService {

    @Override
    public void checkVipStatus(Context context) {
        VipChecker.check(context);
    }
}
