/*
 * Turns an unbind target name into the UI data for it: a type code, a title string resource and a
 * success toast resource. The name is compared with constant names of VerifyType and AuthType, and
 * a name that matches none leaves the object invalid.
 */
package com.obvinor.user.beans;

import android.support.annotation.StringRes;

import com.obvinor.user.R;
import com.obvinor.user.enums.AuthType;
import com.obvinor.user.enums.VerifyType;

public class UnbindUIInfo {
    public static final int UNBIND_TYPE_PHONE = 0;
    public static final int UNBIND_TYPE_EMAIL = 1;
    public static final int UNBIND_TYPE_QQ = 2;
    public static final int UNBIND_TYPE_WX = 3;
    @StringRes
    private int titleRes;
    @StringRes
    private int successToastRes;
    private int type = -1;

    /**
     * Matching is exact and case-sensitive, so WEIXIN gives type 3 while weixin gives nothing; a
     * null type throws at the first equals.
     */
    public UnbindUIInfo(String type) {
        if (type.equals(VerifyType.PHONE.name())) {
            this.type = UNBIND_TYPE_PHONE;
            titleRes = R.string.app_unbind_phone;
            successToastRes = R.string.unbind_phone_success;
        } else if (type.equals(VerifyType.EMAIL.name())) {
            this.type = UNBIND_TYPE_EMAIL;
            titleRes = R.string.app_unbind_email;
            successToastRes = R.string.unbind_email_success;
        } else if (type.equals(AuthType.QQ.name())) {
            this.type = UNBIND_TYPE_QQ;
            titleRes = R.string.app_unbind_qq;
            successToastRes = R.string.unbind_qq_success;
        } else if (type.equals(AuthType.WEIXIN.name())) {
            this.type = UNBIND_TYPE_WX;
            titleRes = R.string.app_unbind_wx;
            successToastRes = R.string.unbind_wx_success;
        }
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getSuccessToastRes() {
        return successToastRes;
    }

    public int getType() {
        return type;
    }

    /**
     * True only after a match set type to 0 through 3; otherwise type stays -1 and both resource
     * ids stay 0.
     */
    public boolean isValid() {
        return type >= 0;
    }
}
