package com.obvinor.common;

import com.obvinor.common.account.AccountManager;
import com.obvinor.feature.user.repo.response.UserVipInfo;

import account.AccountRepository;

/**
 * The signed-in user's state as the v2 screens ask for it: signed in, and a VIP whose membership
 * is valid.
 */
public class NewsSearchPresenter {

    private NewsSearchPresenter() {
    }

    public static boolean isLogin() {
        return AccountManager.getInstance().isLogin();
    }

    public static boolean isVip() {
        UserVipInfo vip = AccountRepository.Companion.getSessionStore().getVipInfo();
        return isLogin() && vip != null && vip.isValid();
    }
}
