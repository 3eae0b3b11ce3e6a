/*
 * Binds the aid_fragment layout, whose root is a SwipeRefreshLayout holding a banner image, a
 * category list and a common list, each inside its own CardView wrapper. inflate creates the tree
 * and calls bind. bind resolves the six child views by id in a fixed order, stops at the first one
 * that is absent and throws with that view's resource name. The refresh field and the root field
 * end up referring to the same object.
 */
package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

public final class AidFragmentBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout root;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final CardView bannerWrap;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final CardView categoryWrap;

  @NonNull
  public final RecyclerView commonList;

  @NonNull
  public final CardView commonWrap;

  /**
   * Same object as root; bind sets it from the root view rather than finding it by id.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * The constructor stores the views as given, without checks; bind is the path that ensures they
   * were all found.
   */
  public AidFragmentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView aidBanner,
      @NonNull CardView aidBannerWrap, @NonNull RecyclerView aidCategoryList,
      @NonNull CardView aidCategoryWrap, @NonNull RecyclerView aidCommonList,
      @NonNull CardView aidCommonWrap, @NonNull SwipeRefreshLayout aidRefresh) {
    this.root = rootView;
    this.banner = aidBanner;
    this.bannerWrap = aidBannerWrap;
    this.categoryList = aidCategoryList;
    this.categoryWrap = aidCategoryWrap;
    this.commonList = aidCommonList;
    this.commonWrap = aidCommonWrap;
    this.refresh = aidRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static AidFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aid_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. The order of the six lookups below decides which name the
    // exception reports when several views are missing: for example, with both the banner and the
    // common list gone, the banner's id is reported.
    int id;
    missingId: {
      id = R.id.aid_banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.aid_banner_wrap;
      CardView bannerWrap = rootView.findViewById(id);
      if (bannerWrap == null) {
        break missingId;
      }

      id = R.id.aid_category_list;
      RecyclerView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.aid_category_wrap;
      CardView categoryWrap = rootView.findViewById(id);
      if (categoryWrap == null) {
        break missingId;
      }

      id = R.id.aid_common_list;
      RecyclerView commonList = rootView.findViewById(id);
      if (commonList == null) {
        break missingId;
      }

      id = R.id.aid_common_wrap;
      CardView commonWrap = rootView.findViewById(id);
      if (commonWrap == null) {
        break missingId;
      }

      // The root view is itself the refresh layout
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      // rootView is passed twice, once as root and once as refresh. If it is not a
      // SwipeRefreshLayout, the cast above has already thrown ClassCastException.
      return new AidFragmentBinding((SwipeRefreshLayout) rootView, banner, bannerWrap, categoryList,
          categoryWrap, commonList, commonWrap, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
