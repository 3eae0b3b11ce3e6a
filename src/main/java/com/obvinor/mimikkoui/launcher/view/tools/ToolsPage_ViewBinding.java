package com.obvinor.mimikkoui.launcher.view.tools;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.obvinor.mimikkoui.R;

/**
 * Binds the views of a ToolsPage found in its layout, and clears them again on unbind.
 */
public class ToolsPage_ViewBinding<T extends ToolsPage> implements Unbinder {
    protected T target;

    public ToolsPage_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.launcherName = finder.findRequiredViewAsType(source, R.id.launcher_name, "field 'launcherName'", TextView.class);
        target.userLogin = finder.findRequiredViewAsType(source, R.id.user_login, "field 'userLogin'", ImageView.class);
        target.userServant = finder.findRequiredViewAsType(source, R.id.user_servant, "field 'userServant'", ImageView.class);
        target.userChangepassword = finder.findRequiredViewAsType(source, R.id.user_changepassword, "field 'userChangepassword'", ImageView.class);
        target.userSignin = finder.findRequiredViewAsType(source, R.id.user_signin, "field 'userSignin'", ImageView.class);
        target.userLoginOut = finder.findRequiredViewAsType(source, R.id.user_login_out, "field 'userLoginOut'", ImageView.class);
        target.userCenter = finder.findRequiredViewAsType(source, R.id.user_center, "field 'userCenter'", ImageView.class);
        target.userIdWrap = finder.findRequiredViewAsType(source, R.id.user_id_wrap, "field 'userIdWrap'", TableRow.class);
        target.userId = finder.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
        target.userIdImageView = finder.findRequiredViewAsType(source, R.id.user_id_imageview, "field 'userIdImageView'", ImageView.class);
        target.useremailWrap = finder.findRequiredViewAsType(source, R.id.user_email_wrap, "field 'useremailWrap'", TableRow.class);
        target.userEmail = finder.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", TextView.class);
        target.userTimeWrap = finder.findRequiredViewAsType(source, R.id.user_time_wrap, "field 'userTimeWrap'", TableRow.class);
        target.userSigninTime = finder.findRequiredViewAsType(source, R.id.user_signin_time, "field 'userSigninTime'", TextView.class);
        target.userPhoneWrap = finder.findRequiredViewAsType(source, R.id.user_phone_wrap, "field 'userPhoneWrap'", TableRow.class);
        target.userPhoneTextview = finder.findRequiredViewAsType(source, R.id.user_phone_textview, "field 'userPhoneTextview'", TextView.class);
        target.userPhone = finder.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
        target.userBirthday = finder.findRequiredViewAsType(source, R.id.user_birthday, "field 'userBirthday'", TextView.class);
        target.userCareer = finder.findRequiredViewAsType(source, R.id.user_career, "field 'userCareer'", TextView.class);
        target.userLoginOutLayout = finder.findRequiredViewAsType(source, R.id.user_login_out_layout, "field 'userLoginOutLayout'", LinearLayout.class);
        target.userChangepasswordLayout = finder.findRequiredViewAsType(source, R.id.user_changepassword_layout, "field 'userChangepasswordLayout'", LinearLayout.class);
        target.userLoginLayout = finder.findRequiredViewAsType(source, R.id.user_login_layout, "field 'userLoginLayout'", LinearLayout.class);
        target.userSigninLayout = finder.findRequiredViewAsType(source, R.id.user_signin_layout, "field 'userSigninLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.launcherName = null;
        target.userLogin = null;
        target.userServant = null;
        target.userChangepassword = null;
        target.userSignin = null;
        target.userLoginOut = null;
        target.userCenter = null;
        target.userIdWrap = null;
        target.userId = null;
        target.userIdImageView = null;
        target.useremailWrap = null;
        target.userEmail = null;
        target.userTimeWrap = null;
        target.userSigninTime = null;
        target.userPhoneWrap = null;
        target.userPhoneTextview = null;
        target.userPhone = null;
        target.userBirthday = null;
        target.userCareer = null;
        target.userLoginOutLayout = null;
        target.userChangepasswordLayout = null;
        target.userLoginLayout = null;
        target.userSigninLayout = null;
        this.target = null;
    }
}
