/*
 * Base page for a bangumi list: it inflates a layout with a swipe-refresh RecyclerView and a
 * floating weekday header, and leaves the data source, adapter and title to subclasses, which set
 * them in onFinishInflate. reload hands one shared observer to the subclass's DataLoader. That
 * observer drives the refresh spinner, pushes rows into the adapter and labels the header with the
 * first row's weekday. While scrolling, the header follows the top row and is pushed up by the
 * next row's own header. showShareDialog turns the adapter data into styled lines, asks for
 * storage permission, snapshots the dialog and sends the bitmap to a remote share service, whose
 * callback opens the share screen.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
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
import com.obvinor.common.router.Router;
import com.obvinor.common.services.ServiceRegistry;
import com.obvinor.common.ui.view.IconTextSpan;
import com.obvinor.common.utils.ViewUtils;
import com.obvinor.common.utils.network.BaseObserver;
import com.obvinor.common.utils.network.ErrorCode;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.adapter.BaseBangumiAdapter;
import com.obvinor.mimikkoui.launcher_info_assistant.ui.view.BasePage;
import com.obvinor.mimikkoui.share_service.IResultCallback;
import com.obvinor.mimikkoui.share_service.IShareService;
import com.obvinor.mimikkoui.toolkit_library.skin.SkinManager;
import com.obvinor.mimikkoui.ui_toolkit_library.dialog.ShareMessageDialog;
import com.obvinor.mimikkoui.ui_toolkit_library.dialog.MessageDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BangumiContainer extends BasePage {
    /**
     * Floating header over the list, public so subclasses and adapter callbacks can hide it, as
     * FollowBangumiView does.
     */
    public LinearLayout weekWrap;
    private RecyclerView recyclerView;
    private TextView weekView;
    private TextView weekTagView;
    private LinearLayoutManager layoutManager;
    private RxPermissions rxPermissions;
    /**
     * Set only through setAdapter. The observer and the scroll listener expect it to be set before
     * the first load or scroll.
     */
    public BaseBangumiAdapter adapter;
    /**
     * Built once in init and reused for every load, so each request reports to the same spinner,
     * header and adapter.
     */
    private BaseObserver<PagedDataSet<Ban>> observer;
    /**
     * Used as the share dialog title, and compared to the followed-bangumi string to choose the
     * saved image's name prefix.
     */
    protected String pageTitle;
    /**
     * Supplied by the subclass; reload does nothing while it is null.
     */
    private DataLoader banPageCallbackListener;
    /**
     * Constructor context, used for resource lookups inside the share permission callback.
     */
    private Context mContext;
    /**
     * First Activity found in the context chain; it is the starting point for the share-screen
     * navigation.
     */
    private  Activity mActivity;

    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * When false, sharing keeps only rows whose weekday is today; FollowBangumiView sets it to
     * true.
     */
    protected boolean showAllDays = false;
    protected int[] shareImageIds = new int[1];

    public BaseBangumiAdapter getAdapter() {
        return adapter;
    }

    /**
     * Keeps the field and the RecyclerView in step; this needs recyclerView from init, which
     * subclasses satisfy by calling it in onFinishInflate.
     */
    public void setAdapter(BaseBangumiAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs from every constructor, before any subclass onFinishInflate. The permission helper
     * takes mActivity, which is set here only when the context is or wraps an Activity.
     */
    private void init() {
        if (mActivity == null) {
            mActivity = findActivity(getContext());
        }
        // Inflates the shared layout into this view, so the findViewById calls below resolve its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.page_bangumi_content, this);
        recyclerView = findViewById(R.id.rcv);
        weekView = findViewById(R.id.week);
        weekTagView = findViewById(R.id.week_tag);
        weekWrap = findViewById(R.id.week_wrap);
        mSwipeRefreshLayout = findViewById(R.id.bangumi_swipe_refresh);
        // The spinner takes the skin theme colour once, at construction, and does not follow later
        // skin changes.
        mSwipeRefreshLayout.setColorSchemeColors(SkinManager.getInstance().getSkinThemeColor());
        if (mActivity != null) {
            rxPermissions = new RxPermissions(mActivity);
        }

        // Kept as a field because the scroll listener queries it for visible positions.
        layoutManager = new LinearLayoutManager(getContext());
        observer = new BaseObserver<PagedDataSet<Ban>>(getContext()) {
            @Override
            public void onStart() {
                // The spinner turns on as a request starts; onEnd or the error branches turn it
                // off.
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onSuccess(PagedDataSet<Ban> banPagedDataSet) {
                // Null rows hide the header and leave the adapter's previous data untouched.
                if (banPagedDataSet.getRows() == null) {
                    weekWrap.setVisibility(GONE);
                } else {
                    adapter.setNewData(banPagedDataSet.getRows());
                    // The header is shown only when a first item comes back non-null, and it is
                    // labelled with that item's weekday.
                    Ban ban = adapter.getItem(0);
                    if (ban != null) {
                        weekWrap.setVisibility(VISIBLE);
                        weekView.setText(adapter.getWeekText(ban.getWeekday()));
                        weekTagView.setText(adapter.getWeekTagText(ban.getWeekday()));
                    } else {
                        weekWrap.setVisibility(GONE);
                    }
                    // An empty list also switches the adapter to its empty view before the redraw.
                    if (banPagedDataSet.getRows().size() == 0) {
                        adapter.showEmptyView();
                    }
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Any failure hides the header, stops the spinner and shows the adapter's empty
                // view.
                weekWrap.setVisibility(GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.showEmptyView();
            }

            @Override
            public void onErrorServer(ErrorCode.Error error) {
                // BaseObserver handles the server error first, and then the page is cleared the
                // same way onError does it.
                super.onErrorServer(error);
                weekWrap.setVisibility(GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.showEmptyView();
            }


            @Override
            public void onEnd(boolean success) {
                // Stops the spinner once a request finishes, whatever the outcome.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };
    }

    /**
     * Unwraps ContextWrapper layers until one is an Activity, and returns null when the chain ends
     * in a non-wrapper context such as a plain application context.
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

    /**
     * Each constructor stores the context and runs init, so the children and the observer exist
     * before any onFinishInflate runs.
     */
    public BangumiContainer(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BangumiContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BangumiContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout manager created in init is attached here, and the scroll listener below
        // relies on this same instance.
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildCount here resolves to the container's own children, not the
                // RecyclerView's.
                if (getChildCount() == 0) {
                    return;
                }
                // The top row decides the header label, and the next row's view is needed to push
                // the header up.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(firstVisiblePosition);
                View secondView = layoutManager.findViewByPosition(firstVisiblePosition + 1);

                // A position with no item leaves the header exactly as it was.
                Ban ban = adapter.getItem(firstVisiblePosition);
                if (ban == null) return;

                View firstWeek = null;
                View secondWeek = null;
                if (firstView != null) {
                    firstWeek = firstView.findViewById(R.id.week_wrap);
                }

                if (secondView != null) {
                    secondWeek = secondView.findViewById(R.id.week_wrap);
                }

                // The text is rewritten only when the top row's weekday label differs from what is
                // shown, so a scroll within one day causes no updates.
                if (!weekView.getText().equals(adapter.getWeekText(ban.getWeekday()))) {
                    // 切换领下一星期啦
                    weekView.setText(adapter.getWeekText(ban.getWeekday()));
                    weekTagView.setText(adapter.getWeekTagText(ban.getWeekday()));
                }
                // 说明之前是展示第二个头的，所以第一个头的alpha一定是0啦~
                if (firstWeek != null && firstWeek.isShown()) {
                    firstWeek.setAlpha(0);
                }


                // Example: with a 40 px header and the next row at y=25, the next row's header
                // turns opaque and the floating header shifts by 25 - 40 = -15 px, as if pushed.
                // At y=60 the offset resets to 0.
                if (secondWeek != null && secondWeek.isShown()) {
                    if (secondView.getY() <= weekWrap.getMeasuredHeight()) {
                        // 位移返回
                        secondWeek.setAlpha(1);
                        weekWrap.setTranslationY(secondView.getY() - weekWrap.getMeasuredHeight());
                    } else {
                        weekWrap.setTranslationY(0);
                    }
                } else {
                    // With no visible header on the next row, the floating header stays in place.
                    weekWrap.setTranslationY(0);
                }
            }
        });
        // Makes the container's own background fully transparent.
        ViewUtils.setBgAlpha(this, 0f);
    }

    public DataLoader getmBanPageCallbackListener() {
        return banPageCallbackListener;
    }

    public void setmBanPageCallbackListener(DataLoader banPageCallbackListener) {
        this.banPageCallbackListener = banPageCallbackListener;
    }

    /**
     * Each call issues a new request through the DataLoader; the shared observer then handles the
     * spinner, the rows and the header.
     */
    public void reload() {
        if (banPageCallbackListener != null) {
            banPageCallbackListener.load(observer);
        }
    }

    /**
     * 显示分享对话框
     */
    public void showShareDialog() {
        List<SpannableString> shareList = new ArrayList<>();
        List<Ban> data = adapter.getData();
        if (adapter == null || data.isEmpty()) {
            Toast.makeText(getContext(), "没有数据是无法分享的哟~", Toast.LENGTH_SHORT).show();
        } else {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so week runs from 0 to 6, and rows
            // are matched against that 0-based value.
            int week = Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_WEEK) - 1;
            int length = data.size();
            for (int j = 0; j < length; j++) {
                if (showAllDays || data.get(j).getWeekday() == week) {
                    String episode = data.get(j).getEpisode();
                    String title = data.get(j).getTitle();
                    StringBuilder builder = new StringBuilder();
                    // The leading space is the single character covered by the span below, which
                    // is built from the theme colour and the episode text, so the tag comes before
                    // the title.
                    builder.append(" ");
                    builder.append(title);
                    SpannableString sps = new SpannableString(builder);
                    IconTextSpan span = new IconTextSpan(getContext(), SkinManager.getInstance().getSkinThemeColor(), episode);
                    span.setMinWidth(getResources().getDimensionPixelSize(R.dimen.ban_tag_min_size));
                    // The span covers only index 0, the placeholder space, not the title.
                    sps.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    shareList.add(sps);
                }
            }
            // The dialog's content view is also what gets snapshotted when the user confirms the
            // share.
            final ShareMessageDialog shareMessageDialog = new ShareMessageDialog(getContext(), shareList);
            new MessageDialog.Builder(getContext())
                    .setTitle(pageTitle)
                    .setContentView(shareMessageDialog)
                    .useCustomContent()
                    .setPositiveButton(R.string.app_share, (dialog, which) ->
                            Observable.just(dialog)
                                    .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                    .filter(isGranted -> isGranted)
                                    .subscribe(isGranted -> {
                                        // This runs only after a grant, because filter drops a
                                        // false result, so a denied permission ends the share
                                        // without feedback.
                                        shareMessageDialog.buildDrawingCache();
                                        String name;
                                        // The followed page's title picks the mybangumi_ prefix
                                        // and any other title picks bangumi_, each followed by the
                                        // yyyyMMdd date.
                                        if (mContext.getResources().getString(R.string.has_followed_bangumi).equals(pageTitle)) {
                                            name = "mybangumi_" + getDate();
                                        } else {
                                            name = "bangumi_" + getDate();
                                        }
                                        // The dialog view's width is sent along with the snapshot
                                        // taken from its drawing cache.
                                        requestShareImage(shareMessageDialog.getDrawingCache(), shareMessageDialog.getWidth(), 0.025f, 0.14f,
                                                new int[]{R.drawable.ui_share_bangumi_1,
                                                        R.drawable.ui_share_bangumi_2,
                                                        R.drawable.ui_share_bangumi_3}, name);
                                    })
                    )
                    .setNegativeButton(getResources().getString(R.string.know))
                    .build()
                    .show();

        }
    }

    /**
     * Formats today's date as eight digits, year then month then day, using the default locale and
     * time zone.
     */
    private String getDate() {
        Date now = new java.util.Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(now);
    }

    /**
     * 请求远程服务获取分享图片路径
     * 有个异步操作所以有回调接口
     */
    private void requestShareImage(Bitmap shareContentView, int width, float tipOffset,
                                   float extraScale, int[] imageList, String prefix) {
        // If the registry has no share service, sharing stops with only a debug log.
        final IShareService shareService = ServiceRegistry.getService(IShareService.class);
        if (shareService == null) {
            Log.d("generateShareImage", "can't find the service");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(shareContentView);
        try {
            // A RemoteException is only printed, so a failed call ends sharing without ever
            // reaching the callback.
            shareService.generateShareImage(bitmap, width, tipOffset,
                    extraScale, prefix, imageList, shareResultCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A Binder stub, so the remote service can call back across processes. onResult routes to the
     * share screen from mActivity with request code 7123.
     */
    private IResultCallback shareResultCallback = new IResultCallback.Stub() {
        /**
         * 生成分享图片完毕时的回调
         */
        @Override
        public void onResult(String imagePath) {
            // 生成分享图片后打开分享页面
            Router.getInstance().build("/share/main")
                    .withString("imagePath", imagePath)
                    .navigation(mActivity, 7123);
        }

        @Override
        public IBinder asBinder() {
            return super.asBinder();
        }
    };

    /**
     * Fetch strategy: an implementation starts a request and reports through the given observer,
     * which is the same instance on every call.
     */
    public interface DataLoader {
        void load(BaseObserver<PagedDataSet<Ban>> observer);
    }
}
