/*
 * Carries the privileges of a VIP level as Gson reads them: a reward value and a title name kept
 * as strings, plus three integer counts. The nested VipPrivilege key of VipUpRuleList maps onto
 * this class. Missing keys leave the counts at 0 and the strings null.
 */
package com.obvinor.user.beans;

import com.google.gson.annotations.SerializedName;

public class VipPrivilege {


    /**
     * An empty public no-arg constructor, which Gson can call to create instances before it sets
     * the fields.
     */
    public VipPrivilege() {
    }

    /**
     * Held as a string rather than a number, so Gson takes a JSON number here in its text form;
     * callers parse it if they need arithmetic.
     */
    @SerializedName("RewardFavorability")
    private String rewardFavorability;
    @SerializedName("TitleName")
    private String titleName;

    @SerializedName("EnergyHours")
    private int energyHours;

    @SerializedName("MaxEnergys")
    private int maxEnergys;

    @SerializedName("RepairSigns")
    private int repairSigns;

    public void setRewardFavorability(String rewardFavorability){
        this.rewardFavorability = rewardFavorability;
    }

    public String getRewardFavorability(){
        return rewardFavorability;
    }

    public void setTitleName(String titleName){
        this.titleName = titleName;
    }

    public String getTitleName(){
        return titleName;
    }

    public void setEnergyHours(int energyHours){
        this.energyHours = energyHours;
    }

    public int getEnergyHours(){
        return energyHours;
    }

    public void setMaxEnergys(int maxEnergys){
        this.maxEnergys = maxEnergys;
    }

    public int getMaxEnergys(){
        return maxEnergys;
    }

    public void setRepairSigns(int repairSigns){
        this.repairSigns = repairSigns;
    }

    public int getRepairSigns(){
        return repairSigns;
    }

    @Override
    public String toString(){
        return
                "VipPrivilege{" +
                        "rewardFavorability = '" + rewardFavorability + '\'' +
                        ",titleName = '" + titleName + '\'' +
                        ",energyHours = '" + energyHours + '\'' +
                        ",maxEnergys = '" + maxEnergys + '\'' +
                        ",repairSigns = '" + repairSigns + '\'' +
                        "}";
    }
}
