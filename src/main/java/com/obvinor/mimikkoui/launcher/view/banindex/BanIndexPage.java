/*
 * A launcher page that fetches a list of ban entries from the API and shows them in a list grouped
 * by weekday, with a floating weekday header above it. The constructor inflates and binds the
 * views, sets the header to today and wires the scroll and pull-to-refresh listeners. A refresh or
 * a drag hover calls getData, and its BanListCallback builds the list plus a matching BanExtra
 * record for each entry, then posts both to the adapter. Scroll position is saved on detach and
 * restored on attach, and pending requests are cancelled on detach. Drops are accepted only once a
 * non-empty list has been handled.
 */
package com.obvinor.mimikkoui.launcher.view.banindex;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.common.bean.Collection;
import com.obvinor.mimikkoui.common.model.BanExtra;
import com.obvinor.mimikkoui.common.model.BanInfo;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.view.workspace.Workspace;
import com.obvinor.mimikkoui.drag.DropPolicy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BanIndexPage extends RelativeLayout implements DropPolicy{
    @BindView(R.id.mListView) BanListView mListView;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.week_layout) View week_layout;
    @BindView(R.id.text_week) TextView text_week;
    @BindView(R.id.text_week_day) TextView text_week_day;
    /**
     * Set only at the end of a successful, non-empty handleBanList; acceptsDrop returns it.
     */
    private boolean dataLoaded = false;
    /**
     * Weekday of the first entry in the most recently handled list.
     */
    private int firstWeekday = 0;
    /**
     * Weekday shown in the floating header, 0 to 6 with 0 as Sunday, the same scale used to index
     * the name arrays.
     */
    private int currentWeekday;
    /**
     * First visible list position, saved in onDetachedFromWindow and restored in
     * onAttachedToWindow; starts at 0, so the first attach shows the top.
     */
    private int pos;

    private Handler handler = new Handler();
    private Workspace workspace;
    private ApiRequest apiRequest;
    private BanListAdapter adapter;

    /**
     * Top offset in pixels of the saved first visible row; negative when that row was partly
     * scrolled off.
     */
    private int scrollOffset;

    /**
     * Indexed by weekday 0 to 6, so it must keep exactly seven entries in that order.
     */
    private String[] weekNames = new String[]{
            "\u5468\u65e5",
            "\u5468\u4e00",
            "\u5468\u4e8c",
            "\u5468\u4e09",
            "\u5468\u56db",
            "\u5468\u4e94",
            "\u5468\u516d"
    };

    /**
     * Indexed the same way as weekNames; the header shows both for the same weekday.
     */
    private String[] weekShortNames = new String[]{
            "\u65e5",
            "\u6708",
            "\u706b",
            "\u6c34",
            "\u6728",
            "\u91d1",
            "\u571f"
    };

    public BanIndexPage(Context context) {
        this(context,null);
    }

    public BanIndexPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BanIndexPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.page_ban_index, this, true);
        ButterKnife.bind(this);

        // The context must be a Launcher, or this cast throws ClassCastException.
        workspace = ((Launcher) context).getWorkspace();

        apiRequest = ApiRequest.newInstance(getContext());

        setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.page_padding_top), 0, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an array
        // index; Wednesday gives 4 - 1 = 3.
        currentWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        text_week.setText(getWeekName(currentWeekday));
        text_week_day.setText(getWeekShortName(currentWeekday));

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the list has no rows, or when its first row
                // is position 0 and sits exactly at the top.
                boolean isTop = false;
                boolean topEnable = false;
                if (mListView == null || mListView.getChildCount() <= 0) {
                    isTop = true;
                    topEnable = true;
                } else {
                    isTop = mListView.getFirstVisiblePosition() == 0;
                    topEnable = (mListView.getChildAt(0).getTop() == 0);
                }

                boolean enabled = isTop && topEnable;
                // The header logic and setEnabled run only when the adapter has data, so on an
                // empty adapter the refresh layout keeps its previous enabled state.
                if (mListView != null && adapter != null && !adapter.isEmpty()) {
                    // Each row is expected to be a LinearLayout that holds an ItemBanView with id
                    // item_ban; any other row type makes these casts fail.
                    LinearLayout view_first = (LinearLayout) mListView.getChildAt(0);
                    LinearLayout view_second = (LinearLayout) mListView.getChildAt(1);

                    if (view_first != null && view_second != null) {
                        ItemBanView item_first = (ItemBanView) view_first.findViewById(R.id.item_ban);
                        boolean show_week_first = item_first.isWeekDayShown();

                        ItemBanView item_second = (ItemBanView) view_second.findViewById(R.id.item_ban);
                        boolean show_week_second = item_second.isWeekDayShown();

                        // Push the floating weekday header up as the next day's first item scrolls under it
                        if (!show_week_first && show_week_second) {

                            // How far the second row has moved into the header's space. With a 60
                            // px header and the second row's top at 40 px, this gives -20, and the
                            // header moves up by 20 px so the next day appears to push it out.
                            int whichToTop = view_second.getTop() - week_layout.getMeasuredHeight();

                            if (whichToTop < 0) {
                                week_layout.setTranslationY(whichToTop);
                            } else if (week_layout.getTranslationY() != 0) {
                                week_layout.setTranslationY(0);
                            }

                            // The incoming day's row shows its own label while it pushes the
                            // header.
                            if (item_second.getWeekDayVisible() != View.VISIBLE) {
                                item_second.setWeekDayVisible(View.VISIBLE);
                            }
                        } else if (show_week_first) {

                            // Once the first row of a day starts to scroll off, its own label
                            // becomes INVISIBLE rather than GONE, so the row's height does not
                            // change, and the unshifted header stands in for it. While the row is
                            // fully shown, its own label is visible.
                            if (view_first.getTop() < 0) {
                                if (item_first.getWeekDayVisible() != View.INVISIBLE) {
                                    item_first.setWeekDayVisible(View.INVISIBLE);
                                }
                                if (week_layout.getTranslationY() != 0) {
                                    week_layout.setTranslationY(0);
                                }
                            } else if (item_first.getWeekDayVisible() != View.VISIBLE) {
                                item_first.setWeekDayVisible(View.VISIBLE);
                            }

                        } else if (week_layout.getTranslationY() != 0) {
                            week_layout.setTranslationY(0);
                        }

                        // The header text changes only when the first visible row belongs to a
                        // different weekday, so most scroll frames leave it alone.
                        int firstVisibleWeekday = item_first.getBan().getWeekday();
                        if (currentWeekday != firstVisibleWeekday){
                            currentWeekday = firstVisibleWeekday;
                            text_week.setText(getWeekName(currentWeekday));
                            text_week_day.setText(getWeekShortName(currentWeekday));
                        }
                    }
                    // Stops a pull in the middle of the list from starting a refresh.
                    mSwipeLayout.setEnabled(enabled);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

        });

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped in BanListCallback.onComplete.
                getData();
            }
        });

        // The adapter is created after the listeners are set; onScroll checks for a null adapter,
        // so an early scroll event is harmless.
        adapter = new BanListAdapter(context);
        mListView.setAdapter(adapter);
    }

    /**
     * Each request gets a new BanListCallback, so the list fields of one response never mix with
     * those of another.
     */
    private void getData(){
        ApiCall apiCall = ApiTool.getApiService(getContext()).listBans();
        apiRequest.request(apiCall, "banindexpage_request", new BanListCallback());
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for any weekday outside 0 to 6.
     */
    private  String getWeekName(int weekday){
        return weekNames[weekday];
    }

    private String getWeekShortName(int weekday){
        return weekShortNames[weekday];
    }

    @Override
    public boolean acceptsDrop() {
        return dataLoaded;
    }

    /**
     * While a drag is over the page, a bottom padding is added; on exit only the top padding
     * remains, as set in the constructor. requestLayout makes the new padding take effect.
     */
    private void setMini(boolean flag) {
        int top = getResources().getDimensionPixelSize(R.dimen.page_padding_top);
        int bottom = getResources().getDimensionPixelSize(R.dimen.page_padding_bottom);
        if (flag) {
            setPadding(0, top, 0, bottom);
        } else {
            setPadding(0, top, 0, 0);
        }
        requestLayout();
    }

    @Override
    public void onDragEnter() {
        setMini(true);
    }

    @Override
    public void onDragExit() {
        setMini(false);
    }

    @Override
    public void onDragHover() {
        // Each hover event starts a new fetch.
        getData();
    }

    protected Workspace getWorkspace() {
        return workspace;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mListView.setSelectionFromTop(pos, scrollOffset);
        } else {
            mListView.setSelection(pos);
        }
    }

    @Override//离开当前界面取消请求任务
    protected void onDetachedFromWindow() {
        // Saves the scroll position before the view leaves the window so onAttachedToWindow can
        // put it back.
        pos = mListView.getFirstVisiblePosition();
        View itemView = mListView.getChildAt(0);
        scrollOffset = (itemView == null) ? 0 : itemView.getTop();
        apiRequest.cancleAll();
        // Stops any running refresh indicator, since the request behind it has just been
        // cancelled.
        if(mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Handles one listBans response: onSuccess builds the lists, then onComplete hands them to the
     * adapter.
     */
    class BanListCallback extends ApiRequest.SimpleCallback{
        /**
         * mList stays null until a non-empty list is handled, so an empty or failed response never
         * reaches adapter.setData.
         */
        List<BanInfo> banList = new ArrayList<>();
        List<BanExtra> mList;
        @Override
        public void onSuccess(Object o) {
            // Unchecked cast; the listBans response is expected to be a Collection of BanInfo.
            Collection<BanInfo> collection = (Collection<BanInfo>) o;
            handleBanList(collection);
        }

        @Override
        public void onComplete() {
            // Posted through the page's Handler, which is bound to the Looper of the thread that
            // built the page, so the adapter and refresh layout are touched on that thread. The
            // data is set before the spinner stops.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(banList != null && mList != null) {
                        adapter.setData(banList,mList);
                    }
                    if(mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }
            });
            super.onComplete();
        }

        /**
         * Builds mList in step with banList: each index i always adds exactly one BanExtra for
         * banList.get(i), so the two lists stay parallel for the adapter.
         */
        public void handleBanList(Collection<BanInfo> collection){
            banList = collection.getRows();
            if(banList == null || banList.size() == 0){
                return;
            }
            firstWeekday = banList.get(0).getWeekday();
            mList = new ArrayList<>();

            // When no BanExtra is stored at all, each ban gets a new unfollowed record without any
            // lookup.
            if(BanExtra.listAll(BanExtra.class).size() == 0){
                for(int i = 0; i < banList.size(); i++){
                    BanExtra banExtra = new BanExtra();
                    banExtra.setBanId(banList.get(i).getId());
                    banExtra.setBanFollow(false);
                    banExtra.save();
                    mList.add(banExtra);
                }
            }else{
                mList.clear();
                for(int i = 0; i < banList.size(); i++){
                    // Looks up the stored record by ban id; if there are duplicates, only the
                    // first one is used. A ban with no record gets a new unfollowed one.
                    List<BanExtra> banExtras = BanExtra.find(BanExtra.class, "ban_id = ?", banList.get(i).getId());
                    if(banExtras.size() != 0){
                        mList.add(banExtras.get(0));
                    }else{
                        BanExtra banExtra = new BanExtra();
                        banExtra.setBanId(banList.get(i).getId());
                        banExtra.setBanFollow(false);
                        banExtra.save();
                        mList.add(banExtra);
                    }
                }
            }

            // Drop stored extras (and their schedules) for bans no longer in the list
            List<BanExtra> nListAll = BanExtra.listAll(BanExtra.class);
            // removeAll compares with equals, so what remains are stored records that are not
            // equal to any record in the current list.
            nListAll.removeAll(mList);

            for(int i = 0; i < nListAll.size(); i++){
                List<Schedule> scheduleList = Schedule.find(Schedule.class,"ban_id = ?",nListAll.get(i).getBanId());
                // A leftover record with no schedule is kept; only records that have a schedule
                // are deleted, together with the first matching schedule.
                if(scheduleList == null || scheduleList.isEmpty()){
                    continue;
                }
                Schedule schedule = scheduleList.get(0);
                BanExtra banExtra = nListAll.get(i);
                schedule.delete();
                banExtra.delete();
            }

            // Reached only for a non-empty list; from now on acceptsDrop returns true.
            dataLoaded = true;
        }
    }

}
