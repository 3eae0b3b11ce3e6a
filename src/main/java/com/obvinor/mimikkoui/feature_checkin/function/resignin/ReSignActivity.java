/*
 * Shows the user's recent daily check-in history as a calendar and lets them spend re-sign cards
 * on missed days. initView starts two independent requests, one for the sign records and one for
 * the remaining card count, and either may return first. refreshCalendarView only draws once the
 * count is non-negative and the day list is non-empty, so whichever reply comes later triggers the
 * first render. Tapping a day opens a confirmation dialog; a confirmed re-sign decrements the
 * local count and refetches the records, which rebuilds and redraws the calendar. Every dialog
 * goes through the single mDialog field, so showing one first dismisses the previous one.
 */
package com.obvinor.mimikkoui.feature_checkin.function.resignin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvinor.common.bean.PageResult;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.feature.user.repo.response.SignInRecord;
import com.obvinor.feature.user.repo.response.SignInRecordWrap;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.ReSignTimes;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.WeekSignStatus;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.R;
import def.SignTimeUtils;
import def.ReSignApi;
import def.ReSignHelper;
import def.ProgressDialogs;
import def.CommonDialog;
import def.DebugLog;
import def.CalendarUtils;
import def.DisplayUtils;
import def.SpanUtils;
import def.ToastUtils;
import def.Route;
import def.Router;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 描述：补签界面
 */
@Route(extras = 1, path = "/checkin/reSign")
public class ReSignActivity extends BaseSkinActivity implements ReSignCalendarView.OnItemClickListener {

    private static final String TAG = "ReSignActivity";

    /**
     * Server error code for hitting the re-sign limit; only this code gets its message shown as a
     * toast in doReSign.
     */
    public static final int RESIGN_LIMIT_ERROR_CODE = 121;

    /**
     * Passed as the second argument of getSignRecords, with 0 as the first.
     */
    public static final int QUERY_DAYS = 30;

    /**
     * Holds at most one dialog at a time (rule dialog, confirmation or progress); cleared by
     * dismissDialog and by the rule dialog's dismiss listener.
     */
    private Dialog mDialog;

    private TextView cardCountView;
    /**
     * -1 means the count has not arrived yet, which keeps refreshCalendarView from assigning
     * re-signable days; a failed request sets it to 0 instead.
     */
    private int remainingReSignCount = -1;
    private TextView ruleView;
    private ReSignCalendarView calendarView;

    private ReSignApi reSignApi;

    /**
     * Filled by buildCalendarDays, then re-sorted and given new statuses in place by
     * refreshCalendarView on every refresh.
     */
    List<ReSignDay> calendarDays = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_sign;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.common_new_toolbar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setBackEnabled(true);

        cardCountView = findViewById(R.id.re_sign_card_count);
        ruleView = findViewById(R.id.resign_rule);
        calendarView = findViewById(R.id.resign_calendar_view);

        calendarView.setOnItemClickListener(this);

        // Shows 0 until requestReSignCount finishes and replaces it.
        showCardCount(0);

        applyHeaderSpacing();

        // Both requests are asynchronous and unordered; refreshCalendarView is where their results
        // meet.
        reSignApi = ApiClient.getRetrofit(this).create(ReSignApi.class);
        requestSignRecords();
        requestReSignCount();

        setupRuleText();

        // Posting to the decor view runs ReSignHelper.onPageReady on a later turn of the main
        // thread's message queue, after initView has returned.
        getWindow().getDecorView().post(() -> applyDeferredSetup());
    }

    private void applyDeferredSetup() {
        ReSignHelper.onPageReady(this);
    }

    private void onRuleIconClicked(View view) {
        showRuleMoreDialog();
    }

    @Override
    public void initToolbarRightIcon() {
        // The toolbar rule icon opens the same detailed-rules dialog.
        setRightIcon(R.drawable.ic_resign_rule, view -> onRuleIconClicked(view));
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK clears the existing task when the store opens; the WhichPage extra
     * is set to "Vip".
     */
    private void openVipStore() {
        Router.getInstance()
                .build("/store/shopcenter")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withString("WhichPage", "Vip")
                .navigation(this);
    }

    /**
     * Formats the count into the card-count string and lets SpanUtils.setSpans apply a span built
     * by createCardCountSpan; called again after every count change.
     */
    private void showCardCount(int count) {
        final Resources resources = getResources();
        CharSequence text = getString(R.string.re_signin_card_count_text, count);
        SpannableStringBuilder ssb = SpanUtils.setSpans(text, s ->
                createCardCountSpan(resources, s));

        cardCountView.setText(ssb);
    }

    /**
     * White on custom skins, pink otherwise; the size comes from a dimension resource in pixels.
     */
    private Object createCardCountSpan(final Resources resources, CharSequence chars) {
        int color = SkinManager.getInstance().isCustomSkin() ? Color.WHITE : resources.getColor(R.color.colorPink);
        return new TextAppearanceSpan(
                color,
                resources.getDimensionPixelSize(R.dimen.resign_card_count_text_size)
        );
    }

    /**
     * The spans from createRuleLinkSpan make part of the rule text clickable; LinkMovementMethod
     * is what routes taps on a ClickableSpan to its onClick.
     */
    private void setupRuleText() {
        CharSequence text = getString(R.string.re_signin_rule);
        SpannableStringBuilder ssb = SpanUtils.setSpans(text, s -> createRuleLinkSpan(s));
        ruleView.setText(ssb);
        ruleView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Object createRuleLinkSpan(CharSequence s) {
        return new RuleLinkSpan();
    }

    /**
     * Dismisses any current dialog first so mDialog never loses track of an open one; the dismiss
     * listener clears the field when the user closes it.
     */
    private void showRuleMoreDialog() {
        dismissDialog();
        mDialog = new CommonDialog.Builder(this)
                .setTitle(R.string.re_signin_rule_more_title)
                .setMessage(SpanUtils.colorize(getString(R.string.re_signin_rule_more),
                        getResources().getColor(R.color.colorPink))
                )
                .setMessageGravity(Gravity.START)
                .setPositiveButton(R.string.know, null)
                .setOnDismissListener(dialog -> onRuleDialogDismissed(dialog))
                .show();
    }

    private void onRuleDialogDismissed(DialogInterface dialog) {
        mDialog = null;
    }

    /**
     * Only custom skins change the header: its minimum height drops to 0, the bottom padding
     * becomes 25dp and the main content gets a 10dp top margin; the default skin keeps the
     * layout's values.
     */
    private void applyHeaderSpacing() {
        if (!SkinManager.getInstance().isCustomSkin()) {
            return;
        }

        View headerContainer = findViewById(R.id.header_container);
        headerContainer.setMinimumHeight(0);
        int bottomPadding = DisplayUtils.dip2px(getContext(), 25f);
        headerContainer.setPadding(headerContainer.getPaddingLeft(),
                headerContainer.getPaddingTop(),
                headerContainer.getPaddingRight(),
                bottomPadding);

        View mainContent = findViewById(R.id.main_content);
        ViewGroup.MarginLayoutParams mainContentLP = (ViewGroup.MarginLayoutParams) mainContent.getLayoutParams();
        mainContentLP.topMargin = DisplayUtils.dip2px(getContext(), 10f);
        mainContent.setLayoutParams(mainContentLP);
    }

    /**
     * Dismissing here keeps an open dialog from outliving its activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Called by the calendar view when a day is tapped. The month and day in the message are
     * formatted in the SignTimeUtils time zone, so they match the day the calendar was built from.
     */
    @Override
    public void onDateSelected(ReSignDay bean) {
        DebugLog.d(TAG, "onItemClick: bean=" + bean);
        DateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        TimeZone timeZone = SignTimeUtils.getTimeZone();
        format.setTimeZone(timeZone);
        String date = format.format(bean.getTimeStamp());

        dismissDialog();
        mDialog = new CommonDialog.Builder(this)
                .setIconRes(R.drawable.ic_image_tip_alert)
                .setMessage(getString(R.string.msg_confirm_resign, date))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> confirmReSign(bean, dialog, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void confirmReSign(ReSignDay bean, DialogInterface dialog, int which) {
        doReSign(bean);
    }

    private void doReSign(ReSignDay bean) {
        // The "+0800" in the pattern has no letters, so it is printed as fixed text, while the
        // date and time fields are rendered in UTC by the formatter's zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+0800", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Moves the chosen day's timestamp to 23:59:59.000 in the calendar SignTimeUtils supplies,
        // so the request carries the last second of that day.
        Calendar calendar = SignTimeUtils.getCalendar();
        calendar.setTimeInMillis(bean.getTimeStamp());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);

        String date = format.format(calendar.getTime());
        DebugLog.d(TAG, "doReSign: date=" + date);

        // After a success the loading dialog stays up until requestSignRecords' onFinish dismisses
        // it; after a failure the onFinish below dismisses it.
        showLoadingDialog();
        ApiClient.request(
                reSignApi.reSign(Collections.singletonList(date), ServantVoicePlayer.getServantId(this)),
                new ApiCallback<PageResult<WeekSignStatus>>() {
                    @Override
                    public void onSuccess(PageResult<WeekSignStatus> responseData) {
                        DebugLog.d(TAG, "onSuccess: data=" + responseData);

                        // Decrements locally instead of refetching the count; going from 3 to 2,
                        // the next refreshCalendarView marks one fewer unsigned day as
                        // re-signable.
                        remainingReSignCount--;
                        showCardCount(remainingReSignCount);
                        // Refetching rebuilds calendarDays, so the re-signed day comes back with
                        // status 1.
                        requestSignRecords();

                        // Posts Boolean true under event code 196617 on the app's event bus.
                        com.obvinor.common.utils.eventbus.RxBus.getInstance().post(196617, Boolean.valueOf(true));
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Other errors are left to the base callback; this only adds a toast for
                        // the limit code when the message is non-empty.
                        if (code == RESIGN_LIMIT_ERROR_CODE && !TextUtils.isEmpty(msg)) {
                            ToastUtils.show(ReSignActivity.this, msg);
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        super.onFinish(success);
                        if (!success) {
                            dismissDialog();
                        }
                    }
                }
        );
    }


    /**
     * On success the count comes from response.getValue(); on failure it falls back to 0, so the
     * calendar can still render, with no day re-signable.
     */
    private void requestReSignCount() {
        ApiClient.request(
                reSignApi.getReSignTimes(),
                new ApiCallback<ReSignTimes>() {
                    @Override
                    public void onSuccess(ReSignTimes response) {
                        remainingReSignCount = response.getValue();
                        DebugLog.d(TAG, "requestReSignCount: " + remainingReSignCount);
                    }

                    @Override
                    public void onFinish(boolean success) {
                        super.onFinish(success);
                        if (!success) {
                            remainingReSignCount = 0;
                        }
                        showCardCount(remainingReSignCount);
                        refreshCalendarView();
                    }
                }
        );
    }

    /**
     * onFinish dismisses whatever mDialog holds, which includes the loading dialog left open by a
     * successful re-sign.
     */
    private void requestSignRecords() {
        ApiClient.request(
                reSignApi.getSignRecords(0, QUERY_DAYS),
                new ApiCallback<SignInRecordWrap>() {
                    @Override
                    public void onSuccess(SignInRecordWrap data) {
                        DebugLog.d(TAG, " request data = " + data);
                        // Only a successful reply rebuilds the days; a failure keeps the previous
                        // list.
                        buildCalendarDays(data.getStartTime(), data.getEndTime(), data.getSignRecords());
                    }

                    @Override
                    public void onFinish(boolean success) {
                        super.onFinish(success);
                        dismissDialog();
                    }
                }
        );
    }

    /**
     * Builds one ReSignDay per day, walking backwards; here a day is only signed (1) or missed
     * (3), and refreshCalendarView later turns some missed days into 2.
     */
    private void buildCalendarDays(long startTime, long endTime, List<SignInRecord> records) {
        Calendar startCalendar = Calendar.getInstance(SignTimeUtils.getTimeZone());
        startCalendar.setTimeInMillis(startTime);
        // The walk begins one day before startTime, and each step subtracts another day.
        startCalendar.add(Calendar.DAY_OF_YEAR, -1);

        Calendar endCalendar = Calendar.getInstance(SignTimeUtils.getTimeZone());
        endCalendar.setTimeInMillis(endTime);

        //用SparseArray方便后期比较timeKey直接get取
        SparseArray<SignInRecord> signRecordArray = new SparseArray<>();
        // Records are keyed by SignTimeUtils.toTimeKey, so if two records share a key only the
        // last one is kept.
        for (SignInRecord r : records) {
            int key = SignTimeUtils.toTimeKey(r.getSignTime());
            signRecordArray.put(key, r);
        }

        // The +1 counts both ends; if daysBetween returns 29 or -29 the loop yields 30 days.
        int days = Math.abs(CalendarUtils.daysBetween(startCalendar, endCalendar)) + 1;
        startCalendar.setTimeInMillis(startCalendar.getTimeInMillis());

        List<ReSignDay> tmp = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            int timeKey = SignTimeUtils.getTimeKey(startCalendar);
            SignInRecord record = signRecordArray.get(timeKey);
            ReSignDay bean;
            // A signed day keeps the record's own sign time; an unsigned day uses the walked
            // calendar's time.
            if (record != null) {
                // 1: already signed
                bean = new ReSignDay(record.getSignTime(), timeKey, 1);
            } else {
                // 3: missed, cannot be re-signed
                bean = new ReSignDay(startCalendar.getTimeInMillis(), timeKey, 3);
            }
            startCalendar.add(Calendar.DAY_OF_YEAR, -1);
            tmp.add(bean);
        }

        // Replaces the contents rather than the list, so the field keeps the same reference.
        calendarDays.clear();
        calendarDays.addAll(tmp);

        refreshCalendarView();
    }

    private void refreshCalendarView() {
        // Returns until both requests have produced data: the count must be non-negative and the
        // day list non-empty.
        if (remainingReSignCount < 0 || calendarDays.isEmpty()) {
            return;
        }
        // Sorts newest first by getDayStamp, so the available cards go to the most recent missed
        // days.
        Collections.sort(calendarDays, (lhs, rhs) -> compareByTimeKey(lhs, rhs));
        int count = 0;
        // Every call recomputes statuses from scratch. Example: with 2 cards and unsigned days D1,
        // D2, D3 from newest to oldest, D1 and D2 become 2 and D3 becomes 3; signed days keep 1.
        for (ReSignDay bean : calendarDays) {
            if (bean.getStatus() != 1) {
                count++;
                // 2: can be re-signed with a remaining card, 3: missed
                bean.setStatus(count <= remainingReSignCount ? 2 : 3);
            }
        }
        calendarView.setUpReSignData(calendarDays);
    }

    /**
     * Gives descending order: when rhs has the larger day stamp the result is positive, which puts
     * rhs first.
     */
    private static int compareByTimeKey(ReSignDay lhs, ReSignDay rhs) {
        return rhs.getDayStamp() - lhs.getDayStamp();
    }

    /**
     * Does nothing when no dialog is held; otherwise dismisses it and clears the field.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Replaces any current dialog with a progress dialog kept in mDialog.
     */
    public void showLoadingDialog() {
        dismissDialog();
        mDialog = ProgressDialogs.show(this);
    }

    /**
     * The clickable part of the rule text; a tap opens the VIP store page.
     */
    private class RuleLinkSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            openVipStore();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in the current skin's theme color, underlined and with no shadow.
            ds.setColor(SkinManager.getInstance().getSkinThemeColor());
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }

    /**
     * Sets both size and color on the card-count text; AbsoluteSizeSpan's int constructor takes
     * the size in pixels.
     */
    private class TextAppearanceSpan extends AbsoluteSizeSpan {
        private int mTextColor;

        public TextAppearanceSpan(int textColor, int textSize) {
            super(textSize);
            mTextColor = textColor;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mTextColor);
        }
    }
}
