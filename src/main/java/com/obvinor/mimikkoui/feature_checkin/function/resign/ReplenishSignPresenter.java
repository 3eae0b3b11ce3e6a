package com.obvinor.mimikkoui.feature_checkin.function.resign;

import com.obvinor.common.bean.PageResult;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.feature.user.repo.response.SignInRecord;
import com.obvinor.feature.user.repo.response.SignInRecordWrap;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.RelenishDataBean;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.ReSignTimes;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.WeekSignStatus;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;

import def.CalendarUtils;
import def.R;
import def.ReSignApi;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The re-sign screen: the re-sign cards left and the week before today, each day signed or not.
 * A missed day can be re-signed, together with every missed day after it (the run of days signed
 * in a row is kept only that way), when there are cards enough for all of them.
 */
public class ReplenishSignPresenter implements BasePresenter<NewsSearchPresenter.ReplenishView> {

    public static final int WEEK_DAYS = 7;

    private NewsSearchPresenter.ReplenishView view;
    private ReSignApi api;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private int cardCount = -1;
    private Set<Integer> signedDays;

    @Override
    public void attachView(NewsSearchPresenter.ReplenishView view) {
        this.view = view;
        api = ApiClient.getRetrofit(view.getContext()).create(ReSignApi.class);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        view = null;
    }

    /**
     * Loads the cards left and the sign records; the days are shown once both have come.
     */
    public void init() {
        cardCount = -1;
        signedDays = null;
        view.showLoading();
        view.setDateTitle(new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(today().getTime()));
        ApiClient.request(api.getReSignTimes(), new ApiCallback<ReSignTimes>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(ReSignTimes response) {
                cardCount = response.getValue();
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (cardCount < 0) {
                    cardCount = 0;
                }
                if (view != null) {
                    view.setReplenishCardCount(cardCount);
                    showDays();
                }
            }
        });
        ApiClient.request(api.getSignRecords(0, WEEK_DAYS + 1), new ApiCallback<SignInRecordWrap>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(SignInRecordWrap response) {
                Set<Integer> days = new HashSet<>();
                if (response.getSignRecords() != null) {
                    for (SignInRecord record : response.getSignRecords()) {
                        days.add(CalendarUtils.getDayStamp(record.getSignTime()));
                    }
                }
                signedDays = days;
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (signedDays == null) {
                    signedDays = new HashSet<>();
                }
                if (view != null) {
                    showDays();
                }
            }
        });
    }

    private void showDays() {
        if (cardCount < 0 || signedDays == null) {
            return;
        }
        view.hideLoading();
        view.setReplenishData(buildDays(today(), signedDays,
                view.getContext().getResources().getStringArray(R.array.week_day_simple_array)));
    }

    /**
     * The seven days before {@code today}, oldest first; a day not signed can be re-signed.
     */
    static List<RelenishDataBean> buildDays(Calendar today, Set<Integer> signedDays, String[] weekNames) {
        List<RelenishDataBean> days = new ArrayList<>();
        Calendar day = (Calendar) today.clone();
        day.add(Calendar.DAY_OF_YEAR, -WEEK_DAYS);
        SimpleDateFormat format = dateFormat("yyyy-MM-dd");
        for (int i = 0; i < WEEK_DAYS; i++) {
            RelenishDataBean bean = new RelenishDataBean();
            bean.setSignWeek(weekNames[day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY]);
            bean.setSignDay(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            bean.setSignDate(format.format(day.getTime()));
            boolean signed = signedDays.contains(CalendarUtils.getDayStamp(day));
            bean.setSign(signed);
            bean.setReplenishDate(!signed);
            days.add(bean);
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return days;
    }

    /**
     * A missed day asks to re-sign it and every missed day after it; with too few cards the user
     * is told how many it takes.
     */
    public void onDateClick(List<RelenishDataBean> days, int position) {
        RelenishDataBean clicked = days.get(position);
        if (clicked.isSign() || !clicked.isReplenishDate()) {
            return;
        }
        List<String> dates = new ArrayList<>();
        for (int i = position; i < days.size(); i++) {
            if (!days.get(i).isSign() && days.get(i).isReplenishDate()) {
                dates.add(days.get(i).getSignDate());
            }
        }
        if (dates.size() > cardCount) {
            view.showMessage(view.getContext().getString(R.string.replenish_need_cards, dates.size()));
            return;
        }
        String label;
        try {
            label = dateFormat("MM月dd日").format(dateFormat("yyyy-MM-dd").parse(clicked.getSignDate()));
        } catch (java.text.ParseException e) {
            label = clicked.getSignDate();
        }
        view.showResignConfirm(label, () -> reSign(dates));
    }

    private void reSign(List<String> days) {
        List<String> dates = new ArrayList<>();
        for (String day : days) {
            // the last second of the day, as the server counts days
            dates.add(day + "T23:59:59+0800");
        }
        view.showLoading();
        ApiClient.request(api.reSign(dates, ServantVoicePlayer.getServantId(view.getContext())),
                new ApiCallback<PageResult<WeekSignStatus>>(view.getContext()) {
                    @Override
                    public void onStart() {
                        disposables.add(getDisposable());
                    }

                    @Override
                    public void onSuccess(PageResult<WeekSignStatus> response) {
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        if (view == null) {
                            return;
                        }
                        if (isSuccess) {
                            init();
                        } else {
                            view.hideLoading();
                        }
                    }
                });
    }

    private static Calendar today() {
        return CalendarUtils.getCalendar();
    }

    private static SimpleDateFormat dateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(CalendarUtils.getTimeZone());
        return format;
    }
}
