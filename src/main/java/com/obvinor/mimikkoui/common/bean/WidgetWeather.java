package com.obvinor.mimikkoui.common.bean;

/**
 * Current weather answered by the third-party weather API; a result code of 0 means success.
 */
public class WidgetWeather {
    private int showapi_res_code;
    private Body showapi_res_body;

    public int getShowapi_res_code() {
        return showapi_res_code;
    }

    public Body getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class Body {
        private Now now;

        public Now getNow() {
            return now;
        }
    }

    public static class Now {
        private String temperature;
        private String weather_code;
        private String temperature_time;
        private AqiDetail aqiDetail;

        public String getTemperature() {
            return temperature;
        }

        public String getWeather_code() {
            return weather_code;
        }

        public String getTemperature_time() {
            return temperature_time;
        }

        public AqiDetail getAqiDetail() {
            return aqiDetail;
        }
    }

    public static class AqiDetail {
        private String area;

        public String getArea() {
            return area;
        }
    }
}
