/*
 * Models the response for the user's VIP state. It holds the user's current VIP record, the
 * privileges of that level, how many days the current VIP has been active, and the list of VIP
 * levels as VipListItem entries. Gson fills each field from its SerializedName key, and an absent
 * key leaves its field null or, for the day count, 0.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;
import com.obvinor.user.beans.pojo.UserVip;

import java.util.List;

public class VipUpRuleList {

    @SerializedName("UserVip")
    private UserVip userVip;

    @SerializedName("VipPrivilege")
    private VipPrivilege vipPrivilege;

    /**
     * A plain int, so a missing key and a genuine zero both read as 0.
     */
    @SerializedName("CurrentVipActiveDays")
    private int currentVipActiveDays;

    @SerializedName("VipList")
    private List<VipListItem> vipList;

    public VipPrivilege getVipPrivilege() {
        return vipPrivilege;
    }

    public void setVipPrivilege(VipPrivilege vipPrivilege) {
        this.vipPrivilege = vipPrivilege;
    }

    public void setUserVip(UserVip userVip){
        this.userVip = userVip;
    }

    public UserVip getUserVip(){
        return userVip;
    }

    public void setCurrentVipActiveDays(int currentVipActiveDays){
        this.currentVipActiveDays = currentVipActiveDays;
    }

    public int getCurrentVipActiveDays(){
        return currentVipActiveDays;
    }

    public void setVipList(List<VipListItem> vipList){
        this.vipList = vipList;
    }

    public List<VipListItem> getVipList(){
        return vipList;
    }

    @Override
    public String toString(){
        return
                "VipUpRuleList{" +
                        "userVip = '" + userVip + '\'' +
                        ",currentVipActiveDays = '" + currentVipActiveDays + '\'' +
                        ",vipList = '" + vipList + '\'' +
                        "}";
    }
}
