/*
 * Binds SettingInfo rows into the item_setting layout, where each row shows either a switch or an
 * image, and disabled rows are greyed out. The whole row is the click target. A tap flips the
 * switch and reports the row's SettingInfo and the new checked state to the SettingClickListener,
 * which the activity sets after construction.
 */
package com.obvinor.servant.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.common.utils.DrawableUtils;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.SettingInfo;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter {

  private static final String TAG = "SettingAdapter";
  private Context context;
  private SettingClickListener listener;

  /**
   * data may be null. Each element must be a SettingInfo, because convert casts every item to that
   * type.
   */
  public SettingAdapter(Context context, @Nullable List data) {
    super(R.layout.item_setting, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    bindSettingItem(helper, (SettingInfo) item);
  }

  protected void bindSettingItem(final BaseViewHolder helper, final SettingInfo info) {
    final TextView settingName = (TextView) helper.getView(R.id.tv_setting);
    final SwitchButton settingButton = (SwitchButton) helper.getView(R.id.sb_setting);
    final ImageView iv = helper.getView(R.id.iv_setting);

    settingName.setText(info.getSettingName());
    // On switch rows the switch itself is made neither clickable nor focusable, so taps land on
    // the row. setCheckedImmediately sets its state from info without animating.
    if (info.isItem()) {
      settingButton.setVisibility(View.VISIBLE);
      iv.setVisibility(View.GONE);
      settingButton.setClickable(false);
      settingButton.setFocusable(false);
      settingButton.setCheckedImmediately(info.isChecked());
    } else {
      iv.setVisibility(View.VISIBLE);
      settingButton.setVisibility(View.GONE);
    }

    // This handler is set for both kinds of row, so image rows also toggle their hidden switch and
    // report it. The listener field is read at tap time, so a listener set after binding still
    // gets the event. SettingInfo.checked is not changed here; the new state is only passed on.
    helper.getView(R.id.layout_item).setOnClickListener((v) -> {
          settingButton.toggle();
          if (listener != null) {
            listener.onSettingToggled(info, settingButton.isChecked());
          }
        }
    );

    // This runs after setOnClickListener because that call makes the row clickable. Applying the
    // enable state last is what keeps disabled rows from taking taps.
    applyEnableState(helper, info.isEnable());
  }

  /**
   * Text and switch colours come from resources. When SkinManager reports a custom skin, custom
   * variants replace them, and the thumb's list then includes the skin theme colour. Disabled rows
   * use lists built from one colour given twice, so their switch looks the same whether checked or
   * not.
   */
  private void applyEnableState(final BaseViewHolder helper, boolean isEnable) {
    int textColor = ContextCompat.getColor(context, R.color.textColorGrayDarkX);
    int textColor2 = ContextCompat.getColor(context, R.color.textColorGray);
    ColorStateList sbColor = context.getResources().getColorStateList(R.color.btn_switch_color_bg_selector);
    ColorStateList sbColor2 = DrawableUtils.createColorStateList(context.getResources().getColor(R.color.switchBarBackgroundNo),
        context.getResources().getColor(R.color.switchBarBackgroundNo));
    ColorStateList tColor = context.getResources().getColorStateList(R.color.btn_switch_color_selector);
    ColorStateList tColor2 = DrawableUtils.createColorStateList(context.getResources().getColor(R.color.switchBarColorNo),
        context.getResources().getColor(R.color.switchBarColorNo));
    if (SkinManager.getInstance().isCustomSkin()) {
      textColor = ContextCompat.getColor(context, R.color.textColorGrayDarkX_custom);
      textColor2 = ContextCompat.getColor(context, R.color.textColorGray_custom);
      sbColor = DrawableUtils.createColorStateList(context.getResources().getColor(R.color.switchBarBackgroundNo_custom),
          context.getResources().getColor(R.color.switchBarBackgroundOff_custom));
      sbColor2 = DrawableUtils.createColorStateList(context.getResources().getColor(R.color.switchBarBackgroundNo_custom),
          context.getResources().getColor(R.color.switchBarBackgroundNo_custom));
      tColor = DrawableUtils.createColorStateList(context.getResources().getColor(R.color.switchBarColorNo_custom),
          SkinManager.getInstance().getSkinThemeColor());
      tColor2 = DrawableUtils.createColorStateList(context.getResources().getColor(R.color.switchBarColorNo_custom),
          context.getResources().getColor(R.color.switchBarColorNo_custom));
    }
    ((TextView) helper.getView(R.id.tv_setting)).setTextColor(
        !isEnable ? textColor2 : textColor);
    ((SwitchButton) helper.getView(R.id.sb_setting)).setBackColor(
        !isEnable ? sbColor2 : sbColor);
    ((SwitchButton) helper.getView(R.id.sb_setting)).setThumbColor(
        !isEnable ? tColor2 : tColor);
    helper.getView(R.id.layout_item).setClickable(isEnable);
    helper.getView(R.id.layout_item).setFocusable(isEnable);
  }

  public void setSettingListener(SettingClickListener listener) {
    this.listener = listener;
  }

  /**
   * Receives the tapped row's data and the switch state after the toggle.
   */
  public interface SettingClickListener {
    void onSettingToggled(SettingInfo data, boolean isChecked);
  }
}
