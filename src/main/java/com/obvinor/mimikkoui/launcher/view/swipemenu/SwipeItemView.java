/*
 * One menu entry showing an icon and a label for a MenuItem. The icon comes from a static table
 * keyed by display title, which is filled once inflation finishes. As a change listener on its
 * SwipeItem, the view looks up the MenuItem again by item id and redraws when the stored item
 * changes. Edit mode fades the label in or out.
 */
package com.obvinor.mimikkoui.launcher.view.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.common.model.SwipeItem;

import java.util.HashMap;

public class SwipeItemView extends LinearLayout implements SwipeItem.OnChangeListener {

    /**
     * Filled by ButterKnife.bind in onFinishInflate; setSwipeMenuItem dereferences both views, so
     * it must run after inflation.
     */
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;

    private Context mContext;
    private MenuItem swipeMenuItem;
    private SwipeItem swipeItem;
    /**
     * Static, so every instance shares one table. Each inflation re-puts the same entries, which
     * only overwrites equal values.
     */
    private static HashMap<String,Integer> iconResMap = new HashMap<>();

    public SwipeItemView(Context context) {
        this(context, null);
    }

    public SwipeItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SwipeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Renders this view into a hardware layer.
        setLayerType(View.LAYER_TYPE_HARDWARE,null);
    }

    /**
     * Keys are display titles matched exactly against MenuItem.getTitle().
     */
    private void init(){
        iconResMap.put("我的助手",R.drawable.ic_entry_wakeup);
        iconResMap.put("执勤表",R.drawable.ic_entry_schedule);
        iconResMap.put("壁纸",R.drawable.ic_entry_bizhi);
        iconResMap.put("Bilibili",R.drawable.ic_entry_bilibili);
        iconResMap.put("QQ",R.drawable.ic_entry_qq);
        iconResMap.put("系统设置",R.drawable.ic_entry_setting);
        iconResMap.put("百度",R.drawable.ic_entry_baidu);
        iconResMap.put("美团",R.drawable.ic_entry_meituan);
        iconResMap.put("淘宝",R.drawable.ic_entry_taobao);
        iconResMap.put("贴吧",R.drawable.ic_entry_tieba);
        iconResMap.put("微信",R.drawable.ic_entry_weixin);
        iconResMap.put("微博",R.drawable.ic_entry_weibo);
        iconResMap.put("支付宝",R.drawable.ic_entry_zhifubao);
        iconResMap.put("舰R",R.drawable.ic_entry_jianr);
        iconResMap.put("qq音乐",R.drawable.ic_entry_qqmusic);
        iconResMap.put("百度地图",R.drawable.ic_entry_baidumap);
        iconResMap.put("饿了么",R.drawable.ic_entry_ele);
        iconResMap.put("酷狗",R.drawable.ic_entry_kugou);
        iconResMap.put("腾讯动漫",R.drawable.ic_entry_qqac);
        iconResMap.put("王者荣耀",R.drawable.ic_entry_wangzhe);
        iconResMap.put("网易云音乐",R.drawable.ic_entry_cloudmusic);
        iconResMap.put("阴阳师",R.drawable.ic_entry_yinyang);
        iconResMap.put("有妖气",R.drawable.ic_entry_uyaoqi);
        iconResMap.put("爱奇艺",R.drawable.ic_entry_qiyi);
        iconResMap.put("暖暖",R.drawable.ic_entry_nuannuan);
        iconResMap.put("崩坏3",R.drawable.ic_entry_bengsan);
        iconResMap.put("Fate GO",R.drawable.ic_entry_fgo);
        iconResMap.put("Love Live",R.drawable.ic_entry_lovelive);
        iconResMap.put("Pixiv",R.drawable.ic_entry_pixiv);
    }

    public SwipeItem getSwipeItem() {
        return swipeItem;
    }

    public MenuItem getSwipeMenuItem() {
        return swipeMenuItem;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding comes before init and before any call that touches the views.
        ButterKnife.bind(this);
        init();
    }

    public void setSpead(Context context) {

    }

    @Override
    public void onItemChanged() {
        if (null != swipeItem) {
            MenuItem find = SwipeMenuItemRepository.find(mContext, swipeItem.getItemId());
            if (null != find) {
                setSwipeMenuItem(find);
            }
        }
    }

    /**
     * Registers this view with the given SwipeItem; the argument must not be null.
     */
    public void setSwipeItem(SwipeItem swipeItem) {
        this.swipeItem = swipeItem;
        this.swipeItem.addOnChangeListener(this);
    }

    /**
     * Every title shown must be a key of iconResMap: a missing key returns null, and unboxing it
     * for setImageResource's int parameter throws.
     */
    public void setSwipeMenuItem(MenuItem swipeMenuItem) {
        this.swipeMenuItem = swipeMenuItem;
        imageView.setImageResource(iconResMap.get(this.swipeMenuItem.getTitle()));
        textView.setText(this.swipeMenuItem.getTitle());
    }

    /**
     * Shows the label in edit mode and hides it otherwise, each over 200 ms.
     */
    public void setEditMode(boolean editMode){
        if(editMode){
            AnimationHelper.show(textView,200);
        }else{
            AnimationHelper.hide(textView,200);
        }
    }
}
