package com.obvinor.mimikkoui.information_feature.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of news from the news server: its rows under "Rows".
 */
public class NewsModel {

    @SerializedName("Rows")
    private List<NewsItemModel> rows;

    public List<NewsItemModel> getRows() {
        return rows;
    }

    /**
     * One news article: its id (which opens its detail page), title, summary, publish time and
     * cover picture.
     */
    public static class NewsItemModel {

        @SerializedName("NewsId")
        private String newsId;

        @SerializedName("Title")
        private String title;

        @SerializedName("Summary")
        private String summary;

        @SerializedName("PublishDate")
        private long publisDate;

        @SerializedName("CoverUrl")
        private String coverUrl;

        public String getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public long getPublisDate() {
            return publisDate;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
