package com.obvinor.mimikkoui.information_feature.function.amway;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of daily recommendations from the news server: its rows under "Rows".
 */
public class SimpleDailyAmwayModel {

    @SerializedName("Rows")
    public List<AmwayModel.AmwayArticle> rows;

    public List<AmwayModel.AmwayArticle> getRows() {
        return rows;
    }

    /**
     * What a recommendation is shared with: its id, title, description and picture.
     */
    public static class SimpleAmwayItem {
        @SerializedName("DayRecommendId")
        public String dayRecommendId;

        @SerializedName("Title")
        public String title;

        @SerializedName("Description")
        public String description;

        @SerializedName("PictureUrl")
        public String pictureUrl;

        public String getTitle() {
            return title;
        }
    }
}
