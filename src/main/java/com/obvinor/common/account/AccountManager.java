package com.obvinor.common.account;

import android.text.TextUtils;

import account.AccountRepository;

/**
 * The signed-in account of the v2 modules: the program's session (its token) in
 * {@link AccountRepository#Companion}'s session store.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(AccountRepository.Companion.getSessionStore().getToken());
    }
}
