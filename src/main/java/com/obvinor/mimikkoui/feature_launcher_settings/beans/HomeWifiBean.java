/*
 * Holds one Wi-Fi network's SSID, signal strength and a selected flag. Equality and hashing use
 * only the SSID, so two beans for the same network count as equal even when their strength or
 * selection differ, for example in a set or a list lookup.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.beans;

public class HomeWifiBean {

    private String wifiSSID;

    private int wifiRssi;

    /**
     * Selection state; it plays no part in equality.
     */
    private boolean isSeleted;

    public HomeWifiBean(){

    }

    public HomeWifiBean(String wifiSSID, int wifiRssi, boolean isSeleted) {
        this.wifiSSID = wifiSSID;
        this.wifiRssi = wifiRssi;
        this.isSeleted = isSeleted;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public int getWifiRssi() {
        return wifiRssi;
    }

    public boolean isSeleted() {
        return isSeleted;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public void setWifiRssi(int wifiRssi) {
        this.wifiRssi = wifiRssi;
    }

    public void SetSeleted(boolean seleted) {
        this.isSeleted = seleted;
    }

    @Override public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeWifiBean)) {
            return false;
        }
        HomeWifiBean info = (HomeWifiBean) obj;
        // Only the SSID is compared; wifiRssi and isSeleted are ignored.
        return info.wifiSSID.equals(wifiSSID);
    }

    @Override public int hashCode() {
        // Derived from the SSID alone, so it stays consistent with equals.
        return wifiSSID.hashCode() * 31;
    }
}
