/*
 * Binds a calendar layout whose views are inflated directly into a parent supplied by the caller,
 * so that parent becomes the binding's root. inflate adds the layout's children to the parent and
 * then passes the parent to bind. bind looks up seven required child views by ID in a fixed order
 * and stores them in final fields. When a lookup fails, bind stops at that view and throws an
 * exception naming its resource.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obvinor.feature.user.R;

import java.util.Objects;

/**
 * A view binding class for the layout resources {@code R.layout.layout_resign_in_calendar}.
 */
public final class LayoutResignInCalendarBinding implements ViewBinding {
  /**
   * The root is whatever view was passed to bind; after inflate, it is the parent container rather
   * than a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView btnLeft;

  @NonNull
  public final AppCompatImageView btnRight;

  @NonNull
  public final ViewPager content;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final LinearLayout weekContainer;

  @NonNull
  public final TextView title;

  /**
   * The parameters come in the same order that bind finds the views, and the constructor does no
   * checking, so any other caller must pass matching non-null views.
   */
  public LayoutResignInCalendarBinding(@NonNull View rootView,
      @NonNull AppCompatImageView btnResignInCalendarLeft,
      @NonNull AppCompatImageView btnResignInCalendarRight, @NonNull ViewPager resignInCalendarContent,
      @NonNull ProgressBar resignInCalendarProgressBar,
      @NonNull LinearLayout resignInCalendarTitleContainer,
      @NonNull LinearLayout resignInCalendarWeekContainer, @NonNull TextView tvResignInCalendarTitle) {
    this.rootView = rootView;
    this.btnLeft = btnResignInCalendarLeft;
    this.btnRight = btnResignInCalendarRight;
    this.content = resignInCalendarContent;
    this.progressBar = resignInCalendarProgressBar;
    this.titleContainer = resignInCalendarTitleContainer;
    this.weekContainer = resignInCalendarWeekContainer;
    this.title = tvResignInCalendarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResignInCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added into it and it becomes the root;
    // without a parent there is nothing to search.
    Objects.requireNonNull(parent, "parent");
    // Inflating with a parent and no attach flag attaches the new views to the parent, so bind can
    // then find them as the parent's children.
    inflater.inflate(R.layout.layout_resign_in_calendar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutResignInCalendarBinding bind(@NonNull View rootView) {
    // id always holds the ID of the view currently being looked up, so after a break it names the
    // missing one.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor and falls
    // through to the exception; for example, if the right button is absent, id still holds
    // R.id.btn_resign_in_calendar_right when the block exits.
    missingId: {
      id = R.id.btn_resign_in_calendar_left;
      AppCompatImageView btnResignInCalendarLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnResignInCalendarLeft == null) {
        break missingId;
      }

      id = R.id.btn_resign_in_calendar_right;
      AppCompatImageView btnResignInCalendarRight = ViewBindings.findChildViewById(rootView, id);
      if (btnResignInCalendarRight == null) {
        break missingId;
      }

      id = R.id.resign_in_calendar_content;
      ViewPager resignInCalendarContent = ViewBindings.findChildViewById(rootView, id);
      if (resignInCalendarContent == null) {
        break missingId;
      }

      id = R.id.resign_in_calendar_progressBar;
      ProgressBar resignInCalendarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (resignInCalendarProgressBar == null) {
        break missingId;
      }

      id = R.id.resign_in_calendar_title_container;
      LinearLayout resignInCalendarTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (resignInCalendarTitleContainer == null) {
        break missingId;
      }

      id = R.id.resign_in_calendar_week_container;
      LinearLayout resignInCalendarWeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (resignInCalendarWeekContainer == null) {
        break missingId;
      }

      id = R.id.tv_resign_in_calendar_title;
      TextView tvResignInCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResignInCalendarTitle == null) {
        break missingId;
      }

      return new LayoutResignInCalendarBinding(rootView, btnResignInCalendarLeft,
          btnResignInCalendarRight, resignInCalendarContent, resignInCalendarProgressBar,
          resignInCalendarTitleContainer, resignInCalendarWeekContainer, tvResignInCalendarTitle);
    }
    // Converts the integer ID into its resource name so the message shows which required view the
    // layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
