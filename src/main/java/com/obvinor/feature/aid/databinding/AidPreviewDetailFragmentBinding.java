package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

/**
 * Holds the views of the aid_preview_detail_fragment layout.
 */
public final class AidPreviewDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aidPreviewDetailTitle;

  @NonNull
  public final ImageView aidPreviewDetailDec;

  @NonNull
  public final ViewPager2 aidPreviewDetailPager;

  @NonNull
  public final ImageView aidPreviewDetailPrev;

  @NonNull
  public final ImageView aidPreviewDetailNext;

  @NonNull
  public final DotsIndicator aidPreviewDetailIndicator;

  private AidPreviewDetailFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView aidPreviewDetailTitle, @NonNull ImageView aidPreviewDetailDec, @NonNull ViewPager2 aidPreviewDetailPager, @NonNull ImageView aidPreviewDetailPrev, @NonNull ImageView aidPreviewDetailNext, @NonNull DotsIndicator aidPreviewDetailIndicator) {
    this.rootView = rootView;
    this.aidPreviewDetailTitle = aidPreviewDetailTitle;
    this.aidPreviewDetailDec = aidPreviewDetailDec;
    this.aidPreviewDetailPager = aidPreviewDetailPager;
    this.aidPreviewDetailPrev = aidPreviewDetailPrev;
    this.aidPreviewDetailNext = aidPreviewDetailNext;
    this.aidPreviewDetailIndicator = aidPreviewDetailIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AidPreviewDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidPreviewDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aid_preview_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidPreviewDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aid_preview_detail_title;
      ImageView aidPreviewDetailTitle = rootView.findViewById(id);
      if (aidPreviewDetailTitle == null) {
        break missingId;
      }
      id = R.id.aid_preview_detail_dec;
      ImageView aidPreviewDetailDec = rootView.findViewById(id);
      if (aidPreviewDetailDec == null) {
        break missingId;
      }
      id = R.id.aid_preview_detail_pager;
      ViewPager2 aidPreviewDetailPager = rootView.findViewById(id);
      if (aidPreviewDetailPager == null) {
        break missingId;
      }
      id = R.id.aid_preview_detail_prev;
      ImageView aidPreviewDetailPrev = rootView.findViewById(id);
      if (aidPreviewDetailPrev == null) {
        break missingId;
      }
      id = R.id.aid_preview_detail_next;
      ImageView aidPreviewDetailNext = rootView.findViewById(id);
      if (aidPreviewDetailNext == null) {
        break missingId;
      }
      id = R.id.aid_preview_detail_indicator;
      DotsIndicator aidPreviewDetailIndicator = rootView.findViewById(id);
      if (aidPreviewDetailIndicator == null) {
        break missingId;
      }

      return new AidPreviewDetailFragmentBinding((LinearLayout) rootView, aidPreviewDetailTitle, aidPreviewDetailDec, aidPreviewDetailPager, aidPreviewDetailPrev, aidPreviewDetailNext, aidPreviewDetailIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
