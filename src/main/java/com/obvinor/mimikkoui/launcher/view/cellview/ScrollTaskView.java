/*
 * Shows up to three upcoming Schedule names in a list that scrolls on its own, inside a launcher
 * cell that can be dragged. refreshTasks picks schedules later in the current hour, then later
 * hours, keeps the names of enabled ones, passes them to the adapter and, outside mode 4352,
 * restarts a Timer that moves the list one row every 5 seconds. The adapter reports
 * Integer.MAX_VALUE rows and wraps positions with a modulo, so scrolling loops through the texts.
 * A broadcast receiver for the task-changed action and for time changes calls refreshTasks.
 * Attaching re-registers the receiver if it is missing and refreshes; detaching unregisters it and
 * cancels the timer. Drag handling matches the icon cell but also posts start and end drag-mode
 * events.
 */
package com.obvinor.mimikkoui.launcher.view.cellview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.alarm.AlarmScheduler;
import com.obvinor.mimikkoui.alarm.TimeUtils;
import com.orm.query.Select;
import com.obvinor.mimikkoui.common.event.DragStartEvent;
import com.obvinor.mimikkoui.common.event.EndDragModeEvent;
import com.obvinor.mimikkoui.common.event.StartDragModeEvent;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.common.utils.ViewCapture;
import com.obvinor.mimikkoui.common.utils.ViewFinder;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚动任务的代码
 */
public class ScrollTaskView extends LinearLayout implements CellView, Draggable {
    private ListView listView;
    private Context mContext;
    private String currentHour;//当前小时
    private String currentMinute;//当前分钟
    private TaskUpdateReceiver taskReceiver;
    private IntentFilter filter;
    private List<String> taskTexts;
    private List<Schedule> mList;
    private TaskAdapter adapter;
    /**
     * Replaced on each refresh outside the edit modes; the old timer is cancelled first, so only
     * one scroll timer runs at a time.
     */
    private Timer timer;
    private TimerTask scrollTask;
    /**
     * Row position the list scrolls to next; written on the Timer thread and reset to 0 on
     * refresh.
     */
    private int index = 0;
	
	private CellInfo cell;
    private Bitmap shadowBitmap;													// 阴影


	private float touchX, touchY;													// 触碰坐标
	protected boolean dragging = false;												// 是否正在拖放
	protected boolean removeFlag = false;											// 拖放离开时是否隐藏下面的View
	protected boolean canDrag = true;												// 是否允许拖放
	
	// Touch
	private GestureDetector gestureDetector;										// 手势识别
	
	private Launcher launcher;


    public ScrollTaskView(Context context) {
        this(context, null);
    }

    public ScrollTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be a Launcher; the cast throws ClassCastException otherwise.
        launcher = (Launcher)context;

        mContext = context;
        taskReceiver = new TaskUpdateReceiver();
        filter = new IntentFilter();
        filter.addAction("mmn.obvinor.TASK_CHANGED_ACTION");
        filter.addAction(Intent.ACTION_TIME_CHANGED);//时间变化
        // The receiver is registered here; onDetachedFromWindow unregisters it and
        // onAttachedToWindow registers it again.
        context.registerReceiver(taskReceiver, filter);
        taskTexts = new ArrayList<>();
        mList = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.scrolltask_layout, this, true);
        listView = (ListView) view.findViewById(R.id.scrolllistView);
        listView.setDividerHeight(0);//隐藏分割线
        // Disabling the list keeps the user from scrolling it, so rows move only through the
        // timer.
        listView.setEnabled(false);
        adapter = new TaskAdapter();
        listView.setAdapter(adapter);
		
		gestureDetector = new GestureDetector(context, new TouchGestureListener());
    }
	

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

	/**
     * 获取需要显示的Schedule,显示3个
     */
    private List<Schedule> getmSchedule() {
        // The shared mList is cleared and refilled on every call, so callers may read either the
        // field or the return value.
        mList.clear();
        //当前时间
		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String nowDate = format.format(new Date());
        String[] timeParts = nowDate.split(":");
        currentHour = timeParts[0];
        currentMinute = timeParts[1];
        //当前时间的任务
        List<Schedule> todaySchedules = Schedule.find(Schedule.class, "starttimehour = ?", currentHour);

        for (int i = 0; i < todaySchedules.size(); i++) {
            // Only minutes strictly after the current one count: at 09:05, a 09:05 schedule is
            // skipped and 09:06 is taken, up to three entries.
            if (mList.size() < 3 && todaySchedules.get(i).getStarttimeminute() - Integer.parseInt(currentMinute) > 0) {
                mList.add(todaySchedules.get(i));
            }
        }
        // Later hours fill whatever slots the current hour left free.
        if (mList.size() < 3) {
            //今天后面的任务
            List<Schedule> afterTodaySchedules = Select.from(Schedule.class)
                    .where("starttimehour > ?", new String[]{currentHour})
                    .orderBy("starttimehour").list();

            // The query orders by hour only; this sort compares parsed hour:minute times so
            // entries within the same hour are ordered too, mapping compareDates result 0 to 1, 2
            // to 0 and others to -1.
            Collections.sort(afterTodaySchedules, new Comparator<Schedule>() {
                @Override
                public int compare(Schedule o1, Schedule o2) {
                    String s1 = o1.getStarttimehour() + ":" + o1.getStarttimeminute();
                    String s2 = o2.getStarttimehour() + ":" + o2.getStarttimeminute();
                    Date d1 = TimeUtils.parseTime(s1);
                    Date d2 = TimeUtils.parseTime(s2);
                    if (TimeUtils.compareDates(d1, d2) == 0) {
                        return 1;
                    } else if (TimeUtils.compareDates(d1, d2) == 2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            for (int i = 0; i < afterTodaySchedules.size() && mList.size() < 3; i++) {
                mList.add(afterTodaySchedules.get(i));
            }
        }
        return mList;
    }

	/**
	 * If schedules exist but none is enabled, taskTexts stays empty and the adapter's getTaskText
	 * supplies its own fallback text instead.
	 */
	private void refreshTasks() {
        getmSchedule();
        taskTexts.clear();
        // mList never holds more than three entries, so this branch and the next keep the enabled
        // entries in the same order.
        if (mList.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                if (AlarmScheduler.isEnabled(mList.get(i))) {
                    taskTexts.add(mList.get(i).getTypeName());
                }
            }
        } else if (mList.size() > 0 && mList.size() < 3) {
            for (int i = 0; i < mList.size(); i++) {
                if (AlarmScheduler.isEnabled(mList.get(i))) {
                    taskTexts.add(mList.get(i).getTypeName());
                }
            }
        } else if (mList.size() == 0) {
            // Placeholder text shown when no upcoming schedule was found.
            taskTexts.add("阁下今天没有任务了哟");
        }

        adapter.setData(taskTexts);
		
		// 非编辑状态下刷新滚动
		if(!launcher.hasMode(4352)) {
			if(timer!=null)
				timer.cancel();
			index = 0;
			// Setting the adapter again brings the list back to the top, matching index 0.
			listView.setAdapter(adapter);
			
			timer = new Timer();
			scrollTask = new TimerTask() {
				public void run() {
					index = index + 1;
					// Wraps before the adapter's Integer.MAX_VALUE row count so the position stays
					// valid.
					if (index == Integer.MAX_VALUE) {
						index = 0;
					}
					// Runs on the Timer thread, so the scroll is posted to the UI thread.
					final int position = index;
					listView.post(new Runnable() {
						public void run() {
							listView.smoothScrollToPositionFromTop(position, 0, 500);
						}
					});

				}
			};
			// With zero or one text the new timer is created but nothing is scheduled; otherwise
			// the first scroll comes after 1 s and then every 5 s.
			if(taskTexts.size()>1){
				timer.schedule(scrollTask, 1000,5000);
			}
		}
    }

    /*--------------------------------------drag--------------------------------------*/
    @Override
    public void onDragFinished(Draggable.DragCallback callback) {
        if(callback!=null){
        	callback.onFinished();
        }
    }

    @Override
    public boolean onDragAccepted(Draggable draggable) {
        dragging = true;
        return false;
    }

    public boolean getCanDrag() {
        return canDrag;
    }

    @Override
    public CellInfo getCell() {
        return cell;
    }

    @Override
    public Rect getCollider() {
        // The whole measured area is the hit area for presses and long presses.
        return new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean getRemoveFlag() {
        return removeFlag;
    }

    @Override
    public Bitmap getShadow() {
        // Captures a fresh bitmap of the view on each call and keeps it in shadowBitmap.
        shadowBitmap = ViewCapture.capture(this);
        return shadowBitmap;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    @Override
    public void resetDrag() {
        dragging = false;
    }

    @Override
    public void hideForDrag() {
        setVisibility(INVISIBLE);

        // Hiding the cell for a drag also tells event-bus listeners to enter drag mode 4.
        LauncherApplication.from(getContext()).getEventBus().post(
                new StartDragModeEvent(4));
    }

    @Override
    public void showAfterDrag() {
        // Drag mode is ended before visibility is restored.
        LauncherApplication.from(getContext()).getEventBus().post(
        		new EndDragModeEvent());

        if (!removeFlag) {
            setVisibility(VISIBLE);
        }
        removeFlag = false;
    }

    public void startDrag() {
    	LauncherApplication.from(getContext()).getEventBus().post(new DragStartEvent(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // taskReceiver is null only after a detach; on the first attach the constructor's
        // registration is still in place and is not repeated.
        if (taskReceiver == null) {
            taskReceiver = new TaskUpdateReceiver();
            getContext().registerReceiver(taskReceiver, filter);
        }
		// Each attach reloads the tasks and, outside mode 4352, restarts scrolling.
		refreshTasks();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(taskReceiver);
        // Nulling the receiver lets onAttachedToWindow know it must register a new one.
        taskReceiver = null;
        // The scroll timer stops here; attaching again restarts it through refreshTasks, outside
        // the edit modes as for a new view.
        if(timer!=null)
            timer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees the down event here before the child ListView does; outside mode 4352
        // onDown returns true, so this view intercepts the gesture and later events reach
        // onTouchEvent.
        return super.onInterceptTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
    }
	
    class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            touchX = e.getX();
            touchY = e.getY();

			if(getCollider().contains((int)e.getX(),(int)e.getY())){
				Launcher.debugFlag = true;
			}

            // Returning false in mode 4352 leaves the down event to the child views.
            return !launcher.hasMode(4352);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            touchX = e.getX();
            touchY = e.getY();

            if (getCanDrag() && !launcher.hasMode(4352)&&
					getCollider().contains((int)e.getX(),(int)e.getY())) {
                // 拖放
                startDrag();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap is consumed only outside mode 4352 and when Launcher.debugFlag has been set.
            if (launcher.hasMode(4352) || !Launcher.debugFlag) {
                return false;
            } else {
                onClick();
                return true;
            }
        }
    }

    /**
     * Empty hook for subclasses that act on taps.
     */
    public void onClick() {
    	
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) | gestureDetector.onTouchEvent(event);
    }

	public void setCanDrag(boolean canDrag) {
		this.canDrag = canDrag;
	}

	@Override
	public void setCell(CellInfo cell) {
		this.cell = cell;
	}

	@Override
	public void setRemoveFlag(boolean flag) 
	{
		removeFlag = flag;
	}

    public class TaskUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again so that only the two filtered actions trigger a refresh.
            if ("mmn.obvinor.TASK_CHANGED_ACTION".equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
                refreshTasks();
            }
        }
    }
    
    public class TaskAdapter extends BaseAdapter {
        /**
         * This list shadows the outer class's mList; it holds the display strings and is filled
         * only by setData.
         */
        private List<String> mList = new ArrayList<>();

        @Override
        public int getCount() {
            // An effectively endless row count lets the timer keep scrolling forward while
            // getTaskText wraps positions.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return getTaskText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated without a parent and reused through convertView.
                convertView = RelativeLayout.inflate(mContext, R.layout.item_scrolltask_layout, null);
            }
            TextView scrollTaskText = (TextView) ViewFinder.find(convertView, R.id.item_scroll_task);
            scrollTaskText.setText(getTaskText(position));

            return convertView;
        }

        public String getTaskText(int position) {
            String text = "";
            if (mList.size() != 0) {
                // With three texts, position 7 shows text 7 % 3 = 1.
                int index = position % mList.size();//循环取对应的任务文本
                text = mList.get(index);
            } else {
                // The placeholder is also used when setData was given an empty list.
                text = "阁下今天没有任务了哟";
            }
            return text;
        }

        public void setData(List<String> mList) {
            this.mList.clear();
            // The strings are copied, so clearing taskTexts on the next refresh does not empty the
            // adapter before it is refilled.
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }

    }

}
