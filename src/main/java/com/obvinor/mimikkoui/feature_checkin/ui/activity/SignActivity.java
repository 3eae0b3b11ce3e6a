/*
 * Runs a daily check-in screen with a web notice board, a sign button and entries for today's
 * shows, this month's games, a retroactive sign and a check-in card. onInitView binds the views,
 * and onInitData then creates the API clients and loads the sign status. The status and sign
 * responses both go through setSigned, which keeps the button, the continuous-days text and the
 * card in step. Each network observer adds its disposable to one shared CompositeDisposable, which
 * is cleared on pause and destroy. Share images are rendered from dialog views and handed to a
 * located share service, whose callback opens the share route.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.common.App;
import com.obvinor.common.account.AccountManager;
import com.obvinor.common.annotation.Route;
import com.obvinor.common.api.BanApi;
import com.obvinor.common.api.GameApi;
import com.obvinor.common.api.SignApi;
import com.obvinor.common.beans.pojo.Ban;
import com.obvinor.common.beans.pojo.GamesInformation;
import com.obvinor.common.beans.pojo.HttpResponseV2;
import com.obvinor.common.beans.pojo.PagedDataSet;
import com.obvinor.common.beans.pojo.ShareInfo;
import com.obvinor.common.contract.SignContract;
import com.obvinor.common.dialog.DialogFactory;
import com.obvinor.common.image.ImageLoader;
import com.obvinor.common.log.Logger;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.presenter.SignPresenter;
import com.obvinor.common.router.SchemeRouter;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.common.stream.CollectionStream;
import com.obvinor.common.ui.view.IconTextSpan;
import com.obvinor.common.utils.DensityUtils;
import com.obvinor.common.utils.ServiceLocator;
import com.obvinor.common.utils.TimeUtils;
import com.obvinor.common.utils.ViewUtils;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.common.utils.network.ApiTool;
import com.obvinor.common.utils.network.BaseObserver;
import com.obvinor.common.utils.network.ErrorCode;
import com.obvinor.mimikkoui.checkin_feature.R;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.ServantSignStatus;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.SignInformation;
import com.obvinor.mimikkoui.servant_library.utils.ServantUtils;
import com.obvinor.mimikkoui.share_service.IResultCallback;
import com.obvinor.mimikkoui.share_service.IShareService;
import com.obvinor.mimikkoui.toolkit.dialog.ShareMessageView;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Route(path = "/checkin/sign")
public class SignActivity extends MvpActivity implements SignContract.SignView {

	private static final String TAG = "SignActivity";
	public static final boolean featureEnabled = true;
	public static final String billboardUrl = "https://static.billboard.example/billboards/billboards.html";
	/**
	 * Passed to navigationForResult when opening the share route, and matched in onActivityResult
	 * to detect the share outcome.
	 */
	private static final int shareRequestCode = 7123;

	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat saleDateFormat = new SimpleDateFormat("M月dd日发售 ");
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private Toolbar toolbar;
	private WebView webView;
	private NestedScrollView scrollView;
	private ActionProcessButton signButton;
	private AppBarLayout appBarLayout;
	private TextView boardLabel;
	private TextView rulesText;
	private TextView continuousDaysText;
	private View headerLine;

	private TextView todayBangumiItem;
	private TextView todayGameItem;
	private TextView todayRetroactiveItem;
	private TextView checkinCardItem;

	private SignApi signApi;
	private BanApi banApi;
	private GameApi gameApi;

	private int continuousSignDays = 0;//连续签到天数
	/**
	 * Captured once when the activity is built; the date label, the weekday filter for shows and
	 * the games query all use this instant rather than the current time.
	 */
	private Date today = new Date();
	/**
	 * The one dialog this screen tracks; isDialogShowing and dismissDialog read it, and every show
	 * method overwrites it.
	 */
	private Dialog mDialog;

	/**
	 * Cached after the first fetch so later share taps open the share route without another
	 * request.
	 */
	private ShareInfo shareInfo;
	/**
	 * Filled lazily on the first tap; an empty list means fetch, and a non-empty list is reused
	 * without refetching.
	 */
	private List<SpannableString> monthGameItems = new ArrayList<>();
	private List<SpannableString> todayBangumiItems = new ArrayList<>();

	private RxPermissions rxPermissions;//权限管理
	/**
	 * Shared by all observers through onStart; clear() cancels pending requests but leaves the
	 * container usable for later adds.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Read in onInitData and sent with the status, sign and share requests.
	 */
	private String userKey;

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	/**
	 * Builds one entry as the bracketed name, a newline, the sale date and each platform, greys
	 * the date and turns each platform into an IconTextSpan. For example, with name "X" the date
	 * starts at offset 4; with platform "A/BC" and a date of length L, "A" spans from 4+L+1 for 1
	 * char and "BC" from 4+L+3 for 2 chars.
	 */
	private void addMonthGameItem(GamesInformation information) {
		String[] gamePlatforms = information.getPlatform().split("/");
		String name = information.getGameName();
		String date = saleDateFormat.format(information.getSaleDate());
		StringBuilder item = new StringBuilder();
		item.append("《").append(name).append("》\n");

		// Offset where the date text begins, which is the start of the grey span.
		int fontPos = item.length();

		List<IconTextSpan> iconTextSpans = new ArrayList<>();
		List<Integer> fontPoses = new ArrayList<>();

		item.append(date);
		for (String platform : gamePlatforms) {
			item.append(" ");
			// The start is recorded before the platform is appended, so index i of fontPoses,
			// iconTextSpans and gamePlatforms all refer to the same platform.
			fontPoses.add(item.length());
			item.append(platform);
			iconTextSpans.add(new IconTextSpan(this, SkinManager.getInstance().getSkinThemeColor(), platform));
		}

		SpannableString spannable = new SpannableString(item);
		// EXCLUSIVE_INCLUSIVE means text inserted right after the date would take the grey colour
		// as well.
		spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey)), fontPos, fontPos + date.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		for (int i = 0; i < iconTextSpans.size(); i++) {
			IconTextSpan span = iconTextSpans.get(i);
			int start = fontPoses.get(i);
			spannable.setSpan(span, start, start + gamePlatforms[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		monthGameItems.add(spannable);
	}

	/**
	 * Keeps only rows whose weekday equals today's and turns each into a one-space-plus-title
	 * string with an episode tag. With null or empty rows nothing is added, and bangumiObserver
	 * still shows the dialog with an empty list.
	 */
	private void addTodayBangumiItems(PagedDataSet<Ban> bans) {
		if (bans.getRows() != null && !bans.getRows().isEmpty()) {
			Calendar todayCal = Calendar.getInstance();
			todayCal.setTime(today);
			// Calendar numbers Sunday as 1 through Saturday as 7, so this gives 0 for Sunday up to
			// 6; a Wednesday (4) becomes 3, and rows must use the same numbering to match.
			int weekday = todayCal.get(Calendar.DAY_OF_WEEK) - 1;
			final int size = bans.getRows().size();
			for (int i = 0; i < size; i++) {
				if (bans.getRows().get(i).getWeekday() == weekday) {
					String episodeIndex = bans.getRows().get(i).getEpisode();
					String title = bans.getRows().get(i).getTitle();

					StringBuilder stringBuilder = new StringBuilder();
					// The leading space is the single character that the episode tag span covers
					// at range 0 to 1.
					stringBuilder.append(" ").append(title);


					SpannableString item = new SpannableString(stringBuilder);

					IconTextSpan tagSpan = new IconTextSpan(this, SkinManager.getInstance().getSkinThemeColor(), episodeIndex);
					// Gives the tag a minimum width from a dimension resource, so a short episode
					// label is not drawn narrower than that.
					tagSpan.setMinWidth(getResources().getDimensionPixelSize(R.dimen.ban_tag_min_size));
					item.setSpan(tagSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					todayBangumiItems.add(item);
				}
			}
		}

	}

	@Override
	protected int getLayoutId() {
		return com.obvinor.mimikkoui.checkin_feature.R.layout.activity_sign;
	}

	@Override
	protected void applyThemeColors(int colorPrimary, int colorAccent, int titleBarColor, int textActiveColor) {
		ViewUtils.tintDrawables(todayBangumiItem, colorPrimary);
		ViewUtils.tintDrawables(todayGameItem, colorPrimary);
		ViewUtils.tintDrawables(todayRetroactiveItem, colorPrimary);
		// The card item stays grey while disabled, matching the tint that setCheckinCardEnabled
		// applies.
		ViewUtils.tintDrawables(checkinCardItem, checkinCardItem.isEnabled() ? colorPrimary : Color.LTGRAY);
		headerLine.setBackgroundColor(colorPrimary);
		rulesText.setTextColor(colorPrimary);
		applySignButtonColor(colorPrimary);
		if (SkinManager.getInstance().isCustomSkin()) {
			scrollView.setBackgroundResource(R.color.contentBackgroundWhite_custom);
		} else {
			scrollView.setBackgroundResource(R.color.contentBackgroundWhite);
		}
	}

	/**
	 * Binds the views; it must run before onInitData, which uses boardLabel and webView.
	 */
	@Override
	public void onInitView() {
		webView = (WebView) $(R.id.webView);
		scrollView = (NestedScrollView) $(R.id.sign_scrollview);


		View container = $(R.id.sign_linear);
		signButton = (ActionProcessButton) container.findViewById(R.id.button_sign);
		rulesText = (TextView) container.findViewById(R.id.sign_rules);
		appBarLayout = (AppBarLayout) $(R.id.appbar);
		toolbar = (Toolbar) $(R.id.toolBar);
		View board = $(R.id.board);
		boardLabel = (TextView) board.findViewById(R.id.tv_header_label);
		headerLine = board.findViewById(R.id.iv_header_line);
		continuousDaysText = (TextView) $(R.id.continunousSignDays);
		todayBangumiItem = (TextView) findViewById(R.id.item_today_bangumi);
		todayGameItem = (TextView) findViewById(R.id.item_today_game);
		todayRetroactiveItem = (TextView) findViewById(R.id.item_today_retroactive);
		checkinCardItem = (TextView) findViewById(R.id.item_checkin_card);

		TextView date = (TextView) $(R.id.sign_date);
		date.setText(TimeUtils.formatDate(this, today, R.string.dateformat_date_with_year_zh));

		// With the pivot on the top edge, the scaling in the offset listener shrinks the toolbar
		// toward its top.
		toolbar.setPivotY(0);
	}

	/**
	 * Creates the API clients before calling refreshSignState, which needs signApi and userKey.
	 */
	@Override
	public void onInitData() {
		userKey = ServantUtils.getUserKey(this);
		signApi = ApiTool.getRetrofit(this).create(SignApi.class);
		gameApi = ApiTool.getRetrofit(this).create(GameApi.class);
		banApi = ApiTool.getRetrofit(this).create(BanApi.class);

		rxPermissions = new RxPermissions(this);
		boardLabel.setText(getResources().getString(R.string.notice_board));
		if (webView != null) {
			// The background colour and the alpha are both set to 0 so the board page draws over
			// the screen's own background.
			webView.setBackgroundColor(0);
			webView.getBackground().setAlpha(0);
			// Sends every link tap through interceptUrlLoading; a true return stops the WebView
			// from loading the link itself.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url != null) {
						return interceptUrlLoading(url);
					}
					return false;
				}
			});
			WebSettings webSet = webView.getSettings();
			// JavaScript is turned on for the board page and turned off again in onDestroy before
			// destroy.
			webSet.setJavaScriptEnabled(true);
			webView.loadUrl(billboardUrl);
		}
		// Initial status load when the screen opens.
		refreshSignState(true);
	}

	/**
	 * Also called through RxBus for events with this tag on the main thread; registration happens
	 * in onCreate. When logged in it requests the status, and the observer disables the button
	 * until the status arrives. Logged out, it shows the default label and disables the card.
	 */
	@Subscribe(tag = 196609, thread = EventThread.MAIN_THREAD)
	public void refreshSignState(boolean sign) {
		if (AccountManager.getInstance().isLogin()) {
			ApiTool.apply(signApi.getSignStatus(userKey), servantStatusObserver);
			applySignButtonColor(SkinManager.getInstance().getSkinThemeColor());
		} else {
			// The logged-out branch always tints with the theme colour, while applySignButtonColor
			// tints only for custom skins.
			signButton.getBackground().setColorFilter(SkinManager.getInstance().getSkinThemeColor(),
					PorterDuff.Mode.SRC_ATOP);
			signButton.setText("签到");
			setCheckinCardEnabled(false);
		}
	}

	/**
	 * 拦截公告板中的跳转
	 *
	 * @param url url
	 */
	protected boolean interceptUrlLoading(String url) {
		Logger.d(TAG, "interceptUrlLoading url=" + url);
		// Web links are opened in an external ACTION_VIEW activity with NEW_TASK; if starting it
		// throws, false lets the WebView load the page instead.
		if (url.startsWith("http") || url.startsWith("https")) {
			try {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Logger.e(TAG, "can not open url=" + TAG);
				return false;
			}
		} else if (url.startsWith("obvinor")) {
			Uri uri = Uri.parse(url);
			SchemeRouter.getInstance().build(uri).navigation(this);
			return true;
		}

		return false;
	}

	@SuppressLint("CheckResult")
	@Override
	public void onInitListener() {
		// With shareInfo cached, the share route opens at once; otherwise shareInfoObserver caches
		// the fetched value and then opens the route.
		addMenuButton(R.drawable.ic_btn_share_20dp, view -> {
			if (shareInfo != null) {
				SchemeRouter.getInstance().build("/share/main").withExtra("shareInfo", shareInfo).navigationForResult(SignActivity.this, shareRequestCode);
			} else {
				ApiTool.apply(signApi.getShareInfo(), shareInfoObserver);
			}
		});
		// verticalOffset is 0 when expanded and negative while collapsing; translating by -offset
		// keeps the toolbar pinned as it fades and shrinks. For a toolbar 100px high, offset -50
		// gives percent 0.5, alpha 0.75 and scale 0.95; offset -100 gives alpha 0.5 and scale 0.9.
		appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
			toolbar.setPivotX(toolbar.getMeasuredWidth() / 2);
			toolbar.setTranslationY(-verticalOffset);
			float percent = -verticalOffset * 1f / toolbar.getMeasuredHeight();
			toolbar.setAlpha(1 - 0.5f * percent);
			toolbar.setScaleX((1 - percent * 0.1f));
			toolbar.setScaleY((1 - percent * 0.1f));
		});


		bindRxClick(R.id.sign_rules).subscribe(o -> showRulesDialog());
		// The first tap fetches, and bangumiObserver fills the list and shows the dialog in onEnd;
		// later taps show the cached list.
		bindRxClick(todayBangumiItem).subscribe(o -> {
			if (todayBangumiItems.isEmpty()) {
				ApiTool.apply(banApi.getBans(), bangumiObserver);
			} else {
				showTodayBangumiDialog();
			}
		});
		bindRxClick(todayGameItem).subscribe(o -> {
			// Follows the same fetch-once pattern as the shows entry, with gamesObserver showing
			// the dialog after loading.
			if (monthGameItems.isEmpty()) {
				ApiTool.apply(gameApi.getGames(timestampFormat.format(today), 0, -1), gamesObserver);
			} else {
				showMonthGamesDialog();
			}
		});
		// Logged-in users send the sign request; others are routed to the login screen.
		bindRxClick(R.id.button_sign).subscribe(o -> {
			if (AccountManager.getInstance().isLogin()) {
				ApiTool.apply(signApi.sign(userKey), signObserver);
			} else {
				SchemeRouter.getInstance().build("/user/saveLoginInfo").navigation(SignActivity.this);
			}

		});
		bindRxClick(todayRetroactiveItem).subscribe(o -> {
			if (AccountManager.getInstance().isLogin()) {
				SchemeRouter.getInstance().build("/checkin/replenishSign").navigation(this);
			} else {
				SchemeRouter.getInstance().build("/user/saveLoginInfo").navigation(this);
			}
		});
		bindRxClick(checkinCardItem).subscribe(o -> {
			// canCheckinCard turns true only through setCheckinCardEnabled, after a status reports
			// signed or a sign succeeds.
			if (AccountManager.getInstance().isLogin() && (canCheckinCard)) {
				ApiTool.apply(signApi.getSignInformation(), signInfoObserver);
			}
		});
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lets RxBus deliver tagged events to refreshSignState; the matching
		// unregister is in onDestroy.
		RxBus.getInstance().register(this);
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent before destroy(), and the field is nulled so the
		// null checks skip it afterwards.
		RxBus.getInstance().unRegister(this);
		if (webView != null) {
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}

			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		// Cancels pending requests and closes any tracked dialog before the base class tears down.
		disposables.clear();
		dismissDialog();
		super.onDestroy();
	}

	/**
	 * Factory called by createPresenter; a subclass can override it to supply a different
	 * presenter.
	 */
	protected SignPresenter newPresenter() {
		return new SignPresenter();
	}

	/**
	 * Loads the check-in card details and shows them in the result dialog with the reward line
	 * hidden.
	 */
	BaseObserver<SignInformation> signInfoObserver = new BaseObserver<SignInformation>(this) {
		@Override
		public void onSuccess(SignInformation information) {
			handleSignInfo(information);
		}

		@Override
		public void onStart() {
			// As in each observer here, the request's disposable joins the shared container so
			// onPause and onDestroy can cancel it.
			Disposable disposable = getDisposable();
			disposables.add(disposable);
		}

		public void handleSignInfo(SignInformation signInformation) {
			showSignResultDialog(signInformation, false);
		}

		@Override
		public void onErrorServer(ErrorCode.Error error) {
			// AUTH errors are passed over silently; other server errors get the base class
			// handling.
			if (error != ErrorCode.Error.AUTH) {
				super.onErrorServer(error);
			}
		}

		@Override
		public void onEnd(boolean hasError) {
		}
	};

	/**
	 * Caches the share info and opens the share route for a result, unless the activity is already
	 * destroyed; a null response is ignored.
	 */
	BaseObserver<HttpResponseV2<ShareInfo>> shareInfoObserver = new BaseObserver<HttpResponseV2<ShareInfo>>(this) {
		@Override
		public void onSuccess(HttpResponseV2<ShareInfo> shareInfoHttpResp) {
			handleShareInfo(shareInfoHttpResp);
		}

		@Override
		public void onStart() {
			Disposable disposable = getDisposable();
			disposables.add(disposable);
		}

		public void handleShareInfo(HttpResponseV2<ShareInfo> shareInfoHttpResp) {
			if (shareInfoHttpResp != null) {
				shareInfo = shareInfoHttpResp.getValue();
				if (!isDestroyed()) {
					SchemeRouter.getInstance().build("/share/main").withExtra("shareInfo", shareInfo).navigationForResult(SignActivity.this, shareRequestCode);
				}
			}
		}

		@Override
		public void onEnd(boolean hasError) {
		}
	};

	BaseObserver<HttpResponseV2<Integer>> shareRewardObserver = new BaseObserver<HttpResponseV2<Integer>>(this) {
		@Override
		public void onSuccess(HttpResponseV2<Integer> integerHttpResp) {
			handleShareReward(integerHttpResp);
		}

		@Override
		public void onStart() {
			Disposable disposable = getDisposable();
			disposables.add(disposable);
		}

		// A value of 0 shows only the success text; a value of 5 appends the reward string
		// formatted with 5.
		public void handleShareReward(HttpResponseV2<Integer> integerHttpResp) {
			if (integerHttpResp != null && integerHttpResp.getValue() != null) {
				String message = getString(R.string.servant_share_success);
				if (integerHttpResp.getValue() > 0) {
					message += getString(R.string.servant_share_reward, integerHttpResp.getValue());
				}
				Toast.makeText(SignActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onEnd(boolean hasError) {
		}
	};

	private boolean canCheckinCard = false;

	/**
	 * onStart shows progress and disables the button; handleSignStatus clears the progress and
	 * applies the server's count and flag through setSigned, which re-enables the button only when
	 * not yet signed.
	 */
	BaseObserver<ServantSignStatus> servantStatusObserver = new BaseObserver<ServantSignStatus>(this) {
		@Override
		public void onSuccess(ServantSignStatus servantSignStatus) {
			handleSignStatus(servantSignStatus);
		}

		@Override
		public void onStart() {
			Disposable disposable = getDisposable();
			disposables.add(disposable);
			signButton.setProgress(1);
			signButton.setEnabled(false);
		}

		public void handleSignStatus(ServantSignStatus servantSignStatus) {
			signButton.setProgress(0);
			continuousSignDays = servantSignStatus.getContinuousSignDays();
			boolean signed = servantSignStatus.getSignStatus();
			setSigned(signed);
		}

		@Override
		public void onErrorServer(ErrorCode.Error error) {
			if (error != ErrorCode.Error.AUTH) {
				super.onErrorServer(error);
			}
		}

		@Override
		public void onEnd(boolean hasError) {
		}
	};

	/**
	 * On success it marks the screen signed and bumps the local count, so a status count of 4
	 * shows as 5 without a refetch, then opens the result dialog with the reward.
	 */
	BaseObserver<SignInformation> signObserver = new BaseObserver<SignInformation>(this) {
		@Override
		public void onSuccess(SignInformation information) {
			handleSignResult(information);
		}

		@Override
		public void onStart() {
			Disposable disposable = getDisposable();
			disposables.add(disposable);
			signButton.setProgress(1);
			signButton.setEnabled(false);
		}

		public void handleSignResult(SignInformation information) {
			signButton.setProgress(0);
			setSigned(true);
			continuousSignDays++;
			showSignResultDialog(information, true);
		}

		@Override
		public void onEnd(boolean hasError) {
			signButton.setProgress(0);
			if (!hasError) {
				signButton.setEnabled(true);
			}
			updateContinuousDaysText();
		}
	};

	/**
	 * Receives the saved image path from the share service, asks the media scanner to index that
	 * file, and opens the share route with the path.
	 */
	private IResultCallback shareCallback = new IResultCallback.Stub() {
		@Override
		public void onResult(String path) {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
			SchemeRouter.getInstance().build("/share/main").withString("imagePath", path).navigation(SignActivity.this);
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	};

	/**
	 * Adds an entry for each returned game; onEnd shows the dialog whether the request succeeded
	 * or failed, using whatever the list holds.
	 */
	BaseObserver<PagedDataSet<GamesInformation>> gamesObserver = new BaseObserver<PagedDataSet<GamesInformation>>(this) {
		@Override
		public void onStart() {
			Disposable disposable = getDisposable();
			disposables.add(disposable);
		}

		@Override
		public void onSuccess(PagedDataSet<GamesInformation> gamesInformationPagedDataSet) {
			if (gamesInformationPagedDataSet.getRows() != null) {
				if (!gamesInformationPagedDataSet.getRows().isEmpty()) {
					CollectionStream.of(gamesInformationPagedDataSet.getRows()).forEach(gamesInformation -> addMonthGameItem(gamesInformation));
				}
			}
		}

		@Override
		public void onEnd(boolean hasError) {
			showMonthGamesDialog();
		}
	};

	/**
	 * Filters the returned shows by today's weekday; onEnd shows the dialog after success or
	 * failure.
	 */
	BaseObserver<PagedDataSet<Ban>> bangumiObserver = new BaseObserver<PagedDataSet<Ban>>(this) {

		@Override
		public void onStart() {
			Disposable disposable = getDisposable();
			disposables.add(disposable);
		}

		@Override
		public void onSuccess(PagedDataSet<Ban> gamesInformationPagedDataSet) {
			addTodayBangumiItems(gamesInformationPagedDataSet);
		}

		@Override
		public void onEnd(boolean hasError) {
			showTodayBangumiDialog();
		}
	};

	private void showRulesDialog() {
		if (isDialogShowing()) {
			return;
		}
		mDialog = new DialogFactory.DialogBuilder(this).setTitle(R.string.sign_rules)
				.setContentLayout(R.layout.dialog_rule)
				.setPositiveButton(getResources().getString(R.string.sign_i_know), null).build();
		mDialog.show();
	}

	/**
	 * Returns early while another dialog is showing; the share button renders the list view into
	 * an image with the shows prefix and three backgrounds.
	 */
	private void showTodayBangumiDialog() {
		if (isDialogShowing()) {
			return;
		}

		ShareMessageView shareMessageView = new ShareMessageView(this, todayBangumiItems);
		mDialog = new DialogFactory.DialogBuilder(this).setTitle(R.string.sign_today_dramas_short)
				.setContentView(shareMessageView)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.app_share, (dialog, which) -> {
					shareMessageImages(shareMessageView, "bangumi_",
							R.drawable.ui_share_bangumi_1,
							R.drawable.ui_share_bangumi_2,
							R.drawable.ui_share_bangumi_3);
				}).build();

		mDialog.show();
	}

	/**
	 * Same flow as the shows dialog, using the month's games list, the games prefix and the game
	 * backgrounds.
	 */
	private void showMonthGamesDialog() {
		if (isDialogShowing()) {
			return;
		}

		ShareMessageView shareMessageView = new ShareMessageView(this, monthGameItems);
		mDialog = new DialogFactory.DialogBuilder(this).setTitle(R.string.sign_month_games)
				.setContentView(shareMessageView)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.app_share, (dialog, which) -> {
					shareMessageImages(shareMessageView, "game_",
							R.drawable.ui_share_game_1,
							R.drawable.ui_share_game_2,
							R.drawable.ui_share_game_3);
				}).build();

		mDialog.show();
	}

	/**
	 * Asks for write-storage permission; when it is denied, the filter drops the event and nothing
	 * is generated. When granted, the view's drawing cache is passed on with the id built from the
	 * prefix plus an eight-digit year-month-day stamp.
	 */
	@SuppressLint("CheckResult")
	private void shareMessageImages(ShareMessageView shareMessageView, String sharedImageId, int... background) {
		Observable.just("").compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE)).filter(granted -> granted).subscribe(granted -> {
			shareMessageView.buildDrawingCache();
			generateShareImage(shareMessageView.getDrawingCache(), new Rect(0, 50, 0, 60), 300, sharedImageId + getDate(), background);
		}, Throwable::printStackTrace);
	}

	/**
	 * Uses the current time, not the today field, so the image id follows the actual day of
	 * sharing.
	 */
	private String getDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.format(new Date());
	}

	/**
	 * signed picks the title and whether the reward line shows, with the reward, coins and exp
	 * formatted into it. The early return happens only when a dialog is showing and the activity
	 * is destroyed as well.
	 */
	private void showSignResultDialog(SignInformation information, boolean signed) {
		if (isDialogShowing() && isDestroyed()) {
			return;
		}
		View signContent = LayoutInflater.from(this).inflate(R.layout.dialog_sign_share, null, false);

		TextView rewardText = (TextView) signContent.findViewById(R.id.reward);
		if (signed) {
			rewardText.setText(getResources().getString( R.string.sign_get_experiences,
					information.getReward(),
					information.getCoins(), information.getExp()));
		} else {
			rewardText.setVisibility(View.GONE);
		}

		ImageView cover = (ImageView) signContent.findViewById(R.id.cover);
		if (cover != null) {
			String picUrl = information.getPictureUrl();
			if (picUrl != null) {
				// The literal is two backslash characters, so a URL holding that pair gets a
				// single slash in its place.
				picUrl = picUrl.replace("\\\\", "/");
				ImageLoader.getInstance().load(this, picUrl, cover);
			}
		}

		TextView tips = (TextView) signContent.findViewById(R.id.tips);
		if (tips != null) {
			tips.setText(information.getDescription());
		}

		TextView cardLabel = (TextView) signContent.findViewById(R.id.label);
		if (cardLabel != null) {
			cardLabel.setText(information.getName());
		}

		mDialog = new DialogFactory.DialogBuilder(this).setTitle(signed ? R.string.sign_success : R.string.sign_today_checkin_card)
				.setContentView(signContent)
				.setWidth(DensityUtils.dip2px(this, 350.0F))
				.setNegativeButton(R.string.sign_i_know, null)
				.setPositiveButton(R.string.app_share, (dialog, which) -> {
					Observable.just(dialog).compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE)).filter(granted -> granted).subscribe(granted -> {
						signContent.buildDrawingCache();
						int top = 0;
						// The top crop is the reward text height run through px2dip, negated and
						// reduced by 4; without the reward line it is just -4.
						if (signed) {
							top = -DensityUtils.px2dip(this, rewardText.getHeight()) - 4;
						} else {
							top = -4;
						}
						generateShareImage(signContent.getDrawingCache(), new Rect(5, top, 5, 30), 100, "signedcard" + "_" + getDate(), R.drawable.ui_share_sign);
					}, Throwable::printStackTrace);

				}).build();

		mDialog.show();
	}

	/**
	 * Looks up the share service; if none is registered it only logs. The RemoteException catch is
	 * there because the call crosses a binder, and the result comes back through shareCallback.
	 */
	private void generateShareImage(Bitmap imageSource, Rect crop, int radius, String imageId, int... background) {
		IShareService shareService = ServiceLocator.getService(IShareService.class);
		if (shareService == null) {
			Log.d("generateShareImage", "can't find the service");
		} else {
			Bitmap cloneBitmap = Bitmap.createBitmap(imageSource);
			try {
				shareService.generateShareImage(cloneBitmap, crop, radius, imageId, background, shareCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels pending requests whenever the screen leaves the foreground; the flows that need
		// them start again from the user's next tap or event.
		disposables.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case shareRequestCode:
				if (data != null) {
					switch (data.getStringExtra("status")) {
						case "result":
							onShareSuccess();
							break;
						case "error":
							Toast.makeText(App.app(), "分享失败" + data.getStringExtra("error_msg"), Toast.LENGTH_LONG).show();
							break;
						case "cancel":
							String share_media = data.getStringExtra("share_media");
							if (!"QQ".equalsIgnoreCase(share_media) && !"QZONE".equalsIgnoreCase(share_media)) {
								Toast.makeText(App.app(), "分享取消了", Toast.LENGTH_LONG).show();
							} else {
								onShareSuccess();
							}
							break;
						default:
							break;
					}
				}
				break;
		}
	}

	/**
	 * The reward request is sent only for logged-in users, since it needs userKey.
	 */
	private void onShareSuccess() {
		if (AccountManager.getInstance().isLogin()) {
			ApiTool.apply(signApi.share(userKey), shareRewardObserver);
		}
	}

	/**
	 * Keeps one rule: the button is enabled and themed exactly when not signed, and the check-in
	 * card is enabled exactly when signed; the days text is refreshed as well.
	 */
	private void setSigned(boolean sign) {
		signButton.setEnabled(!sign);
		signButton.setText(sign ? R.string.servant_signed : R.string.servant_sign);
		if (signButton.getBackground() != null) {
			if (sign) {
				signButton.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
			} else {
				applySignButtonColor(SkinManager.getInstance().getSkinThemeColor());
			}
		}
		updateContinuousDaysText();
		setCheckinCardEnabled(sign);
	}

	/**
	 * Formats the count into the template, then finds the first occurrence of the number's digits
	 * to highlight. For 12 in a template that first shows 12 at index 9, the span covers 9 to 11;
	 * a template where the digits appear earlier gets the wrong range.
	 */
	private void updateContinuousDaysText() {
		String rawTemplate = getResources().getString(R.string.sign_continues_checkin);
		String days = String.valueOf(continuousSignDays);
		rawTemplate = String.format(rawTemplate, continuousSignDays);
		int posInTemplate = rawTemplate.indexOf(days);
		continuousDaysText.setText(highlightDays(this, rawTemplate, posInTemplate, posInTemplate + days.length()));
	}

	/**
	 * The custom skin uses the theme colour and the default skin uses colorPrimary; if start or
	 * end is out of range, such as -1 from indexOf, setSpan throws and the text is returned
	 * without the highlight.
	 */
	public CharSequence highlightDays(Context context, CharSequence original, int start, int end) {
		Spannable sp = Spannable.Factory.getInstance().newSpannable(original);
		ForegroundColorSpan span = new ForegroundColorSpan(
				SkinManager.getInstance().isCustomSkin() ?
						SkinManager.getInstance().getSkinThemeColor()
						: context.getResources().getColor(R.color.colorPrimary));
		try {
			sp.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sp;
	}

	/**
	 * Keeps the view's enabled state, the canCheckinCard flag and the icon tint in step.
	 */
	private void setCheckinCardEnabled(boolean enabled) {
		checkinCardItem.setEnabled(enabled);
		canCheckinCard = enabled;
		ViewUtils.tintDrawables(checkinCardItem, enabled ? SkinManager.getInstance().getSkinThemeColor() : Color.LTGRAY);
	}

	/**
	 * Default skins clear the filter to show the drawable's own colour, which also removes the
	 * grey that setSigned applies.
	 */
	private void applySignButtonColor(int sColor) {
		if (SkinManager.getInstance().isCustomSkin()) {
			signButton.getBackground().setColorFilter(sColor,
					PorterDuff.Mode.SRC_ATOP);
		} else {
			signButton.getBackground().clearColorFilter();
		}
	}

	public boolean isDialogShowing() {
		return mDialog != null ? mDialog.isShowing() : false;
	}

	private DialogInterface.OnDismissListener mOnDismissListener = (dialog) -> {
		mDialog = null;
	};

	/**
	 * Only a showing dialog is dismissed and dropped; a dialog that is already closed stays
	 * referenced in mDialog.
	 */
	public void dismissDialog() {
		if (isDialogShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

}
