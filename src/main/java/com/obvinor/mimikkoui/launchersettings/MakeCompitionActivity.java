/*
 * Form screen with two text fields that plays a reversed, staggered entry animation on its
 * layout's children when created. A click on make_comp_shut copies both fields' current text into
 * code and competition. The back button closes the screen.
 */
package com.obvinor.mimikkoui.launchersettings;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;

public class MakeCompitionActivity extends BasicActivity implements View.OnClickListener, ObvinorActionBar.ActionBarListener {
    private String code;
    private String competition;
    @BindView(R.id.make_comp_shut)
    TextView make_comp_shut;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.id_code)
    EditText id_code;
    @BindView(R.id.make_comp_comptition)
    EditText make_comp_comptition;

    /**
     * Needs layout already bound, so it must be called after super.onCreate.
     */
    public void fadeIn()
    {
        //加载动画
        Animation animationSet = AnimationUtils.loadAnimation(this, R.anim.page_in);

        //Animation动画封装
        LayoutAnimationController controller = new LayoutAnimationController(animationSet);

        //倒序显示
        controller.setOrder(LayoutAnimationController.ORDER_REVERSE);

        //时间间隔
        controller.setDelay(0.3f);
        // The delay is a fraction of the page_in duration. If page_in lasted 400 ms, children
        // would start 120 ms apart, with the last child first.
        layout.setLayoutAnimation(controller);
        layout.startLayoutAnimation();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_make_comp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fadeIn();
    }

    @Override
    public void onActionBarTitleClicked(View title) {

    }

    @Override
    public void onActionBarBackClicked(View back) {
        finish();
    }

    @Override
    public void onActionBarMenuClicked(View menu) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.make_comp_shut:
                // Reads the text at click time; each click overwrites the previous values.
                code=id_code.getText().toString();
                competition=make_comp_comptition.getText().toString();
                break;
            default:
                break;
        }
    }
}
