/*
 * A flip card for the daily share. The front shows a random drawable from
 * DailyShareController.FRONT_IMAGES. A tap on the front flips the card and asks the controller to
 * update the share, and a tap on the back opens the share through the controller. Attach, detach
 * and refresh are passed on to the controller.
 */
package com.obvinor.mimikkoui.information_feature.function.dailyshare;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.information_feature.widgets.EasyFlipView;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;

import def.DebugLog;

import java.util.Random;

public class DailyShareView extends EasyFlipView {

    private DailyShareController controller;

    public DailyShareView(Context context) {
        super(context);
    }

    public DailyShareView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout inflation calls this constructor, so views created from XML get their controller
        // here.
        controller = new DailyShareController(this);
    }

    public void setTitle(String title) {
        TextView tv = findViewById(R.id.daily_back_title);
        tv.setText(title);
    }

    public void setBackImage(String imagePath) {
        ImageView imageView = findViewById(R.id.daily_back_img);
        ImageLoader.getInstance().loadImage(getContext(), imagePath, imageView);
    }

    public void setFrontImage(@DrawableRes int imageId) {
        ImageView imageView = findViewById(R.id.daily_front_img);
        imageView.setImageResource(imageId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this::onCardClicked);

        // 随机选取一张正面图片
        int index = new Random().nextInt(DailyShareController.FRONT_IMAGES.length);
        DebugLog.d(TAG, "onFinishInflate ");
        setFrontImage(DailyShareController.FRONT_IMAGES[index]);
    }

    private void onCardClicked(View view) {
        // 已翻到背面时直接打开每日分享
        if (isBackSide()) {
            DebugLog.d(TAG, "goDailyShare()");
            controller.goDailyShare();
        } else {
            // 更新每日分享的数据
            flipTheView();
            DebugLog.d(TAG, "updateDailyShare() + recordFlipCardState(true)");
            controller.updateDailyShare();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach are forwarded only after the superclass has handled them.
        controller.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controller.onDetached();
    }

    public void refresh() {
        controller.refresh();
    }
}
