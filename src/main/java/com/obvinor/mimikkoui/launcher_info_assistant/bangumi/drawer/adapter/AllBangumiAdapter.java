/*
 * Lists every bangumi with a follow button whose label and background reflect the schedule store.
 * bindBan adds a schedule lookup for each row to the base binding. onFavoriteClick builds a new
 * bangumi schedule from the ban's weekday, play time, title and id, then routes to the schedule
 * editor, where the user finishes following.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.beans.pojo.Ban;
import com.obvinor.common.router.SchemeRouter;
import com.obvinor.common.store.QueryResult;
import com.obvinor.common.tools.TimeUtils;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;

import io.requery.query.ax;

import java.util.Calendar;

/**
 * 全部番组列表适配器
 */
public class AllBangumiAdapter extends BaseBangumiAdapter {

    /**
     * Button labels are loaded once in the constructor and reused for each bound row.
     */
    final String notFollowText;
    final String followedText;

    public AllBangumiAdapter(Context context) {
        super(context);
        notFollowText = context.getResources().getString(R.string.not_follow_bangumi);
        followedText = context.getResources().getString(R.string.followed_bangumi);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindBan(helper, (Ban) item);
    }

    @Override
    protected boolean onFavoriteClick(View view, Ban source, int position) {
        // Only a ban with no existing schedule gets a new one; when a schedule already exists the
        // click does nothing.
        ScheduleEntity existSchedule = ScheduleUtils.getScheduleByBanId(scheduleStore, source
                .getId());

        if (existSchedule == null) {
            ScheduleEntity schedule = ScheduleUtils.produceSchedule(context,
                    ScheduleType.BAN);
            // The repeat week comes from the mask of the weekday value that ScheduleUtils returns
            // for the ban's weekday.
            schedule.setRepeatWeek(ScheduleUtils.getWeekDay(source.getWeekday()).getMask());

            Calendar time = TimeUtils.parseCalendar(view
                    .getContext(), source.getPlaytime(), R.string.dateformat_hour_minute);
            // If the play time does not parse with the hour-minute format, time is null and the
            // editor never opens.
            if (time != null) {
                schedule.setTimeLong(time.getTimeInMillis());
                schedule.setDoc(source.getTitle());
                schedule.setTypeExtra(source.getId());

                // The schedule is handed to the editor under the key "schedule"; nothing is
                // written to the store here.
                SchemeRouter.getInstance().build("/schedule/edit").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .withObject("schedule", schedule).navigation(this.context);
            }
        }
        return false;
    }

    @Override
    protected void bindBan(BaseViewHolder holder, Ban source) {
        super.bindBan(holder, source);
        // look up the bangumi schedule bound to this ban
        ScheduleEntity exist = (ScheduleEntity) ((QueryResult) ((ax) scheduleStore
                .select(ScheduleEntity.class)
                .g(ScheduleEntity.TYPE.dv(ScheduleType.BAN))
                .a(ScheduleEntity.TYPE_EXTRA.dv(source.getId()))).get()).firstOrNull();
        // A row counts as followed only when a matching schedule exists and is enabled; a disabled
        // schedule shows the not-followed label and background.
        boolean hasFollow = exist != null && exist.isEnabled() ? true : false;
        holder.setText(R.id.favorite, hasFollow ? followedText : notFollowText);
        holder.getView(R.id.favorite).setBackground(hasFollow ? context.getResources().getDrawable
                (R.drawable.invite_item_hasbuy_bg) : context.getResources().getDrawable(R.drawable
                .invite_item_buy_bg));
        // Bans that are not subscribable hide the button entirely, though its text and background
        // were still set above.
        holder.getView(R.id.favorite).setVisibility(source.isSubscribable() ? View.VISIBLE : View
                .GONE);
    }
}
