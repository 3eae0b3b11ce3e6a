/*
 * Lists the user's titles in pages of 20 and lets the user choose which owned titles to use, up to
 * a maximum the server supplies. The menu shows a config button; pressing it enters edit mode,
 * which seeds selectedTitleIds from titles with a positive select index and shows checkboxes.
 * Confirming sends the ids through updateUserInfo, then fetches user info, stores it in UserStore
 * and refreshes the list. adapterObserver runs on each full data change to merge server
 * selections, read the maximum from the first title and hide the loading view. The row binders
 * read selectedTitleIds, and the checkbox listener changes it.
 */
package com.obvinor.user.activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.models.UserEntity;
import com.obvinor.common.beans.pojo.HttpResponseV2;
import com.obvinor.common.beans.pojo.UserInfo;
import com.obvinor.common.utils.UserStore;
import com.obvinor.common.utils.network.ApiCallback;
import com.obvinor.common.utils.network.ApiClient;
import com.obvinor.common.utils.network.ListAdapterBuilder;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.api.UserApi;
import com.obvinor.mimikkoui.function.Predicate;
import com.obvinor.mimikkoui.stream.FluentStream;
import com.obvinor.user.R;
import com.obvinor.user.beans.UpdateUserInfo;
import com.obvinor.user.beans.UserTitle;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户头衔界面
 */
@Route(path = "/user/title")
public class UserTitleActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

  /**
   * 加载视图
   */
  private FrameLayout loadingView;
  /**
   * 灰度滤镜
   */
  private ColorMatrixColorFilter grayscaleFilter;
  /**
   * 适配器
   */
  private ListAdapterBuilder<UserTitle> titleAdapter;
  /**
   * 最大选择数量
   */
  private int maxSelectCount = 0;
  /**
   * Passed to getUserTitles with each page number the adapter asks for.
   */
  public static final int PAGE_SIZE = 20;
  /**
   * 接口容器
   */
  private UserApi userApi;
  /**
   * 释放订阅使用的容器
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_title);
    setHomeVisible(true);
    // Runs before titleAdapter exists, which is why setEditable null-checks it; here it only
    // installs the config menu button.
    setEditable(false);

    userApi = ApiClient.retrofit(this).create(UserApi.class);

    loadingView = findCachedView(R.id.loading);

    ColorMatrix colorMatrix = new ColorMatrix();
    // Saturation 0 greys out the icons of titles the user does not own.
    colorMatrix.setSaturation(0);
    grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);

    RecyclerView titleList = findCachedView(R.id.list);
    // A zero change duration stops the change animation, which matters because each checkbox
    // toggle rebinds every row.
    titleList.getItemAnimator().setChangeDuration(0);
    titleAdapter = ListAdapterBuilder.Builder.with(this).recyclerView(titleList)
            .swipeRefreshLayout((SwipeRefreshLayout) findCachedView(R.id.swipe_refresh_layout))
            .itemLayout(R.layout.item_user_title)
            .loadPage(page -> userApi.getUserTitles(page, PAGE_SIZE))
            .bindView(R.id.user_title_panel, e -> e.getValue().setAlpha(e.getKey().isOwn() ? 1 : 0.8f))
            .bindText(R.id.user_title_name, UserTitle::getName)
            .bindText(R.id.user_title_desc, UserTitle::getDescription)
            .bindView(R.id.user_title_check, e -> {
              CheckBox title = e.getValue();
              title.setTag(R.id.title_item, e.getKey());
              // && binds tighter than ||, so a box is enabled if its title is owned and the limit
              // is not reached, or if it is already selected, which means it can always be
              // unchecked. Example: with max 3 and 3 selected, an owned unselected title is
              // disabled.
              title.setEnabled(e.getKey().isOwn() && !isFull() || selectedTitleIds.contains(e.getKey().getTitleId()));
              // The listener is detached before setChecked, so rebinding a recycled row does not
              // call onCheckedChanged and alter the selection.
              title.setOnCheckedChangeListener(null);
              title.setChecked(selectedTitleIds.contains(e.getKey().getTitleId()));
              title.setOnCheckedChangeListener(this);
              // INVISIBLE keeps the checkbox's space in the row outside edit mode.
              title.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
            })
            .bindView(R.id.user_title_status, e -> bindStatusView(e.getKey(), e.getValue()))
            .bindView(R.id.user_title_icon, e -> {
              // Owned titles clear the filter because recycled rows may still carry the grey one.
              Picasso.with(this).load(e.getKey().getIconUrl()).into(e.getValue());
              ((ImageView) e.getValue()).setColorFilter(e.getKey().isOwn() ? null : grayscaleFilter);
            })
            .build();
    // Unregistered in onDestroy.
    titleAdapter.registerAdapterDataObserver(adapterObserver);
  }

  @Override
  protected void onDestroy() {
    disposables.clear();
    titleAdapter.unregisterAdapterDataObserver(adapterObserver);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Leaving edit mode keeps any unconfirmed picks in selectedTitleIds until the next edit clears
    // them.
    if (editable) {
      setEditable(false);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The tag is set when the row is bound; a null tag means the box was never bound, and the
    // change is ignored.
    UserTitle title = (UserTitle) buttonView.getTag(R.id.title_item);
    if (title != null) {
      if (isChecked) {
        if (!selectedTitleIds.contains(title.getTitleId())) {
          selectedTitleIds.add(title.getTitleId());
        }
      } else {
        selectedTitleIds.remove(title.getTitleId());
      }
      // Formats the current count and maxSelectCount into the confirm label.
      setMenuLabel(getString(R.string.app_title_confirm, selectedTitleIds.size(), maxSelectCount));
      if (titleAdapter != null) {
        // Reaching or leaving the limit changes the enabled state of every row, so all rows are
        // rebound.
        titleAdapter.notifyItemRangeChanged(0, titleAdapter.getItemCount());
      }
    }
  }

  /**
   * Owned with a positive select index shows "using" on the primary panel; owned otherwise shows
   * "own", and not owned shows "not own", both on the gray panel.
   */
  private void bindStatusView(UserTitle title, View view) {
    TextView statusView = (TextView) view;
    if (title.isOwn()) {
      if (title.getSelectIndex() > 0) {
        statusView.setText(R.string.user_title_using);
        statusView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.light));
        statusView.setBackgroundResource(R.drawable.ui_panel_primary);
      } else {
        statusView.setText(R.string.user_title_own);
        statusView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.normal));
        statusView.setBackgroundResource(R.drawable.ui_panel_gray);
      }
    } else {
      statusView.setText(R.string.user_title_not_own);
      statusView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.normal));
      statusView.setBackgroundResource(R.drawable.ui_panel_gray);
    }
  }

  private View.OnClickListener editClickListener = v -> setEditable(true);

  /**
   * Read by the checkbox binder to show or hide boxes.
   */
  private boolean editable = false;

  private void setEditable(boolean editable) {
    this.editable = editable;
    if (editable) {
      // The selection restarts from the server's state: ids with a positive select index, without
      // duplicates, in adapter order.
      selectedTitleIds.clear();
      FluentStream.of(titleAdapter.getData())
              .filter((Predicate<UserTitle>) title -> title.getSelectIndex() > 0)
              .filterNot(title -> selectedTitleIds.contains(title.getTitleId()))
              .forEach(title -> selectedTitleIds.add(title.getTitleId()));
      setMenuTextButton(getString(R.string.app_title_confirm, selectedTitleIds.size(), maxSelectCount), confirmClickListener);
    } else {
      setMenuButton(R.string.config, editClickListener);
    }
    if (titleAdapter != null) {
      // Rebinding shows or hides every checkbox.
      titleAdapter.notifyItemRangeChanged(0, titleAdapter.getItemCount());
    }
  }

  /**
   * Leaves edit mode first, then wraps the ids in UpdateUserInfo, builds a request body and runs
   * the update.
   */
  private View.OnClickListener confirmClickListener = v -> {
    setEditable(false);
    Observable.just(this.selectedTitleIds)
            .map(UpdateUserInfo::new)
            .map(p -> new ApiClient.RequestBuilder<>(p).build())
            .map(body -> userApi.updateUserInfo(body))
            .subscribe(t -> ApiClient.execute(t, this.updateCallback));
  };

  /**
   * The contains check before each add keeps ids unique; the list keeps the order in which ids
   * were added.
   */
  private List<String> selectedTitleIds = new CopyOnWriteArrayList<>();

  /**
   * A success chains a getUserInfo request instead of hiding the loading view.
   */
  private ApiCallback<HttpResponseV2<UpdateUserInfo>> updateCallback = new ApiCallback<HttpResponseV2<UpdateUserInfo>>(this) {

    @Override
    public void onSuccess(HttpResponseV2<UpdateUserInfo> data) {
      onTitlesUpdated(data);
    }

    @Override
    public void onStart() {
      // Hidden again by adapterObserver when the refreshed list arrives, or when a request fails.
      loadingView.setVisibility(View.VISIBLE);
      disposables.add(getDisposable());
    }

    public void onTitlesUpdated(HttpResponseV2<UpdateUserInfo> data) {
      ApiClient.execute(userApi.getUserInfo(), userInfoCallback);
    }

    @Override
    public void onFinish(boolean success) {
      // With no refresh to follow, the loading view is hidden here.
      if (!success) {
        loadingView.setVisibility(View.GONE);
      }
    }
  };

  private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      if (titleAdapter != null) {
        // Merges in server-selected ids that are not already present; for example, selected [a]
        // with b in use on the server gives [a, b].
        FluentStream.of(titleAdapter.getData())
                .filter((Predicate<UserTitle>) title -> title.getSelectIndex() > 0)
                .filterNot(title -> selectedTitleIds.contains(title.getTitleId()))
                .forEach(title -> selectedTitleIds.add(title.getTitleId()));
        // With an empty list, maxSelectCount keeps its old value, which is 0 at start, so isFull
        // is true and every unchecked box is disabled.
        FluentStream.of(titleAdapter.getData())
                .findFirst()
                .ifPresent(title -> maxSelectCount = title.getMaxSelectCount());
      }
      // Only onChanged is overridden, so the notifyItemRangeChanged calls from toggles and
      // setEditable do not reach this.
      loadingView.setVisibility(View.GONE);
    }
  };

  private ApiCallback<UserInfo> userInfoCallback = new ApiCallback<UserInfo>(this) {

    @Override
    public void onSuccess(UserInfo data) {
      onUserInfoLoaded(data);
    }

    @Override
    public void onStart() {
      disposables.add(getDisposable());
    }

    public void onUserInfoLoaded(UserInfo data) {
      // Attaches the fetched info to the stored user and starts the save without waiting for it to
      // finish before the adapter refresh.
      UserEntity user = UserStore.getUser();
      user.setExtraInfo(data);
      UserStore.saveUser(user).subscribe();
      titleAdapter.onRefresh();
    }

    @Override
    public void onFinish(boolean success) {
      if (!success) {
        loadingView.setVisibility(View.GONE);
      }
    }
  };

  private boolean isFull() {
    // Full once the count reaches maxSelectCount; for example, 3 selected of 3 is full, and with a
    // maximum of 0 even an empty selection is full.
    return selectedTitleIds.size() >= maxSelectCount;
  }
}
