/*
 * Lists only followed bangumi, and every row's button offers to unfollow. A tap removes the row at
 * once, tells the EmptyListener when the list becomes empty and posts an RxBus event. It then
 * queries the schedules tied to the ban's id on an io scheduler, removes each one's alarm, and
 * shows a toast on the UI thread when the query completes.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.beans.pojo.Ban;
import com.obvinor.common.store.QueryResult;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 关注番组列表适配器
 */
public class FollowedBanAdapter extends BaseBangumiAdapter {
    private EmptyListener listener;
    final String unfollowText;


    public FollowedBanAdapter(Context context, EmptyListener listener) {
        super(context);
        this.listener = listener;
        // This runs after the base constructor, so it replaces the base follow color;
        // followedColor keeps the base value.
        followColor = context.getResources().getColor(R.color.delete_followed_bangumi);
        unfollowText = context.getResources().getString(R.string.dont_want_follow);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindBan(helper, (Ban) item);
    }

    @Override
    protected void bindBan(BaseViewHolder holder, Ban source) {
        // The base binding runs first, and this then overrides the button's background and text,
        // so every row shows the unfollow label.
        super.bindBan(holder, source);
        holder.getView(R.id.favorite).setBackground(holder.getView(R.id.favorite).getResources()
                .getDrawable(R.drawable.bangumi_item_notfollow_bg));
        holder.setText(R.id.favorite, unfollowText);
    }

    @Override
    protected boolean onFavoriteClick(View view, Ban source, int position) {
        // Rejects -1 and stale positions past the end of the list before removing anything.
        if (position < getData().size() && position > -1) {
            remove(position);
            // Checked right after removal, so removing the last row triggers onListEmpty.
            if (getData().size() == 0)
                listener.onListEmpty();
            // broadcast event code 196705 with an empty payload
            RxBus.getInstance().post(196705, 0);
            ((QueryResult) scheduleStore.select(ScheduleEntity.class)
                    .g(ScheduleEntity.TYPE_EXTRA.dv(source.getId()))
                    .get())
                    .observable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer() {


                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {
                            // Called for each schedule that the query returns, matched on
                            // TYPE_EXTRA against the ban id with no type condition, and run on an
                            // io thread.
                            removeAlarm((ScheduleEntity) value);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            ((Activity) context).runOnUiThread(() -> {
                                // The toast must run on the UI thread after the io work, and the
                                // surrounding runOnUiThread call requires the adapter's context to
                                // be an Activity.
                                Toast.makeText(context, context.getString(R.string.dont_follow,
                                        source.getTitle()), Toast.LENGTH_SHORT).show();

                            });

                        }


                        public void removeAlarm(ScheduleEntity existSchedule) {
                            if (existSchedule != null) {
                                ScheduleUtils.removeAlarmBySchedule(context, scheduleStore,
                                        existSchedule);
                            }
                        }
                    });

        }
        // Returns false on every path, including when the position is rejected.
        return false;
    }

    public interface EmptyListener {
        void onListEmpty();
    }
}
