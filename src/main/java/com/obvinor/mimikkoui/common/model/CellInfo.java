/*
 * Persists one item placed in a container grid: its type, cell position, span, rank, a unique data
 * id and the owning ContainerInfo. Next to the saved cellX/cellY it keeps unsaved tempX/tempY. A
 * layout pass can move an item tentatively, test isChanged, then call applyChange to commit or
 * reset to roll back. getRegion and getTempRegion turn either position plus the span into a Rect.
 */
package com.obvinor.mimikkoui.common.model;

import android.graphics.Rect;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.orm.SugarRecord;

/**
 * 表示容器内的数据元素,它的parent属性代表所属的容器.
 */
public class CellInfo extends SugarRecord implements Comparable<CellInfo> {
    public static final int TYPE_APP = 1;
    public static final int TYPE_ENTRY = 2;
    public static final int TYPE_WIDGET = 3;
    public static final int TYPE_FOLDER = 4;
    public static final int TYPE_CUSTOM_WIDGET = 5;
    public static final int TYPE_HIDEN = 6;

    private int type;
    private int cellX;
    private int cellY;
    private int spanX;
    private int spanY;
    private int rank;//决定类型内的排序
    @Ignore
    private int tempX;
    @Ignore
    private int tempY;

    @Unique
    private String dataId;//根据type的不同记录不同数据私有id的字符串，用于分辨唯一性
    //用来找这个cellInfo属于哪个ContainerInfo
    private ContainerInfo parent;

    /**
     * Shifts the pending position by v. For example, tempX 2 with v = -1 becomes 1, while cellX
     * stays 2 until applyChange.
     */
    public void addTempX(int v) {
        tempX += v;
    }

    public void addTempY(int v) {
        tempY += v;
    }

    /**
     * Commits the pending position in memory only; saving the record is a separate step.
     */
    public void applyChange() {
        cellX = tempX;
        cellY = tempY;
    }

    @Override
    public int compareTo(CellInfo o) {
        Long l1 = this.getId();
        Long l2 = o != null ? o.getId() : 0;
        return l1.compareTo(l2);
    }

    /**
     * Compares the persisted layout fields and the parent container, but not the database id or
     * the pending position.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CellInfo cellInfo = (CellInfo) o;

        if (type != cellInfo.type) return false;
        if (cellX != cellInfo.cellX) return false;
        if (cellY != cellInfo.cellY) return false;
        if (spanX != cellInfo.spanX) return false;
        if (spanY != cellInfo.spanY) return false;
        if (rank != cellInfo.rank) return false;
        if (dataId != null ? !dataId.equals(cellInfo.dataId) : cellInfo.dataId != null)
            return false;
        return parent != null ? parent.equals(cellInfo.parent) : cellInfo.parent == null;

    }

    public int getCellX() {
        return cellX;
    }

    public int getCellY() {
        return cellY;
    }

    public String getDataId() {
        return dataId;
    }

    public ContainerInfo getParent() {
        return parent;
    }

    /**
     * 获得排名
     */
    public int getRank() {
        return rank;
    }

    /**
     * Adds the span to the cell to get right and bottom. A cell at (1, 2) spanning 2 by 1 gives
     * Rect(1, 2, 3, 3).
     */
    public Rect getRegion() {
        int x = cellX;
        int y = cellY;
        return new Rect(x, y, x + spanX, y + spanY);
    }

    public int getSpanX() {
        return spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    public Rect getTempRegion() {
        int x = tempX;
        int y = tempY;
        return new Rect(x, y, x + spanX, y + spanY);
    }

    public int getTempX() {
        return tempX;
    }

    public int getTempY() {
        return tempY;
    }

    public int getType() {
        return type;
    }

    public boolean isChanged() {
        return tempX != cellX || tempY != cellY;
    }

    /**
     * Copies the saved position back over the pending one, after which isChanged returns false.
     */
    public void reset() {
        tempX = cellX;
        tempY = cellY;
    }

    public void setCellX(int cellX) {
        this.cellX = cellX;
    }

    public void setCellY(int cellY) {
        this.cellY = cellY;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setParent(ContainerInfo parent) {
        this.parent = parent;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }

    public void setTempX(int tempX) {
        this.tempX = tempX;
    }

    public void setTempY(int tempY) {
        this.tempY = tempY;
    }

    public void setType(int type) {
        this.type = type;
    }
}
