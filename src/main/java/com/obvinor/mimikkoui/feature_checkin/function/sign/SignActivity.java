/*
 * Runs the daily check-in screen. It loads a billboard page into a transparent WebView and uses
 * script to recolor the page text for the current skin. Then it asks the presenter for data, and
 * the presenter answers through the view methods here (setSigned, setContinuousDays,
 * showSignResult and the rest). Clicks go either to the presenter or to router routes. Sharing
 * from a dialog asks for storage permission, captures the view's drawing cache, lets the share
 * service build an image, and opens the share screen for a result. onActivityResult passes that
 * result back to the presenter or the guide helper. mDialog is the single slot for content
 * dialogs; layoutReady and verticalOffset decide when and how guides are shown.
 */
package com.obvinor.mimikkoui.feature_checkin.function.sign;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.bean.ShareInfo;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.SignInformation;
import com.obvinor.mimikkoui.share_service.IShareService;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.feature.user.widget.VectorCompatTextView;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import def.AccountSettings;
import def.AppBuildConfig;
import def.CommonDialog;
import def.DebugLog;
import def.DisplayUtils;
import def.FileChecker;
import def.MathUtils;
import def.ProgressDialogs;
import def.R;
import def.Route;
import def.Router;
import def.ServiceManager;
import def.SignGuideHelper;
import def.SpanUtils;
import def.TintUtils;
import def.ToastUtils;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 签到Activity
 */

@Route(path = "/checkin/sign")
public class SignActivity extends MvpActivity<SignPresenter> implements SignContract.SignView {
    /**
     * Tag for the debug logs written by the WebView callbacks and the URL interception.
     */
    private static final String TAG = "SignActivity";

    private static final String BILLBOARD_URL = "https://static.example/billboards/billboards.html";

    private static final boolean SHARE_ENABLED = true;
    /**
     * Request code for the link share screen opened by openShare; only this result's "status"
     * extra is parsed in onActivityResult.
     */
    private static final int REQUEST_SHARE = 7123;
    /**
     * Request code for the image share screen opened after a capture; its result only notifies the
     * guide helper.
     */
    private static final int REQUEST_SHARE_IMAGE = 7124;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TextView continuousDaysView;
    private VectorCompatTextView signBoardTitleView;
    private WebView mWebView;
    private ActionProcessButton signButton;

    private TextView todayBangumiView;
    private TextView todayGameView;
    private TextView checkinCardView;
    private TextView retroactiveView;
    private TextView signRecordsView;

    private TextView signRulesView;

    private NestedScrollView mScrollView;
    private View headerBgView;

    /**
     * Gives an eight-digit day stamp that is appended to share image file names.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Holds the one content dialog (sign result, list, or rules). The result and list dialogs
     * return early while it is showing, so they never stack; the rules dialog dismisses it first.
     */
    private Dialog mDialog;
    /**
     * Kept apart from mDialog so a loading spinner and a content dialog never replace each other.
     */
    private Dialog loadingDialog;

    /**
     * Last offset reported by the app bar: 0 when fully expanded, negative while collapsing. A
     * non-zero value tells the guide helper the header is scrolled.
     */
    private int verticalOffset;

    /**
     * Set once the first layout pass has run; updateGuide does nothing before this.
     */
    private boolean layoutReady;

    @Override
    protected SignPresenter createPresenter() {
        // Goes through the protected newPresenter so a subclass can supply its own presenter.
        return newPresenter();
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.common_new_toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void applySkinColors(int skinThemeColor, int accentColor, int contentBackgroundCustom, int textColor) {
        TintUtils.tint(todayBangumiView, skinThemeColor);
        TintUtils.tint(todayGameView, skinThemeColor);
        TintUtils.tint(retroactiveView, skinThemeColor);
        // Keeps a disabled check-in card gray, matching the tint chosen in setCheckinCardEnabled.
        TintUtils.tint(checkinCardView, checkinCardView.isEnabled() ? skinThemeColor : Color.LTGRAY);

        signRulesView.setTextColor(skinThemeColor);
        signRecordsView.setTextColor(skinThemeColor);
        TintUtils.setDrawableTint(signBoardTitleView, skinThemeColor);

        mScrollView.setBackgroundResource(AccountSettings.getInstance().isCustomSkin() ? R.color.contentBackgroundWhite_custom : R.color.contentBackgroundWhite);
        applySkinTint(skinThemeColor);

        // Resets the header background height to the line-space dimension each time the skin is
        // applied.
        ViewGroup.LayoutParams params = headerBgView.getLayoutParams();
        params.height = getResources().getDimensionPixelOffset(R.dimen.item_line_space);
        headerBgView.setLayoutParams(params);

        // The skin may have changed, so the page's body color is pushed again.
        updateWebViewTextColor();
    }

    @Override
    public void initViews() {
        mWebView = (WebView) $(R.id.webView);
        mScrollView = (NestedScrollView) $(R.id.sign_scrollview);
        View signLayout = $(R.id.sign_linear);

        signButton = (ActionProcessButton) signLayout.findViewById(R.id.button_sign);
        signRulesView = (TextView) signLayout.findViewById(R.id.sign_rules);

        appBarLayout = (AppBarLayout) $(R.id.appbar);
        toolbar = (Toolbar) $(R.id.toolBar);
        signBoardTitleView = (VectorCompatTextView) $(R.id.tv_sign_board_title);
        continuousDaysView = (TextView) $(R.id.continunousSignDays);

        todayBangumiView = (TextView) $(R.id.item_today_bangumi);
        todayGameView = (TextView) $(R.id.item_today_game);
        retroactiveView = (TextView) $(R.id.item_today_retroactive);
        checkinCardView = (TextView) $(R.id.item_checkin_card);
        signRecordsView = (TextView) $(R.id.sign_records);
        headerBgView = $(R.id.header_bg);
        // With pivot Y at 0, the scaling in the offset listener shrinks the toolbar toward its top
        // edge.
        toolbar.setPivotY(0);


        // A runnable posted to the decor view runs after the first layout pass, so the guide
        // helper sees views that already have positions.
        getWindow().getDecorView().post(() -> {
            layoutReady = true;
            SignGuideHelper.onLayoutReady(this);
        });
    }

    @Override
    public void initData() {
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Zero alpha lets the screen background show through behind the page.
        mWebView.getBackground().setAlpha(0);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; a null URL falls
                // through to normal loading.
                return url != null && shouldInterceptUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Loading a page resets the body style, so the text color is reapplied after every
                // page finishes.
                updateWebViewTextColor();
            }
        });
        if (AppBuildConfig.DEBUG) {
            // This switch is static and affects every WebView in the process; it is turned on only
            // in debug builds.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // JavaScript must be enabled for the evaluateJavascript recolor to run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(BILLBOARD_URL);

        // Starts the presenter's data load only after the WebView is configured, since the view
        // callbacks may touch it.
        presenter.loadData();
    }

    @Override
    public void initListeners() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            verticalOffset = i;
            toolbar.setPivotX(toolbar.getMeasuredWidth() * 0.5f);
            // Moving the toolbar down by the same amount the bar scrolls up keeps it pinned
            // visually while it fades.
            toolbar.setTranslationY(-i);

            // 根据图片已偏移的比例计算新的Alpha，1是toolbar原先的alpha值
            float progress = -i * 1.0f / toolbar.getMeasuredHeight();
            // Worked example: with a toolbar height of 100 and i = -50, progress is 0.5, alpha 0.5
            // and scale 0.95. At i = -100, alpha is 0 and scale 0.9. Alpha is clamped, but scale
            // keeps shrinking if the offset goes past the toolbar height.
            toolbar.setAlpha(MathUtils.clamp(1.0f - progress, 0.0f, 1.0f));
            toolbar.setScaleX(1.0f - progress * 0.1f);
            toolbar.setScaleY(1.0f - progress * 0.1f);
        });
        setRightIcon(R.drawable.ic_btn_share_20dp, view -> {
            presenter.share();
        });
        setClickListenerById(R.id.sign_rules, view -> {
            showRulesDialog();
        });
        setThrottledClickListener(todayBangumiView, view -> presenter.loadTodayBangumi());
        setThrottledClickListener(todayGameView, view -> {
            presenter.loadGames();
        });

        // Uses a plain listener; setSignProgress disables the button while the presenter is
        // signing.
        setClickListenerById(R.id.button_sign, view -> {
            presenter.sign();
        });
        // The retroactive and records items leave this screen through router routes instead of
        // going to the presenter.
        setThrottledClickListener(retroactiveView, view -> Router.getInstance().build("/checkin/reSign").navigation(this));
        setThrottledClickListener(checkinCardView, view -> presenter.useCheckinCard());
        setThrottledClickListener(signRecordsView, view -> Router.getInstance().build("/checkin/record").navigation(this));
    }

    /**
     * Builds a CSS rgba() string from the skin color. The 0–255 alpha is scaled to 0–1: 255 gives
     * 1.0, 128 gives about 0.502. Then it sets document.body.style.color through a script URL.
     */
    private void updateWebViewTextColor() {
        int color = ContextCompat.getColor(this, AccountSettings.getInstance().isCustomSkin() ? R.color.textColorGrayDarkX_custom : R.color.textColorGrayDarkX);
        String colorValue = "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + (float) Color.alpha(color) / 255 + ")";
        String js = "javascript:(function() { document.body.style.color='" + colorValue + "'})()";
        // mWebView is set to null in onDestroy, so a late skin or page callback skips the script.
        if (mWebView != null) {
            mWebView.evaluateJavascript(js, SignActivity::logJsResult);
        }
    }

    /**
     * Only logs whatever value the recolor script returns.
     */
    private static void logJsResult(String value) {
        DebugLog.d(TAG, "onReceiveValue: " + value);
    }

    protected boolean shouldInterceptUrl(String url) {        // 在这里拦截url，根据url做相对应的处理，并返回true来拦截此次的加载
        DebugLog.d(TAG, "interceptUrlLoading url=" + url);
        // External web links are handed to an ACTION_VIEW intent in a new task. If starting it
        // throws, false is returned and the WebView loads the link itself.
        if (url.startsWith("http") || url.startsWith("https")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                DebugLog.e("SignActivity", "can not open url=SignActivity");
                return false;
            }
        }
        // Links starting with "obvinor" are handed to the in-app router instead of being loaded.
        if (url.startsWith("obvinor")) {
            Uri uri = Uri.parse(url);
            Router.getInstance().build(uri).navigation(this);
            return true;
        }
        // Any other scheme is not intercepted, so the WebView loads it normally.
        return false;
    }

    /**
     * Factory hook used by createPresenter; a subclass can override it.
     */
    protected SignPresenter newPresenter() {
        return new SignPresenter();
    }

    @Override
    public void updateGuide(boolean isDetailClicked) {
        // Guide calls are dropped until the first layout pass, since the helper needs laid-out
        // views.
        if (layoutReady) {
            // Posting to the button defers the update until its pending state change is applied.
            // The destroyed check covers a finish that happened in between.
            signButton.post(() -> {
                if (!isDestroyed()) {
                    SignGuideHelper.onSignStateUpdated(this);
                }
            });
            if (isDetailClicked) {
                // The last argument is true when the header is scrolled away from fully expanded.
                SignGuideHelper.showGuide(this, null, verticalOffset != 0);
            }
        }
    }

    @Override
    public void setSignDate(String date) {
        ((TextView) $(R.id.sign_date)).setText(date);
    }

    @Override
    public void setSignProgress(boolean updating) {
        signButton.setEnabled(!updating);
        // Progress 1 shows the button's busy state; 0 returns it to normal text.
        signButton.setProgress(updating ? 1 : 0);
    }

    @Override
    public void setSigned(boolean isSigned) {
        // When signed, the button is disabled and filtered gray. Otherwise the skin tint is
        // reapplied, which also removes the gray filter.
        signButton.setEnabled(!isSigned);
        signButton.setProgress(0);
        signButton.setNormalText(getString(isSigned ? R.string.servant_signed : R.string.servant_sign));
        if (signButton.getBackground() != null) {
            if (isSigned) {
                signButton.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
            } else {
                applySkinTint(AccountSettings.getInstance().getSkinThemeColor());
            }
        }
    }

    @Override
    public void setContinuousDays(int continuousDays) {
        String text = getResources().getString(R.string.sign_continues_checkin, continuousDays);
        // The day count is formatted into the string resource and then colorized with the skin
        // color.
        continuousDaysView.setText(SpanUtils.colorize(text, AccountSettings.getInstance().getSkinThemeColor()));
    }

    @Override
    public void setCheckinCardEnabled(boolean hasCheckCard) {
        checkinCardView.setEnabled(hasCheckCard);
        TintUtils.tint(checkinCardView, hasCheckCard ? AccountSettings.getInstance().getSkinThemeColor() : Color.LTGRAY);
    }

    @Override
    public void showSignResult(SignInformation data, boolean isDetailClicked) {
        // Only one content dialog at a time, and none on a destroyed activity.
        if (isDialogShowing() || isDestroyed()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_share, null, false);
        TextView reward = view.findViewById(R.id.reward);
        ImageView image = view.findViewById(R.id.cover);
        TextView tips = view.findViewById(R.id.tips);
        TextView label = view.findViewById(R.id.label);

        tips.setText(data.getDescription());
        label.setText(data.getName());
        // For the check-in card path (isDetailClicked false) the reward line is hidden, though its
        // text is still filled in.
        if (!isDetailClicked) {
            reward.setVisibility(View.GONE);
        }
        reward.setText(getResources().getString(R.string.sign_get_experiences, data.getReward(), data.getCoins(), data.getExp()));
        String url = data.getPictureUrl();
        if (url != null) {
            // Each pair of backslashes in the picture URL becomes a forward slash before loading.
            url = url.replace("\\\\", "/");
            ImageLoader.getInstance().load(this, url, image);
        }

        mDialog = new CommonDialog.Builder(this)
                .setTitle(isDetailClicked ? R.string.sign_success : R.string.sign_today_checkin_card)
                .setView(view)
                .setWidth(DisplayUtils.dip2px(this, 350))
                .setNegativeButton(R.string.sign_i_know, null)
                .setPositiveButton(R.string.app_share, (dialog, which) -> {
                    String fileName = "signedcard_" + getDate();
                    int[] res = {R.drawable.ui_share_sign};
                    // Passes the crop rect to the share service. With the reward shown, top is
                    // minus the reward height in dp, minus 4; for example, 96 px at density 3
                    // gives 32 dp, so top is -36. Without it, top is -4.
                    requestShareCapture(view, fileName, res, new Rect(5, isDetailClicked ? -DisplayUtils.px2dip(this, reward.getHeight()) - 4 : -4, 5, 30), 100);
                })
                .setOnDismissListener(dialog -> {
                    // The sign guide resumes only after a real sign result is closed.
                    if (isDetailClicked) {
                        SignGuideHelper.showGuide(this, null, verticalOffset != 0);
                    }
                })
                .show();

        // On the card path, the dialog guide waits until the dialog window is laid out. It checks
        // the dialog is still showing, because the user may have closed it.
        if (!isDetailClicked && mDialog.getWindow() != null) {
            mDialog.getWindow().getDecorView().post(() -> {
                if (!isDestroyed()) {
                    if (mDialog != null && mDialog.isShowing()) {
                        SignGuideHelper.showDialogGuide(this, mDialog);
                    }
                }
            });
        }
    }

    @Override
    public void openShare(ShareInfo shareInfo) {
        // Passes the share info and a reward tip; the result comes back under REQUEST_SHARE.
        Router.getInstance().build("/share/main")
                .withObject("shareInfo", shareInfo)
                .withString("message", getString(R.string.share_reward_tip))
                .navigation(this, REQUEST_SHARE);
    }

    @Override
    public void showBangumiList(List<CharSequence> list) {
        showListDialog(list, false);
    }

    @Override
    public void showGameList(List<CharSequence> list) {
        showListDialog(list, true);
    }

    @Override
    public void hideLoading() {
        // Safe to call repeatedly; the field is cleared so a second call does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showLoading() {
        // Hides any earlier spinner so only one loading dialog exists.
        hideLoading();
        loadingDialog = ProgressDialogs.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A "result" status reports success to the presenter, and "error" shows a toast with the
        // error message. On "cancel", two share media named below still count as success; any
        // other medium only shows a cancel toast.
        if (requestCode == REQUEST_SHARE && data != null) {
            String result = data.getStringExtra("status");
            switch (result) {
                case "result":
                    presenter.onShareSuccess();
                    break;
                case "error":
                    ToastUtils.showError(this, "分享失败" + data.getStringExtra("error_msg"));
                    break;
                case "cancel":
                    String media = data.getStringExtra("share_media");
                    if ("QQ".equalsIgnoreCase(media) || "QZONE".equalsIgnoreCase(media)) {
                        presenter.onShareSuccess();
                    } else {
                        ToastUtils.show(this, "分享取消了");
                    }
                    break;
                default:
                    break;
            }
        }
        // An image share grants nothing here; it only lets the guide helper continue.
        if (requestCode == REQUEST_SHARE_IMAGE) {
            SignGuideHelper.onShareFinished(this, verticalOffset != 0);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The task manager may consume the back press, in which case the activity stays open.
        boolean back = TaskManager.getInstance().handleBackPress(this);
        if (back) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent before stopping, clearing and destroying it.
        // Setting the field to null makes later recolor calls skip the script.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

        // Closes both dialogs before the window goes away, so none are left attached to a
        // destroyed activity.
        hideLoading();
        dismissDialog();
        super.onDestroy();
    }

    /**
     * isMonthly selects the title, the file name prefix, and the three drawables passed to the
     * share service.
     */
    private void showListDialog(List<CharSequence> list, boolean isMonthly) {
        if (isDialogShowing()) {
            return;
        }

        mDialog = new CommonDialog.Builder(this)
                .setTitle(isMonthly ? R.string.sign_month_games : R.string.sign_today_dramas_short)
                .setItems(list, null)
                .setNegativeButton(R.string.cancel, null)
                .setWidth(DisplayUtils.dip2px(getContext(), 350))
                .setPositiveButton(R.string.app_share, (dialog, which) -> {
                    String fileName = isMonthly ? "game_" : "bangumi_";
                    int[] res = isMonthly ? new int[]{R.drawable.ui_share_game_1, R.drawable.ui_share_game_2, R.drawable.ui_share_game_3} :
                            new int[]{R.drawable.ui_share_bangumi_1, R.drawable.ui_share_bangumi_2, R.drawable.ui_share_bangumi_3};
                    // Captures the dialog's list view, passing a fixed crop rect and quality
                    // value.
                    requestShareCapture(((AlertDialog) dialog).getListView(), fileName, res, new Rect(0, 50, 0, 60), 300);
                })
                .show();
    }

    private void showRulesDialog() {
        // The rules dialog replaces whatever content dialog is open.
        dismissDialog();

        mDialog = new CommonDialog.Builder(this)
                .setTitle(R.string.sign_rules)
                .setContentLayout(R.layout.dialog_rule)
                .setPositiveButton(getResources().getString(R.string.sign_i_know), null)
                .show();
    }

    @SuppressLint("CheckResult")
    private void requestShareCapture(View view, String fileName, int[] res, Rect rect, int quality) {
        // One dummy item drives the permission request; ensure maps it to a granted flag. Denial
        // is filtered out so nothing happens, and errors are only printed.
        Observable.just("")
                .compose(new RxPermissions(this).ensure("android.permission.WRITE_EXTERNAL_STORAGE"))
                .filter(SignActivity::isGranted)
                .subscribe(granted -> captureAndShare(view, rect, quality, fileName, res, granted),
                        Throwable::printStackTrace);
    }

    /**
     * Identity predicate so the filter passes only a granted result.
     */
    private static boolean isGranted(Boolean aBoolean) throws Exception {
        return aBoolean;
    }

    private void captureAndShare(View listView, Rect rect, int quality, String fileName, int[] res, Boolean aBoolean) throws Exception {
        // Builds the view's drawing cache and hands that bitmap on; the day stamp is appended to
        // the file name here.
        listView.buildDrawingCache();
        generateShareImage(listView.getDrawingCache(), rect, quality, fileName + getDate(), res);
    }

    private void generateShareImage(final Bitmap bitmap, Rect rect, int quality, String fileName, int[] res) {
        IShareService shareService = ServiceManager.get(IShareService.class);
        // If no share service is registered, the capture is dropped after a log line and no share
        // screen opens.
        if (shareService == null) {
            Log.d("generateShareImage", "can't find the mService");
            return;
        }
        // Once the service reports the image path, the file is checked and the image share screen
        // opens under REQUEST_SHARE_IMAGE.
        shareService.generateShareImage(this, Bitmap.createBitmap(bitmap), rect, quality, fileName, res, imagePath -> {
            FileChecker.checkFile(this, imagePath);
            Router.getInstance().build("/share/main")
                    .withString("imagePath", imagePath)
                    .navigation(this, REQUEST_SHARE_IMAGE);
        });
    }

    private void applySkinTint(int color) {
        // A custom skin tints the sign button with the given color. The default skin clears any
        // filter, including the gray signed one, so the drawable's own colors show.
        if (AccountSettings.getInstance().isCustomSkin()) {
            signButton.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            signButton.getBackground().clearColorFilter();
        }
    }

    private boolean isDialogShowing() {
        // A null slot counts as no dialog showing.
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    private void dismissDialog() {
        // Clears the slot so isDialogShowing reports false afterwards.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private String getDate() {
        // Formats the current day with the shared yyyyMMdd formatter.
        return dateFormat.format(new Date());
    }

}
