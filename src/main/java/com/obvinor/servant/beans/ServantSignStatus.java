/*
 * A read-only view of a user's sign-in state that holds many account fields. Only two are readable
 * here: getSignStatus returns the IsSign flag and getContinuousSignDays returns the streak count.
 * The class has no setters, so both stay false and 0 unless the object is filled in some other
 * way.
 */
package com.obvinor.servant.beans;

import java.util.Date;
import java.util.List;

public class ServantSignStatus {
    private String UserId;
    private String NumbericId;
    private String UserName;
    private String Email;
    private String PhoneNumer;
    private String QqOpenId;
    private String WxOpenId;
    private String WbOpenId;
    private String Avatar;
    private Date CreationTime;
    private Date LastLoginTime;
    private Date LastSignTime;
    private Date LastShareTime;
    private int ContinuousSignDays;
    private boolean Beat;
    private boolean IsModifyUserName;
    private boolean IsFromOldServer;
    private boolean Enabled;
    private boolean IsSign;
    private java.util.List<Roles> Roles;

    private String Token;
    /**
     * The getter's name differs from the field it reads: it returns IsSign.
     */
    public boolean getSignStatus(){
        return IsSign;
    }
    public int getContinuousSignDays() {
        return ContinuousSignDays;
    }
}
