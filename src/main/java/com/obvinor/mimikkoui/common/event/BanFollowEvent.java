/*
 * Pairs an int id with a follow flag. The constructor sets both and the setters can replace them;
 * the class holds them and nothing more.
 */
package com.obvinor.mimikkoui.common.event;

public class BanFollowEvent {
    private int banId;
    
    private boolean follow;

    public BanFollowEvent(int banId, boolean follow) {
        this.banId = banId;
        this.follow = follow;
    }

    public int getBanId() {
        return banId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setBanId(int banId) {
        this.banId = banId;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
