package com.obvinor.user.function.invite;

import com.obvinor.common.mvp.BaseView;

/**
 * The invite screen: it asks the server itself, so its presenter only holds the view.
 */
public interface InviteFriendsContract {

    interface InviteFriendsView extends BaseView {
    }
}
