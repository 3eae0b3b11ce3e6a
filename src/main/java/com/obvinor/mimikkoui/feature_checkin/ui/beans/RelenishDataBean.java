/*
 * One day cell for the replenish grid. It holds weekday and day labels for display, the full
 * signDate string, and two flags that ReplenishDateAdapter combines to choose between the
 * highlight, the check and the cross.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.beans;

/**
 * Both flags start false, so a bean whose flags are never set renders as a cross.
 */
public class RelenishDataBean {
    /**
     *  设置此日期是星期几
     */
    private String signWeek;
    /**
     *   设置此日期是几号
     */

    private String signDay;
    /**
     *   设置此日期是否已签到
     */

    private boolean isSign =false;
    /**
     *   是否可以补签
     */

    private boolean isReplenishDate=false;
    /**
     *   签到日期
     */
    private String signDate;

    public String getSignWeek() {
        return signWeek;
    }

    public void setSignWeek(String signWeek) {
        this.signWeek = signWeek;
    }

    public String getSignDay() {
        return signDay;
    }

    public void setSignDay(String signDay) {
        this.signDay = signDay;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public boolean isReplenishDate() {
        return isReplenishDate;
    }

    public void setReplenishDate(boolean replenishDate) {
        isReplenishDate = replenishDate;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
