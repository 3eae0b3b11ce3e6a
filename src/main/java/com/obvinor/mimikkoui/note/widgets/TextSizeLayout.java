/*
 * Three-option text size picker that maps the small, medium and large labels to the size codes 4,
 * 5 and 6. Clicks and direct calls both go through setSelectedTextSize, which clears all three
 * labels, selects the one for the size and, when asked, notifies the TextSizeChangedListener.
 */
package com.obvinor.mimikkoui.note.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import def.AppResources;

public class TextSizeLayout extends FrameLayout implements View.OnClickListener {

  private TextView smallText, mediumText, largeText;

  private int size;
  private TextSizeChangedListener textSizeChangedListener;

  public TextSizeLayout(@NonNull Context context) {
    this(context, null);
  }

  public TextSizeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextSizeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(AppResources.Layout.layout_note_text_size, this, false);
    smallText = view.findViewById(AppResources.Id.tv_note_textsize_small);
    mediumText = view.findViewById(AppResources.Id.tv_note_textsize_medium);
    largeText = view.findViewById(AppResources.Id.tv_note_textsize_large);
    smallText.setOnClickListener(this);
    mediumText.setOnClickListener(this);
    largeText.setOnClickListener(this);
    addView(view);
  }

  @Override
  public void onClick(View view) {
    setSelectedTextSize(sizeOfView(view), true);
  }

  /**
   * Any size other than 5 or 6 selects the small label, yet the listener still gets the raw value:
   * setSelectedTextSize(7, true) highlights small and reports 7.
   */
  public void setSelectedTextSize(int size, boolean notify) {
    smallText.setSelected(false);
    mediumText.setSelected(false);
    largeText.setSelected(false);
    View view = viewOfSize(size);
    view.setSelected(true);
    if (textSizeChangedListener != null && notify) {
      textSizeChangedListener.onTextSizeChanged(size);
    }
  }

  /**
   * Any view that is neither the medium nor the large label counts as small and returns 4.
   */
  private int sizeOfView(View view) {
    if (view == mediumText) {
      return 5;
    } else if (view == largeText) {
      return 6;
    } else {
      return 4;
    }
  }

  /**
   * Reverse of sizeOfView, where every unknown code falls back to the small label.
   */
  private View viewOfSize(int size) {
    if (size == 5) {
      return mediumText;
    } else if (size == 6) {
      return largeText;
    } else {
      return smallText;
    }
  }

  public void setOnTextSizeChangedListener(TextSizeChangedListener textSizeChangedListener) {
    this.textSizeChangedListener = textSizeChangedListener;
  }

  public interface TextSizeChangedListener {
    void onTextSizeChanged(int size);
  }
}
