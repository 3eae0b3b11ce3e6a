package com.obvinor.mimikkoui.information_feature.function.dailyshare;

import com.google.gson.annotations.SerializedName;
import com.obvinor.common.network.ApiTool;
import com.obvinor.mimikkoui.information_feature.R;

import def.DebugLog;
import def.NewsCenterService;
import def.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The daily share card's data: the day's shared article, asked from the news server when the card
 * turns to its back, and opened by the daily share page.
 */
public class DailyShareController {

    private static final String TAG = "DailyShareController";

    /** The pictures the card's front may show. */
    static final int[] FRONT_IMAGES = {R.drawable.daily_share_front_1, R.drawable.daily_share_front_2};

    private final DailyShareView view;
    private String articleId;
    private Disposable request;

    DailyShareController(DailyShareView view) {
        this.view = view;
    }

    void goDailyShare() {
        Router.getInstance().build("/information/dailyShare")
                .withString("dailyShareArticleId", articleId)
                .navigation(view.getContext());
    }

    /** Asks for the day's share and shows it on the back. */
    void updateDailyShare() {
        onDetached();
        request = ApiTool.getRetrofit(view.getContext()).create(NewsCenterService.class).getDailyShare()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDailyShare, e -> DebugLog.e(TAG, "updateDailyShare", e));
    }

    private void showDailyShare(DailyShare share) {
        articleId = share.articleId;
        view.setTitle(share.title);
        view.setBackImage(share.pictureUrl);
    }

    void onAttached() {
        refresh();
    }

    void onDetached() {
        if (request != null) {
            request.dispose();
        }
    }

    /** A card turned to its back shows the day's share again. */
    void refresh() {
        if (view.isBackSide()) {
            updateDailyShare();
        }
    }

    /** The day's shared article. */
    public static class DailyShare {
        @SerializedName("ArticleId")
        public String articleId;

        @SerializedName("Title")
        public String title;

        @SerializedName("PictureUrl")
        public String pictureUrl;
    }
}
