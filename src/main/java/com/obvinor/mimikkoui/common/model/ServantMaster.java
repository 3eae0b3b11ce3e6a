/*
 * Persists three strings: a servant name, an identify value and a birthday. The birthday is kept
 * as text in whatever format callers store.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.SugarRecord;

public class ServantMaster extends SugarRecord {
    private String servantName;
    private String identify;
    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public String getIdentify() {
        return identify;
    }

    public String getServantName() {
        return servantName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }
}
