/*
 * Plain holder for one reward tier: four ints with getters and setters, and no checks or logic, so
 * every field starts at 0.
 */
package com.obvinor.mimikkoui.common.bean;

public class RewardInfo {
    //奖励等级
    private int level;
    //经验奖励
    private int love;
    //能量奖励
    private int energy;
    //羁绊等级上限
    private int maxlove;

    public int getEnergy() {
        return energy;
    }

    public int getLevel() {
        return level;
    }

    public int getLove() {
        return love;
    }

    public int getMaxlove() {
        return maxlove;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public void setMaxlove(int maxlove) {
        this.maxlove = maxlove;
    }
}
