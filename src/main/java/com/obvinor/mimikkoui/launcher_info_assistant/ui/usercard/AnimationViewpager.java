/*
 * Provides a two-page ViewPager: index 0 is a time card and index 1 is a welcome card, both
 * inflated from the same title layout. The inner PagerAdapter serves these two fixed views from a
 * list instead of creating pages. A ScalePageTransformer scales them while scrolling. The time
 * card's text comes from TimeDiffFormatter, and the welcome subtitle comes from a format string
 * with the user's display name. Clicks on each card are forwarded to listeners set from outside,
 * and callers switch pages with showTimePage and showWelcomePage.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.usercard;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import def.DisplayUtils;
import def.R;
import def.ScalePageTransformer;
import def.TimeDiffFormatter;
import def.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class AnimationViewpager extends ViewPager {
    /**
     * List order is the page index, with time first and welcome second. isTimePage and
     * refreshPageTransform rely on that order.
     */
    private List<View> pages = new ArrayList<>(2);
    private View timeCard;
    private TextView titleView;
    private TextView subTitleView;
    private View welcomeCard;
    private ViewPager.PageTransformer mPageTransformer;
    private OnClickListener welcomeClickListener;
    private TextView timeTitleView;
    private TextView timeSubTitleView;
    private OnClickListener timeClickListener;

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page view itself is returned as the key object, so isViewFromObject can match by
            // identity.
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in pages and is re-added when the pager
            // instantiates that position again.
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    };
    public AnimationViewpager(@NonNull Context context) {
        this(context,null);
    }

    public AnimationViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    protected void initViews(Context context){
        // 时间页
        timeCard = LayoutInflater.from(context).inflate(R.layout.item_top_title_layout,this,false);
        // Both cards use the same layout ids, so each card's views are looked up inside that card
        // and not in the pager.
        timeTitleView = timeCard.findViewById(R.id.top_title);
        timeSubTitleView = timeCard.findViewById(R.id.sub_title);
        pages.add(timeCard);
        // 欢迎页
        welcomeCard = LayoutInflater.from(context).inflate(R.layout.item_top_title_layout,this,false);
        titleView = welcomeCard.findViewById(R.id.top_title);
        subTitleView = welcomeCard.findViewById(R.id.sub_title);
        pages.add(welcomeCard);

        // Clicks go through these methods so the outer listeners can be set later or left null
        // without any card being re-wired.
        timeCard.setOnClickListener(this::onTimeCardClick);
        welcomeCard.setOnClickListener(this::onWelcomeCardClick);

        // Fills both cards before the adapter is attached, so the first frame already shows text.
        setTimeContainer();
        updateSubTitle();


        // 77dp is converted to pixels for the current screen density before it is passed to the
        // transformer.
        int offscreenWidth = DisplayUtils.dip2px(context,77);
        mPageTransformer = new ScalePageTransformer(offscreenWidth);
        // true draws pages in reverse order while the transformer is applied.
        setPageTransformer(true,mPageTransformer);
        setAdapter(pagerAdapter);
        setCurrentItem(0);
    }

    private void onTimeCardClick(View view) {
        if(timeClickListener != null){
            timeClickListener.onClick(view);
        }
    }

    private void onWelcomeCardClick(View view) {
        if(welcomeClickListener != null){
            welcomeClickListener.onClick(view);
        }
    }


    public void setTimeContainer() {
        String topTitle = TimeDiffFormatter.formatTitle(getContext());
        timeTitleView.setText(topTitle);
        String subTitle = TimeDiffFormatter.formatSubTitle(getContext());
        timeSubTitleView.setText(subTitle);

    }

    private void updateSubTitle() {
        final Resources resources = getResources();
        String subTitle = resources.getString(R.string.hello_label);
        // hello_label is used as a format string, with the display name filling its placeholder.
        subTitleView.setText(String.format(subTitle, UserUtils.getDisplayName(getContext())));
    }

    public void showWelcomePage() {
        setCurrentItem(1, true);
    }

    public void showTimePage() {
        setCurrentItem(0, true);
    }

    public boolean isTimePage(){
        return getCurrentItem() == 0;
    }

    public void refreshPageTransform() {
        int index = getCurrentItem();
        requestLayout();
        // Each card is given its offset from the current page. For example, with index 1 the time
        // card gets -1 and the welcome card 0, so scaling is re-applied without waiting for a
        // scroll.
        mPageTransformer.transformPage(timeCard, 0 - index);
        mPageTransformer.transformPage(welcomeCard, 1 - index);
    }

    public void setTitle(String title) {
        // Only the welcome card's title changes here. Time card texts are set by setTimeContainer.
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setTimeClickListener(OnClickListener timeClickListener) {
        this.timeClickListener = timeClickListener;
    }


    public void setWelcomeClickListener(OnClickListener welcomeClickListener) {
        this.welcomeClickListener = welcomeClickListener;
    }
}
