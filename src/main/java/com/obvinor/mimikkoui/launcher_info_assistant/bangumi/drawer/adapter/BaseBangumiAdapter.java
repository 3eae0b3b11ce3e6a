/*
 * Base adapter for bangumi rows. For each Ban it binds the title, episode, play time, source,
 * weekday, cover image and click handlers, and it gives subclasses a schedule data store and a
 * follow-button hook. A cover tap goes through openBan, which chooses a launch method by the ban's
 * source label, checks that the mapped app package is installed and the URL is set, and otherwise
 * opens the URL with a plain VIEW intent. Subclasses override bindBan, calling super first, to
 * style the follow button, and override onFavoriteClick to react to taps on it.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.beans.pojo.Ban;
import com.obvinor.common.image.ImageLoader;
import com.obvinor.common.image.ImageUrlBuilder;
import com.obvinor.common.log.Logger;
import com.obvinor.common.store.DataStore;
import com.obvinor.common.tools.BuildConfig;
import com.obvinor.common.tools.ScreenUtils;
import com.obvinor.common.utils.IntentUtils;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;

import io.requery.v;

import java.util.HashMap;

/**
 * 番组基础适配器
 */
public class BaseBangumiAdapter extends BaseRecyclerAdapter {

    protected Context context;
    protected int followColor;
    protected int followedColor;
    /**
     * The store is obtained once in the constructor and shared with subclasses for their schedule
     * lookups and removals.
     */
    protected DataStore<v> scheduleStore;

    public static final String TAG = "BaseBangumiAdapter";
    /**
     * Maps each source label handled by openBan to the package name of its app; openBan only looks
     * up the labels it switches on.
     */
    private HashMap<String, String> sourcePackages = new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindBan(helper, (Ban) item);
    }


    public BaseBangumiAdapter(Context context) {
        super(R.layout.item_ban);
        this.context = context;
        followColor = ContextCompat.getColor(context, R.color.follow_bangumi);
        followedColor = ContextCompat.getColor(context, R.color.bangumi_followed);

        scheduleStore = ScheduleUtils.getScheduleDataStore(context);

        sourcePackages.put("bilibili", "tv.danmaku.bili");
        sourcePackages.put("爱奇艺", "com.qiyi.video");
        sourcePackages.put("优酷", "com.youku.phone");
        sourcePackages.put("芒果TV", "com.hunantv.imgo.activity");
        sourcePackages.put("腾讯", "com.tencent.qqlive");

        // The cover width is two thirds of the screen width: on a 1080-pixel screen it is 720, and
        // the height computed in bindBan becomes 480.
        coverWidth = (int) (ScreenUtils.getScreenWidth(context)*0.6667);
    }

    /**
     * Default hook for the follow button, which does nothing and returns false; the click listener
     * set in bindBan ignores the return value.
     */
    protected boolean onFavoriteClick(View view, Ban source, int postion) {

        return false;
    }

    private int coverWidth;

    protected void bindBan(BaseViewHolder holder, Ban source) {
        // getAdapterPosition can be -1 for a holder not yet laid out; getPreviousBan returns null
        // for that and for position 0.
        Ban previousBan = getPreviousBan(holder.getAdapterPosition());

        // The weekday header appears only where the weekday differs from the previous row's; the
        // first row never shows it because it has no previous ban.
        if (previousBan != null && previousBan.getWeekday() != source.getWeekday()) {
            holder.getView(R.id.week_wrap).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.week_wrap).setVisibility(View.GONE);
        }
        holder.setText(R.id.title, source.getTitle())
                .setText(R.id.episode, formatEpisode(source))
                .setText(R.id.playtime, source.getPlaytime())
                .setText(R.id.source, source.getSource())
                .setText(R.id.week, getWeekName(source.getWeekday()))
                .setText(R.id.week_tag, getWeekShortName(source.getWeekday()));
        holder.getView(R.id.favorite).setTag(source);
        holder.getView(R.id.title).setSelected(true);


        // Backslashes in the cover path are replaced with forward slashes before resizing, so a
        // path like a\b.jpg becomes a/b.jpg.
        String coverUrl = ImageUrlBuilder.resize(source.getCover().replaceAll("\\\\", "/"),
                coverWidth, (int) (coverWidth * 0.6667));
        ImageLoader.getInstance().load(context, coverUrl, (ImageView)
                holder.getView(R.id.cover));

        // The position is read at click time, not bind time, so it follows rows that moved after
        // binding.
        holder.getView(R.id.favorite).setOnClickListener(view -> onFavoriteClick(view, source,
                holder.getAdapterPosition()));
        holder.getView(R.id.cover).setOnClickListener(view -> {
            // A cover whose URL is null or empty ignores the tap.
            if (source.getUrl() != null && !source.getUrl().equals(""))
                openBan(source);
        });

    }


    /**
     * Opens the ban in its source app if installed, otherwise opens its URL.
     */
    private void openBan(Ban ban) {
        // Stays false when the source label is unknown, the app is missing or the URL is empty;
        // the URL then goes to startIntentWithData.
        Boolean openned = false;
        // The first and third cases send the ban URL to the app package through
        // startViewWithPackage; the second, fourth and fifth launch a fixed activity by class name
        // and do not pass the URL.
        switch (ban.getSource()) {
            case "bilibili":
                if (BuildConfig.isAppInstalled(context, sourcePackages.get("bilibili")) && !TextUtils.isEmpty
                        (ban.getUrl())) {
                    openned = true;
                    startViewWithPackage(sourcePackages.get("bilibili"), ban.getUrl(), ban);
                }
                break;
            case "爱奇艺":
                if (BuildConfig.isAppInstalled(context, sourcePackages.get("爱奇艺")) && !TextUtils.isEmpty
                        (ban.getUrl())) {
                    openned = true;
                    startActivityByClassName(sourcePackages.get("爱奇艺"), "com.qiyi.video" +
                            ".WelcomeActivity", ban);
                }
                break;
            case "优酷":
                if (BuildConfig.isAppInstalled(context, sourcePackages.get("优酷")) && !TextUtils.isEmpty
                        (ban.getUrl())) {
                    openned = true;
                    startViewWithPackage(sourcePackages.get("优酷"), ban.getUrl(), ban);
                }
                break;
            case "芒果TV":
                if (BuildConfig.isAppInstalled(context, sourcePackages.get("芒果TV")) && !TextUtils.isEmpty
                        (ban.getUrl())) {
                    openned = true;
                    startActivityByClassName(sourcePackages.get("芒果TV"), "com.hunantv.imgo" +
                            ".activity.MainActivity", ban);
                }
                break;
            case "腾讯":
                if (BuildConfig.isAppInstalled(context, sourcePackages.get("腾讯")) && !TextUtils.isEmpty
                        (ban.getUrl())) {
                    openned = true;
                    startActivityByClassName(sourcePackages.get("腾讯"), "com.tencent.qqlive" +
                            ".ona.activity.WelcomeActivity", ban);
                }

                break;
        }
        // A source not listed in the switch always ends here, as does any case whose app is not
        // installed.
        if (!openned) {
            startIntentWithData(Uri.parse(ban.getUrl()));
        }
    }

    /**
     * Builds an explicit VIEW intent for the given package and class; if that activity is missing
     * or may not be started, the catch opens the ban URL instead.
     */
    private void startActivityByClassName(String packageName, String className, Ban source) {
        Logger.d(TAG, "startIntentWithClassName packageName=" + packageName + ", className="
                + className + ", source=" + source);

        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(packageName, className);
            // NEW_TASK lets the start succeed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // The target app can't be started, so fall back to opening the URL.
            startIntentWithData(Uri.parse(source.getUrl()));
        }
    }


    /**
     * start activity to open uri
     */
    private void startIntentWithData(Uri data) {
        Logger.d(TAG, "startIntentWithData data=" + data);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(context, intent);
    }

    /**
     * start activity to open url with specified package
     */
    private void startViewWithPackage(String packageName, String data, Ban source) {
        Logger.d(TAG, "startIntentWithPackageAndData packageName=" + packageName + ", url="
                + data + ", source=" + source);

        // Limiting the VIEW intent to one package means only that app can handle the URL; if it
        // has no matching activity, the catch falls back to a VIEW intent with no package set.
        final Intent intent = new Intent(Intent.ACTION_VIEW);

        try {
            intent.setPackage(packageName);
            intent.setData(Uri.parse(data));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // The target app can't be started, so fall back to opening the URL.
            startIntentWithData(Uri.parse(source.getUrl()));
        }
    }

    private String formatEpisode(Ban source) {
        // Status 0 adds the prefix 更新至 and any other status adds 全; for example, status 0 with
        // episode 12 gives 更新至12.
        return (source.getStatus() == 0 ? "更新至" : "全") + source.getEpisode();
    }

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_SHORT_NAMES = {"日", "月", "火", "水", "木", "金", "土"};

    /**
     * 返回当前星期的样式，缩写
     */
    public String getWeekName(final int index) {
        // An out-of-range index such as 7 or -1 returns an empty string instead of throwing.
        if (index < 0 || index >= WEEK_NAMES.length) {
            return "";
        }
        return WEEK_NAMES[index];
    }

    /**
     * 返回当前星期对应的汉字
     */
    public String getWeekShortName(final int index) {
        if (index < 0 || index >= WEEK_SHORT_NAMES.length) {
            return "";
        }
        return WEEK_SHORT_NAMES[index];
    }

    public Ban getPreviousBan(int position) {
        // Returns null for the first row and for -1, so callers treat both as having no previous
        // ban.
        if (position - 1 < 0 || position - 1 >= getData().size())
            return null;
        else return (Ban) getData().get(position - 1);
    }
}
