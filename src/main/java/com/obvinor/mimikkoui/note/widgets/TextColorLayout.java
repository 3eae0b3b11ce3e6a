/*
 * Color palette strip: it builds one round swatch for each color string in a resource array, puts
 * them in a row container, and tracks the selected color. A swatch click goes through onClick into
 * setSelectedColors, which marks the matching swatches and, when asked, reports the color to the
 * TextColorChangedListener. Callers can also pass notify false to show a saved color without
 * firing the listener.
 */
package com.obvinor.mimikkoui.note.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import def.AppResources;

public class TextColorLayout extends FrameLayout implements View.OnClickListener {

  private LinearLayout colorContainer;

  private TextColorChangedListener textColorChangedListener;

  public TextColorLayout(@NonNull Context context) {
    this(context, null);
  }

  public TextColorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextColorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(AppResources.Layout.layout_note_text_colors, this, false);
    colorContainer = view.findViewById(AppResources.Id.layout_selector_color_container);
    // Each entry must be a string that Color.parseColor accepts, or it throws
    // IllegalArgumentException while the layout is built; the array order sets the swatch order.
    String[] paintColors = context.getResources().getStringArray(AppResources.Array.TextColors);
    int padding = context.getResources().getDimensionPixelSize(AppResources.Dimen.note_circle_color_padding);
    for (int i = 0; i < paintColors.length; i++) {
      CircleColorView circleColorView = new CircleColorView(getContext());
      circleColorView.setOnClickListener(this);
      circleColorView.setPadding(padding, padding, padding, padding);
      circleColorView.setPaintColor(Color.parseColor(paintColors[i]));
      colorContainer.addView(circleColorView);
    }
    addView(view);
  }

  @Override
  public void onClick(View view) {
    if (colorContainer == null) {
      return;
    }
    if (view instanceof CircleColorView) {
      setSelectedColors(((CircleColorView) view).getPaintColor(), true);
    }
  }

  /**
   * Selection is by color value, not by position: each swatch whose color equals the argument is
   * selected and every other one is cleared, so a color missing from the palette leaves none
   * selected. The listener is called only when notify is true and a listener is set, even if no
   * swatch matched.
   */
  public void setSelectedColors(int color, boolean notify) {
    for (int i = 0; i < colorContainer.getChildCount(); i++) {
      View child = colorContainer.getChildAt(i);
      if (child instanceof CircleColorView) {
        CircleColorView circleColorView = (CircleColorView) child;
        if (color == circleColorView.getPaintColor()) {
          circleColorView.setSelector(true);
        } else {
          circleColorView.setSelector(false);
        }
      }
    }
    if (textColorChangedListener != null && notify) {
      textColorChangedListener.onTextColorChanged(color);
    }
  }

  public void setOnTextColorChangedListener(TextColorChangedListener textColorChangedListener) {
    this.textColorChangedListener = textColorChangedListener;
  }

  public interface TextColorChangedListener {
    void onTextColorChanged(int color);
  }
}
