package com.obvinor.user.function.invite;

import com.obvinor.common.mvp.BasePresenter;

/**
 * Holds the invite screen while it lives.
 */
public class InviteFriendsPresenter implements BasePresenter<InviteFriendsContract.InviteFriendsView> {

    private InviteFriendsContract.InviteFriendsView view;

    @Override
    public void attachView(InviteFriendsContract.InviteFriendsView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
