package com.obvinor.mimikkoui.information_feature.function.amway;

import com.google.gson.annotations.SerializedName;

/**
 * Daily recommendations as the list shows them.
 */
public class AmwayModel {

    /**
     * A row of the list: the recommendation with its publish time; its picture is the one it is
     * shared with.
     */
    public static class AmwayArticle extends SimpleDailyAmwayModel.SimpleAmwayItem {

        @SerializedName("PublishTime")
        public long publishTime;

        public long getPublishTime() {
            return publishTime;
        }

        public String getImageUrl() {
            return pictureUrl;
        }
    }
}
