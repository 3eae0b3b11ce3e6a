/*
 * Edits one schedule entry that arrives through the router as the "schedule" extra, together with
 * the "initSchedule" flag. initView binds and tints the views, then fills them from one of two
 * sources: the existing schedule's time, title and ring, or the schedule type's default hour and
 * minute. The time, date, ring, weekday and vibrate controls each write straight into the shared
 * schedule object, and the time picker also updates the hour and minute fields. repeatMode, weekly
 * period or single date, decides how the entry is checked and adjusted only when it is saved.
 * Saving first gives one alarm-permission prompt, then validates the entry and moves repeating
 * entries to today. It then asks ScheduleUtils to store the entry and set its alarm, and finishes
 * with RESULT_OK.
 */
package com.obvinor.schedule.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvinor.mimikkoui.guide.picker.wheelpicker.WheelDatePicker;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.common.ui.settinglist.ListItem;
import com.obvinor.common.utils.PermissionUtils;
import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.enums.RingType;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.schedule_library.utils.DateUtils;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.mimikkoui.toolkit.widget.SwitchButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.schedule.R;
import com.obvinor.schedule.utils.audiopicker.AudioFile;
import com.obvinor.schedule.utils.audiopicker.AudioPickActivity;
import com.obvinor.schedule.view.SheetDialog;
import com.obvinor.schedule.view.WeekRepeatPicker;
import com.obvinor.schedule.view.shineview.ShineView;

import def.Autowired;
import def.CommonDialog;
import def.KeyboardUtils;
import def.LogWrapper;
import def.Router;
import def.Route;
import def.ScreenUtils;
import def.SkinUtils;
import def.BirthdayHelper;
import def.DelayNotificationUtils;
import def.ScheduleDialogs;
import def.ToastUtils;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日程编辑页
 */
@Route(path = "/schedule/edit")
public class ScheduleEditActivity extends BaseSkinActivity {

    private static final String TAG = "ScheduleEditActivity";
    public static final String HAS_SHOWED_BIRTHDAY_HOT_AREA = "has_showed_birthday_hot_area";

    private static final int REPEAT_MODE_PERIOD = 0x0001;
    private static final int REPEAT_MODE_DATE = 0x0002;
    /**
     * REPEAT_MODE_PERIOD means the entry repeats on the weekdays held in repeatWeek.
     * REPEAT_MODE_DATE means a single run on the date shown in dateItem. The PERIOD default is
     * replaced in initScheduleFields by the result of ScheduleUtils.isRepeat.
     */
    private int repeatMode = REPEAT_MODE_PERIOD;

    /**
     * Read once in initView from the skin; it tints every active row, while inactive rows are
     * tinted with textColorGray.
     */
    @ColorInt
    private int themeColor;

    // 标题
    private EditText titleEdit;
    private TextView docView;

    // 控件
    private ListItem tipItem;
    private ListItem timeItem;
    private TextView timeView;
    private WeekRepeatPicker weekRepeatPicker;

    /**
     * True for a brand-new entry, whose time comes from the type's defaults rather than from
     * schedule.getTimeLong(); false when the extra is absent.
     */
    @Autowired
    public boolean initSchedule;

    /**
     * Injected before initView reads it and then changed in place by every picker, so what is
     * saved is this object's state at the moment OK is tapped.
     */
    @Autowired
    public ScheduleEntity schedule;

    /**
     * Hour of day (0-23) and minute shown by the time row; they seed the time picker and are
     * rewritten by onTimePicked.
     */
    private int hour;

    private int minute;
    /**
     * Makes the alarm-permission prompt block saving only once: a second tap on OK goes on to save
     * even if the permission is still missing.
     */
    private boolean alarmPermissionPrompted;

    private int pendingState = 0;
    /**
     * Controls both the zoom-in of the type icon and the one-time shine in onWindowFocusChanged;
     * it is set to false after the first shine.
     */
    private boolean shouldPlayEntryAnimation = true;

    /**
     * Formats epoch milliseconds as year-month-day text for dateItem.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private ListItem dateItem;
    private RelativeLayout titleItem;
    private RadioButton dateRadioButton;
    private RadioButton periodRadioButton;
    private RelativeLayout repeatSettingLayout;
    private ImageView repeatIcon;
    private TextView repeatLabel;
    private SwitchButton vibrateSwitch;
    private ScrollView mainScrollView;
    private ImageView leftIcon;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Fills schedule and initSchedule; this must happen before anything below reads schedule,
        // or those reads fail on a null field.
        Router.getInstance().inject(this);

        // Toolbar margin
        applyToolbarMargin();
        themeColor = SkinManager.getInstance().getSkinThemeColor();

        mainScrollView = (ScrollView) findViewById(R.id.schedule_edit_main);
        tipItem = (ListItem) findViewById(R.id.schedule_edit_tip_item);
        timeItem = (ListItem) findViewById(R.id.schedule_edit_time_item);
        dateItem = (ListItem) findViewById(R.id.schedule_edit_date_item);

        repeatSettingLayout = (RelativeLayout) findViewById(R.id.schedule_set_repeat);
        dateRadioButton = (RadioButton) findViewById(R.id.date_radio_button);
        periodRadioButton = (RadioButton) findViewById(R.id.period_radio_button);
        weekRepeatPicker = (WeekRepeatPicker) findViewById(R.id.week_repeat_picker);
        repeatIcon = (ImageView) findViewById(R.id.schedule_repeat_icon);
        repeatLabel = (TextView) findViewById(R.id.schedule_repeat_label);
        titleItem = (RelativeLayout) findViewById(R.id.schedule_edit_title_item);
        docView = (TextView) findViewById(R.id.schedule_doc);
        timeView = (TextView) findViewById(R.id.schedule_time);
        vibrateSwitch = (SwitchButton) findViewById(R.id.schedule_vibrate_switch);

        titleEdit = (EditText) findViewById(R.id.schedule_edit_title);
        leftIcon = (ImageView) findViewById(R.id.schedule_edit_left_icon);

        SkinUtils.tintSwitch(vibrateSwitch, themeColor, true);
        SkinUtils.tintRadioButton(dateRadioButton, themeColor);
        SkinUtils.tintRadioButton(periodRadioButton, themeColor);
        SkinUtils.tintImage((ImageView) findViewById(R.id.iv_schedule_title_icon1), themeColor);
        ((TextView) findViewById(R.id.schedule_set_repeat_text_view)).setTextColor(themeColor);

        // Without a skin the scroll area gets the colorPrimary background; with a skin only the
        // title text color changes, to text_content.
        if (!SkinManager.getInstance().isSkinEnabled()) {
            mainScrollView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            titleEdit.setTextColor(ContextCompat.getColor(this, R.color.text_content));
        }

        // A birthday entry plays the entry animation only until BirthdayHelper reports that the
        // hot area has been shown; other types keep the default true.
        if (schedule.getType() == ScheduleType.BIRTHDAY) {
            shouldPlayEntryAnimation = !BirthdayHelper.hasShowedBirthdayHotArea(this);
        }

        // Runs before initScheduleFields: it sets docView to the type's placeholder text, which
        // initScheduleFields then replaces with the real title for existing entries.
        setupScheduleIcon();

        initScheduleFields();
        // Runs after initScheduleFields, because it builds the time text from the hour and minute
        // set there.
        updateTimeDisplay();
        updateClearIcon();
    }

    /**
     * Time text comes from the hour and minute fields, while the date text comes from the
     * schedule's stored milliseconds.
     */
    private void updateTimeDisplay() {
        String time = DateUtils.getHourMinuteFormat(hour, minute);
        timeView.setText(time);
        setItemText(timeItem, time);
        setItemText(dateItem, dateFormat.format(schedule.getTimeLong()));
    }

    /**
     * For an existing entry, hour and minute are read from the stored time in the device time
     * zone, and the title, ring and date rows are filled from the schedule. For a new entry, the
     * stored time becomes today at the type's default hour and minute. Only HOUR_OF_DAY and MINUTE
     * are set, so the seconds and milliseconds of the current clock carry over; a default of 8 and
     * 30 gives today at 08:30 plus the current seconds.
     */
    private void initScheduleFields() {
        if (!initSchedule) {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTimeInMillis(schedule.getTimeLong());
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);

            styleListItem(tipItem);
            styleListItem(timeItem);
            styleListItem(dateItem);

            final TextView doc = (TextView) findViewById(R.id.iv_schedule_title_text);
            SkinUtils.tintImage((ImageView) findViewById(R.id.iv_schedule_title_icon), themeColor);

            doc.setTextColor(themeColor);
            titleEdit.setText(schedule.getDoc());

            // Puts the cursor after the title text; any exception, such as one from a null title,
            // is logged and editing goes on.
            try {
                titleEdit.setSelection(schedule.getDoc().length());
            } catch (Exception e) {
                LogWrapper.e(TAG, "ScheduleEditActivity mTitleEditView.setSelection out of bounds");
            }

            docView.setText(schedule.getDoc());
            String ringName = getRingTypeName(schedule.getRingType().getType());
            setItemText(tipItem, ringName);

            // A 24-hour pattern; updateTimeDisplay rewrites this same row right after
            // initScheduleFields returns.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            setItemText(timeItem, simpleDateFormat.format(schedule.getTimeLong()));
            setItemText(dateItem, dateFormat.format(schedule.getTimeLong()));

            // A vibrate-only ring hides the vibrate switch row.
            if (schedule.getRingType() == RingType.VIBRATE) {
                setVibrateVisible(View.GONE);
            }
        } else {
            this.hour = schedule.getType().getDefaultHour();
            this.minute = schedule.getType().getDefaultMinute();

            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            schedule.setTimeLong(calendar.getTimeInMillis());
            schedule.setVibrate(schedule.isVibrate());

            // A new entry starts with the period radio checked; updateRepeatSection may then
            // switch a multi-type entry to date mode.
            periodRadioButton.setChecked(true);
        }

        if (schedule.getType().isMultiType()) {
            findViewById(R.id.divider_schedule_set_repeat).setVisibility(View.VISIBLE);
        }

        // Sets repeatMode for every type, including single types whose radio row is not shown, so
        // validateSchedule always checks the matching rule.
        repeatMode = ScheduleUtils.isRepeat(schedule) ? REPEAT_MODE_PERIOD : REPEAT_MODE_DATE;
        updateRepeatSection();

        if (schedule.isVibrate()) {
            vibrateSwitch.setChecked(true);
            ((TextView) findViewById(R.id.schedule_vibrate_label)).setTextColor(themeColor);
            SkinUtils.tintImage((ImageView) findViewById(R.id.schedule_vibrate_icon), themeColor);
        }

        if (schedule.getRepeatWeek() > 0) {
            SkinUtils.tintImage(repeatIcon, themeColor);
            repeatLabel.setTextColor(themeColor);
        }

        // The weekday picker starts from the stored repeatWeek value, so saving unchanged keeps
        // the same weekdays.
        weekRepeatPicker.setStatus(schedule.getRepeatWeek());
    }

    /**
     * Has an effect only for multi types. It chooses by repeatWeek: a non-zero value checks the
     * period radio, shows the weekday picker and hides the date row, and zero does the reverse.
     */
    private void updateRepeatSection() {
        if (!schedule.getType().isMultiType()) {
            return;
        }

        boolean isPeriodRepeat = (schedule.getRepeatWeek() != 0);
        if (isPeriodRepeat) {
            periodRadioButton.setChecked(true);
            findViewById(R.id.schedule_setting_repeat).setVisibility(View.VISIBLE);
            dateItem.setVisibility(View.GONE);
        } else {
            dateRadioButton.setChecked(true);
            findViewById(R.id.schedule_setting_repeat).setVisibility(View.GONE);
            dateItem.setVisibility(View.VISIBLE);
        }
    }

    private void updateClearIcon() {
        // A close icon while the title has text, and an arrow when it is empty; it is called at
        // start and after every title change.
        int clearRes = titleEdit.getText().length() > 0 ? R.drawable.ic_btn_close_gray_20dp : R.drawable.ic_arrow_right;
        leftIcon.setImageResource(clearRes);
    }

    /**
     * The icon, the placeholder text and the label all come from the schedule type's resources.
     * The zoom-in animation set here uses a bounce interpolator.
     */
    private void setupScheduleIcon() {
        ImageView ivLeft = (ImageView) findViewById(R.id.schedule_icon);
        ivLeft.setBackgroundResource(schedule.getType().getIconResId());

        if (shouldPlayEntryAnimation) {
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            animation.setInterpolator(new BounceInterpolator());
            ivLeft.setAnimation(animation);
        }

        docView.setText(schedule.getType().getDocResId());
        final TextView labelView = (TextView) findViewById(R.id.schedule_label);
        labelView.setText(schedule.getType().getLabelResId());
    }

    /**
     * 引入闪光动画
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first window focus while the flag is set; the layout is measured by then, so
        // the heights read below are not zero.
        if (hasFocus) {
            if (shouldPlayEntryAnimation) {
                shouldPlayEntryAnimation = false;
                FrameLayout iconWrap = (FrameLayout) findViewById(R.id.wrap_iv_schedule_title_icon);
                ShineView.ShineOptions options = new ShineView.ShineOptions();
                // The shine is centered horizontally on the screen and vertically in the icon
                // wrapper, and its radius is half the icon height: a 120 px icon gives a radius of
                // 60.
                options.centerX = ScreenUtils.getScreenWidth(this) / 2;
                options.centerY = iconWrap.getHeight() / 2;
                options.radius = (int) (findViewById(R.id.schedule_icon).getHeight() * 0.5);
                iconWrap.addView(new ShineView(getContext(), options));
            }
        }
    }

    /**
     * Mirrors every title edit into docView and schedule.doc, and colors the title icon and text
     * by whether the title is empty.
     */
    private class TitleWatcher implements TextWatcher {

        int previousLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saved before each change so afterTextChanged can spot the step from empty to
            // non-empty.
            previousLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing a first character into an empty title gives previousLength 0 and length 1, so
            // the icon animates; typing a second character gives previousLength 1, so the icon is
            // only re-tinted.
            if (s.length() > 0) {
                if (previousLength == 0 && s.length() > 0) {
                    animateView(findViewById(R.id.iv_schedule_title_icon));
                }
                SkinUtils.tintImage((ImageView) findViewById(R.id.iv_schedule_title_icon), themeColor);
                ((TextView) findViewById(R.id.iv_schedule_title_text)).setTextColor(themeColor);
            }

            // An empty title, for example after clearTitle, turns the icon and text gray.
            if (s.length() <= 0) {
                SkinUtils.tintImage((ImageView) findViewById(R.id.iv_schedule_title_icon), ContextCompat.getColor(ScheduleEditActivity.this, R.color.textColorGray));
                ((TextView) findViewById(R.id.iv_schedule_title_text)).setTextColor(ContextCompat.getColor(ScheduleEditActivity.this, R.color.textColorGray));
            }

            // Both the header text and the entity take the new title, so saveSchedule needs no
            // further step to read the field.
            docView.setText(titleEdit.getText().toString());
            schedule.setDoc(titleEdit.getText().toString());
            updateClearIcon();
        }
    }

    /**
     * 应用状态栏margin
     */
    private void applyToolbarMargin() {
        View toolbar = findViewById(R.id.schedule_toolbar);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // Only the top margin changes, to the status bar height; the left, right and bottom
        // margins are kept.
        lp.setMargins(lp.leftMargin, StatusBarUtils.getStatusBarHeight(this), lp.rightMargin, lp.bottomMargin);
        toolbar.setLayoutParams(lp);
    }

    /**
     * 获取铃声类型名称
     */
    private String getRingTypeName(int type) {
        // The ring type's int value is the key passed to RING_TYPE_NAMES.get.
        return ScheduleDialogs.RING_TYPE_NAMES.get(type);
    }

    /**
     * 获取布局对象ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_edit;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void updateRepeatVisibility() {
        super.updateRepeatVisibility();
        // A repeating single type shows only the weekday picker, and a non-repeating single type
        // shows only the date row. A multi type shows the title row, its line and the repeat-mode
        // radios, and the user chooses between them.
        if (schedule.getType().isRepeat() && !schedule.getType().isMultiType()) {
            findViewById(R.id.schedule_setting_repeat).setVisibility(View.VISIBLE);
        } else if (!schedule.getType().isRepeat() && !schedule.getType().isMultiType()) {
            dateItem.setVisibility(View.VISIBLE);
        } else {
            titleItem.setVisibility(View.VISIBLE);
            findViewById(R.id.line_title).setVisibility(View.VISIBLE);
            repeatSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置监听
     */
    @Override
    public void setListeners() {
        super.setListeners();
        // Each listener only forwards to a helper, so the helpers can be read without the click
        // plumbing.
        findViewById(R.id.schedule_edit_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.schedule_edit_ok).setOnClickListener(this::onOkClick);

        titleEdit.addTextChangedListener(new TitleWatcher());
        dateRadioButton.setOnClickListener(this::onDateRadioClick);
        periodRadioButton.setOnClickListener(this::onPeriodRadioClick);
        leftIcon.setOnClickListener(this::onClearTitleClick);
        // Tapping the title row puts focus in the title editor and opens the keyboard.
        titleItem.setOnClickListener(this::onRepeatClick);
        tipItem.setOnClickListener(this::onRingClick);
        timeItem.setOnClickListener(this::onTimeClick);
        dateItem.setOnClickListener(this::onDateClick);
        weekRepeatPicker.addOnPickedListener(this::onRepeatWeekChanged);
        vibrateSwitch.setOnCheckedChangeListener(this::onVibrateToggled);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onOkClick(View view) {
        saveSchedule();
    }

    private void onDateRadioClick(View view) {
        selectDateMode();
    }

    private void onPeriodRadioClick(View view) {
        selectPeriodMode();
    }

    private void onClearTitleClick(View view) {
        clearTitle();
    }

    private void onRepeatClick(View view) {
        focusTitle();
    }

    private void onRingClick(View view) {
        showRingPicker();
    }

    private void onTimeClick(View view) {
        showTimePicker();
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onVibrateToggled(CompoundButton button, boolean checked) {
        setVibrate(checked);
    }

    /**
     * repeatWeek is left as it is when switching modes; a multi type in date mode has repeatWeek
     * cleared only in saveSchedule.
     */
    private void selectPeriodMode() {
        dateItem.setVisibility(View.GONE);
        repeatMode = REPEAT_MODE_PERIOD;
        updateRadioColors(REPEAT_MODE_PERIOD);
        findViewById(R.id.schedule_setting_repeat).setVisibility(View.VISIBLE);
        animateView(findViewById(R.id.iv_schedule_title_icon1));
        findViewById(R.id.last_divider).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the date row and hides the weekday picker. A weekday choice made earlier survives
     * until a save in date mode clears it.
     */
    private void selectDateMode() {
        repeatMode = REPEAT_MODE_DATE;
        updateRadioColors(REPEAT_MODE_DATE);
        findViewById(R.id.schedule_setting_repeat).setVisibility(View.GONE);
        animateView(findViewById(R.id.iv_schedule_title_icon1));
        dateItem.setVisibility(View.VISIBLE);
    }

    private void updateRadioColors(int mode) {
        // The selected mode's label gets text_content and the other label gets the normal color.
        boolean isDateSelected = (mode == REPEAT_MODE_DATE);
        RadioButton dateBtn = (RadioButton) findViewById(R.id.date_radio_button);
        RadioButton periodBtn = (RadioButton) findViewById(R.id.period_radio_button);
        int unselectedColor = ContextCompat.getColor(this, R.color.normal);
        int selectedColor = ContextCompat.getColor(this, R.color.text_content);
        dateBtn.setTextColor(isDateSelected ? selectedColor : unselectedColor);
        periodBtn.setTextColor(isDateSelected ? unselectedColor : selectedColor);
    }

    private void clearTitle() {
        // The guard skips setText when the title is already empty, so the watcher does not fire
        // for nothing.
        if (titleEdit.getText().length() > 0) {
            titleEdit.setText("");
        }
    }

    /**
     * Stores the flag and colors the label and icon with the theme color for true or gray for
     * false; the icon animates in both cases.
     */
    private void setVibrate(boolean zhenDong) {
        ImageView iconImageView = (ImageView) findViewById(R.id.schedule_vibrate_icon);
        if (zhenDong) {
            schedule.setVibrate(true);
            ((TextView) findViewById(R.id.schedule_vibrate_label)).setTextColor(themeColor);
            SkinUtils.tintImage(iconImageView, themeColor);
        } else {
            schedule.setVibrate(false);
            ((TextView) findViewById(R.id.schedule_vibrate_label)).setTextColor(ContextCompat.getColor(this, R.color.textColorGray));
            SkinUtils.tintImage(iconImageView, ContextCompat.getColor(this, R.color.textColorGray));
        }

        animateView(iconImageView);
    }

    /**
     * Runs after onRingPicked has already stored the new ring type, and branches on that type. For
     * CUSTOM without storage read permission, a dialog offers the permission request and the sheet
     * stays open. With the permission, the sheet closes and the audio picker opens for one file,
     * with the current custom audio preselected. Every other branch clears the custom audio path;
     * VIBRATE also forces vibrate on and hides the vibrate row.
     */
    private void applyRingChoice(Dialog dialog) {
        if (schedule.getRingType() == RingType.CUSTOM) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
                builder.setTitle(R.string.schedule_tip)
                        .setMessage(R.string.schedule_need_read_storage_permission).setPositiveButton(R.string.schedule_open_read_permission, (dialog1, which) -> requestReadStoragePermission(dialog1, which))
                        .create().show();

            } else {
                dialog.dismiss();
                Intent intent = new Intent(this, AudioPickActivity.class);
                intent.putExtra("MaxNumber", 1);
                intent.putExtra("defaute_selected_audio_file", schedule.getCustomAudio());
                startActivityForResult(intent, 768);
            }
        } else if (schedule.getRingType() == RingType.VIBRATE) {
            schedule.setRingType(RingType.VIBRATE);
            schedule.setCustomAudio("");
            schedule.setVibrate(true);
            setVibrateVisible(View.GONE);
            dialog.dismiss();
        } else if (schedule.getRingType() == RingType.DEFAULT) {
            schedule.setRingType(RingType.DEFAULT);
            schedule.setCustomAudio("");
            setVibrateVisible(View.VISIBLE);
            dialog.dismiss();
        } else {
            schedule.setRingType(RingType.SERVANT);
            schedule.setCustomAudio("");
            setVibrateVisible(View.VISIBLE);
            dialog.dismiss();
        }
    }

    /**
     * The request uses REQUEST_READ_STORAGE, the code that onRequestPermissionsResult checks.
     */
    private void requestReadStoragePermission(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_READ_STORAGE
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 768 is the request code used when the audio picker starts in applyRingChoice.
        if (requestCode == 768) {
            if (resultCode == RESULT_OK) {
                ArrayList<AudioFile> audios = data.getParcelableArrayListExtra("ResultPickAudio");
                // On success the first picked file becomes the custom ring; an empty list leaves
                // the schedule as it was.
                if (audios.size() != 0) {
                    schedule.setRingType(RingType.CUSTOM);
                    schedule.setCustomAudio(audios.get(0).getPath());
                }
            } else {
                // On cancel, an entry with no saved custom audio falls back to SERVANT, and the
                // ring row text changes to match. An entry with saved audio keeps its earlier
                // custom file.
                if (TextUtils.isEmpty(schedule.getCustomAudio())) {
                    schedule.setRingType(RingType.SERVANT);
                    setItemText(tipItem, getRingTypeName(RingType.SERVANT.getType()));
                }
            }
            // The vibrate row is shown again whether or not a file was picked.
            setVibrateVisible(View.VISIBLE);
        }
    }

    /**
     * The local tipItem here is the vibrate row, not the ring row field. Before the row is shown,
     * the switch is synced to schedule.isVibrate(). Any value other than VISIBLE, INVISIBLE
     * included, hides the row.
     */
    private void setVibrateVisible(int visibility) {
        final View tipItem = findViewById(R.id.schedule_vibrate_tip_item);
        final View tipDivider = findViewById(R.id.vibrate_item_divider);
        if (visibility == View.VISIBLE) {
            vibrateSwitch.setChecked(schedule.isVibrate());
            tipItem.setVisibility(visibility);
            tipDivider.setVisibility(visibility);
        } else {
            tipItem.setVisibility(View.GONE);
            tipDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The weekday picker's value is stored as repeatWeek; a value above 0 colors the repeat row
     * with the theme color, and 0 turns it gray.
     */
    private void onRepeatWeekChanged(int week) {
        animateView(mainScrollView.findViewById(R.id.schedule_repeat_icon));
        schedule.setRepeatWeek(week);
        if (schedule.getRepeatWeek() > 0) {
            SkinUtils.tintImage(repeatIcon, themeColor);
            repeatLabel.setTextColor(themeColor);
        } else {
            SkinUtils.tintImage(repeatIcon, ContextCompat.getColor(this, R.color.textColorGray));
            repeatLabel.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));
        }
    }

    private void showDatePicker() {
        styleListItem(dateItem);
        animateView(dateItem.getIconImageView());
        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());

        // The wheel opens at the stored date, and its year range runs from the current year to 20
        // years later: a current year Y gives Y to Y+20.
        WheelDatePicker wheelDatePicker = ScheduleDialogs.createDatePicker
                (this, schedule.getTimeLong(), currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.YEAR) + 20);
        final SheetDialog sheetDialog = new SheetDialog(this);
        sheetDialog.setOnConfirmListener(() -> onDatePicked(wheelDatePicker, sheetDialog));

        sheetDialog.setCustomView(wheelDatePicker);
        sheetDialog.setHeader(R.drawable.ic_new_week_20, getString(R.string.schedule_date), getString(R.string.ok));
        sheetDialog.show();
    }

    /**
     * Only the date part is replaced; hour, minute and seconds stay from the stored time.
     * DAY_OF_YEAR is set last, so Calendar resolves the date from YEAR and DAY_OF_YEAR, and the
     * picked day wins even across months.
     */
    private void onDatePicked(WheelDatePicker wheelDatePicker, SheetDialog sheetDialog) {
        Date date = wheelDatePicker.getCurrentDate();
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(date);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(schedule.getTimeLong());

        setItemText(dateItem, dateFormat.format(date));
        calendar.set(Calendar.YEAR, selectedCalendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, selectedCalendar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_YEAR, selectedCalendar.get(Calendar.DAY_OF_YEAR));
        schedule.setTimeLong(calendar.getTimeInMillis());
        sheetDialog.dismiss();
    }

    private void showTimePicker() {
        styleListItem(timeItem);
        animateView(timeItem.getIconImageView());
        // The picker opens at the current hour and minute; its callback does nothing, because the
        // choice is read when Confirm is tapped.
        View timePickerContent = ScheduleDialogs
                .createTimePicker(this, hour, minute, ScheduleEditActivity::noopTimeSet);

        final SheetDialog timePickerSheet = new SheetDialog(this);
        timePickerSheet.setCustomView(timePickerContent);
        timePickerSheet
                .setHeader(R.drawable.ic_new_clock_20, getString(R.string.schedule_time), getString(R.string.ok));

        timePickerSheet.setOnConfirmListener(() -> onTimePicked(timePickerSheet));
        timePickerSheet.show();
    }

    private void onTimePicked(SheetDialog timePickerSheet) {
        // The selected point's x holds the hour and y the minute: x=7 and y=5 set 7:05 on the
        // stored date and keep the stored seconds.
        hour = ScheduleDialogs.getSelectedTime().x;
        minute = ScheduleDialogs.getSelectedTime().y;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(schedule.getTimeLong());
        calendar.set(Calendar.HOUR_OF_DAY, ScheduleDialogs.getSelectedTime().x);
        calendar.set(Calendar.MINUTE, ScheduleDialogs.getSelectedTime().y);
        String formattedTime = DateUtils.getHourMinuteFormat(ScheduleDialogs.getSelectedTime().x, ScheduleDialogs.getSelectedTime().y);
        timeView.setText(formattedTime);
        setItemText(timeItem, formattedTime);
        schedule.setTimeLong(calendar.getTimeInMillis());
        timePickerSheet.dismiss();
    }

    private void showRingPicker() {

        String buttonLabel = getString(R.string.schedule_choose);
        String buttonNeg = getString(R.string.ok);

        animateView(tipItem.getIconImageView());
        styleListItem(tipItem);

        final SheetDialog ringPickerSheet = new SheetDialog(this);
        // While the user browses rings, the callback switches the confirm text to "choose" for
        // CUSTOM and to "ok" for the rest.
        View customView = ScheduleDialogs.createRingPicker
                (ScheduleEditActivity.this, schedule.getRingType(), (selectedRing) -> setRingLabel(ringPickerSheet, buttonLabel, buttonNeg, selectedRing));
        ringPickerSheet.setOnConfirmListener(() -> onRingPicked(ringPickerSheet));
        ringPickerSheet.setCustomView(customView);
        // The sheet opens with a confirm label that matches the entry's current ring type, using
        // the same rule as setRingLabel.
        ringPickerSheet.setHeader(R.drawable.ic_new_chick_20, getString(R.string.schedule_tip),
                schedule.getRingType() == RingType.CUSTOM ? buttonLabel : buttonNeg);

        ringPickerSheet.show();
    }

    private static void setRingLabel(SheetDialog ringPickerSheet, String buttonLabel, String buttonNeg, int selectedRing) {
        ringPickerSheet.setConfirmText(selectedRing == RingType.CUSTOM.getType() ? buttonLabel : buttonNeg);
    }

    /**
     * The row text and the ring type are updated before applyRingChoice, which depends on the new
     * type being stored already.
     */
    private void onRingPicked(SheetDialog ringPickerSheet) {
        RingType ringType = ScheduleDialogs.getSelectedRingType();
        String ringName = getRingTypeName(ringType.getType());
        setItemText(tipItem, ringName);
        schedule.setRingType(ringType);
        applyRingChoice(ringPickerSheet);
    }

    /**
     * Passed as the time picker's callback; the chosen time is read later through
     * ScheduleDialogs.getSelectedTime.
     */
    private static void noopTimeSet(int hour, int minute) {
    }

    private void focusTitle() {
        titleEdit.requestFocus();
        KeyboardUtils.showKeyboard(titleEdit);
        // Puts the cursor after the existing title text.
        titleEdit.setSelection(titleEdit.getText().length());
    }

    private void saveSchedule() {
        // On the first tap without alarm permission, Android M and later show a request, and every
        // version returns without saving. Because the flag is then set, the next tap skips this
        // check.
        if (!alarmPermissionPrompted && !PermissionUtils.isAlarmPermissionGranted(getContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ScheduleDialogs.requestAlarmPermission(getContext());
            }

            alarmPermissionPrompted = true;
            return;
        }

        if (!validateSchedule()) {
            return;
        }

        // 按日期模式时不重复
        if (schedule.getType().isMultiType() && repeatMode == REPEAT_MODE_DATE) {
            schedule.setRepeatWeek(0);
        }

        // A repeating entry keeps its time of day but moves to today's year and day of year: a
        // stored 07:30 on some earlier day becomes today at 07:30.
        if (schedule.getRepeatWeek() != 0) {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.setTimeInMillis(schedule.getTimeLong());
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.DAY_OF_YEAR, day);
            schedule.setTimeLong(calendar.getTimeInMillis());
        }

        ReactiveEntityStore<Persistable> data = ScheduleUtils.getScheduleDataStore(getContext());
        // On success, any delayed notification for this id is cleared and the result carries
        // typeExtra when it is non-empty. On failure the page stays open with a toast so the user
        // can retry.
        if (ScheduleUtils.setupAlarmBySchedule(getContext(), data, schedule)) {
            if (DelayNotificationUtils.hasDelayNotification(schedule.getId().intValue())) {
                LogWrapper.d(TAG, "okAction clearDelayNotification ");
                DelayNotificationUtils.clearDelayNotification(this, schedule.getId().intValue());
            }
            if (!TextUtils.isEmpty(schedule.getTypeExtra())) {
                Intent intent = new Intent();
                intent.putExtra("typeExtra", schedule.getTypeExtra());
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_OK);
            }

            finish();
        } else {
            LogWrapper.e(TAG, "okAction setupAlarmBySchedule error data=" + data);
            ToastUtils.show(this,"设置执勤表失败，请退出重新设置！");
        }
    }

    /**
     * Period mode with no weekdays is rejected. Date mode with a time strictly earlier than now is
     * rejected; a time equal to now passes.
     */
    private boolean validateSchedule() {
        Calendar calendar = Calendar.getInstance();
        if (repeatMode == REPEAT_MODE_PERIOD && schedule.getRepeatWeek() == 0) {
            showErrorDialog(R.string.schedule_repeat_illegal);
            return false;
        }

        if (repeatMode == REPEAT_MODE_DATE
                && calendar.getTimeInMillis() > schedule.getTimeLong()) {
            showErrorDialog(R.string.schedule_date_illegal);
            return false;
        }

        return true;
    }

    private void showErrorDialog(int messageRes) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        // The single button only dismisses the dialog, leaving the user on the edit page.
        builder.setTitle(R.string.schedule_tip)
                .setMessage(messageRes).setPositiveButton(R.string.know, (dialog1, which) -> dismissDialog(dialog1, which));

        builder.show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void animateView(View targetView) {
        // All tap feedback goes through here, so every animated view gets the same 750L argument.
        AnimationHelper.animate(targetView, 750L);
    }

    /**
     * Each ListItem shows its value in the child view with id content.
     */
    private void setItemText(ListItem itemView, String text) {
        ((TextView) itemView.findViewById(R.id.content)).setText(text);
    }

    /**
     * The icon and label always take the theme color. The content text does too only when it
     * equals the "choose" or "ok" string; any other value is drawn in textColorGrayDarkX.
     */
    private void styleListItem(ListItem listItem) {
        SkinUtils.tintImage((ImageView) listItem.findViewById(R.id.icon), themeColor);
        ((TextView) listItem.findViewById(R.id.label)).setTextColor(themeColor);
        TextView content = (TextView) listItem.findViewById(R.id.content);

        if (getString(R.string.schedule_choose).equals(listItem.getContent()) || getString(R.string.ok).equals(listItem.getContent())) {
            content.setTextColor(themeColor);
        } else {
            content.setTextColor(ContextCompat.getColor(this, R.color.textColorGrayDarkX));
        }
    }

    /**
     * Paired with requestReadStoragePermission and checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_STORAGE = 707;
}
