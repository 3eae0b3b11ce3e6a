/*
 * Shows the help home screen: a header picture above one list that merges help categories and
 * common questions. loadData fires two paged requests together and zips them into rows through
 * buildItems. onDataLoaded then replaces the adapter contents on the main thread. Alongside,
 * loadData requests the instruction entry, whose picture fills the header and whose text opens
 * when the header is tapped. Category rows route to the per-category list screen and question rows
 * to the question page. Each request's disposable goes into one CompositeDisposable, which
 * onDestroy clears.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.common.bean.BaseResponse;
import com.obvinor.common.bean.PageResult;
import com.obvinor.common.bean.SingleResult;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.common.network.ErrorCode;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.feature_launcher_settings.adapters.DividerDecoration;
import com.obvinor.mimikkoui.feature_launcher_settings.adapters.HelpListAdapter;
import com.obvinor.mimikkoui.feature_launcher_settings.beans.HelpItemModel;
import com.obvinor.mimikkoui.feature_launcher_settings.beans.HelpModel;
import com.obvinor.mimikkoui.feature_launcher_settings.beans.HelpTypeModel;
import com.obvinor.mimikkoui.toolkit.widget.StaticRatioImageView;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.HelpApi;
import def.AccountSettings;
import def.LogWrapper;
import def.Route;
import def.EntryStream;
import def.Router;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/launcher_settings/help/main")
public class HelpActivity extends BaseSkinActivity {

    private static final String TAG = "HelpActivity";

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView mRecyclerView;
    private StaticRatioImageView pictureView;

    private HelpListAdapter helpAdapter;

    private HelpApi helpApi;

    private HelpModel currentHelp;

    /**
     * Holds the zip subscription and the instruction request while it runs. It is cleared in
     * onDestroy so pending results are not delivered to a finished screen.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The header image is built in code and handed to the adapter as its header view, so it
        // scrolls with the list. It is also the tap target wired in onInitListener.
        pictureView = new StaticRatioImageView(this);
        pictureView.setRatio(0.5f);
        pictureView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(AccountSettings.getInstance().getSkinThemeColor());
        // Pull-to-refresh calls loadData directly, since the layout already shows its spinner.
        // refreshData is used where the spinner must be turned on by hand.
        refreshLayout.setOnRefreshListener(this::loadData);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(this));

        helpAdapter = new HelpListAdapter();
        mRecyclerView.setAdapter(helpAdapter);
        helpAdapter.setHeaderView(pictureView);
        helpAdapter.setOnReloadListener(this::refreshData);
        helpAdapter.setOnItemClickListener(this::onItemClick);
    }

    private void refreshData() {
        // The spinner is turned on here because this reload comes from the adapter, not from a
        // pull gesture. onLoadError or onLoadComplete turns it off again.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions with no item give null and are ignored. Rows whose type is neither 1 nor 2
        // also do nothing.
        HelpItemModel item = (HelpItemModel) helpAdapter.getItem(position);
        if (item != null) {
            // Type 2 rows carry a typeId, which is passed with the title to the list screen; that
            // screen reads both back as its injected fields.
            if (item.type == 2) {
                Router.getInstance().build("/launcher_settings/help/list")
                        .withString("typeId", item.typeId)
                        .withString("title", item.title)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation(this);
            }else if (item.type == 1) {
                // For a question row, the summary field is passed on as the page content.
                Router.getInstance().build("/launcher_settings/question")
                        .withString("content", item.summary)
                        .withString("title", item.title)
                        .navigation(this);
            }
        }
    }

    @Override
    public void onResumeView() {
        super.onResumeView();

        // Binds the adapter to the activity lifecycle on every resume. The null check skips this
        // if onInitView has not built the adapter yet.
        if (helpAdapter != null) {
            helpAdapter.bindLifecycle(this);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onInitData() {
        // helpApi must exist before loadData runs. The refresh listener and the adapter reload
        // listener wired in onInitView also reach loadData, so they depend on this method having
        // run.
        helpApi = ApiClient.getClient(this).create(HelpApi.class);

        refreshLayout.setRefreshing(true);

        loadData();

        bindClick(R.string.text_feedback, this::onFeedbackClick);
    }

    private void onFeedbackClick(View view) {
        Router.getInstance()
                .build("/user/feedback")
                .navigation(this);
    }

    @SuppressLint("CheckResult")
    private void loadData() {
        // Both requests ask for page index 0 with 20 rows, and this screen never requests a
        // further page.
        Observable<BaseResponse<PageResult<HelpTypeModel>>> helpTypeObservable = helpApi
                .getHelpTypes(0, 20);
        Observable<BaseResponse<PageResult<HelpModel>>> helpObservable = helpApi
                .getHelps(0, 20);

        // zip waits for one response from each request before calling buildItems. observeOn
        // delivers onDataLoaded, onLoadError and onLoadComplete on the main thread, where the
        // adapter and the spinner are touched. If either request fails, the zipped stream fails
        // and onLoadError runs.
        disposables.add(Observable.zip(helpTypeObservable, helpObservable, this::buildItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onDataLoaded,
                        this::onLoadError,
                        this::onLoadComplete));
        // The instruction entry is fetched again on every load, independently of the zip, so the
        // header can update even when the list fails.
        ApiClient.execute(helpApi.getInstruction(), helpObserver);
    }

    /**
     * The contents are replaced rather than appended, so a refresh never duplicates rows.
     */
    private void onDataLoaded(List data) throws Exception {
        LogWrapper.debug(TAG, "data=" + data);
        helpAdapter.clearAll();
        helpAdapter.addAll(data);
    }

    private void onLoadError(Throwable e) throws Exception {
        LogWrapper.error(TAG, "error", e);
        // Rows from an earlier successful load stay on screen; the empty view appears only when
        // there is nothing to show.
        if (helpAdapter.getDataSize() == 0) {
            helpAdapter.showEmpty();
        }
        // On success the spinner is turned off in onLoadComplete instead, because RxJava calls
        // either the error callback or the completion callback, not both.
        refreshLayout.setRefreshing(false);
    }

    private void onLoadComplete() throws Exception {
        LogWrapper.info(TAG, "load complete");
        refreshLayout.setRefreshing(false);
    }

    /**
     * Example: 3 types and 5 questions give 10 rows. These are a header, the 3 category rows, a
     * second header, then the 5 question rows.
     */
    private List<HelpItemModel> buildItems(
            BaseResponse<PageResult<HelpTypeModel>> typeResponse,
            BaseResponse<PageResult<HelpModel>> helpResponse) {

        // A null return is not a valid RxJava 2 item, so the zip fails and the screen ends up in
        // onLoadError rather than onDataLoaded. The || short-circuits, so when the type response
        // is invalid, the help response is never checked and its error code is not handled.
        if (isResponseInvalid(typeResponse) || isResponseInvalid(helpResponse)) {
            return null;
        }

        List<HelpItemModel> category = EntryStream.of(typeResponse.getData().getRows())
                .map(HelpActivity::toTypeItem)
                .toList();

        List<HelpItemModel> items = EntryStream.of(helpResponse.getData().getRows())
                .map(HelpActivity::toHelpItem)
                .toList();

        List<HelpItemModel> all = new ArrayList<>();
        all.add(HelpItemModel.asCategory("问题分类"));
        all.addAll(category);
        all.add(HelpItemModel.asCategory("常见问题"));
        all.addAll(items);

        return all;
    }

    private static HelpItemModel toTypeItem(HelpTypeModel model) {
        return HelpItemModel.asCateItem(model.getHelpEntryTypeName(), model.getHelpEntryTypeId());
    }

    private static HelpItemModel toHelpItem(HelpModel model) {
        return HelpItemModel.asItem(model.getQuestion(), model.getAnswer());
    }

    /**
     * A missing response, a non-zero code, missing data or missing rows all count as invalid. Only
     * the non-zero code case also reports through ErrorCode.handle. An empty rows list counts as
     * valid, and the screen then shows just its header rows.
     */
    private <T> boolean isResponseInvalid(BaseResponse<PageResult<T>> response) {
        if (response == null) {
            return true;
        }

        if (response.getCode() != 0) {
            ErrorCode.handle(this, response.getCode());
            return true;
        }

        return response.getData() == null || response.getData().getRows() == null;
    }

    @Override
    public void onInitListener() {
        pictureView.setOnClickListener(this::onPictureClick);
    }

    private void onPictureClick(View view) {
        // Until the instruction entry has loaded, a tap retries that request instead of
        // navigating. The first tap after the entry arrives opens the page.
        if (currentHelp == null) {
            ApiClient.execute(helpApi.getInstruction(), helpObserver);
            return;
        }
        Router.getInstance()
                .build("/launcher_settings/question")
                .withString("content", currentHelp.getAnswer())
                .withString("title", currentHelp.getQuestion())
                .navigation(this);
    }

    /**
     * One callback object serves every instruction request, both from loadData and from header
     * taps. Its disposable sits in the shared set only while the request runs.
     */
    private ApiCallback<SingleResult<HelpModel>> helpObserver = new ApiCallback<SingleResult<HelpModel>>(this) {
        @Override
        public void onSuccess(SingleResult<HelpModel> model) {
            onHelpLoaded(model);
        }

        @Override
        public void onStart() {
            disposables.add(getRequestDisposable());
        }

        @Override
        public void onEnd(boolean success) {
            // Removing an item from a CompositeDisposable also disposes it, which has no further
            // effect once the request has ended.
            disposables.remove(getRequestDisposable());
        }

        public void onHelpLoaded(SingleResult<HelpModel> singleResult) {
            if (singleResult == null || singleResult.getValue() == null) {
                return;
            }

            // The entry is stored first, so a later header tap can open it. Only the picture load
            // below is skipped once the activity is destroyed.
            HelpActivity.this.currentHelp = singleResult.getValue();

            if (HelpActivity.this.isDestroyed()) {
                return;
            }

            ImageLoader.getInstance().load(HelpActivity.this,
                    singleResult.getValue().getInstructionPictureSource(), pictureView);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the zip subscription and any instruction request still in flight. clear, unlike
        // dispose, leaves the container usable.
        disposables.clear();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
