/*
 * Hosts a pull-to-refresh RecyclerView of bangumi rows with a floating weekday header, and turns
 * the list into a shareable image. Subclasses supply the fetch through setmBanPageCallbackListener
 * and the rows through setAdapter. reload hands the one shared observer to that loader, and the
 * observer fills the adapter, drives the spinner and sets the header from the first row. While
 * scrolling, the header follows the weekday of the first visible row and is pushed up by the next
 * row's own weekday label. Sharing renders the rows into a dialog, asks for storage permission,
 * then sends the drawn bitmap to a remote share service whose callback opens the share screen.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvinor.common.beans.pojo.Ban;
import com.obvinor.common.beans.pojo.PagedDataSet;
import com.obvinor.common.dialog.DialogFactory;
import com.obvinor.common.router.SchemeRouter;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.common.tools.RemoteServices;
import com.obvinor.common.tools.ViewUtils;
import com.obvinor.common.ui.view.IconTextSpan;
import com.obvinor.common.utils.network.BaseObserver;
import com.obvinor.common.utils.network.ErrorCode;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.adapter.BaseBangumiAdapter;
import com.obvinor.mimikkoui.launcher_info_assistant.ui.view.BasePage;
import com.obvinor.mimikkoui.share_service.IResultCallback;
import com.obvinor.mimikkoui.share_service.IShareService;
import com.obvinor.mimikkoui.toolkit.dialog.ShareMessageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 加载番剧的容器
 */

public abstract class BangumiContainer extends BasePage {

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TextView weekText;
    private TextView weekTagText;
    public LinearLayout weekWrap;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private Context mContext;
    /**
     * Built once in init and reused by every reload, so all fetches report to the same views and
     * adapter.
     */
    private BaseObserver<PagedDataSet<Ban>> banObserver;

    // 分享所需参数
    protected String title;

    /**
     * Image resources for sharing; subclasses replace this one-slot default in their
     * onFinishInflate.
     */
    protected int[] shareImageIds = new int[1];
    private Activity mActivity;
    private RxPermissions rxPermissions;

    /**
     * When true, sharing includes every row; when false, only rows whose weekday matches today.
     */
    protected boolean showAllWeekdays = false; // 是否为“我追的番”

    public BangumiContainer(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public BangumiContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        init();
    }

    public BangumiContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        init();
    }

    public BaseBangumiAdapter adapter;

    public BaseBangumiAdapter getAdapter() {
        return adapter;
    }

    /**
     * Must run before the first reload completes, because the observer's callbacks call adapter
     * directly.
     */
    public void setAdapter(BaseBangumiAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs from every constructor, so it finishes before any subclass onFinishInflate. mActivity
     * stays null unless the context is or wraps an Activity.
     */
    private void init() {
        if (mActivity == null) {
            mActivity = findActivity(getContext());
        }
        // Inflates the content layout into this view itself, so the findViewById calls below
        // resolve against it.
        LayoutInflater.from(getContext()).inflate(R.layout.page_bangumi_content,
                this);

        recyclerView = (RecyclerView) findViewById(R.id.rcv);

        weekText = (TextView) findViewById(R.id.week);

        weekTagText = (TextView) findViewById(R.id.week_tag);
        weekWrap = (LinearLayout) findViewById(R.id.week_wrap);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.bangumi_swipe_refresh);
        mSwipeRefreshLayout.setColorSchemeColors(SkinManager.getInstance().getSkinThemeColor());

        // The permission helper is created only when an Activity was found in the context chain.
        if (mActivity != null) {
            rxPermissions = new RxPermissions(mActivity);
        }

        // Created here but attached to the RecyclerView in onFinishInflate.
        layoutManager = new LinearLayoutManager(getContext());


        // 获取数据
        banObserver = new BaseObserver<PagedDataSet<Ban>>(getContext()) {
            @Override
            public void onStart() {
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onSuccess(PagedDataSet<Ban> banPageBean) {
                // A null row list hides the header and leaves the adapter untouched; an empty list
                // still replaces the data and then shows the empty placeholder.
                if (banPageBean.getRows() == null) {
                    weekWrap.setVisibility(GONE);
                } else {
                    adapter.setNewData(banPageBean.getRows());
                    // The header starts on the first row's weekday: if row 0 has weekday 3,
                    // weekText gets adapter.getWeekName(3) and weekTagText gets
                    // adapter.getWeekShortName(3).
                    Ban ban = adapter.getItem(0);
                    if (ban != null) {
                        weekWrap.setVisibility(VISIBLE);
                        weekText.setText(adapter.getWeekName(ban.getWeekday()));
                        weekTagText.setText(adapter.getWeekShortName(ban.getWeekday()));
                    } else {
                        weekWrap.setVisibility(GONE);
                    }
                    if (banPageBean.getRows().size() == 0) {
                        adapter.showLoadingEmpty();
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // This failure path stops the spinner itself and falls back to the empty
                // placeholder with no header.
                weekWrap.setVisibility(GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.showLoadingEmpty();
            }

            @Override
            public void onErrorServer(ErrorCode.Error serverError) {
                // Runs the base server-error handling, then the same fallback as onError.
                super.onErrorServer(serverError);
                weekWrap.setVisibility(GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.showLoadingEmpty();
            }

            @Override
            public void onEnd(boolean isNetRequest) {
                // onSuccess never clears the spinner; it is turned off here.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };

    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity appears, and returns
     * null if the chain ends first.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Done here rather than in init, so it happens after inflation and before a subclass's
        // onFinishInflate sets the adapter.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getChildCount() == 0) {
                    return;
                }
                // Looks up the first visible row and the row after it; either view can be null,
                // and a null Ban for the first position ends the pass.
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(position);
                View nextView = layoutManager.findViewByPosition(position + 1);
                Ban ban = adapter.getItem(position);
                if (ban == null) {
                    return;
                }
                View firstWeekWrap = null;
                View nextWeekWrap = null;
                if (firstView != null) {
                    firstWeekWrap = firstView.findViewById(R.id.week_wrap);
                }
                if (nextView != null) {
                    nextWeekWrap = nextView.findViewById(R.id.week_wrap);
                }
                //向下滚动
                if (!weekText.getText().equals(adapter.getWeekName(ban.getWeekday()))) {
                    // Rewrites the header only when the weekday name differs, so the text is not
                    // reset on every scroll frame.
                    weekText.setText(adapter.getWeekName(ban.getWeekday()));
                    weekTagText.setText(adapter.getWeekShortName(ban.getWeekday()));
                }
                // Hides the first row's own weekday label so it does not duplicate the floating
                // header.
                if (firstWeekWrap != null && firstWeekWrap.isShown()) {
                    firstWeekWrap.setAlpha(0);
                }
                if (nextWeekWrap != null && nextWeekWrap.isShown()) {
                    // Once the next row's top reaches the header's bottom, the header slides up
                    // with it: with a 40px header and the next row at y=25, translationY becomes
                    // 25-40 = -15. Otherwise the header stays at 0.
                    if (nextView.getY() <= weekWrap.getMeasuredHeight()) {
                        nextWeekWrap.setAlpha(1);
                        weekWrap.setTranslationY(nextView.getY() - weekWrap.getMeasuredHeight());
                    } else {
                        weekWrap.setTranslationY(0f);
                    }
                } else {
                    weekWrap.setTranslationY(0f);
                }
            }
        });
        ViewUtils.setElevation(this, 0.0f);
    }

    private BanLoader callbackListener;

    public void setmBanPageCallbackListener(BanLoader callbackListener) {
        this.callbackListener = callbackListener;
    }

    public BanLoader getmBanPageCallbackListener() {
        return callbackListener;
    }

    /**
     * Does nothing until a subclass has set a loader; otherwise the loader starts a fetch that
     * reports to banObserver.
     */
    public void reload() {
        if (callbackListener != null) {
            callbackListener.load(banObserver);
        }
    }

    /**
     * Lets each subclass choose its request while the container keeps the shared observer.
     */
    public interface BanLoader {
        void load(BaseObserver<PagedDataSet<Ban>> banObserver);
    }

    /**
     * Builds one span string per row that passes the weekday filter, and stops with a toast when
     * the adapter has no rows.
     */
    public void shareBangumiList() {
        List<SpannableString> spannableStringList = new ArrayList<>();
        List<Ban> bans = adapter.getData();
        if (adapter == null || bans.isEmpty()) {
            Toast.makeText(getContext(), "没有数据是无法分享的哟~", Toast.LENGTH_SHORT).show();
            return;
        }
        // Maps DAY_OF_WEEK (1 to 7) to 0 to 6: on a Wednesday it is 4-1 = 3, so only rows with
        // getWeekday() == 3 are shared unless showAllWeekdays is set.
        int currentWeek = Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_WEEK) - 1;  //从日-六 为 1-7
        int size = bans.size();
        for (int i = 0; i < size; i++) {
            if (showAllWeekdays || bans.get(i).getWeekday() == currentWeek) {
                String episodeNumber = bans.get(i).getEpisode();
                String title = bans.get(i).getTitle();
                // The leading space is the slot that the IconTextSpan covers (index 0 to 1),
                // drawing the episode number as a themed badge before the title.
                String name = " " + title;
                SpannableString spannableString = new SpannableString(name);

                IconTextSpan span = new IconTextSpan(getContext(), SkinManager.getInstance().getSkinThemeColor(), episodeNumber);
                span.setMinWidth(getResources().getDimensionPixelSize(R.dimen.ban_tag_min_size));
                spannableString.setSpan(span, 0, 1, (Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
                spannableStringList.add(spannableString);
            }
        }
        ShareMessageView view = new ShareMessageView(getContext(), spannableStringList);
        new DialogFactory.DialogBuilder(getContext()).setTitle(title).setContentView(view)
                .setPositiveButton(R.string.app_share, (dialog, which) -> {
                    // The share runs only after WRITE_EXTERNAL_STORAGE is granted; a denial is
                    // filtered out and nothing further happens.
                    Observable.just(dialog)
                            .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            .filter(granted -> granted)
                            .subscribe(granted -> {
                                // Builds the drawing cache of the dialog's list view, so
                                // getDrawingCache below returns the rendered rows.
                                view.buildDrawingCache();
                                String shareTitle;
                                // The name prefix is mybangumi when this container's title equals
                                // the followed-list string, and bangumi otherwise, followed by an
                                // underscore and getDate's result.
                                if (mContext.getResources().getString(R.string.has_followed_bangumi).equals(title)) {
                                    shareTitle = "mybangumi" + "_" + getDate();
                                } else {
                                    shareTitle = "bangumi" + "_" + getDate();
                                }
                                // Hands the rendered list to the remote service together with
                                // fixed padding, a maximum size of 300, three drawable ids and the
                                // file name.
                                generateShareImage(view.getDrawingCache(), new Rect(20, 50, 20, 60),
                                        300, new int[]{R.drawable.ui_share_bangumi_1, R.drawable.ui_share_bangumi_2,
                                                R.drawable.ui_share_bangumi_3}, shareTitle);
                            });
                })
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Formats today as yyyyMMdd, which becomes the suffix of the share file name.
     */
    private String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }


    /**
     * If the remote share service cannot be found, only a debug log is written and no image is
     * produced; a RemoteException is printed and dropped.
     */
    private void generateShareImage(Bitmap bitmap, Rect padding, int maxSize, int[] shareIds, String date) {
        IShareService shareService = RemoteServices.getService(IShareService.class); // 获取远程服务
        if (shareService == null) {
            Log.d("generateShareImage", "can't find the service");
        } else {
            Bitmap copyBitmap = Bitmap.createBitmap(bitmap);
            try {
                shareService.generateShareImage(copyBitmap, padding, maxSize, date, shareIds, shareCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The service calls back with the saved image path, which is routed to the share screen from
     * mActivity with request code 7123.
     */
    private IResultCallback shareCallback = new IResultCallback.Stub() {
        @Override
        public void onResult(String path) {
            SchemeRouter.getInstance().build("/share/main").withString("imagePath", path).navigation(mActivity, 7123);
        }

        @Override
        public IBinder asBinder() {
            return super.asBinder();
        }
    };


}
