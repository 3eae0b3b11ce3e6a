package com.obvinor.mimikkoui.information_feature.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvinor.common.network.ApiTool;
import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.information_feature.function.amway.AmwayModel;
import com.obvinor.mimikkoui.information_feature.function.amway.SimpleDailyAmwayModel;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;

import def.DebugLog;
import def.NewsCenterService;
import def.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The daily recommendation card: the newest recommendation's picture and title, loaded when the
 * card is shown; a tap opens it, or the list while none is loaded.
 */
public class DailySuggestionsView extends LinearLayout {

    private static final String TAG = "DailySuggestionsView";

    private AmwayModel.AmwayArticle suggestion;
    private Disposable request;

    public DailySuggestionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this::onCardClicked);
    }

    private void onCardClicked(View view) {
        if (suggestion == null) {
            Router.getInstance().build("/information/dailyAmwayList").navigation(getContext());
        } else {
            Router.getInstance().build("/information/dailyAmwayDetail")
                    .withString("key_amwayid", suggestion.dayRecommendId)
                    .navigation(getContext());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (suggestion == null) {
            refreshSuggestions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (request != null) {
            request.dispose();
        }
    }

    /** Asks the server for the newest recommendation and shows it. */
    public void refreshSuggestions() {
        if (request != null) {
            request.dispose();
        }
        request = ApiTool.getRetrofit(getContext()).create(NewsCenterService.class).getDailyAmway(0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSuggestions, e -> DebugLog.e(TAG, "refreshSuggestions", e));
    }

    private void showSuggestions(SimpleDailyAmwayModel model) {
        if (model.getRows() == null || model.getRows().isEmpty()) {
            return;
        }
        suggestion = model.getRows().get(0);
        ((TextView) findViewById(R.id.daily_suggestion_title)).setText(suggestion.getTitle());
        ImageLoader.getInstance().loadImage(getContext(), suggestion.getImageUrl(),
                (ImageView) findViewById(R.id.daily_suggestion_img));
    }
}
