/*
 * Holds a full user record but exposes only the sign flag and the continuous sign-in count. The
 * other fields have no accessors, and the class has no setters, so values can only be filled in by
 * reflection.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.beans;

import java.util.Date;
import java.util.List;

/**
 * Description :用户签到信息
 */
public class ServantSignStatus  {

    private String UserId;
    private String NumbericId;
    private String UserName;
    private String Email;
    private String PhoneNumer;
    private String Avatar;
    private List<Roles> Roles;
    private String Token;
    private Date CreationTime;
    private Date LastLoginTime;
    private Date LastSignTime;
    private Date LastShareTime;
    private int ContinuousSignDays;
    private boolean IsModifyUserName;
    private boolean Beat;
    private boolean IsFromOldServer;
    private boolean Enabled;
    private boolean IsSign;
    private String QqOpenId;
    private String WxOpenId;
    private String WbOpenId;



    /**
     * Returns IsSign, which is false until filled.
     */
    public boolean getSignStatus(){
        return IsSign;
    }
    public int getContinuousSignDays(){return ContinuousSignDays;}

}
