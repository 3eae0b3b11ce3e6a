/*
 * Persisted SugarRecord that holds a city name next to a cell info id, both stored as plain
 * strings.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.SugarRecord;

public class CityExtra extends SugarRecord {
    private String city;
    /**
     * Kept as a String rather than a CellInfo reference, so no link to that table is enforced.
     */
    private String cellinfoId;

    public String getCellinfoId() {
        return cellinfoId;
    }

    public String getCity() {
        return city;
    }

    public void setCellinfoId(String cellinfoId) {
        this.cellinfoId = cellinfoId;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
