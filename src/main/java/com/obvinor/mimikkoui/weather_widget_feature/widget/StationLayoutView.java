/*
 * Lays out a weather station widget as two side-by-side panels: a main photo panel whose width
 * follows the height by a fixed ratio, and a board that fills the remaining width. Each panel has
 * a background view in the same rectangle. onFinishInflate looks up the seven child views by id
 * and must find all of them, because onMeasure and onLayout use them without checks. onMeasure
 * sizes each child with exact specs and onLayout places them, centring the panels vertically and
 * setting a voice switch and birthday wishes along the bottom with a star over the photo.
 */
package com.obvinor.mimikkoui.weather_widget_feature.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvinor.mimikkoui.weather_widget_feature.R;

import def.DebugLog;
import def.DisplayUtils;

public class StationLayoutView extends FrameLayout {

    private static final String TAG = "StationLayoutView";

    private View servantPhotoView;
    private View stationBoardView;
    private View bgStation1View;
    private View bgStation2View;
    private View birthdayStarView;
    private View voiceSwitchView;
    private View birthdayWishesView;

    /**
     * Width-per-height ratio of the main panel; onMeasure multiplies the height by it, and divides
     * by it when the width is capped.
     */
    private float contentAspectRatio = 1.1338583F;
    /**
     * The largest share of the content width the main panel may take.
     */
    private float maxWidthRatio = 0.31893688F;

    /**
     * Field initialisers run after the View constructor, so getContext already returns the context
     * here.
     */
    private int outerMarginPx = DisplayUtils.dip2px(getContext(), 10);
    private int innerGapPx = DisplayUtils.dip2px(getContext(), 8);

    public StationLayoutView(Context context) {
        this(context, null);
    }

    public StationLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StationLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        servantPhotoView = findViewById(R.id.widget_servant_photo);
        stationBoardView = findViewById(R.id.widget_station_board);
        bgStation1View = findViewById(R.id.bg_station_1);
        bgStation2View = findViewById(R.id.bg_station_2);
        voiceSwitchView = findViewById(R.id.iv_weather_voice_switch);
        birthdayStarView = findViewById(R.id.iv_weather_servant_birthday_star);
        birthdayWishesView = findViewById(R.id.iv_weather_birthday_wishes);

        // Each foreground view takes the padding of the background behind it, which keeps its
        // content inside the area that padding marks.
        servantPhotoView.setPadding(bgStation1View.getPaddingLeft(), bgStation1View.getPaddingTop(), bgStation1View.getPaddingRight(), bgStation1View.getPaddingBottom());
        stationBoardView.setPadding(bgStation2View.getPaddingLeft(), bgStation2View.getPaddingTop(), bgStation2View.getPaddingRight(), bgStation2View.getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        DebugLog.d(TAG, " in onMeasure parentWidth : " + parentWidth + " parentHeight:" + parentHeight);
        // The content size left inside this view's own padding.
        int width = parentWidth - getPaddingLeft() - getPaddingRight();
        int height = parentHeight - getPaddingTop() - getPaddingBottom();

        int mainWidth = (int) (height * contentAspectRatio);
        int maxWidth = (int) (width * maxWidthRatio);

        // Example: with width 1000 and height 200, mainWidth is 226 and maxWidth is 318, so
        // nothing changes and the board gets 774. With height 400, mainWidth 453 exceeds 318, so
        // it becomes 318 and height is recomputed as 280 to keep the ratio.
        if (mainWidth > maxWidth) {
            mainWidth = maxWidth;
            height = (int) (mainWidth / contentAspectRatio);
        }

        int deputyWidth = width - mainWidth;
        int mainWidthSpec = MeasureSpec.makeMeasureSpec(mainWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int deputyWidthSpec = MeasureSpec.makeMeasureSpec(deputyWidth, MeasureSpec.EXACTLY);
        // The star is measured larger than the photo by outerMarginPx in both directions, so it
        // extends past the photo's right and bottom edges.
        int mainWidthSpecWithMargin = MeasureSpec.makeMeasureSpec(mainWidth + outerMarginPx, MeasureSpec.EXACTLY);
        int heightWithMargin = MeasureSpec.makeMeasureSpec(height + outerMarginPx, MeasureSpec.EXACTLY);

        servantPhotoView.measure(mainWidthSpec, heightSpec);
        stationBoardView.measure(deputyWidthSpec, heightSpec);
        bgStation1View.measure(mainWidthSpec, heightSpec);
        bgStation2View.measure(deputyWidthSpec, heightSpec);
        birthdayStarView.measure(mainWidthSpecWithMargin, heightWithMargin);
        ViewGroup.LayoutParams lp = voiceSwitchView.getLayoutParams();
        // These two views are measured straight from their layout params, so those params need
        // concrete pixel sizes rather than the match or wrap constants.
        voiceSwitchView.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        lp = birthdayWishesView.getLayoutParams();
        birthdayWishesView.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));

        // Reports the spec sizes, not the children's total, so any space beside or below the
        // panels stays empty.
        setMeasuredDimension(parentWidth, parentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = getPaddingLeft();
        // The panels are centred vertically in the view's full height, which matters when
        // onMeasure has shrunk their height.
        int childTop = (getHeight() - servantPhotoView.getMeasuredHeight()) / 2;
        int childRight = childLeft + servantPhotoView.getMeasuredWidth();
        int childBottom = childTop + servantPhotoView.getMeasuredHeight();

        servantPhotoView.layout(childLeft, childTop, childRight, childBottom);
        // The board and its background start at the photo's right edge and share its top and
        // bottom.
        stationBoardView.layout(childRight, childTop,
                childRight + stationBoardView.getMeasuredWidth(), childBottom);
        bgStation1View.layout(childLeft, childTop, childRight, childBottom);
        bgStation2View.layout(childRight, childTop,
                childRight + bgStation2View.getMeasuredWidth(), childBottom);
        // The voice switch sits at the left, and the bottom padding pushes its bottom below the
        // panels' bottom.
        voiceSwitchView.layout(childLeft, childBottom - voiceSwitchView.getMeasuredHeight() + getPaddingBottom(),
                childLeft + voiceSwitchView.getMeasuredWidth(), childBottom + getPaddingBottom());
        // Relies on the voice switch having just been laid out, because its right edge sets where
        // the wishes start.
        childLeft = voiceSwitchView.getRight() + innerGapPx;
        birthdayWishesView.layout(childLeft, childBottom - birthdayWishesView.getMeasuredHeight() + getPaddingBottom(),
                childLeft + birthdayWishesView.getMeasuredWidth(), childBottom + getPaddingBottom());

        // The star is anchored at the photo's top-left corner.
        birthdayStarView.layout(getPaddingLeft(), childTop,
                getPaddingLeft() + birthdayStarView.getMeasuredWidth(), childTop + birthdayStarView.getMeasuredHeight());
    }
}
