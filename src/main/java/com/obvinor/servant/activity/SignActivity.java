/*
 * Runs the daily sign-in page. onCreate loads the notice web page, builds the servant, game and
 * bangumi APIs, and wires click handlers for the rules dialog, today's bangumi, this month's
 * games, signing and retroactive signing. It also requests the sign information and the share
 * info. onResume asks for the sign status when a user is logged in, and the status and sign
 * callbacks keep continuousDays and the button in step through setSigned; a successful sign opens
 * a reward dialog. Game and bangumi rows are fetched on first click, cached as styled
 * SpannableStrings and shown in share dialogs. Every HttpCallback here adds its disposable to
 * disposables in onStart, and onPause clears that set.
 */
package com.obvinor.servant.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.App;
import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.pojo.Ban;
import com.obvinor.common.beans.pojo.GamesInformation;
import com.obvinor.common.beans.pojo.HttpResponseV2;
import com.obvinor.common.beans.pojo.PagedDataSet;
import com.obvinor.common.beans.pojo.ShareInfo;
import com.obvinor.common.beans.pojo.ShareResult;
import com.obvinor.common.ui.dialogs.ShareMessageDialog;
import com.obvinor.common.ui.view.LabelSpan;
import com.obvinor.common.utils.DateUtils;
import com.obvinor.common.utils.ShareUtils;
import com.obvinor.common.utils.UserUtils;
import com.obvinor.common.utils.network.ErrorCode;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.api.ServantApi;
import com.obvinor.mimikkoui.k.p;
import com.obvinor.mimikkoui.launcher.ARouter;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantSignStatus;
import com.obvinor.servant.beans.ServantStatus;
import com.obvinor.servant.beans.SignInformation;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows the page to sign.
 */
@Route(path = "/servant/sign")
public class SignActivity extends BaseActivity {

    /**
     * Loaded once in onCreate into the page's WebView.
     */
    public static final String NOTICE_URL = "https://www.launcher.example/client/notice/";
    /**
     * Sign-in streak. It is set from the status reply and from a sign reply's count, shown in the
     * 已连续签到N天 text and passed to the replenish page. It stays 0 until one of those replies
     * arrives.
     */
    private int continuousDays = 0;
    /**
     * Fixed when the activity is created and used as today for the date label, the games query and
     * the bangumi weekday filter, so it does not advance if the page stays open past midnight.
     */
    private Date signDate = new Date();

    /**
     * Cached rows for the game share dialog. While the list is empty, a click fetches from the
     * server; once it is filled, later clicks reuse it without a request.
     */
    private List<SpannableString> gameList = new ArrayList<>();
    /**
     * Same caching rule as gameList, applied to today's bangumi rows.
     */
    private List<SpannableString> bangumiList = new ArrayList<>();
    /**
     * Set by informationCallback. While it is null, the success dialog shows only the reward line,
     * without picture, tips or label.
     */
    private SignInformation signInformation = null;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;

    /**
     * Formats a sale date such as 5 March as "3月05日发售 " with a trailing space. That string's
     * length fixes where the grey span ends and the platform labels begin in gamesCallback.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月dd日发售 ");

    /**
     * Renders signDate as the date-time string that the games query takes.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Shows request progress: the callbacks set progress 1 while a status or sign request runs and
     * 0 once a reply is handled.
     */
    ActionProcessButton signButton;

    private boolean signedFlag;

    /**
     * 监听器集合
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Http请求集
     */
    ServantApi servantApi;
    com.obvinor.mimikkoui.api.GameApi gameApi;
    com.obvinor.mimikkoui.api.BangumiApi bangumiApi;

    /**
     * Filled by shareInfoCallback and passed to ShareUtils.share by the menu button; it is null
     * until that reply arrives.
     */
    private ShareInfo shareInfo;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findCachedView lookup in this method.
        setContentView(R.layout.activity_sign);
        WebView webView = (WebView) findCachedView(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check. ALWAYS_ALLOW lets
        // the notice page load content over plain HTTP alongside HTTPS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(NOTICE_URL);
        // Created here so it exists before any dialog asks for the storage permission through it.
        rxPermissions = new RxPermissions(this);
        // Share menu action. When ShareUtils.share returns null, nothing is subscribed. Otherwise
        // shareObserver receives the result and, on completion, reports the share to the server.
        setMenuButton(R.string.app_share, clickedView -> {
            Observable<ShareResult> observable = ShareUtils.share(SignActivity.this, SignActivity.this.shareInfo, getString(R.string.share_tip));
            if (observable != null) {
                observable
                        .observeOn(com.obvinor.mimikkoui.fo.a.XN())
                        .subscribe(shareObserver);
            }
        });
        signButton = (ActionProcessButton) findCachedView(R.id.button_sign);
        appBarLayout = (AppBarLayout) findCachedView(R.id.appbar);
        toolbar = (Toolbar) findCachedView(R.id.toolBar);

        // The three service proxies come from the same NetworkUtils Retrofit instance and are used
        // by the click handlers and callbacks below.
        servantApi = com.obvinor.common.utils.network.NetworkUtils.getRetrofit(this).create(ServantApi.class);
        gameApi = com.obvinor.common.utils.network.NetworkUtils.getRetrofit(this).create(com.obvinor.mimikkoui.api.GameApi.class);
        bangumiApi = com.obvinor.common.utils.network.NetworkUtils.getRetrofit(this).create(com.obvinor.mimikkoui.api.BangumiApi.class);

        TextView textView = (TextView) findCachedView(R.id.sign_date);
        String date = DateUtils.format(signDate, R.string.dateformat_date_with_year);
        textView.setText(date);
        //今日番组按钮和发售游戏按钮和签到规则按钮
        observeClicksById(R.id.sign_rule).subscribe(
                view -> {
                    new com.obvinor.common.ui.dialogs.CommonDialog.Builder(this)
                            .setTitle("签到规则")
                            .setLayout(R.layout.dialog_rule)
                            .build()
                            .show();
                });
        // The first click fetches, and bangumiCallback's onFinish opens the dialog; later clicks
        // show the cached list. A reply with no matching rows leaves the list empty, so the next
        // click fetches again.
        observeClicksById(R.id.today_bangumi).subscribe(view -> {
            if (bangumiList.isEmpty()) {
                com.obvinor.common.utils.network.NetworkUtils.request(
                        bangumiApi.getBangumi(), bangumiCallback
                );
            } else {
                showBangumiShareDialog();
            }
        });
        // Same fetch-once pattern as the bangumi button, with the query built from signDate
        // formatted by dateTimeFormat.
        observeClicksById(R.id.today_game).subscribe(view -> {
            if (gameList.isEmpty()) {
                com.obvinor.common.utils.network.NetworkUtils.request(
                        gameApi.getGames(dateTimeFormat.format(this.signDate), 0, -1), gamesCallback
                );
            } else {
                showGameShareDialog();
            }
        });

        //签到按钮
        observeClicksById(R.id.button_sign)
                .subscribe(
                        view -> {
                            //未登录跳转到登录页面
                            if (UserUtils.isLoggedIn()) {
                                // Sends the same fixed identifier string used by the status and
                                // share requests. signCallback handles progress, errors and the
                                // success dialog.
                                com.obvinor.common.utils.network.NetworkUtils.request(
                                        servantApi.sign("acfc5434-a131-4cb9-855f-88d6ac07fe3a"),
                                        signCallback
                                );
                            } else {
                                // Without a login, the sign button opens the login route; onResume
                                // re-checks the login and refreshes the status on return.
                                ARouter
                                        .getInstance()
                                        .build("/user/login")
                                        .navigation(SignActivity.this);
                            }
                        }
                );

        observeClicksById(R.id.today_retroactive).subscribe(
                view -> {
                    if (UserUtils.isLoggedIn()) {
                        // Passes the current streak under the "continuoudays" key that
                        // ReplenishSignActivity reads. The value is 0 if no status or sign reply
                        // has arrived yet.
                        ARouter
                                .getInstance()
                                .build("/servant/replenishSign")
                                .withInt("continuoudays", continuousDays)
                                .navigation(SignActivity.this);
                    } else {
                        ARouter
                                .getInstance()
                                .build("/user/login")
                                .navigation(SignActivity.this);
                    }
                }
        );

        // Same collapse effect as the replenish page: the toolbar follows the app bar offset. At
        // an offset of -30 with a 60px toolbar, progress is 0.5, giving alpha 0.75 and scale 0.95.
        toolbar.setPivotY(0);
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            toolbar.setPivotX(toolbar.getMeasuredWidth() / 2);
            toolbar.setTranslationY(-verticalOffset);
            float progress = (-verticalOffset) * 1.0F / toolbar.getMeasuredHeight();
            toolbar.setAlpha(1 - progress / 2);
            toolbar.setScaleX(1 - progress * 0.1f);
            toolbar.setScaleY(1 - progress * 0.1f);

        });
        //开屏签到信息
        com.obvinor.common.utils.network.NetworkUtils.request(
                servantApi.getSignInformation(), informationCallback
        );
        // Share info is fetched once here so the menu share action has it when tapped.
        com.obvinor.common.utils.network.NetworkUtils.request(
                servantApi.getShareInfo(),
                shareInfoCallback
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so the button is refreshed after a login made through
        // the login route.
        if (UserUtils.isLoggedIn()) {
            com.obvinor.common.utils.network.NetworkUtils.request(
                    servantApi.getSignStatus("acfc5434-a131-4cb9-855f-88d6ac07fe3a"),
                    signStatusCallback
            );
            // Removes the grey filter that the logged-out branch applies.
            signButton.getBackground().clearColorFilter();
        } else {
            // Logged out: the button is greyed and labelled 签到, and its enabled state is not
            // changed here.
            signButton.getBackground().setColorFilter(
                    Color.LTGRAY,
                    PorterDuff.Mode.SRC_ATOP
            );
            signButton.setText("签到");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing disposes every disposable the callbacks registered in onStart. Using clear
        // rather than dispose keeps the set usable for the requests that onResume and later clicks
        // make.
        disposables.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that ShareUtils can complete share flows that return through an activity
        // result.
        ShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The one place that maps sign state onto the button. Signed means disabled, grey, the signed
     * label, and the streak text from continuousDays. Unsigned means enabled and unfiltered, and
     * the streak text is not touched.
     */
    private void setSigned(boolean signed) {
        signButton.setEnabled(!signed);
        signButton.setText(signed ? R.string.servant_signed : R.string.servant_sign);
        // Colour changes are skipped when the button has no background, though the text and
        // enabled state still change.
        if (signButton.getBackground() != null) {
            if (signed) {
                signButton.getBackground()
                        .setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
                ((TextView) findCachedView(R.id.continunousSignDays)).setText(
                        "已连续签到" + continuousDays + "天"
                );
            } else {
                signButton.getBackground().clearColorFilter();
            }
        }
    }

    private boolean isToday(Date date) {
        boolean isToday = false;
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            int day = cal.get(Calendar.DAY_OF_YEAR);
            isToday = year >= DateUtils.getField(null, Calendar.YEAR) && day >= DateUtils.getField(null, Calendar.DAY_OF_YEAR);
        }
        return isToday;
    }

    /**
     * Builds the reward dialog from dialog_sign_share. Each view lookup is null-checked, so a
     * layout without one of those ids simply leaves that part out.
     */
    private void showSignSuccessDialog(long reward) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_share, null, false);

        TextView rewardTV;
        if ((rewardTV = (TextView) view.findViewById(R.id.reward)) != null) {
            rewardTV.setText("获得了" + reward + "好感度哦~~");
        }
        if (signInformation != null) {
            ImageView imageView;
            if ((imageView = (ImageView) view.findViewById(R.id.cover)) != null) {
                String url = signInformation.getPictureUrl();
                if (url != null) {
                    // The literal is two backslash characters; each such pair in the URL becomes
                    // one forward slash before Picasso loads it.
                    String pictureUrl = url.replace("\\\\", "/");
                    Picasso.with(this)
                            .load(pictureUrl)
                            .config(Bitmap.Config.ARGB_8888)
                            .eo("SignInfoPicture")
                            .into(imageView);
                }
            }
            TextView textView;
            if ((textView = (TextView) view.findViewById(R.id.tips)) != null) {
                textView.setText(signInformation.getDescription());
            }
            if ((textView = (TextView) view.findViewById(R.id.label)) != null) {
                textView.setText(signInformation.getName());
            }
        }
        // The share button first ensures WRITE_EXTERNAL_STORAGE. Only a granted result reaches
        // shareView, which is given the share_area view of the dialog layout.
        new com.obvinor.common.ui.dialogs.CommonDialog.Builder(this)
                .setTitle("签到成功")
                .setView(view)
                .setPositiveButton(R.string.app_share, (dialog, which) ->
                        Observable.just(dialog)
                                .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                .filter(granted -> granted)
                                .subscribe(granted -> ShareUtils.shareView(
                                        view.findViewById(R.id.share_area), 0.02F, 0.022F, R.drawable.ui_share_sign
                                )))
                .setNegativeButton("知道了")
                .build()
                .show();

    }

    /**
     * Also called from gamesCallback.onFinish, which runs on failure too, so the dialog can open
     * with an empty list.
     */
    private void showGameShareDialog() {
        ShareMessageDialog view = new ShareMessageDialog(this, gameList);
        new com.obvinor.common.ui.dialogs.CommonDialog.Builder(this)
                .setTitle("本月发售游戏")
                .setView(view)
                .setPositiveButton(R.string.app_share, (dialog, which) ->
                        Observable.just(dialog)
                                .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                .filter(granted -> granted)
                                .subscribe(granted -> ShareUtils.shareView(
                                        view, 0.025F, 0.14F, R.drawable.ui_share_game_1,
                                        R.drawable.ui_share_game_2, R.drawable.ui_share_game_3
                                )))
                .setNegativeButton("知道了")
                .build()
                .show();
    }

    /**
     * Same as the game dialog, but over bangumiList and with the bangumi share drawables.
     */
    private void showBangumiShareDialog() {
        ShareMessageDialog view = new ShareMessageDialog(this, bangumiList);
        new com.obvinor.common.ui.dialogs.CommonDialog.Builder(this)
                .setTitle("今日番剧")
                .setView(view)
                .setPositiveButton(R.string.app_share, (dialog, which) ->
                        Observable.just(dialog)
                                .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                .filter(granted -> granted)
                                .subscribe(granted -> ShareUtils.shareView(
                                        view, 0.025F, 0.14F, R.drawable.ui_share_bangumi_1,
                                        R.drawable.ui_share_bangumi_2, R.drawable.ui_share_bangumi_3
                                )))
                .setNegativeButton("知道了")
                .build()
                .show();
    }

    private RxPermissions rxPermissions;

    com.obvinor.common.utils.network.HttpCallback<ServantSignStatus> signStatusCallback =
            new com.obvinor.common.utils.network.HttpCallback<ServantSignStatus>(this) {

                // Registers the request for onPause and shows progress on a disabled button until
                // handleSignStatus resets it.
                @Override
                public void onStart() {
                    SignActivity.this.disposables.add(getDisposable());
                    signButton.setProgress(1);
                    signButton.setEnabled(false);
                }

                @Override
                public void onFinish(boolean isFromError) {
                }

                @Override
                public void onErrorCode(ErrorCode.Error error) {
                    // AUTH errors are swallowed here, so an unauthorised status check skips the
                    // base handling; every other code is passed up.
                    if (error != ErrorCode.Error.AUTH) {
                        super.onErrorCode(error);
                    }
                }

                @Override
                public void onSuccess(ServantSignStatus status) {
                    handleSignStatus(status);
                }

                public void handleSignStatus(ServantSignStatus status) {
                    signButton.setProgress(0);
                    // continuousDays is updated before setSigned so that the streak text it writes
                    // uses the new count.
                    continuousDays = status.getContinuousSignDays();
                    boolean signStatus = status.getSignStatus();
                    setSigned(signStatus);
                }
            };

    /**
     * Sign request handler. On any error or error code, it clears the progress, and
     * setSigned(false) re-enables the button for another attempt.
     */
    com.obvinor.common.utils.network.HttpCallback<ServantStatus> signCallback =
            new com.obvinor.common.utils.network.HttpCallback<ServantStatus>(this) {

                @Override
                public void onStart() {
                    SignActivity.this.disposables.add(getDisposable());
                    signButton.setProgress(1);
                    signButton.setEnabled(false);
                }

                @Override
                public void onFinish(boolean isFromError) {
                    // Writes the streak text whether or not the request failed, from whatever
                    // continuousDays holds at that point.
                    TextView textView = (TextView) findCachedView(R.id.continunousSignDays);
                    textView.setText("已连续签到" + continuousDays + "天");
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    signButton.setProgress(0);
                    setSigned(false);
                }

                @Override
                public void onErrorCode(ErrorCode.Error error) {
                    // AUTH is swallowed as in the status callback, but the button is still reset
                    // below.
                    if (error != ErrorCode.Error.AUTH) {
                        super.onErrorCode(error);
                    }
                    signButton.setProgress(0);
                    setSigned(false);
                }

                @Override
                public void onSuccess(ServantStatus servantStatus) {
                    handleSignResult(servantStatus);
                }

                public void handleSignResult(ServantStatus servantStatus) {
                    signButton.setProgress(0);
                    // Makes sign status synced.
                    setSigned(true);
                    // setSigned has already written the streak text with the count from before
                    // this sign; the new count is stored only afterwards.
                    continuousDays = servantStatus.getSignCount();
                    // Shows the reward; the dialog also uses signInformation if that reply has
                    // arrived.
                    showSignSuccessDialog(servantStatus.getReward());
                }
            };

    com.obvinor.common.utils.network.HttpCallback<SignInformation> informationCallback =
            new com.obvinor.common.utils.network.HttpCallback<SignInformation>(this) {
                @Override
                public void onStart() {
                    SignActivity.this.disposables.add(getDisposable());
                }

                // Errors are ignored, so a failed fetch only leaves signInformation null and the
                // success dialog without picture or text.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onFinish(boolean isFromError) {

                }

                @Override
                public void onErrorCode(ErrorCode.Error error) {
                    if (error != ErrorCode.Error.AUTH) {
                        super.onErrorCode(error);
                    }
                }

                @Override
                public void onSuccess(SignInformation signInformation) {
                    handleInformation(signInformation);
                }

                public void handleInformation(SignInformation signInformation) {
                    SignActivity.this.signInformation = signInformation;
                }
            };

    com.obvinor.common.utils.network.HttpCallback<HttpResponseV2<ShareInfo>> shareInfoCallback =
            new com.obvinor.common.utils.network.HttpCallback<HttpResponseV2<ShareInfo>>(this) {

                @Override
                public void onStart() {
                    disposables.add(getDisposable());
                }

                @Override
                public void onFinish(boolean isFromError) {

                }

                @Override
                public void onSuccess(HttpResponseV2<ShareInfo> response) {
                    handleShareInfo(response);
                }

                // A null response leaves any earlier shareInfo in place, while a non-null one
                // replaces it with getValue, which may itself be null.
                public void handleShareInfo(HttpResponseV2<ShareInfo> response) {
                    if (response != null) {
                        shareInfo = response.getValue();
                    }
                }
            };

    com.obvinor.common.utils.network.HttpCallback<HttpResponseV2<Integer>> shareCountCallback =
            new com.obvinor.common.utils.network.HttpCallback<HttpResponseV2<Integer>>(this) {

                @Override
                public void onStart() {
                    disposables.add(getDisposable());
                }

                @Override
                public void onFinish(boolean isFromError) {

                }

                @Override
                public void onSuccess(HttpResponseV2<Integer> response) {
                    handleShareCount(response);
                }

                public void handleShareCount(HttpResponseV2<Integer> response) {
                    // No toast is shown when the reply or its value is null. Example: a value of 3
                    // appends the reward string formatted with 3 to the success tip, while 0 or
                    // less shows the tip alone.
                    if (response != null && response.getValue() != null) {
                        String tip = getString(R.string.servant_share_success);
                        String message = response.getValue() > 0
                                ? tip + getString(R.string.servant_share_reward, response.getValue())
                                : tip;
                        Toast.makeText(SignActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            };

    private Observer<ShareResult> shareObserver = new Observer<ShareResult>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(ShareResult shareResult) {
            handleShare(shareResult);
        }

        public void handleShare(ShareResult shareResult) {
        }

        @Override
        public void onError(Throwable e) {
            // Shown through the application context, with the exception message appended to 分享失败.
            Toast.makeText(App.getContext(), "分享失败" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onComplete() {
            // Only a logged-in user's share is reported; the reply goes to shareCountCallback for
            // the toast.
            if (UserUtils.isLoggedIn()) {
                com.obvinor.common.utils.network.NetworkUtils.request(
                        servantApi.share("acfc5434-a131-4cb9-855f-88d6ac07fe3a"),
                        shareCountCallback
                );
            }
        }
    };

    com.obvinor.common.utils.network.HttpCallback<PagedDataSet<GamesInformation>> gamesCallback =
            new com.obvinor.common.utils.network.HttpCallback<PagedDataSet<GamesInformation>>(this) {

                @Override
                public void onStart() {
                    SignActivity.this.disposables.add(getDisposable());
                }

                @Override
                public void onFinish(boolean isFromError) {
                    // Opens the game dialog after every games request, whether it succeeded,
                    // failed or returned no rows.
                    showGameShareDialog();
                }

                @Override
                public void onSuccess(PagedDataSet<GamesInformation> gamesInformationPagedDataSet) {
                    handleGames(gamesInformationPagedDataSet);
                }

                public void handleGames(PagedDataSet<GamesInformation>
                                                gamesInformationPagedDataSet) {
                    // A missing or empty row list adds nothing, so gameList stays empty and the
                    // next click requests again.
                    if (gamesInformationPagedDataSet.getRows() == null
                            || gamesInformationPagedDataSet.getRows().isEmpty()) {
                        return;
                    }
                    p
                            .a(gamesInformationPagedDataSet.getRows())
                            .f(gamesInformation -> {
                                        // The lambda turns one game into a row: "《name》\n", then
                                        // the sale date, then one space per platform that a
                                        // LabelSpan replaces with that platform's label. Platforms
                                        // come from splitting the platform string on "/".
                                        String platform = gamesInformation.getPlatform();
                                        String[] platforms = platform
                                                .split("/");
                                        String gameName = gamesInformation.getGameName();
                                        String saleDate = monthDayFormat.format(
                                                gamesInformation.getSaleDate()
                                        );
                                        StringBuilder content = new StringBuilder();
                                        // Offset of the sale date: 《, the name, 》 and the newline
                                        // take the name length plus 3. Example: name "ABC" gives
                                        // 6, an 8-character sale date is grey from 6 to 14, and
                                        // platforms "PS4/NS" put labels on the spaces at 14 and
                                        // 15.
                                        int start = gameName.length() + 3;
                                        content.append("《").append(gameName).append("》\n");
                                        List<LabelSpan> spans = new ArrayList<>();
                                        content.append(saleDate);
                                        for (String name : platforms) {
                                            content.append(" ");
                                            spans.add(new com.obvinor.common.ui.view.LabelSpan(
                                                    SignActivity.this, R.color.colorRecommond, name
                                            ));
                                        }
                                        SpannableString spannableString = new SpannableString(content);
                                        spannableString.setSpan(
                                                new ForegroundColorSpan(
                                                        getResources().getColor(R.color.grey)
                                                ),
                                                start,
                                                start + saleDate.length(),
                                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                        );
                                        int startNote = start + saleDate.length();
                                        // Each label covers exactly one character, the i-th space
                                        // after the sale date.
                                        for (int i = 0; i < spans.size(); i++) {
                                            spannableString.setSpan(
                                                    spans.get(i),
                                                    startNote + i,
                                                    startNote + i + 1,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                            );
                                        }
                                        gameList.add(spannableString);
                                    }
                            );
                }

            };
    com.obvinor.common.utils.network.HttpCallback<PagedDataSet<Ban>> bangumiCallback =
            new com.obvinor.common.utils.network.HttpCallback<PagedDataSet<Ban>>(this) {

                @Override
                public void onStart() {
                    SignActivity.this.disposables.add(getDisposable());
                }

                @Override
                public void onFinish(boolean isFromError) {
                    // As with games, the dialog opens after every request, even when the list is
                    // still empty.
                    showBangumiShareDialog();
                }

                @Override
                public void onSuccess(PagedDataSet<Ban> banPagedDataSet) {
                    handleBangumi(banPagedDataSet);
                }

                public void handleBangumi(PagedDataSet<Ban> banPagedDataSet) {
                    if (banPagedDataSet.getRows() == null
                            || banPagedDataSet.getRows().isEmpty()) {
                        return;
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(signDate);
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
                    // 0 to 6 with Sunday as 0. For example, a Wednesday sign date gives 3, and
                    // only rows whose weekday is 3 are kept.
                    int indexWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    int size = banPagedDataSet.getRows().size();
                    for (int i = 0; i < size; i++) {
                        if (banPagedDataSet.getRows().get(i).getWeekday() == indexWeekDay) {
                            String episode = banPagedDataSet.getRows().get(i).getEpisode();
                            String episodeTitle = banPagedDataSet.getRows().get(i).getTitle();

                            StringBuilder content = new StringBuilder();
                            // The leading space is the placeholder that the episode LabelSpan
                            // covers from 0 to 1, with the title following it.
                            content.append(" ").append(episodeTitle);
                            SpannableString spannableString = new SpannableString(content);
                            LabelSpan episodeSpan = new com.obvinor.common.ui.view.LabelSpan(
                                    SignActivity.this, R.color.colorRecommond, episode
                            );
                            // The minimum size from ban_tag_min_size means short episode labels
                            // are drawn at least that large.
                            episodeSpan.setMinSize(getResources()
                                    .getDimensionPixelSize(R.dimen.ban_tag_min_size));
                            spannableString.setSpan(
                                    episodeSpan,
                                    0,
                                    1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                            bangumiList.add(spannableString);
                        }
                    }
                }

            };

}
