package com.obvinor.mimikkoui.user;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.obvinor.mimikkoui.R;

/**
 * Binds the profile rows of a UserCenterActivity and clears them on unbind.
 */
public class UserCenterActivityUnbinder<T extends UserCenterActivity> implements Unbinder {
    protected T target;

    public UserCenterActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.launcherName = finder.findRequiredViewAsType(source, R.id.launcher_name, "field 'launcherName'", TextView.class);
        target.myServant = finder.findRequiredViewAsType(source, R.id.my_servant, "field 'myServant'", RelativeLayout.class);
        target.tvIssignin = finder.findRequiredViewAsType(source, R.id.tv_issignin, "field 'tvIssignin'", TextView.class);
        target.userBirthday = finder.findRequiredViewAsType(source, R.id.user_birthday, "field 'userBirthday'", TextView.class);
        target.userCareer = finder.findRequiredViewAsType(source, R.id.user_career, "field 'userCareer'", TextView.class);
        target.userEmail = finder.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", TextView.class);
        target.userId = finder.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
        target.userIdImageView = finder.findRequiredViewAsType(source, R.id.user_id_image_view, "field 'userIdImageView'", ImageView.class);
        target.userIdWrap = finder.findRequiredViewAsType(source, R.id.user_id_wrap, "field 'userIdWrap'", TableRow.class);
        target.userPhone = finder.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
        target.userPhoneTextview = finder.findRequiredViewAsType(source, R.id.user_phone_textview, "field 'userPhoneTextview'", TextView.class);
        target.userPhoneWrap = finder.findRequiredViewAsType(source, R.id.user_phone_wrap, "field 'userPhoneWrap'", TableRow.class);
        target.userQq = finder.findRequiredViewAsType(source, R.id.user_qq, "field 'userQq'", TextView.class);
        target.userQqTextview = finder.findRequiredViewAsType(source, R.id.user_qq_textview, "field 'userQqTextview'", TextView.class);
        target.userQqWrap = finder.findRequiredViewAsType(source, R.id.user_qq_wrap, "field 'userQqWrap'", TableRow.class);
        target.userSigninTime = finder.findRequiredViewAsType(source, R.id.user_signin_time, "field 'userSigninTime'", TextView.class);
        target.userTimeWrap = finder.findRequiredViewAsType(source, R.id.user_time_wrap, "field 'userTimeWrap'", TableRow.class);
        target.useremailWrap = finder.findRequiredViewAsType(source, R.id.useremail_wrap, "field 'useremailWrap'", TableRow.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.launcherName = null;
        target.myServant = null;
        target.tvIssignin = null;
        target.userBirthday = null;
        target.userCareer = null;
        target.userEmail = null;
        target.userId = null;
        target.userIdImageView = null;
        target.userIdWrap = null;
        target.userPhone = null;
        target.userPhoneTextview = null;
        target.userPhoneWrap = null;
        target.userQq = null;
        target.userQqTextview = null;
        target.userQqWrap = null;
        target.userSigninTime = null;
        target.userTimeWrap = null;
        target.useremailWrap = null;
        this.target = null;
    }
}
