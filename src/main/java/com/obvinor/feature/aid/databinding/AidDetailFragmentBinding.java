/*
 * Wraps the aid_detail_fragment layout, whose CardView root contains a WebView and a TextView
 * title. Callers either inflate or pass an existing root to bind. bind searches for the WebView,
 * then the title, and throws naming the first one it cannot find; otherwise it returns a binding
 * that holds all three views.
 */
package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

public final class AidDetailFragmentBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final WebView detail;

  @NonNull
  public final TextView title;

  public AidDetailFragmentBinding(@NonNull CardView rootView, @NonNull WebView aidDetail,
      @NonNull TextView aidTitle) {
    this.root = rootView;
    this.detail = aidDetail;
    this.title = aidTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AidDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from adding the view itself; the conditional addView
    // below does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.aid_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aid_detail;
      WebView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.aid_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AidDetailFragmentBinding((CardView) rootView, detail, title);
    }
    // Reached only through a break, so id is the lookup that returned null. Its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
