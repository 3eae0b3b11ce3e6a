/*
 * Persisted SugarRecord that pairs a ban id string with a banFollow flag. The flag starts false
 * until it is set.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.SugarRecord;

/**
 * 拒绝项.
 */
public class BanExtra extends SugarRecord {
    private boolean banFollow = false;

    private String banId;

    public String getBanId() {
        return banId;
    }

    public boolean isBanFollow() {
        return banFollow;
    }

    public void setBanFollow(boolean banFollow) {
        this.banFollow = banFollow;
    }

    public void setBanId(String banId) {
        this.banId = banId;
    }
}
