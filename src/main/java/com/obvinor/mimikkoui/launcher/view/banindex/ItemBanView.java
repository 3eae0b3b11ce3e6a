/*
 * One row of the ban list: it shows an entry's text, cover and an optional weekday label, plus a
 * like button that follows or unfollows the entry. Following stores the BanExtra flag and creates
 * a Schedule with an alarm; unfollowing cancels and deletes it. setBanView must run before getBan
 * or the views are used, and each call reattaches the like and cover listeners to the new entry.
 * For followed entries, setBanView also resaves the stored schedule with the current play time and
 * reschedules its alarm. BanIndexPage uses the weekday accessors to swap this row's label with its
 * floating header.
 */
package com.obvinor.mimikkoui.launcher.view.banindex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.alarm.AlarmScheduler;
import com.obvinor.mimikkoui.alarm.TimeUtils;
import com.obvinor.mimikkoui.common.model.BanExtra;
import com.obvinor.mimikkoui.common.model.BanInfo;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.common.ui.image.StaticRatioImageView;
import com.obvinor.mimikkoui.schedule.receiver.AlarmReceiver;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ItemBanView extends LinearLayout{
    private BanInfo ban;
    /**
     * True when this row starts its weekday group; set by setBanView and read by BanIndexPage
     * while scrolling.
     */
    private boolean showWeekDay = false;

    private TextView weekView;
    private TextView weekDayView;
    private TextView titleView;
    private TextView sourceView;
    private TextView playtimeView;
    private TextView episodeView;
    private StaticRatioImageView coverView;
    private LikeButton likeButton;
    private Context mContext;

    private AlarmScheduler alarmHelper = new AlarmScheduler();

    /**
     * Indexed by weekday 0 to 6; must keep seven entries in the same order as BanIndexPage's copy
     * so the row label matches the header.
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

    private String[] weekShortNames = new String[]{
            "\u65e5",
            "\u6708",
            "\u706b",
            "\u6c34",
            "\u6728",
            "\u91d1",
            "\u571f"
    };

    /**
     * Formats a date as a four-digit year, two-digit month and two-digit day joined by hyphens;
     * used for the date stored on a new schedule.
     */
    private static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public ItemBanView(Context context) {
        this(context,null);
    }

    public ItemBanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemBanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The inflated layout must contain every id looked up below, or later calls fail on a null
        // view.
        LayoutInflater.from(context).inflate(R.layout.item_ban_index, this, true);
        playtimeView = (TextView) findViewById(R.id.playtime);
        sourceView = (TextView) findViewById(R.id.source);
        episodeView = (TextView) findViewById(R.id.episode);
        titleView = (TextView) findViewById(R.id.title);
        weekView = (TextView) findViewById(R.id.textWeek);
        weekDayView = (TextView) findViewById(R.id.textweek_day);
        coverView = (StaticRatioImageView) findViewById(R.id.cover);
        likeButton = (LikeButton) findViewById(R.id.likeButton);
    }

    private String getWeekName(int weekday){
        return weekNames[weekday];
    }

    private String getWeekShortName(int weekday){
        return weekShortNames[weekday];
    }

    public boolean isWeekDayShown() {
        return showWeekDay;
    }

    public BanInfo getBan() {
        return ban;
    }

    /**
     * Reports only weekView's visibility; setWeekDayVisible always changes both labels together,
     * so this also reflects weekDayView.
     */
    public int getWeekDayVisible() {
        return weekView.getVisibility();
    }

    /**
     * A TextView marquee scrolls only while the view is selected; calling this on attach restarts
     * it for rows that come back into view.
     */
    public void startTitleMarquee() {
        titleView.setSelected(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTitleMarquee();
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
    }

    public void setBanView(BanInfo ban, boolean showWeekDay, BanExtra banExtra){
        this.ban = ban;
        // A null field is skipped, and the view keeps whatever text it already had.
        if(ban.getPlaytime() != null) {
            playtimeView.setText(ban.getPlaytime());
        }
        if(ban.getSource() != null) {
            sourceView.setText(ban.getSource());
        }
        if(ban.getTitle() != null) {
            titleView.setText(ban.getTitle());
        }
        if(ban.getCover() != null){
            // Backslashes in the cover path are turned into forward slashes before Picasso loads
            // it.
            Picasso.with(getContext())
                    .load(ban.getCover().replaceAll("\\\\","/"))
                    .into(coverView);
        }
        // Status 0 picks the first prefix and any other status picks the second; the prefix is
        // placed directly before the episode text.
        String ttext = ban.getStatus() == 0 ? "更新至" : "全";
        if(ban.getEpisode() != null) {
            episodeView.setText(ttext + ban.getEpisode());
        }
        this.showWeekDay = showWeekDay;
        // Rows that do not start a day clear both labels and the badge background, so only the
        // first row of each day carries it.
        if(!showWeekDay){
            weekView.setText("");
            weekDayView.setText("");
            weekDayView.setBackgroundColor(Color.TRANSPARENT);
        }else{
            weekView.setText(getWeekName(ban.getWeekday()));
            weekDayView.setBackgroundResource(R.drawable.ui_tip_background);
            weekDayView.setText(getWeekShortName(ban.getWeekday()));
        }

        likeButton.setLiked(banExtra.isBanFollow());

        // Refresh the stored reminder with the current play time, falling back to 22:00
        if(banExtra.isBanFollow()){
            List<Schedule> scheduleList = Schedule.find(Schedule.class,"ban_id = ?",ban.getId());
            if(scheduleList == null || scheduleList.isEmpty() || ban.getPlaytime() == null){
            }else{
                Schedule schedule = scheduleList.get(0);
                String playtime = ItemBanView.this.ban.getPlaytime();
                if(playtime == null){
                    return;
                }
                // Only one or two digits, a colon, then one or two digits pass; anything else
                // becomes 22:00. So "9:30" gives hour 9 and minute 30, and "9.30" gives 22:00.
                // Values are not range-checked, so "99:99" passes.
                if(!playtime.matches("\\d{1,2}:\\d{1,2}")){
                    playtime = "22:00";
                }
                String starttime[] = playtime.split(":");
                // The schedule's repeat is derived from the entry's weekday.
                schedule.setWeekRepeat(TimeUtils.toWeekRepeat(ban.getWeekday()));
                schedule.setStarttimehour(Integer.valueOf(starttime[0]));
                schedule.setStarttimeminute(Integer.valueOf(starttime[1]));
                schedule.save();
                alarmHelper.scheduleAlarm(mContext,schedule);
            }

        }

        //为likeButton添加Listener,点击不同状态下的响应事件
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The follow flag is saved before the play time is checked, so an entry with no
                // play time ends up followed but without a schedule.
                Schedule schedule = new Schedule();
                Intent alarmIntent = new Intent(mContext,AlarmReceiver.class);
                alarmIntent.setAction("StartAlarm");
                banExtra.setBanFollow(true);
                banExtra.save();
                schedule.setSchedule_type(11);
                schedule.setActionName("ban_update");
                schedule.setTypeName(ItemBanView.this.ban.getTitle());
                String playtime = ItemBanView.this.ban.getPlaytime();
                if(playtime == null){
                    return;
                }
                if(!playtime.matches("\\d{1,2}:\\d{1,2}")){
                    playtime = "22:00";
                }
                String starttime[] = playtime.split(":");
                schedule.setWeekRepeat(TimeUtils.toWeekRepeat(ban.getWeekday()));
                schedule.setStarttimehour(Integer.valueOf(starttime[0]));
                schedule.setStarttimeminute(Integer.valueOf(starttime[1]));
                schedule.setVisual(false);
                // Stamps today's date on the new schedule.
                schedule.setDate(formatDate(new Date()));
                // The ban id links the schedule to its entry; the "ban_id = ?" lookups here and in
                // BanIndexPage's cleanup rely on it.
                schedule.setBanId(ban.getId());
                schedule.save();
                alarmHelper.scheduleAlarm(mContext,schedule);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Intent alarmIntent = new Intent(mContext,AlarmReceiver.class);
                alarmIntent.setAction("StartAlarm");
                banExtra.setBanFollow(false);
                banExtra.save();
                // Only the first schedule with this ban id has its alarm cancelled and is deleted.
                // The schedule's Long id, narrowed to int, identifies the alarm to cancel.
                List<Schedule> scheduleList = Schedule.find(Schedule.class,"ban_id = ?",ban.getId());
                if(scheduleList == null || scheduleList.isEmpty()){
                }else{
                    Schedule schedule = scheduleList.get(0);
                    alarmHelper.cancelAlarm(mContext,alarmIntent,scheduleList.get(0).getId().intValue());
                    schedule.delete();
                }
            }
        });

        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL makes the tap do nothing.
                if(ItemBanView.this.ban.getUrl() == null || ItemBanView.this.ban.getUrl().equals("")){
                    return;
                }
                // Opens the URL with a VIEW intent; both a missing handler and a security refusal
                // show the same toast.
                try{
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(ItemBanView.this.ban.getUrl()));
                    getContext().startActivity(intent);
                }catch (ActivityNotFoundException e){
                    Toast.makeText(getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                }catch (SecurityException e){
                    Toast.makeText(getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Sets both label views together so they always share one visibility.
     */
    public void setWeekDayVisible(int visible){
        weekView.setVisibility(visible);
        weekDayView.setVisibility(visible);
    }
}
