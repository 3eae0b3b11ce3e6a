/*
 * Animates the guide screen's star field: thirteen star images swinging on arcs, a trails layer
 * and a background image, all inflated from layout_star. Construction hides the trails and every
 * star. When showGuide's fade-in of the trails starts, seven stars begin rotating, and six more
 * follow five seconds later through a posted task kept in secondStarGroupStarter. hideGuide
 * cancels that pending task, fades the trails out and hides everything again once the fade ends.
 * The background fade and zoom methods act only on the background image and are independent of the
 * star flow.
 */
package com.obvinor.mimikkoui.feature_launcher_init.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import def.R;

public class StarLayout extends FrameLayout {
    // 星星图片属于layout_star.xml
    private ImageView  starImage1, starImage2, starImage3, starImage4, starImage5;
    private ImageView  starImage6, starImage7, starImage8, starImage9, starImage10;
    private ImageView  starImage11, starImage12, starImage13;
    private ImageView  backgroundImage; // iv_bg
    private FrameLayout trailsLayout;   // layout_star_trails
    /**
     * Set inside the fade-in's onAnimationStart, so it stays null until showGuide's first fade has
     * begun.
     */
    private Runnable secondStarGroupStarter; // 显示第二组星星的延迟任务，隐藏引导时取消

    // 圆心位置
    private final float centerX = 3277f;
    /**
     * startStarRotation centers each star horizontally on centerX and places it one radius above
     * centerY. For example, a 40-pixel-wide star gets x = 3277 - 20 = 3257. These values are also
     * passed as the pivot of every RotateAnimation.
     */
    private final float centerY = 5185f;
    // 半径
    private final float starRadius1  = 3708.5f;
    /**
     * Radii grow strictly, from 3708.5 for star 1 to 5687 for star 13, so a higher-numbered star
     * sits farther above the center point.
     */
    private final float starRadius2  = 3850.5f;
    private final float starRadius3  = 4094.5f;
    private final float starRadius4  = 4390.5f;
    private final float starRadius5  = 4443.0f;
    private final float starRadius6  = 4578.0f;
    private final float starRadius7  = 4825.5f;
    private final float starRadius8  = 4974.5f;
    private final float starRadius9  = 5178.0f;
    private final float starRadius10 = 5258.0f;
    private final float starRadius11 = 5303.5f;
    private final float starRadius12 = 5480.0f;
    private final float starRadius13 = 5687.0f;

    // 旋转角度
    private final float rotateStartAngle = 300f;
    /**
     * Each animation cycle sweeps from 300 to 360, i.e. 60 degrees, and then restarts at 300.
     */
    private final float rotateEndAngle   = 360f;
    // 旋转的速度
    private final long  shortDuration    = 8000;
    /**
     * Durations are milliseconds per 60-degree cycle: shortDuration 8000 gives 7.5 degrees per
     * second, longestDuration 14000 about 4.3.
     */
    private final long  mediumDuration   = 10000;
    private final long  longDuration     = 12000;
    private final long  longestDuration  = 14000;

    public StarLayout(Context context) {
        this(context, null);
    }

    public StarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews ends by hiding the trails and all stars, so none of the star field shows until
        // showGuide.
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_star, this, true);
        // 一大堆的初始化都是找到id，绑定给组件中属性
        trailsLayout = view.findViewById(R.id.layout_star_trails);
        backgroundImage = view.findViewById(R.id.iv_bg);
        starImage1 = view.findViewById(R.id.image1);
        starImage2 = view.findViewById(R.id.image2);
        starImage3 = view.findViewById(R.id.image3);
        starImage4 = view.findViewById(R.id.image4);
        starImage5 = view.findViewById(R.id.image5);
        starImage6 = view.findViewById(R.id.image6);
        starImage7 = view.findViewById(R.id.image7);
        starImage8 = view.findViewById(R.id.image8);
        starImage9 = view.findViewById(R.id.image9);
        starImage10 = view.findViewById(R.id.image10);
        starImage11 = view.findViewById(R.id.image11);
        starImage12 = view.findViewById(R.id.image12);
        starImage13 = view.findViewById(R.id.image13);
        hideAllStars();
    }

    /**
     * 显示整个引导
     */
    public void showGuide() {
        // 显示线布局
        trailsLayout.setVisibility(VISIBLE);

        // 创建动画
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_guide);
        // 执行动画
        trailsLayout.startAnimation(fadeInAnimation);
        // 绑动动画执行后的监听
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            // 开始动画
            @Override
            public void onAnimationStart(Animation animation) {
                //开始后显示第一组星星
                startStarRotation(starImage1, starRadius1, shortDuration);
                // The first group is stars 1, 3, 5, 7, 10, 11 and 13; the remaining six are
                // started by startSecondStarGroup.
                startStarRotation(starImage3, starRadius3, mediumDuration);
                startStarRotation(starImage5, starRadius5, shortDuration);
                startStarRotation(starImage7, starRadius7, longestDuration);
                startStarRotation(starImage10, starRadius10, longDuration);
                startStarRotation(starImage11, starRadius11, longestDuration);
                startStarRotation(starImage13, starRadius13, mediumDuration);
                //并延迟显示第二组星星
                postDelayed(secondStarGroupStarter = () -> startSecondStarGroup(), 5000);
            }

            // The end and repeat of the fade need no action, because the stars keep rotating on
            // their own infinite animations.
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // 等五秒后执行下面动画
            private void startSecondStarGroup() {
                // Runs five seconds after the fade starts, unless hideGuide has removed the task
                // first.
                startStarRotation(starImage2, starRadius2, longDuration);
                startStarRotation(starImage4, starRadius4, mediumDuration);
                startStarRotation(starImage6, starRadius6, shortDuration);
                startStarRotation(starImage8, starRadius8, longestDuration);
                startStarRotation(starImage9, starRadius9, longDuration);
                // Subtracting 2000 from longDuration gives 10000 ms, the same speed as
                // mediumDuration.
                startStarRotation(starImage12, starRadius12, longDuration - 2000);
            }

        });
    }

    /**
     * 隐藏整个引导
     */
    public void hideGuide() {
        // Removing the pending task first stops the second group from starting after the guide is
        // hidden. If the task has already run, the call changes nothing.
        removeCallbacks(secondStarGroupStarter);
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_guide);
        trailsLayout.startAnimation(fadeOutAnimation);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stars and trails are hidden only after the fade-out ends, so the trails stay on
                // screen while they fade.
                hideAllStars();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 淡入背景
     */
    public void fadeInBackgroundWithListener(Animation.AnimationListener listener) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_guide);
        // The listener is attached before startAnimation, so the caller receives the start
        // callback as well as the end.
        fadeInAnimation.setAnimationListener(listener);
        backgroundImage.startAnimation(fadeInAnimation);
    }

    public void fadeInBackground() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_guide);
        backgroundImage.startAnimation(fadeInAnimation);
    }

    public void zoomInBackground() {
        // Zoom animations run on the background alone and replace any animation it is playing,
        // such as a running fade-in.
        Animation zoomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_guide);
        backgroundImage.startAnimation(zoomInAnimation);
    }

    public void zoomOutBackground() {
        Animation zoomOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_guide);
        backgroundImage.startAnimation(zoomOutAnimation);
    }

    /**
     * 设置动画-飞星
     *
     * @param view 设置动画的视图
     * @param radius 从当前半径（到中心点的距离来开始动画的飞星）
     * @param duration 旋转一圈动画的时长
     */
    public void startStarRotation(ImageView view, final float radius, final long duration) {
        // 记得最前面设置可见性
        view.setVisibility(VISIBLE);

        // view.getWidth()是星星图片自己的长度，所以设置到中心点的就是这里
        view.setX(centerX - view.getWidth() / 2);
        // 放在中心点正上方，距离为半径长度
        view.setY(centerY - radius - view.getHeight() / 2);

        // 设置旋转效果, 从哪到哪,围绕中心点转
        RotateAnimation rotateAnimation = new RotateAnimation(rotateStartAngle, rotateEndAngle, centerX, centerY);
        // 匀速旋转
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 动画结束后保持旋转后的状态
        // (false时，回复为初始状态)
        rotateAnimation.setFillAfter(true);
        // 重复次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // 一次执行多久
        rotateAnimation.setDuration(duration);
        // 执行
        view.startAnimation(rotateAnimation);
    }

    /**
     * Called from initViews and at the end of hideGuide's fade-out. INVISIBLE, unlike GONE, keeps
     * each star's layout slot, so its size stays available to startStarRotation through getWidth
     * and getHeight.
     */
    private void hideAllStars() {
        trailsLayout.setVisibility(INVISIBLE);
        starImage1.setVisibility(INVISIBLE);
        starImage2.setVisibility(INVISIBLE);
        starImage3.setVisibility(INVISIBLE);
        starImage4.setVisibility(INVISIBLE);
        starImage5.setVisibility(INVISIBLE);
        starImage6.setVisibility(INVISIBLE);
        starImage7.setVisibility(INVISIBLE);
        starImage8.setVisibility(INVISIBLE);
        starImage9.setVisibility(INVISIBLE);
        starImage10.setVisibility(INVISIBLE);
        starImage11.setVisibility(INVISIBLE);
        starImage12.setVisibility(INVISIBLE);
        starImage13.setVisibility(INVISIBLE);
    }
}
