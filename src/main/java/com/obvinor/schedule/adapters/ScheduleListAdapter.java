/*
 * Binds each schedule entity to a swipeable list row showing its time, type label, repeat
 * description, icon and a countdown, and turns row, delete and switch taps into alarm changes
 * through ScheduleUtils. The data store fetched in the constructor is the one passed to every
 * alarm call. The editMode flag and the reference calendar decide what showDistance renders, so
 * setEditMode and setCalendar should be set before rows are bound. The delete listener is called
 * directly after a successful removal, so it must be set before any delete can happen.
 */
package com.obvinor.schedule.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.mimikkoui.toolkit.widget.SwitchButton;
import com.obvinor.schedule.adapters.base.BaseSwipeRecyclerAdapter;
import com.obvinor.schedule.R;

import def.Router;
import def.DialogBuilder;
import def.DebugLog;
import def.TimeDiffFormatter;
import def.TintUtils;
import def.AccountSettings;
import def.DelayNotificationUtils;
import def.ScheduleDateUtils;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScheduleListAdapter extends BaseSwipeRecyclerAdapter<ScheduleEntity> {

    /**
     * Read once in the constructor, so a skin color change made after the adapter is built does
     * not reach these rows.
     */
    private int themeColor;
    private boolean editMode;
    /**
     * Stays null until setCalendar is called, and is only read by showDistance in edit mode as the
     * start point of formatCalendarDistance.
     */
    private Calendar calendar;
    private Context mContext;
    /**
     * Kept so dismissDialog can close the repeat-task dialog from outside; onDialogDismiss sets it
     * back to null.
     */
    private Dialog dialog;
    private ReactiveEntityStore<Persistable> dataStore;

    private OnDeleteListener listener;

    public interface OnDeleteListener {
        void onItemDeleted();
    }

    public ScheduleListAdapter(Context mContext) {
        super(R.layout.item_list_schedule);
        this.mContext = mContext;
        dataStore = ScheduleUtils.getScheduleDataStore(mContext);
        themeColor = AccountSettings.getInstance().getSkinThemeColor();
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    // 编辑模式下计算时间差所用的基准日期
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    /**
     * Hours are 24-hour and the pattern has no date, so a time of 7:05 pm on any day renders as
     * "19:05".
     */
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * The value is epoch milliseconds and is formatted in the device's default time zone.
     */
    private String formatTime(long timeLong) {
        Date date = new Date(timeLong);
        return timeFormat.format(date);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final ScheduleEntity entity) {
        // Registers this row's swipe view with the base class's swipeHelper under its current
        // adapter position.
        swipeHelper.bind(helper.getView(R.id.schedule), helper.getAdapterPosition());

        helper.setText(R.id.item_schedule_time, formatTime(entity.getTimeLong()))
                .setText(R.id.item_schedule_label, entity.getType().getLabelResId())
                .setText(R.id.item_schedule_repeat_des, ScheduleDateUtils.getRepeatDescription(entity))
                .setImageResource(R.id.imageView, entity.getType().getIconResId());

        final SwitchButton switchButton = helper.getView(R.id.switchButton);
        final TextView distanceView = helper.getView(R.id.list_schedule_distance);
        SwipeLayout swipeLayout = helper.getView(R.id.swipe);

        switchButton.setChecked(entity.isEnabled());
        if (AccountSettings.getInstance().isCustomSkin()) {
            TintUtils.setBackgroundTint(helper.getView(R.id.swipe), themeColor);
        }

        bindActions(helper, entity);

        // showDistance also sets swipe, switch and distance visibility from editMode, so the next
        // line must come after it: it hides the distance again for disabled entities that
        // showDistance made visible.
        showTime(helper, entity.getTimeLong());
        // The countdown appears only for enabled schedules outside edit mode.
        distanceView.setVisibility(entity.isEnabled() && !editMode ? View.VISIBLE : View.GONE);

        if (AccountSettings.getInstance().isCustomSkin()) {
            TintUtils.setBackgroundTint(swipeLayout, themeColor);
        }

        applySkinTint(switchButton);
    }


    private void bindActions(final BaseViewHolder helper, final ScheduleEntity entity) {
        final SwipeLayout swipeLayout = helper.getView(R.id.swipe);
        helper.getView(R.id.schedule_item_container).setOnClickListener(v -> onItemClick(swipeLayout, entity, v));

        helper.getView(R.id.delete).setOnClickListener(v -> onDeleteClick(entity, helper, v));

        View switchWrap = helper.getView(R.id.fl_switch_wrap);
        final SwitchButton switchButton = helper.getView(R.id.switchButton);
        switchWrap.setOnClickListener(v -> onSwitchClick(switchButton, entity, helper, v));

        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                AnimationHelper.show(helper.getView(R.id.swipe_delete), 1000L);
            }
        });

    }

    /**
     * In edit mode taps do nothing. Otherwise a tap on an open or half-open row only closes it,
     * and a second tap on the closed row closes any other open rows and opens the "/schedule/edit"
     * route with the entity under the "schedule" extra.
     */
    private void onItemClick(SwipeLayout swipeLayout, ScheduleEntity entity, View v) {
        if (editMode) {
            return;
        }

        if (swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
            swipeLayout.close();
            return;
        }

        closeAllItems();
        Router.getInstance().build("/schedule/edit").putExtra("schedule", entity).navigation(mContext);
    }

    private void onDeleteClick(ScheduleEntity entity, BaseViewHolder helper, View v) {

        // The row is removed only when removeAlarmBySchedule reports success; on false the list
        // and the open swipe state stay as they are.
        if (ScheduleUtils.removeAlarmBySchedule(mContext, dataStore, entity)) {
            // The holder's current adapter position is used, so the correct row goes even if
            // positions shifted since binding.
            remove(helper.getAdapterPosition());
            listener.onItemDeleted();
            swipeHelper.removeShownLayouts((SwipeLayout) helper.getView(R.id.swipe));
            swipeHelper.closeAllItems();
        }
    }

    /**
     * The pre-tap checked state picks one of three cases. Off: the alarm is set up, the countdown
     * is shown for the returned calendar, and the switch turns on. On with no repeat: the alarm is
     * disabled and the countdown hidden. On with a repeat: a dialog asks whether to skip once or
     * disable, and the switch is left alone until a choice is made.
     */
    private void onSwitchClick(SwitchButton switchButton, final ScheduleEntity entity, BaseViewHolder helper, View v) {
        DebugLog.d(TAG, " switchButton checked state = " + switchButton.isChecked());
        final boolean checked = switchButton.isChecked();
        if (!checked) {
            showDistance(helper, ScheduleUtils.setupAlarmByScheduleAndReturnCalendar(mContext, dataStore, entity, true));
            switchButton.setChecked(!checked);
        } else if (!ScheduleUtils.isRepeat(entity)) {
            helper.getView(R.id.list_schedule_distance).setVisibility(View.GONE);
            ScheduleUtils.disableAlarmBySchedule(mContext, dataStore, entity);
            switchButton.setChecked(!checked);
        } else {
            // The dialog is stored in the field so it can be dismissed later; cancelling it
            // changes nothing.
            dialog = new DialogBuilder.Builder(mContext)
                    .setTitle(entity.getType().getLabelResId())
                    .setItems(Stream
                        .of(new String[]{"关闭一次", "禁用这个任务"})
                        .toList(), (DialogInterface dialog, int which) -> onDialogChoice(entity, helper, switchButton, checked, dialog, which))
                    .setNegativeButton(R.string.cancel, null)
                    .setOnDismissListener((DialogInterface dialog) -> onDialogDismiss(dialog))
                    .show();
        }
    }

    private void onDialogChoice(ScheduleEntity entity, BaseViewHolder helper, SwitchButton switchButton,
                                boolean checked, DialogInterface dialog, int which) {
        // Choice 0 schedules past the next occurrence and shows the new countdown while the switch
        // stays on. Choice 1 disables the alarm and clears any delayed notification, then turns
        // the switch off.
        switch (which) {
            case 0:
                showDistance(helper, ScheduleUtils.setupAlarmByScheduleSkip(mContext, dataStore, entity));
                break;
            case 1:
                disableAlarm(helper, entity);
                switchButton.setChecked(!checked);
                break;
        }
    }

    private void onDialogDismiss(DialogInterface dialog) {
        this.dialog = null;
    }

    private void applySkinTint(View view) {
        if (view instanceof SwitchButton) {
            TintUtils.tintSwitchButton((SwitchButton)view, themeColor, true);
        }
    }

    /**
     * The delayed notification is keyed by the entity id as an int, so the entity must already
     * have a non-null id.
     */
    private void disableAlarm(BaseViewHolder helper, ScheduleEntity entity) {
        helper.getView(R.id.list_schedule_distance).setVisibility(View.GONE);
        ScheduleUtils.disableAlarmBySchedule(mContext, dataStore, entity);
        if (DelayNotificationUtils.hasDelayNotification(entity.getId().intValue())) {
            DebugLog.d(TAG, "okAction clearDelayNotification ");
            DelayNotificationUtils.clearDelayNotification(mContext, entity.getId().intValue());
        }
    }

    /**
     * Wraps epoch milliseconds in a Calendar in the default zone so the countdown shares one path
     * with the calendars returned by the alarm setup calls.
     */
    private void showTime(BaseViewHolder holder, long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        showDistance(holder, calendar);
    }

    /**
     * A calendar at or before the epoch leaves every view untouched. In edit mode the distance
     * runs from the reference calendar, swiping is turned off, and the switch and countdown are
     * hidden while their text is still set. Otherwise the distance runs from now, and swiping, the
     * switch and the countdown are all turned on.
     */
    private void showDistance(BaseViewHolder helper, Calendar calendar) {
        if (calendar.getTimeInMillis() > 0L) {
            String distance;
            if (editMode) {
                ((SwipeLayout) helper.getView(R.id.swipe)).setSwipeEnabled(false);
                distance = TimeDiffFormatter.formatCalendarDistance(this.calendar, calendar);
                helper.getView(R.id.switchButton).setVisibility(View.GONE);
                helper.getView(R.id.list_schedule_distance).setVisibility(View.GONE);
            } else {
                ((SwipeLayout) helper.getView(R.id.swipe)).setSwipeEnabled(true);
                distance = TimeDiffFormatter.formatTimeDistance(Long.valueOf(Calendar.getInstance(Locale.getDefault()).getTimeInMillis()), Long.valueOf(calendar.getTimeInMillis()));
                helper.getView(R.id.switchButton).setVisibility(View.VISIBLE);
                helper.getView(R.id.list_schedule_distance).setVisibility(View.VISIBLE);
            }

            helper.setText(R.id.list_schedule_distance, distance);
        }
    }

    /**
     * Does nothing when no dialog exists or it is no longer showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Every position uses the same swipe view id, whatever its content.
     */
    @Override
    public int getSwipeViewId(int position) {
        return R.id.swipe;
    }


}
