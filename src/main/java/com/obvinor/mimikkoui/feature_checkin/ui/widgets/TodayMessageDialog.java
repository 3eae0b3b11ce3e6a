/*
 * Dialog content that lists either the bangumi rows airing on the weekday of a given date or the
 * games for a given date, each as a two-column row. Callers set the dialog and then call
 * setMessage, which stores the mode and date and sends one request. That request's observer turns
 * the returned rows into left and right maps. Its onEnd runs whether or not the request succeeded,
 * and it builds the list with an empty-state view and caps the content's height.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.obvinor.common.beans.pojo.Ban;
import com.obvinor.common.beans.pojo.GamesInformation;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.common.beans.pojo.PagedDataSet;
import com.obvinor.common.utils.DensityUtils;
import com.obvinor.common.utils.network.ApiTool;
import com.obvinor.common.utils.network.BaseObserver;
import com.obvinor.mimikkoui.checkin_feature.R;
import com.obvinor.mimikkoui.ui_toolkit_library.dialog.DialogContent;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * description: dialog content listing today's bangumi or the games of the given date
 */
public class TodayMessageDialog extends LinearLayout implements DialogContent {
    /**
     * Retrofit declarations; the Cache-Control header lets cached replies be reused for 1800
     * seconds, which is thirty minutes.
     */
    private interface GameApi{
        @GET("client/Game/GetGamesByMonth")
        @Headers("Cache-Control: public, max-age=1800")
        Observable<HttpResult<PagedDataSet<GamesInformation>>> getGamesByMonth(@Query("date") String date, @Query("startIndex")int startIndex,@Query("count")int count);
    }

    private interface BanApi{
        @GET("client/ban/getManyToday")
        @Headers("Cache-Control: public, max-age=1800")
        Observable<HttpResult<PagedDataSet<Ban>>> getTodayBangumis();

        @POST("client/ban/GetBangumiListByIds")
        @Headers("Cache-Control: public, max-age=1800")
        Observable<HttpResult<PagedDataSet<Ban>>> getBangumiListByIds(@Body List<String> guid);
    }

    /**
     * Set once the summed row height passes the 400dp cap in showList.
     */
    private boolean heightCapped;
    private View view;
    private Dialog dialog;
    private boolean isToday;
    private Date date;
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Chains to the three-argument constructor, which already inflates the layout; the fields are
     * then assigned again.
     */
    public TodayMessageDialog(Context context, AttributeSet attrs) {
        this(context,attrs,0);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        heightCapped = false;
    }

    public TodayMessageDialog(Context context) {
        this(context,null);
        this.context =context;
        layoutInflater = LayoutInflater.from(context);
        heightCapped = false;
    }

    public TodayMessageDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true returns this view itself, so view is the dialog content
        // and showList resizes it.
        view = layoutInflater.inflate(R.layout.dialog_today_message, this, true);
        heightCapped= false;
    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    public void setMessage(boolean isToday, Date date){    //use this method to control the appearance.
        // The date must be stored before initView, because the bangumi observer reads it when its
        // reply arrives.
        this.date=date;
        this.isToday=isToday;
        initView();
    }

    private void initView(){
        // Filled by whichever observer gets the reply; each call makes a new list, so rows from an
        // earlier call are not carried over.
        List<Map<String,String>> messages= new ArrayList<>();
        GameApi gameApi=ApiTool.getRetrofit(context).create(GameApi.class);
        BanApi banApi=ApiTool.getRetrofit(context).create(BanApi.class);

        // Games are requested with the date in this pattern, time of day included.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        BaseObserver<PagedDataSet<GamesInformation>> gamesObserver= new BaseObserver<PagedDataSet<GamesInformation>>(context) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PagedDataSet<GamesInformation> s) {
                // Null or empty rows add nothing, and onEnd then shows the empty-state view.
                if (s.getRows()!=null && !s.getRows().isEmpty()){
                    GamesInformation[] gamesInformation = s.getRows().toArray(new GamesInformation[0]);
                    List<GamesInformation> list=Arrays.asList(gamesInformation);
                    for (int i=0;i<list.size();i++) {
                        Map<String,String> map= new HashMap<>();
                        // The game name goes in the right column and the platform in the left;
                        // bangumi rows below put the episode on the left and the title on the
                        // right.
                        map.put("right",list.get(i).getGameName());
                        map.put("left",list.get(i).getPlatform());
                        messages.add(map);
                    }
                }
            }

            @Override
            public void onEnd(boolean b) {
                showList(TodayMessageDialog.this.context,messages,TodayMessageDialog.this.view);
            }
        };

        BaseObserver<PagedDataSet<Ban>> banObserver=new BaseObserver<PagedDataSet<Ban>>(context) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PagedDataSet<Ban> s) {
                if (s.getRows()!=null && !s.getRows().isEmpty()){
                    Ban[] bangumis=s.getRows().toArray(new Ban[0]);
                    List<Ban> bans= Arrays.asList(bangumis);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(TodayMessageDialog.this.date);
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives 0 to 6.
                    // Only rows whose weekday equals it are kept; e.g. a Wednesday date keeps rows
                    // with weekday 3.
                    int weekOfDay= calendar.get(Calendar.DAY_OF_WEEK)-1;
                    for (int i=0;i<bans.size();i++) {
                        if (bans.get(i).getWeekday()==weekOfDay) {
                            Map<String,String> map= new HashMap<>();
                            map.put("left",bans.get(i).getEpisode());
                            map.put("right",bans.get(i).getTitle());
                            messages.add(map);
                        }
                    }
                }
            }

            @Override
            public void onEnd(boolean b) {
                showList(TodayMessageDialog.this.context,messages,TodayMessageDialog.this.view);
            }
        };

        // Only one of the two requests is sent, so messages is filled by a single observer.
        if (isToday){
            ApiTool.apply(banApi.getTodayBangumis(),banObserver);
        }
        else {
            // Requests from index 0 and passes -1 as the count.
            ApiTool.apply(gameApi.getGamesByMonth(format.format(date),0,-1),gamesObserver);
        }
    }

    private void showList(Context c, List<Map<String,String>> data,View v){
        SimpleAdapter adapter=new SimpleAdapter(c,data,R.layout.dialog_item_today_message,new String[]{"left","right"},
                new int[]{R.id.list_item_left,R.id.list_item_right});
        ListView todayList=(ListView)v.findViewById(R.id.today_list);
        todayList.setAdapter(adapter);

        // A previous call's empty view is first taken out of the list's parent, so repeated calls
        // leave a single empty view instead of a stack of them.
        View oldEmpty = todayList.getEmptyView();
        if (oldEmpty != null && oldEmpty.getParent() != null) {
            ((ViewGroup) oldEmpty.getParent()).removeView(oldEmpty);
        }
        // Inflated with no parent, then given match-parent size and added beside the list;
        // setEmptyView shows it in place of the list when the data is empty.
        View empty = layoutInflater.inflate(R.layout.layout_empty_results, null);
        empty.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) todayList.getParent()).addView(empty);
        todayList.setEmptyView(empty);



        // v's layout params must be FrameLayout.LayoutParams, so this content has to sit in a
        // FrameLayout parent.
        FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams) v.getLayoutParams();
        int height = 0;
        // Adds up each row's natural height, measuring with both specs set to 0, which is
        // MeasureSpec UNSPECIFIED.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, todayList);
            listItem.measure(0, 0);
            height += listItem.getMeasuredHeight();
        }
        // Above 400dp the height is fixed at 400dp; e.g. twelve 40dp rows sum to 480dp and are
        // capped at 400dp, so the list scrolls. At or below the cap, the params keep the height
        // they already had.
        if (height>DensityUtils.dip2px(400)) {
            p1.height = DensityUtils.dip2px(400);
            heightCapped = true;
        }
        v.setLayoutParams(p1);
    }

}
