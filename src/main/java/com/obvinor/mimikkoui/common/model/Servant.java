/*
 * Persists a servant: its id, name, love, level, max level, language, a directory, a path and a
 * linked ViewMatrix. getDefault looks up the row whose servant_id column matches the id stored in
 * preferences under "servant_id". This ties that preference value to this table.
 */
package com.obvinor.mimikkoui.common.model;

import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.orm.SugarRecord;

import java.util.List;

public class Servant extends SugarRecord {
    private String servantId;
    private String name;
    private int love;
    private int level;
    private int maxLevel;
    private int language;
    private String dir;
    private String path;
    /**
     * SugarRecord stores this as a link to a ViewMatrix row, not inline.
     */
    private ViewMatrix viewMatrix;

    /**
     * Returns the first match, or null when no saved servant has the stored id. find maps the
     * servantId field to the servant_id column by SugarRecord's naming rule.
     */
    public static Servant getDefault() {
        List<Servant> servant = find(Servant.class, "servant_id = ?", PreferenceUtils.get("servant_id"));
        return servant == null || servant.isEmpty() ? null : servant.get(0);
    }

    /**
     * Equality uses only servantId, name, path and maxLevel. Love, level, language, dir and the
     * view matrix are ignored, so two copies that differ only in level compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Servant servant = (Servant) o;

        if (maxLevel != servant.maxLevel) return false;
        if (servantId != null ? !servantId.equals(servant.servantId) : servant.servantId != null)
            return false;
        if (name != null ? !name.equals(servant.name) : servant.name != null) return false;
        return path != null ? path.equals(servant.path) : servant.path == null;

    }

    public String getDir() {
        return dir;
    }

    public int getLanguage() {
        return language;
    }

    public int getLevel() {
        return level;
    }

    public int getLove() {
        return love;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getServantId() {
        return servantId;
    }

    public ViewMatrix getViewMatrix() {
        return viewMatrix;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setServantId(String servantId) {
        this.servantId = servantId;
    }

    public void setViewMatrix(ViewMatrix viewMatrix) {
        this.viewMatrix = viewMatrix;
    }
}
