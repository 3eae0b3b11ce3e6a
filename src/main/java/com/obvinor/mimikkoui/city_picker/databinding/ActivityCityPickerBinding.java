/*
 * Wraps the activity_city_picker layout: a LinearLayout root with a toolbar, a search field, a
 * RecyclerView list, a SideIndexBar and two text views. Both inflate overloads build the view tree
 * and pass it to bind. bind resolves each of the six views by id in a fixed order and constructs
 * the binding only if all are found; otherwise it throws with the resource name of the first
 * missing one.
 */
package com.obvinor.mimikkoui.city_picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvinor.mimikkoui.city_picker.R;
import com.obvinor.mimikkoui.city_picker.SideIndexBar;

public final class ActivityCityPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar cityToolbar;

  @NonNull
  public final EditText etCitySearch;

  @NonNull
  public final RecyclerView rlvCityList;

  @NonNull
  public final SideIndexBar sideCityIndexBar;

  @NonNull
  public final TextView tvSearchIndexOverly;

  @NonNull
  public final TextView tvSearchNotResult;

  public ActivityCityPickerBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar cityToolbar, @NonNull EditText etCitySearch,
      @NonNull RecyclerView rlvCityList, @NonNull SideIndexBar sideCityIndexBar,
      @NonNull TextView tvSearchIndexOverly, @NonNull TextView tvSearchNotResult) {
    this.rootView = rootView;
    this.cityToolbar = cityToolbar;
    this.etCitySearch = etCitySearch;
    this.rlvCityList = rlvCityList;
    this.sideCityIndexBar = sideCityIndexBar;
    this.tvSearchIndexOverly = tvSearchIndexOverly;
    this.tvSearchNotResult = tvSearchNotResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a real parent still gives the root layout params from
    // that parent; when attachToParent is true the parent must be non-null, as addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_city_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCityPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // View.findViewById also checks the view it is called on, so an id equal to the root's own
    // would match the root itself.
    missingId: {
      id = R.id.city_toolbar;
      Toolbar cityToolbar = rootView.findViewById(id);
      if (cityToolbar == null) {
        break missingId;
      }

      id = R.id.et_city_search;
      EditText etCitySearch = rootView.findViewById(id);
      if (etCitySearch == null) {
        break missingId;
      }

      id = R.id.rlv_city_list;
      RecyclerView rlvCityList = rootView.findViewById(id);
      if (rlvCityList == null) {
        break missingId;
      }

      id = R.id.side_city_index_bar;
      SideIndexBar sideCityIndexBar = rootView.findViewById(id);
      if (sideCityIndexBar == null) {
        break missingId;
      }

      id = R.id.tv_search_index_overly;
      TextView tvSearchIndexOverly = rootView.findViewById(id);
      if (tvSearchIndexOverly == null) {
        break missingId;
      }

      id = R.id.tv_search_not_result;
      TextView tvSearchNotResult = rootView.findViewById(id);
      if (tvSearchNotResult == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout; each
      // lookup above is cast on assignment too, so a view of the wrong type under a matching id
      // fails there.
      return new ActivityCityPickerBinding((LinearLayout) rootView, cityToolbar, etCitySearch,
          rlvCityList, sideCityIndexBar, tvSearchIndexOverly, tvSearchNotResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
