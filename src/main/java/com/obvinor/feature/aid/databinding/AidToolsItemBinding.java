/*
 * Inflates the aid_tools_item layout and keeps typed references to its CardView root and four
 * views inside it, so callers skip repeated id lookups. Callers either use inflate, which inflates
 * and then passes the new view to bind, or call bind on a view that already has this layout. bind
 * looks the views up in a fixed order and either returns a complete binding or throws, so a
 * constructed instance never holds a null field.
 */
package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

public final class AidToolsItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView toolsItemBg;

  @NonNull
  public final ImageView toolsItemIc;

  @NonNull
  public final ImageView toolsItemText;

  @NonNull
  public final FrameLayout toolsItemTextWrap;

  public AidToolsItemBinding(@NonNull CardView rootView, @NonNull ImageView toolsItemBg,
      @NonNull ImageView toolsItemIc, @NonNull ImageView toolsItemText,
      @NonNull FrameLayout toolsItemTextWrap) {
    this.root = rootView;
    this.toolsItemBg = toolsItemBg;
    this.toolsItemIc = toolsItemIc;
    this.toolsItemText = toolsItemText;
    this.toolsItemTextWrap = toolsItemTextWrap;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AidToolsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return AidToolsItemBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static AidToolsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, with parent only supplying layout params; attaching is
    // a separate addView call, so attachToParent true with a null parent throws
    // NullPointerException.
    final View view = inflater.inflate(R.layout.aid_tools_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AidToolsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tools_item_bg;
      // rootView.findViewById also tests rootView itself, whereas the other bindings here search
      // only its descendants.
      ImageView toolsItemBg = rootView.findViewById(id);
      if (toolsItemBg != null) {
        id = R.id.tools_item_ic;
        ImageView toolsItemIc = rootView.findViewById(id);
        if (toolsItemIc != null) {
          id = R.id.tools_item_text;
          ImageView toolsItemText = rootView.findViewById(id);
          if (toolsItemText != null) {
            id = R.id.tools_item_text_wrap;
            FrameLayout toolsItemTextWrap = rootView.findViewById(id);
            if (toolsItemTextWrap != null) {
              // The cast throws ClassCastException if the layout root is not a CardView.
              return new AidToolsItemBinding((CardView) rootView, toolsItemBg, toolsItemIc, toolsItemText, toolsItemTextWrap);
            }
          }
        }
      }
    }
    // Reached when any lookup returns null; id still holds the last id tried, so the message names
    // the first missing view, e.g. a name ending in :id/tools_item_ic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
