package com.obvinor.mimikkoui.feature_checkin.function.sign;

import com.obvinor.common.bean.ApiResponse;
import com.obvinor.common.bean.ShareInfo;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.feature.user.repo.response.BangumiInformation;
import com.obvinor.feature.user.repo.response.GameInformation;
import com.obvinor.feature.user.repo.response.PagedDataSet;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.ServantSignStatus;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.SignInformation;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;

import def.CalendarUtils;
import def.R;
import def.ReSignApi;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The check-in screen: today's state (signed or not, the days signed in a row), signing in today,
 * today's check-in card once signed, the share and its reward, and the lists of today's bangumi and
 * the month's games.
 */
public class SignPresenter implements BasePresenter<SignContract.SignView> {

    private SignContract.SignView view;
    private ReSignApi api;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private boolean signed;
    private int continuousDays;
    private ShareInfo shareInfo;
    private final List<CharSequence> bangumiItems = new ArrayList<>();
    private final List<CharSequence> gameItems = new ArrayList<>();

    @Override
    public void attachView(SignContract.SignView view) {
        this.view = view;
        api = ApiClient.getRetrofit(view.getContext()).create(ReSignApi.class);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        view = null;
    }

    /**
     * Shows today's date and asks the server whether today is signed.
     */
    public void loadData() {
        view.setSignDate(dateFormat("yyyy年M月d日").format(CalendarUtils.getCalendar().getTime()));
        view.setSignProgress(true);
        ApiClient.request(api.getSignStatus(), new ApiCallback<ServantSignStatus>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(ServantSignStatus status) {
                signed = status.getSignStatus();
                continuousDays = status.getContinuousSignDays();
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (view != null) {
                    showState();
                    view.updateGuide(false);
                }
            }
        });
    }

    /**
     * Signs in today; the reward is shown, and the days signed in a row count today.
     */
    public void sign() {
        if (signed) {
            return;
        }
        view.setSignProgress(true);
        ApiClient.request(api.signIn(), new ApiCallback<SignInformation>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(SignInformation information) {
                signed = true;
                continuousDays++;
                if (view != null) {
                    showState();
                    view.showSignResult(information, true);
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (view != null) {
                    if (!isSuccess) {
                        showState();
                    }
                    view.updateGuide(isSuccess);
                }
            }
        });
    }

    /**
     * Today's check-in card, once today is signed.
     */
    public void useCheckinCard() {
        if (!signed) {
            return;
        }
        view.showLoading();
        ApiClient.request(api.getSignInformation(), new ApiCallback<SignInformation>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(SignInformation information) {
                if (view != null) {
                    view.showSignResult(information, false);
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Opens the share screen; the share info is fetched once.
     */
    public void share() {
        if (shareInfo != null) {
            view.openShare(shareInfo);
            return;
        }
        ApiClient.request(api.getShareInfo(), new ApiCallback<ApiResponse<ShareInfo>>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(ApiResponse<ShareInfo> response) {
                shareInfo = response.getValue();
                if (view != null && shareInfo != null) {
                    view.openShare(shareInfo);
                }
            }
        });
    }

    /**
     * A share went out: the server gives its reward, which the user is told of.
     */
    public void onShareSuccess() {
        ApiClient.request(api.share(ServantVoicePlayer.getServantId(view.getContext())), new ApiCallback<ApiResponse<Integer>>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(ApiResponse<Integer> response) {
                if (view == null || response.getValue() == null) {
                    return;
                }
                String message = view.getContext().getString(R.string.servant_share_success);
                if (response.getValue() > 0) {
                    message += view.getContext().getString(R.string.servant_share_reward, response.getValue());
                }
                view.showMessage(message);
            }
        });
    }

    /**
     * Today's bangumi: the schedule's shows of today's weekday, each after its episode.
     */
    public void loadTodayBangumi() {
        if (!bangumiItems.isEmpty()) {
            view.showBangumiList(bangumiItems);
            return;
        }
        ApiClient.request(api.getSchedule(), new ApiCallback<PagedDataSet<BangumiInformation>>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(PagedDataSet<BangumiInformation> response) {
                // the schedule counts weekdays from Sunday as 0
                int weekday = CalendarUtils.getCalendar().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
                for (BangumiInformation ban : response.getRows()) {
                    if (ban.getWeekday() == weekday) {
                        bangumiItems.add((ban.getEpisode() != null ? ban.getEpisode() + " " : "") + ban.getTitle());
                    }
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (view != null) {
                    view.showBangumiList(bangumiItems);
                }
            }
        });
    }

    /**
     * The month's games: the name, the sale day and the platforms of each.
     */
    public void loadGames() {
        if (!gameItems.isEmpty()) {
            view.showGameList(gameItems);
            return;
        }
        String date = dateFormat("yyyy-MM-dd HH:mm:ss").format(CalendarUtils.getCalendar().getTime());
        ApiClient.request(api.getGamesByDate(date, 0, -1), new ApiCallback<PagedDataSet<GameInformation>>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(PagedDataSet<GameInformation> response) {
                SimpleDateFormat saleFormat = dateFormat("M月dd日发售");
                for (GameInformation game : response.getRows()) {
                    StringBuilder item = new StringBuilder("《").append(game.getGameName()).append("》\n");
                    if (game.getSaleDate() != null) {
                        item.append(saleFormat.format(game.getSaleDate()));
                    }
                    if (game.getPlatform() != null) {
                        item.append(' ').append(game.getPlatform().replace("/", " "));
                    }
                    gameItems.add(item.toString());
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (view != null) {
                    view.showGameList(gameItems);
                }
            }
        });
    }

    private void showState() {
        view.setSignProgress(false);
        view.setSigned(signed);
        view.setContinuousDays(continuousDays);
        view.setCheckinCardEnabled(signed);
    }

    private static SimpleDateFormat dateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(CalendarUtils.getTimeZone());
        return format;
    }
}
