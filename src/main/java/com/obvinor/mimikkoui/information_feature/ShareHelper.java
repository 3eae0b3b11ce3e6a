package com.obvinor.mimikkoui.information_feature;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.obvinor.mimikkoui.share.ShareActivity;
import com.obvinor.mimikkoui.share.ShareInfo;
import com.obvinor.mimikkoui.share.ShareMessage;

import def.DebugLog;

/**
 * The news pages' addresses and their sharing: a page hands its share data as JSON, which
 * opens the app's share dialog ({@link ShareActivity}). The pages live on the app's server (the
 * {@code obvinor.api.base} setting); their paths are guessed in the server's naming style.
 */
public class ShareHelper {

    private static final String TAG = "ShareHelper";

    /** Shares links that pages hand over. */
    public static final ShareHandler shareHandler = new ShareHandler();

    public static class ShareHandler {
        /** Opens the share dialog for the link, its title and its cover picture. */
        public void shareLink(Activity activity, String url, String title, String coverImage) {
            PageShareInfo info = new PageShareInfo();
            info.url = url;
            info.title = title;
            info.pictureUrl = coverImage;
            openShare(info, url, activity);
        }
    }
    static final String NEWS_PATH = "client/web_store/news/article#";
    static final String AMWAY_PATH = "client/web_store/amway/article#";

    /** What a page hands over to share. */
    static class PageShareInfo {
        @SerializedName("title")
        String title;
        @SerializedName("description")
        String description;
        @SerializedName("pictureUrl")
        String pictureUrl;
        @SerializedName("url")
        String url;
        @SerializedName("id")
        String id;
    }

    /**
     * The news article's page; the address to share outside the app carries {@code share=1}.
     */
    public static String getNewsUrl(String newsId, boolean forShare) {
        return pageUrl(NEWS_PATH, newsId, forShare);
    }

    /** The daily recommendation's page, as {@link #getNewsUrl}. */
    public static String getDetailUrl(String amwayId, boolean forShare) {
        return pageUrl(AMWAY_PATH, amwayId, forShare);
    }

    private static String pageUrl(String path, String id, boolean forShare) {
        String base = oc.ApiClient.INSTANCE.baseUrl();
        return base + (base.endsWith("/") ? "" : "/") + (forShare ? path.replace("#", "?share=1#") : path) + id;
    }

    /**
     * Shares the daily recommendation the JSON describes; without an address of its own it
     * shares the recommendation's page (by its id).
     */
    public static void share(String jsonShareInfo, Activity activity) {
        PageShareInfo info = parse(jsonShareInfo);
        if (info != null && TextUtils.isEmpty(info.url) && !TextUtils.isEmpty(info.id)) {
            info.url = getDetailUrl(info.id, true);
        }
        openShare(info, jsonShareInfo, activity);
    }

    /** Shares the news article the page describes; nothing for data that is not such JSON. */
    public static void shareNews(String jsonShareInfo, Activity activity) {
        openShare(parse(jsonShareInfo), jsonShareInfo, activity);
    }

    /** Shares the game the games page describes, as {@link #shareNews}. */
    public static void shareGame(String jsonData, Activity activity) {
        openShare(parse(jsonData), jsonData, activity);
    }

    private static void openShare(PageShareInfo info, String jsonShareInfo, Activity activity) {
        if (info == null) {
            DebugLog.d(TAG, "nothing to share: " + jsonShareInfo);
            return;
        }
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("args_key_share_msg", new ShareMessage(
                new ShareInfo(info.title, info.description, info.pictureUrl, info.url), null, null, -1));
        activity.startActivity(intent);
    }

    /**
     * The page's JSON: an object, or (as a script's result comes back) a string holding one.
     */
    static PageShareInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                element = JsonParser.parseString(element.getAsString());
            }
            return element.isJsonObject() ? new Gson().fromJson(element, PageShareInfo.class) : null;
        } catch (JsonSyntaxException | IllegalStateException e) {
            return null;
        }
    }
}
