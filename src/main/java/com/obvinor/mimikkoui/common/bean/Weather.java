package com.obvinor.mimikkoui.common.bean;

/**
 * A city's current weather as the backend reports it to the launcher's weather and time widget:
 * the temperature in degrees Celsius and the weather code that picks its icon.
 */
public class Weather {
    private int temp;
    private int img;
    private String weather;

    public int getTemp() {
        return temp;
    }

    public int getImg() {
        return img;
    }

    /** The weather's description, as the weather widget plugins show it. */
    public String getWeather() {
        return weather;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
