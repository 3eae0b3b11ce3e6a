package com.obvinor.mimikkoui.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * A ban (a show of the week's schedule) as the v1 backend lists it: weekday 0..6 from Sunday,
 * play time as "H:M", status 0 while it still runs (episode is then the latest one).
 */
public class BanInfo {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("source")
    private String source;

    @SerializedName("playtime")
    private String playtime;

    @SerializedName("episode")
    private String episode;

    @SerializedName("weekday")
    private int weekday;

    @SerializedName("status")
    private int status;

    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getSource() {
        return source;
    }

    public String getPlaytime() {
        return playtime;
    }

    public String getEpisode() {
        return episode;
    }

    public int getWeekday() {
        return weekday;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
