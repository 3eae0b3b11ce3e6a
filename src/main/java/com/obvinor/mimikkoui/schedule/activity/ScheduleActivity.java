/*
 * Shows the stored schedules whose isVisual flag is set in a ListView, lets the user add, edit and
 * delete them, and keeps their alarms in step through AlarmScheduler. onCreate registers with the
 * application's EventBus and builds the adapter. It adds a "+" footer when at least eight
 * schedules are visible, then calls init to load the data and fadeIn to animate the rows. The
 * action bar menu toggles edit mode; in edit mode a tapped row opens UpdateScheduleActivity, and a
 * row slid open through the item's delete callback offers a delete button. ScheduleChangedEvent
 * reloads and re-sorts the list, and ScheduleSwithEvent switches one schedule's alarm on or off,
 * with count, editMode, deleteMode, swipeLayout and addVisible shared across all these paths.
 */
package com.obvinor.mimikkoui.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.github.clans.fab.FloatingActionButton;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.alarm.AlarmScheduler;
import com.obvinor.mimikkoui.alarm.TimeUtils;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.event.ScheduleChangedEvent;
import com.obvinor.mimikkoui.common.event.ScheduleSwithEvent;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.common.utils.ActivityUtils;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.schedule.receiver.AlarmReceiver;
import com.obvinor.mimikkoui.schedule.view.ScheduleItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the action bar's listener, so back, menu and title taps arrive through the three
 * onActionBar methods below.
 */
public class ScheduleActivity extends BasicActivity implements ObvinorActionBar.OnActionBarClickListener {
    @BindView(R.id.mimikkoui_action_bar)
    ObvinorActionBar actionBar;
    @BindView(R.id.add_schedule)
    FloatingActionButton add_schedule;
    @BindView(R.id.schedule_list)
    ListView mListView;

    /**
     * Set and cleared together with editMode; row taps open the update screen or close an open row
     * only while it is true.
     */
    private boolean deleteMode = false;//删除模式 默认为false
    /**
     * Id of the last row tapped in edit mode, taken from getItemId and sent to
     * UpdateScheduleActivity as the "schedule" extra.
     */
    private int id;
    /**
     * Holds the number of visible schedules after each reload or delete; eight or more turns on
     * the footer "+" and lets scrolling hide the floating button at the end of the list.
     */
    private int count;//清单总个数
    private ScheduleAdapter scheduleAdapter;//定义适配器成员
    private View addFooter;//定义列表底部"加号"view成员
    /**
     * Set by onDelete when a row is opened and cleared when an edit-mode tap closes it, so that
     * tap only closes the row instead of opening the update screen.
     */
    private boolean swipeOpen = false;    // 是否打开了一个SwipeRevealLayout
    /**
     * Holds the last row opened by onDelete and stays set after closing, so later close calls act
     * on that same row.
     */
    private SwipeRevealLayout swipeLayout;  //called from option menu, need to close the opening SwipeRevealLayout
    private boolean editMode = false;//编辑模式下的标志位，默认为false
    private LauncherApplication application;
    /**
     * Cleared only when scrolling stops on the last position with eight or more schedules outside
     * edit mode; leaving edit mode shows the floating button again only while this is true.
     */
    private boolean addVisible = true;//增加清单的标记位，调用后显示就置位
    /**
     * Set by every setData call and cleared on each menu tap; a delete uses it to choose between
     * the 取消 and 编辑 menu titles.
     */
    private boolean dataLoaded = false;//数据刷新后置位
    private AlarmScheduler alarmScheduler;

    /**
     * 定义进入的fade_in动画
     */

    public void fadeIn() {
        // Each row plays page_in_up in list order, and the 0.3 delay is a fraction of the
        // animation's duration, so row n starts 0.3 × n durations after the first.
        Animation listviewFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.page_in_up);
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(listviewFadeInAnimation);
        layoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        layoutAnimationController.setDelay(0.3f);//下滑时的延迟值
        mListView.setLayoutAnimation(layoutAnimationController);
        mListView.startLayoutAnimation();
    }


    /**
     * 定义数据预加载
     */
    public void init() {
        // The query orders only by the hour column, so schedules in the same hour keep the
        // database's order here; onScheduleChangedEvent later sorts by hour and minute.
        List<Schedule> allSchedules = Schedule.listAll(Schedule.class, "starttimehour");//按照小时升序将所有清单读取
        List<Schedule> visibleSchedules = new ArrayList<>();//筛选后的清单
        if (allSchedules != null) {
            visibleSchedules.clear();
            for (int i = 0; i < allSchedules.size(); i++) {
                if (allSchedules.get(i).isVisual()) {
                    visibleSchedules.add(allSchedules.get(i));
                }
            }
            // With nothing visible the menu label is blanked; otherwise it reads 编辑 to offer edit
            // mode.
            if (visibleSchedules.size() == 0) {
                actionBar.setMenuTitle("");
            } else {
                actionBar.setMenuTitle("编辑");
            }
            // Only the adapter is refreshed here; count keeps the value onCreate computed.
            scheduleAdapter.setData(visibleSchedules);
        }

        add_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScheduleActivity.this, AddScheduleActivity.class);
                startActivity(intent);
            }
        });

        // Created here, so onScheduleSwitch and the row delete button depend on init having run
        // first.
        alarmScheduler = new AlarmScheduler();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            /**
             *增加按钮显示隐藏效果
             */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (editMode) {
                    add_schedule.hide(true);//隐藏加号按钮
                    addVisible = true;
                } else if (view.getLastVisiblePosition() == view.getCount() - 1 && count >= 8 && !editMode) {
                    add_schedule.hide(true);
                    addVisible = false;
                } else {
                    add_schedule.show(true);//显示加号按钮
                    addVisible = true;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }


    @Override
    public int layoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void onActionBarBackClicked(View view) {
        finish();
    }

    @Override
    public void onActionBarMenuClicked(View view) {
        // Cleared on every toggle; entering edit mode sets it again through setData, but leaving
        // does not, so a delete after leaving edit mode titles the menu 编辑.
        dataLoaded = false;
        // Entering edit mode reloads the visible schedules so count matches the list, and setData
        // re-renders every row with editMode now true.
        if (!editMode) {
            actionBar.setMenuTitle("取消");
            editMode = true;
            deleteMode = true;
            add_schedule.hide(true);//隐藏加号按钮
            List<Schedule> load3 = Schedule.listAll(Schedule.class, "starttimehour");
            // count is set below from the visible schedules only, as in onCreate.
            List<Schedule> load4 = new ArrayList<>();//筛选后的清单
            // With no stored schedules load4 stays empty, which clears the list.
            if (load3.size() == 0 || load3.isEmpty()) {
            } else {
                load4.clear();
                for (int i = 0; i < load3.size(); i++) {
                    if (load3.get(i).isVisual()) {
                        load4.add(load3.get(i));
                    }
                }
            }
            count = load4.size();
            scheduleAdapter.setData(load4);
        } else {
            // Leaving edit mode re-renders the rows, so getView passes editMode false to each
            // item.
            editMode = false;
            deleteMode = false;
            actionBar.setMenuTitle("编辑");
            /**
             * 如果加号按钮没被收起，则加号按钮显示
             */
            if (addVisible) {
                add_schedule.show(true);
            }
            /**
             * 关闭scheduleadapter的删除模式
             */
            scheduleAdapter.notifyDataSetChanged();
        }

        // close any opening SwipeRevealLayout
        if (swipeLayout != null) {
            swipeLayout.close(true);
        }

    }

    @Override
    public void onActionBarTitleClicked(View view) {

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open row and leaves edit mode; it finishes the activity only when
        // not in edit mode.
        if (swipeLayout != null) {
            swipeLayout.close(true);
        }
        if (editMode) {
            editMode = false;
            deleteMode = false;
            actionBar.setMenuTitle("编辑");
            /**
             * 如果加号按钮没被收起，则加号按钮显示
             */
            if (addVisible) {
                add_schedule.show(true);
            }
            /**
             * 关闭scheduleadapter的删除模式
             */
            scheduleAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * onCreate了新的adapter，每次都会重新创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = LauncherApplication.from(this);

        ActivityUtils.init(this);

        // Registered so the two @Subscribe methods receive events on the main thread; onDestroy
        // unregisters it.
        application.getEventBus().register(this);

        List<Schedule> allSchedules = Schedule.listAll(Schedule.class, "starttimehour");//按照小时升序将所有清单读取
        List<Schedule> visibleSchedules = new ArrayList<>();//筛选后的清单
        // If listAll gives no result, the adapter, the list setup, init and fadeIn are all
        // skipped.
        if (allSchedules != null) {
            visibleSchedules.clear();
            for (int i = 0; i < allSchedules.size(); i++) {
                if (allSchedules.get(i).isVisual()) {
                    visibleSchedules.add(allSchedules.get(i));
                }
            }
            count = visibleSchedules.size();
            scheduleAdapter = new ScheduleAdapter();
            // The footer is added before setAdapter, which ListView required for footers before
            // API 19; onScheduleChangedEvent adds it later when the count reaches eight.
            if (count >= 8) {
                addFooter = LayoutInflater.from(this).inflate(R.layout.item_schedule_add, null);//创建列表底部加号
                addFooter.findViewById(R.id.schedule_add_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ScheduleActivity.this, AddScheduleActivity.class);
                        startActivity(intent);
                    }
                });

                mListView.addFooterView(addFooter);//添加列表底部加号

            }

            mListView.setAdapter(scheduleAdapter);
            /**
             * 先预加载数据，然后在完成动画
             */

            init();
            fadeIn();
        }
    }

    @Override
    protected void onDestroy() {
        application.getEventBus().unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleChangedEvent(ScheduleChangedEvent event) {
        // Runs on the main thread after a schedule change: it reloads, filters, resets edit mode
        // and re-sorts before handing the list to the adapter.
        List<Schedule> allSchedules = Schedule.listAll(Schedule.class, "starttimehour");//按照小时升序将所有清单读取
        // Zero when no schedules remain; otherwise set below from the visible ones, as in onCreate.
        count = allSchedules.size();
        List<Schedule> visibleSchedules = new ArrayList<>();//筛选后的清单
        // When no schedules remain at all the adapter is cleared.
        if (allSchedules.size() == 0 || allSchedules.isEmpty()) {
            actionBar.setMenuTitle("");
            scheduleAdapter.setData(visibleSchedules);
        } else {
            visibleSchedules.clear();
            for (int i = 0; i < allSchedules.size(); i++) {
                if (allSchedules.get(i).isVisual()) {
                    visibleSchedules.add(allSchedules.get(i));
                }
            }
            count = visibleSchedules.size();
            if (visibleSchedules.size() == 0) {
                actionBar.setMenuTitle("");
            } else {
                actionBar.setMenuTitle("编辑");
            }

            // A reload always leaves edit mode, which matches the 编辑 title set just above.
            editMode = false;
            deleteMode = false;

            // show(false) brings the floating button back without animation.
            add_schedule.show(false);


            // Sorts by hour and minute: each side is built as an unpadded "hour:minute" string, so
            // 9 h 5 min becomes "9:5", which is parsed by TimeUtils.parseTime and compared with
            // TimeUtils.compareDates.
            Collections.sort(visibleSchedules, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareSchedules((Schedule) o1, (Schedule) o2);
                }

                public int compareSchedules(Schedule schedule1, Schedule schedule2) {
                    String date_1 = String.valueOf(schedule1.getStarttimehour()) + ":" + String.valueOf(schedule1.getStarttimeminute());
                    String date_2 = String.valueOf(schedule2.getStarttimehour()) + ":" + String.valueOf(schedule2.getStarttimeminute());
                    Date dt1 = TimeUtils.parseTime(date_1);
                    Date dt2 = TimeUtils.parseTime(date_2);
                    // A compareDates result of 0 sorts first after second, 2 means equal, anything
                    // else sorts first before second.
                    if (TimeUtils.compareDates(dt1, dt2) == 0) {
                        return 1;
                    }

                    if (TimeUtils.compareDates(dt1, dt2) == 2) {
                        return 0;
                    } else {
                        return -1;
                    }

                }
            });

            // Only event type 1 with exactly eight visible schedules adds the footer, matching the
            // eight-or-more rule onCreate uses; other counts leave the list's footers unchanged.
            if (event.getType() == 1) {
                if (count == 8) {
                    addFooter = LayoutInflater.from(this).inflate(R.layout.item_schedule_add, null);//创建列表底部加号
                    addFooter.findViewById(R.id.schedule_add_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ScheduleActivity.this, AddScheduleActivity.class);
                            startActivity(intent);
                        }
                    });

                    mListView.addFooterView(addFooter);//添加列表底部加号
                }

            }

            scheduleAdapter.setData(visibleSchedules);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleSwitch(ScheduleSwithEvent event) {
        Schedule schedule = Schedule.findById(Schedule.class, Integer.valueOf(event.getScheduleId()));
        schedule.setIsopen(event.isOpen());
        schedule.save();
        Intent intent = new Intent(ScheduleActivity.this, AlarmReceiver.class);
        intent.setAction("StartAlarm");
        if (event.isOpen()) {
            alarmScheduler.scheduleAlarm(ScheduleActivity.this, schedule);
        } else {
            alarmScheduler.cancelAlarm(ScheduleActivity.this, intent, schedule.getId().intValue());
        }
    }


    /**
     * Backs the ListView with its own list of schedules, filled only through setData, and receives
     * the item views' delete callback through onDelete.
     */
    class ScheduleAdapter extends BaseAdapter implements ScheduleItemView.OnDeleteClickListener {
        private List<Schedule> mList = new ArrayList<Schedule>();

        public Schedule getSchedule(int which) {
            return mList.get(which);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return getSchedule(position);
        }

        @Override
        public long getItemId(int position) {
            // Out-of-range positions give -1; others give the database id cut to int.
            if (position < 0 || position >= mList.size()) {
                return -1;
            }
            return mList.get(position).getId().intValue();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and reused, but every listener below is set again on each
            // call so that it captures the current position.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_schedule_show, null);
            }

            if (convertView != null) {
                ScheduleItemView item = (ScheduleItemView) convertView.findViewById(R.id.schedule_item);
                SwipeRevealLayout swipe = (SwipeRevealLayout) convertView.findViewById(R.id.schedule_swipe);
                swipe.setOnClickListener(new View.OnClickListener() {
                    /*空监听，拦截点击*/
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Dragging is locked, so a row opens only through onDelete and never by the user's
                // swipe.
                swipe.setLockDrag(true);
                item.setSchedule(mList.get(position));
                // Passes this adapter, as the item's OnDeleteClickListener, together with the row
                // position.
                item.setOnClickedListener(this, position);
                item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // In edit mode a tap opens the update screen unless a row is open, in
                        // which case the tap just closes that row; outside edit mode a tap does
                        // nothing.
                        if (deleteMode && !swipeOpen) {
                            Intent intent = new Intent(ScheduleActivity.this, UpdateScheduleActivity.class);
                            id = (int) scheduleAdapter.getItemId(position);
                            intent.putExtra("schedule", id);
                            startActivity(intent);
                        } else if (deleteMode) {
                            swipeLayout.close(true);
                            swipeOpen = false;
                        }

                    }
                });

                convertView.findViewById(R.id.delete_view).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closes the revealed row, cancels its alarm, and deletes the schedule
                        // from the database and from mList. It then refreshes count, the title,
                        // the footer and the floating button.
                        swipeLayout.close(true);
                        Intent intent = new Intent(ScheduleActivity.this, AlarmReceiver.class);
                        intent.setAction("StartAlarm");
                        alarmScheduler.cancelAlarm(ScheduleActivity.this, intent, mList.get(position).getId().intValue());
                        mList.get(position).delete();
                        mList.remove(position);
                        count = mList.size();
                        // Title rules: empty when nothing is left, 取消 while still in edit mode
                        // with data loaded since the last menu tap, otherwise 编辑.
                        if (mList.size() == 0) {
                            actionBar.setMenuTitle("");
                        } else if (dataLoaded) {
                            if (deleteMode) {
                                actionBar.setMenuTitle("取消");
                            } else {
                                actionBar.setMenuTitle("编辑");
                            }
                        } else {
                            actionBar.setMenuTitle("编辑");
                        }
                        // Below eight schedules the footer "+" is removed and the floating button
                        // is shown, even if scrolling had hidden it.
                        if (mList.size() < 8) {
                            mListView.removeFooterView(addFooter);
                            /**
                             * 清单数目不足八个时，再强制添加加号按钮
                             */
                            add_schedule.show(true);
                        }

                        notifyDataSetChanged();
                    }

                });

            }
            ScheduleItemView show = (ScheduleItemView) convertView.findViewById(R.id.schedule_item);
            // Set on every bind so that recycled rows follow the current edit mode.
            show.setEditMode(editMode);
            return convertView;

        }

        public void setData(List<Schedule> list) {
            // Copies the entries into mList rather than keeping the caller's list, so later
            // removals touch only mList.
            mList.clear();
            mList.addAll(list);
            dataLoaded = true;
            notifyDataSetChanged();
        }

        @Override
        public void onDelete(View v, int position) {
            // Closes and locks the row opened before, so that only one row is open at a time.
            if (swipeLayout != null) {
                swipeLayout.setLockDrag(true);
                swipeLayout.close(true);
            }

            // getChildAt counts only visible children, so the adapter position is offset by the
            // first visible one: position 5 with row 3 at the top gives child 2.
            final int index = position - mListView.getFirstVisiblePosition();
            swipeLayout = (SwipeRevealLayout) mListView.getChildAt(index);
            swipeLayout.open(true);
            swipeOpen = true;
        }
    }
}
