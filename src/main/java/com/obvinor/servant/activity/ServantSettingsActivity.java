/*
 * Shows two lists of toggle settings under notice and servant headers, along with a reset button
 * and a shake seek bar whose layout is hidden once data is initialised. The presenter loads the
 * settings and passes them back through showTopSettings and showBottomSettings, which create the
 * two SettingAdapter instances. Taps on a row go from the adapter through settingListener back to
 * the presenter. The slider sends its value in hundredths when released, and the reset button
 * returns the servant to its start position and shows a dialog that is built once and reused.
 */
package com.obvinor.servant.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvinor.common.router.SchemeRouter;
import com.obvinor.common.annotation.Route;
import com.obvinor.common.dialog.DialogFactory;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.contract.ServantSettingsContract;
import com.obvinor.common.presenter.ServantSettingsPresenter;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.servant.R;
import com.obvinor.servant.adapter.SettingAdapter;
import com.obvinor.servant.beans.SettingInfo;
import com.obvinor.servant.utils.ServantUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Servant settings screen.
 */
@Route(path = "/servant/settings")
public class ServantSettingsActivity extends MvpActivity
    implements ServantSettingsContract.View {

  private TextView resetButton;
  private TextView noticeLabel;
  private View noticeDivider;

  private TextView servantLabel;
  private View servantDivider;

  private RecyclerView topRecyclerView;
  private RecyclerView bottomRecyclerView;
  private SeekBar shakeSeekBar;
  private TextView shakeValueLabel;

  private Dialog resetDialog;
  private SettingAdapter topAdapter;
  private SettingAdapter bottomAdapter;

  /**
   * Both adapters share this listener, and each toggle goes to the presenter with the switch's new
   * state. The cast holds because createPresenter returns a ServantSettingsContract.Presenter.
   */
  SettingAdapter.SettingClickListener settingListener = (settingInfo, toggled) -> {
    ServantSettingsContract.Presenter presenter = (ServantSettingsContract.Presenter) mPresenter;
    presenter.onSettingChanged(settingInfo, toggled);
  };

  @Override
  protected BasePresenter onCreatePresenter() {
    return createPresenter();
  }

  /**
   * onCreatePresenter delegates to this hook. A subclass can return another presenter, but it must
   * implement the contract, because every cast of mPresenter in this class needs that type.
   */
  protected ServantSettingsContract.Presenter createPresenter() {
    return new ServantSettingsPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_servant_settings;
  }

  /**
   * Only the two header dividers follow theme changes. The seek bar keeps the tint it was given
   * once in onInitView.
   */
  @Override
  protected void onThemeColorChanged(int primaryColor, int darkColor, int iconColor, int tintColor) {
    noticeDivider.setBackgroundColor(primaryColor);
    servantDivider.setBackgroundColor(primaryColor);
  }

  @Override
  public void onInitView() {
    View noticeContainer = $(R.id.layout_notice);
    View servantContainer = $(R.id.layout_servant);

    topRecyclerView = $(R.id.rl_top);
    bottomRecyclerView = $(R.id.rl_bottom);

    resetButton = $(R.id.tv_reset_servant);

    // Both header containers use the same child ids, so each label and divider has to be found
    // inside its own container.
    noticeLabel = noticeContainer.findViewById(R.id.tv_header_label);
    noticeDivider = noticeContainer.findViewById(R.id.iv_header_line);

    servantLabel = servantContainer.findViewById(R.id.tv_header_label);
    servantDivider = servantContainer.findViewById(R.id.iv_header_line);

    shakeSeekBar = $(R.id.sb_shake);
    shakeValueLabel = $(R.id.tv_shake);

    setBackEnabled(true);

    tintSeekBar(shakeSeekBar, SkinManager.getInstance().getSkinThemeColor());
  }

  /**
   * SRC_IN keeps the shape of the track and the thumb but replaces their colour with the given
   * one.
   */
  private void tintSeekBar(SeekBar seekBar, @ColorInt int color) {
    seekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    seekBar.getThumb().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
  }

  @Override
  public void onInitData() {
    noticeLabel.setText(getString(R.string.text_notice));
    servantLabel.setText(getString(R.string.text_servant));

    // Both lists get their layout manager and divider before loading starts, so the adapters that
    // showTopSettings and showBottomSettings attach land on lists that are ready.
    setupRecyclerView(topRecyclerView);
    setupRecyclerView(bottomRecyclerView);

    ServantSettingsContract.Presenter presenter = (ServantSettingsContract.Presenter) mPresenter;
    presenter.loadSettings(getContext());

    hideShakeLayout();
  }

  @Override
  public void onInitListener() {
    resetButton.setOnClickListener(this);
    // Only showTopSettings and showBottomSettings create topAdapter and bottomAdapter. Both must
    // have run before this point, or these calls throw a NullPointerException.
    topAdapter.setSettingListener(settingListener);
    bottomAdapter.setSettingListener(settingListener);
    shakeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label updates on every change. Progress is in hundredths, so 75 shows as 0.75.
        shakeValueLabel.setText(new DecimalFormat("0.00").format(progress * 0.01F));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // The presenter only receives the value when the finger lifts. For example, progress 40
        // sends 0.4f.
        float value = seekBar.getProgress() * 0.01F;
        shakeValueLabel.setText(new DecimalFormat("0.00").format(value));
        ServantSettingsContract.Presenter presenter = (ServantSettingsContract.Presenter) mPresenter;
        presenter.setShakeValue(value);
      }
    });
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onClick(View v) {
    // The position is reset first. The dialog is created on the first tap and reused after that,
    // and its button only dismisses it.
    if (v == resetButton) {
      ServantUtils.resetServantPosition(this);

      if (resetDialog == null) {
        resetDialog = new DialogFactory.DialogBuilder(this)
            .setMessage(R.string.msg_servant_pos_reset)
            .setIcon(R.drawable.ic_prompt_success_100dp)
            .setPositiveButton(R.string.know, (dialog, which) -> dialog.dismiss())
            .build();
      }
      resetDialog.show();
    }
  }

  private void setupRecyclerView(final RecyclerView rv) {
    rv.setHasFixedSize(true);
    rv.setLayoutManager(new LinearLayoutManager(getContext()));
    // With nested scrolling off, the list does not handle nested scroll events itself. If the
    // divider drawable cannot be loaded, the decoration keeps its default divider.
    rv.setNestedScrollingEnabled(false);

    final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    final Drawable horizontalDivider = ContextCompat.getDrawable(this, R.drawable.preference_divider);
    if (horizontalDivider != null) {
      dividerItemDecoration.setDrawable(horizontalDivider);
    }
    rv.addItemDecoration(dividerItemDecoration);
  }

  @Override
  public void showTopSettings(List<SettingInfo> data) {
    // Only the first call builds the adapter from data. Later calls reattach that same adapter
    // together with its first list.
    if (topAdapter == null) {
      topAdapter = new SettingAdapter(this, data);
    }
    topRecyclerView.setAdapter(topAdapter);
  }

  @Override
  public void showBottomSettings(List<SettingInfo> data) {
    if (bottomAdapter == null) {
      bottomAdapter = new SettingAdapter(this, data);
    }
    bottomRecyclerView.setAdapter(bottomAdapter);
  }

  @Override
  public void showShakeValue(float data) {
    // The null check allows this call before onInitView has found the views. The value is
    // converted back to hundredths with truncation, so 0.5 gives progress 50 and the label 0.50.
    if (shakeSeekBar != null && shakeValueLabel != null) {
      shakeSeekBar.setProgress((int) (data * 100));
      shakeValueLabel.setText(new DecimalFormat("0.00").format(data));
    }
  }

  @Override
  public void refreshTopSettings() {
    if (topAdapter != null) {
      // The refresh is skipped only when the list is both scrolling and computing layout.
      // Otherwise every row is rebound, so each switch reads its SettingInfo again.
      if (topRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && topRecyclerView.isComputingLayout()) {
        return;
      }
      topAdapter.notifyItemRangeChanged(0, topAdapter.getItemCount());
    }
  }

  @Override
  public void openUrl(String url) {
    SchemeRouter.getInstance()
        .withUrl(url)
        .open(this);
  }

  public void hideShakeLayout() {
    $(R.id.layout_shake).setVisibility(View.GONE);
  }
}
