/*
 * Persists a container of CellInfo items, with a type, a rank among siblings, a label and a unique
 * uuid. getChildren queries the CellInfo table for rows whose parent column equals this record's
 * id, ordered by rank. The container therefore has to be saved before it has children to find.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.dsl.Unique;
import com.orm.query.Select;
import com.orm.SugarRecord;

import java.util.List;

/**
 * 容器信息,指定某个容器是什么类型的，启动器页或者文件夹页。
 */
public class ContainerInfo extends SugarRecord {
    public static final int TYPE_PAGE = 1;
    public static final int TYPE_FOLDER = 2;
    public static final int TYPE_SAFE = 3;
    public static final int TYPE_HOTSEAT = 4;

    private int type;
    private int rank;//决定同级间的顺序
    private String label;
    @Unique
    private String uuid;

    /**
     * Equality uses type, rank, uuid and label but not the database id; CellInfo.equals calls it
     * to compare parents.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContainerInfo that = (ContainerInfo) o;

        if (type != that.type) return false;
        if (rank != that.rank) return false;
        if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) return false;
        return label != null ? label.equals(that.label) : that.label == null;

    }

    /**
     * Runs a fresh query on every call. Without an id the parameter becomes the string "null" and
     * no rows match.
     */
    public List<CellInfo> getChildren() {
        return Select.from(CellInfo.class).where("parent = ?", new String[]{String.valueOf(getId())}).orderBy("rank").list();
    }

    public String getLabel() {
        return label;
    }

    public int getRank() {
        return rank;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
