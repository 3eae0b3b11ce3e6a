/*
 * Toolbar that inflates a custom layout into itself and exposes the back button and title views
 * through getters; all three constructors lead to the three-argument one, so the layout is added
 * however the toolbar is created.
 */
package com.obvinor.mimikkoui.note.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import def.AppResources;

public class SimpleToolbar extends Toolbar {
  private ImageView backView;
  private TextView titleView;
  private TextView menuView;

  public SimpleToolbar(Context context) {
    this(context,null);
  }

  public SimpleToolbar(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SimpleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(Context context){
    LayoutInflater inflater=LayoutInflater.from(context);
    // Inflating against this toolbar without attaching gives the child the toolbar's layout params
    // before addView attaches it.
    View simpleToolbar = inflater.inflate(AppResources.Layout.note_simple_toolbar, this, false);
    backView =simpleToolbar.findViewById(AppResources.Id.iv_note_toolbar_back);
    titleView =simpleToolbar.findViewById(AppResources.Id.iv_note_toolbar_title);
    addView(simpleToolbar);
  }

  public ImageView getToolbarBackView() {
    return backView;
  }

  public TextView getToolbarMenuView() {
    return menuView;
  }

  public TextView getToolbarTitleView() {
    return titleView;
  }
}
