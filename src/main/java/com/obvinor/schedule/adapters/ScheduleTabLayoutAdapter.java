/*
 * Renders a week strip in which each item is a SparseArray of seven Calendars keyed 0 to 6, bound
 * in order to the seven tab children of one layout. The strip shows weekday labels and day
 * numbers, highlights the day equal to ScheduleActivity.selectedDate, and marks days that have
 * schedules. A tap re-highlights the tab and passes that day's Calendar to the listener. Each bind
 * overwrites the calendars and tabLayout fields, so clicks and state updates always act on the
 * most recently bound item, and bindTabs must run before onClick.
 */
package com.obvinor.schedule.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.schedule.activity.ScheduleActivity;
import com.obvinor.schedule.ScheduleResources;

import def.TintUtils;
import def.AccountSettings;
import def.ViewAnimUtils;
import def.ScheduleDateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ScheduleTabLayoutAdapter extends BaseQuickAdapter<SparseArray<Calendar>, BaseViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Index 0 is Sunday, and tab i gets label i, so the bound week must start on Sunday; a layout
     * with more than seven children would index past this list.
     */
    private List<String> weeks = Arrays.asList("日", "一", "二", "三", "四", "五", "六");
    private List<ScheduleEntity> schedules;
    private SparseArray<Calendar> calendars = new SparseArray<>();
    private LinearLayout tabLayout;
    private int themeColor;

    private OnDaySelectListener listener;

    public interface OnDaySelectListener {
        void onDaySelected(Calendar calendar);
    }

    @Override
    protected void convert(BaseViewHolder helper, SparseArray<Calendar> item) {
        bindTabs(helper, item);
    }

    public ScheduleTabLayoutAdapter(Context mContext, List<SparseArray<Calendar>> data, List<ScheduleEntity> schedules) {
        super(ScheduleResources.layout.item_schedule_custon_tab, data);
        this.mContext = mContext;
        this.schedules = schedules;
        themeColor = AccountSettings.getInstance().getSkinThemeColor();
    }

    public void setListener(OnDaySelectListener listener) {
        this.listener = listener;
    }

    /**
     *  绑定七个tab
     */
    protected void bindTabs(BaseViewHolder helper, SparseArray<Calendar> item) {
        // Stored for onClick and updateTabState, which look days up by tab index.
        this.calendars = item;

        tabLayout = helper.getView(ScheduleResources.id.item_custom_tab);
        if (AccountSettings.getInstance().isCustomSkin()) {
            tabLayout.setBackgroundColor(ContextCompat.getColor(mContext, ScheduleResources.color.toolbarBackgroundCustom));
        }


        // Remains -1 when no day in the week matches, and updateTabState then highlights no tab.
        int chosen = -1;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setOnClickListener(this);

            // 设置星期
            ((TextView) tab.findViewById(ScheduleResources.id.schedule_tab_item_week)).setText(weeks.get(i));
            // 设置日期
            ((TextView) tab.findViewById(ScheduleResources.id.schedule_tab_item_day)).setText(ScheduleDateUtils.formatDay(item.get(i).get(Calendar.DAY_OF_MONTH)));

            // 判断该哪天选中
            if (chosen == -1) {
                // Only the first matching day is taken; once chosen is set, later days are not
                // compared.
                if (ScheduleDateUtils.isSameDay(item.get(i), ScheduleActivity.selectedDate)) {
                    chosen = i;
                } else {
                    chosen = -1;
                }
            }
        }
        updateTabState(chosen);
    }

    /**
     * 更新tab状态
     */
    private void updateTabState(int selected) {
        // Before the first bind there are no tabs to style.
        if (tabLayout == null) {
            return;
        }

        // 为所有tab设计UI状态
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            View view = tab.findViewById(ScheduleResources.id.schedule_tab_item_has_schedule);
            View bg = tab.findViewById(ScheduleResources.id.schedule_tab_item_bg);
            if (i != selected){
               // 未选中状态
                ((TextView) tab.findViewById(ScheduleResources.id.schedule_tab_item_day)).setTextColor(ContextCompat.getColor(mContext, ScheduleResources.color.white));
                TintUtils.setBackgroundTint(view, ContextCompat.getColor(mContext, ScheduleResources.color.white));
                TintUtils.setBackgroundTintList(bg, ColorStateList.valueOf(ContextCompat.getColor(mContext, ScheduleResources.color.transparent)));
            } else {
                ((TextView) tab.findViewById(ScheduleResources.id.schedule_tab_item_day)).setTextColor(themeColor);
                TintUtils.setBackgroundTint(view, themeColor);
                TintUtils.setBackgroundTintList(bg, ColorStateList.valueOf(ContextCompat.getColor(mContext, ScheduleResources.color.white)));
            }

            // The dot shows when getSchedulesOfDay finds at least one of the constructor's
            // schedules on that day; since it uses the shared calendars field, it follows the last
            // bound week.
            if (ScheduleDateUtils.getSchedulesOfDay(calendars.get(i), schedules).size() > 0) {
                tab.findViewById(ScheduleResources.id.schedule_tab_item_has_schedule).setVisibility(View.VISIBLE);
            } else {
                tab.findViewById(ScheduleResources.id.schedule_tab_item_has_schedule).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tab view ids map to indices 0 to 6; any other id leaves choice at -1 and the click is
        // ignored.
        int choice = -1;
        if (v.getId() == ScheduleResources.id.tab_one) {
            choice = 0;
        } else if (v.getId() == ScheduleResources.id.tab_two) {
            choice = 1;
        } else if (v.getId() == ScheduleResources.id.tab_three) {
            choice = 2;
        } else if (v.getId() == ScheduleResources.id.tab_four) {
            choice = 3;
        } else if (v.getId() == ScheduleResources.id.tab_five) {
            choice = 4;
        } else if (v.getId() == ScheduleResources.id.tab_six) {
            choice = 5;
        } else if (v.getId() == ScheduleResources.id.tab_seven) {
            choice = 6;
        }
        if (choice != -1) {
            // 动画效果
            LinearLayout linear = (LinearLayout) v;
            ViewAnimUtils.playClickAnimation(linear.getChildAt(0), 400L);
            ViewAnimUtils.playClickAnimation(((RelativeLayout) linear.getChildAt(1)).getChildAt(1), 400L);

            // The highlight changes only in this strip; a later rebind picks the highlighted tab
            // from ScheduleActivity.selectedDate again.
            updateTabState(choice);
            // The listener is called without a null check, so it must be set before a tab is
            // tapped.
            listener.onDaySelected(calendars.get(choice));
        }
    }
}
