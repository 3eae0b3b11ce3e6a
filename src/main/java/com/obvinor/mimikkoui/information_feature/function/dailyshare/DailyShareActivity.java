/*
 * Shows one daily-share article in a full-screen web view. The article id arrives through router
 * injection and is appended to the server's buzz page address, and the page is then given a
 * JavaScript bridge. Through the bridge the page can ask for the user id, learn that it runs
 * inside the app, and pass a JSON link to be shared through ShareHelper.
 */
package com.obvinor.mimikkoui.information_feature.function.dailyshare;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.obvinor.common.utils.JsonUtils;
import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.mimikkoui.information_feature.ShareHelper;
import com.obvinor.mimikkoui.web_library.web.BaseWebViewActivity;

import def.Autowired;
import def.DebugLog;
import def.Route;
import def.Router;
import def.UserUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.ref.WeakReference;

/**
 * 展示每日分享的正文
 */
@Route(path = "/information/dailyShare")
public class DailyShareActivity extends BaseWebViewActivity {

    private static final String TAG = "DailyShareActivity";

    private static final String ARTICLE_PATH = "/article#";
    private static final String URL = "/client/web_store/buzz";

    @Autowired
    public String articleId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs first so that articleId is filled in before the URL is built below; a
        // missing id yields an address ending in "#null".
        Router.getInstance().inject(this);
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarDarkMode(this, true);

        DebugLog.d(TAG, "dailyShareArticleId  " + articleId);
        loadUrl(baseUrl() + URL + ARTICLE_PATH + articleId);
        addAndroidInterface(new JsBridge(this));
    }

    /**
     * The app's server (the {@code obvinor.api.base} setting), without its closing slash.
     */
    private static String baseUrl() {
        // The regex strips only one trailing slash, so a base ending in "/" joins URL without a
        // doubled slash.
        return oc.ApiClient.INSTANCE.baseUrl().replaceAll("/$", "");
    }

    @Override
    protected boolean isContentFullScreen() {
        return true;
    }

    /**
     * Holds the JSON the page passes to shareLink; each SerializedName gives the JSON key for its
     * field.
     */
    public static class DailyShareLink {

        public DailyShareLink() {
        }

        @SerializedName("title")
        public String title;

        @SerializedName("url")
        public String url;

        @SerializedName("coverImage")
        public String coverImage;

        @Override
        public String toString() {
            return "DailyShareLinkJson{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", coverImage='" + coverImage + '\'' +
                    '}';
        }
    }

    private static class JsBridge {
        /**
         * A weak reference, so the bridge held by the web view does not keep a finished activity
         * alive; calls made after the activity is collected do nothing.
         */
        private WeakReference<Activity> activityRef;

        public JsBridge(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void shareLink(final String shareJson) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            DebugLog.d(TAG, "shareJson " + shareJson);

            // JavascriptInterface methods run off the main thread, so the share is moved onto the
            // UI thread before it touches the activity.
            activity.runOnUiThread(() -> shareArticle(shareJson, activity));
        }

        private static void shareArticle(String shareJson, Activity activity) {
            DailyShareLink dailyShareLink = JsonUtils.fromJson(shareJson, DailyShareLink.class);
            // If parsing yields null, nothing is shared.
            if (dailyShareLink != null) {
                DebugLog.d(TAG, "shareLink " + dailyShareLink);
                // The page sends a relative url, which is prefixed with the server's address here.
                ShareHelper.shareHandler.shareLink(activity, baseUrl() + dailyShareLink.url, dailyShareLink.title, dailyShareLink.coverImage);
            }
        }

        @JavascriptInterface
        public String getUserID() {
            String userId = UserUtils.getUserId();
            // A null id becomes an empty string, so the page always gets a string back.
            return userId == null ? "" : userId;
        }

        @JavascriptInterface
        public boolean isInApp() {
            return true;
        }
    }
}
