/*
 * Search entry screen for wallpapers, showing hot keywords fetched from the server in a flex
 * layout and a stored search history list that can take that area's place. Submitting a keyword
 * from the keyboard or tapping a history row records it in history and routes to the search result
 * screen. setHistoryVisible swaps between the history RecyclerView and the hot keyword area, and
 * onBackPressed collapses the history before leaving. Network subscriptions are collected and
 * cleared in onDestroy.
 */
package com.obvinor.wallpaper.activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.obvinor.feature.wallpaper.repo.entity.HttpResult;
import com.obvinor.feature.wallpaper.repo.entity.HotKeyWord;
import com.obvinor.feature.wallpaper.repo.entity.PagedData;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.wallpaper.adapters.WallpaperSearchHistoryAdapter;

import def.AccountSettings;
import com.annimon.stream.Stream;
import def.HotKeywordHelper;
import def.R;
import def.Route;
import def.Router;
import def.SearchHistoryHelper;
import def.WallpaperHelper;
import def.WallpaperService;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/wallpaper/search")
public class WallpaperSearchActivity extends BaseSkinActivity  {

   private WallpaperService searchService;

   private List<String> historyList;

   private WallpaperSearchHistoryAdapter historyAdapter;

   private FlexboxLayout hotKeyLayout;

   private RecyclerView mRecyclerView;

   private CompositeDisposable disposables = new CompositeDisposable();

   private List<String> hotKeywords;

   private View footerView;

   /**
    * Built by initSearchCallback at the end of initViews; the hot keyword request in initData
    * delivers its result here.
    */
   private ApiCallback<PagedData<HotKeyWord>> searchCallback;

   private TextView hotKeyHint;

   private LinearLayout searchRootLayout;

   /**
    * Set after any editor action and consumed by the next tap on the search box, so that tap does
    * not open the history.
    */
   private boolean flag;

   private EditText searchEditText;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_new_wallpaper_search;
   }

   @Override
   protected int getToolbarLayoutId() {
      return R.layout.common_search_toolbar;
   }

   /**
    * Tints the history footer's icon and text with the screenshot colour, while the hot keyword
    * hint stays white.
    */
   protected void onThemeColorChanged(int newThemeColor, int oldThemeColor, int fraction, int screenshotColor) {
      ((ImageView)footerView.findViewById(R.id.delete)).setColorFilter(screenshotColor);
      ((TextView)footerView.findViewById(R.id.text_hint)).setTextColor(screenshotColor);
      hotKeyHint.setTextColor(ContextCompat.getColor(this,R.color.white));
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Each return to this screen shows hot keywords, empties the box and reloads history, which
      // a search may have changed.
      setHistoryVisible(false);
      historyList = WallpaperHelper.getSearchHistory(this);
      searchEditText.setText("");
      historyAdapter.setNewData(historyList);
   }

   @Override
   public void onBackPressed() {
      if(mRecyclerView.getVisibility() == View.VISIBLE){
         setHistoryVisible(false);
      } else {
         super.onBackPressed();
      }
   }


   public void refreshSkin() {
      applySkin();
   }

   private void initSearchCallback() {
      searchCallback = new ApiCallback<PagedData<HotKeyWord>>(this) {
         @Override
         public void onSuccess(PagedData<HotKeyWord> hotKeywordPageResult) {
            handleResult(hotKeywordPageResult);
         }

         @Override
         public void onStart() {
            // Tracks the request so onDestroy can cancel it.
            disposables.add(getDisposable());
         }

         // Collects the names in server order, then reverses them for display; null rows give an
         // empty list. The chip colour is the skin theme colour when skins are enabled, otherwise
         // colorPrimary.
         public void handleResult(PagedData<HotKeyWord> hotKeywordPageResult) {
            hotKeywords = new ArrayList<>();
            if (hotKeywordPageResult.getRows() != null) {
               Stream.of(hotKeywordPageResult.getRows()).forEach(this::addKeyword);
            }
            Collections.reverse(hotKeywords);
            AccountSettings skinSettings = AccountSettings.getInstance();
            if(skinSettings.isSkinEnabled()){
               HotKeywordHelper.showHotKeywords(WallpaperSearchActivity.this,hotKeywords, hotKeyLayout,
                  skinSettings.getSkinThemeColor());
            } else {
               HotKeywordHelper.showHotKeywords(WallpaperSearchActivity.this,hotKeywords, hotKeyLayout,
                  ContextCompat.getColor(WallpaperSearchActivity.this,R.color.colorPrimary));
            }

         }

         private void addKeyword(HotKeyWord hotKeyword) {
            hotKeywords.add(hotKeyword.getName());
         }

         @Override
         public void onFinish(boolean isSuccess) {

         }
      };
   }

   private void requestSearch(Observable<HttpResult<PagedData<HotKeyWord>>> observable) {
      ApiClient.subscribe(observable,searchCallback);
   }

   @Override
   public void initViews() {
      //初始化控件
      searchRootLayout = $(R.id.search_root);
      hotKeyLayout = $(R.id.hotRecyclerView);
      mRecyclerView = $(R.id.search_history_recycler_view);
      hotKeyHint = $(R.id.hot_key_hint);
      searchEditText = searchToolbar.getSearchEditText();
      searchEditText.setHint(R.string.wallpaper_search);
      setupSearchInput(searchEditText);
      historyAdapter = new WallpaperSearchHistoryAdapter(this,historyList);
      // Footer holding the clear-history action, centred with a 20 px top margin.
      footerView = LayoutInflater.from(this)
         .inflate(R.layout.item_wallpaper_history_foot,null,false);
      LinearLayout.LayoutParams params =
         new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.gravity= Gravity.CENTER_HORIZONTAL;
      params.setMargins(0,20,0,0);
      footerView.setLayoutParams(params);
      footerView.setOnClickListener(this::onClearHistoryClick);
      historyAdapter.setFooterView(footerView);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      mRecyclerView.setAdapter(historyAdapter);
      searchService = ApiClient.getRetrofit(this).create(WallpaperService.class);

      initSearchCallback();
   }

   /**
    * Clears stored history and the in-memory list, then returns to the hot keyword view.
    */
   private void onClearHistoryClick(View view) {
         WallpaperHelper.clearSearchHistory(this);
         historyAdapter.notifyDataSetChanged();
         historyList.clear();
         setHistoryVisible(false);
   }

   @Override
   public void initData() {
      //请求热门搜索接口
      requestSearch(searchService.getHotKeywords(0, 8));
      //获取搜索历史，数据处理
      SearchHistoryHelper.init(this);
      historyList = WallpaperHelper.getSearchHistory(this);
   }

   @Override
   public void initListeners() {
      //取消
      searchToolbar.setCancelOnClickListener(this::onCancelClick);
      //搜索
      searchEditText.setOnEditorActionListener(this::onSearchAction);
      //搜索区域
      searchEditText.setOnClickListener(this::onSearchBoxClick);

      historyAdapter.setOnItemChildClickListener(this::onHistoryChildClick);
   }

   /**
    * Searches only on the search IME action but sets flag for every action. Returning false lets
    * the editor's default handling still run.
    */
   private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
         doSearch(searchEditText.getText().toString().trim());
      }
      flag = true;
      return false;
   }

   /**
    * The first tap after an editor action only clears flag. Otherwise, if history is non-empty, it
    * is reloaded and shown.
    */
   private void onSearchBoxClick(View view) {
      if (flag) {
         flag = false;
      }
      else if (historyList.size() > 0) {
         historyList = WallpaperHelper.getSearchHistory(this);
         historyAdapter.setNewData(historyList);
         setHistoryVisible(true);
      }
   }

   /**
    * A tap on clean_area deletes that entry from storage and the adapter, and once none remain it
    * hides the footer and restores the hot keyword area. Any other tap reuses the entry as a
    * search, removing its stored copy before doSearch records it again.
    */
   private void onHistoryChildClick(BaseQuickAdapter adapter, View view, int position) {
      if (view.getId() == R.id.clean_area) {

         WallpaperHelper.removeSearchHistory(this,position);
         adapter.remove(position);
         if (adapter.getData().size() == 0) {
            footerView.setVisibility(View.GONE);
            searchRootLayout.setVisibility(View.VISIBLE);
         }
      } else {
         String keyword = historyList.get(position);
         WallpaperHelper.removeSearchHistory(this,position);
         doSearch(keyword);
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      disposables.clear();
   }

   private void onCancelClick(View view) {
      finish();
   }

   private void setHistoryVisible(boolean visible){
      if(visible){
         mRecyclerView.setVisibility(View.VISIBLE);
         searchRootLayout.setVisibility(View.GONE);
      } else {
         mRecyclerView.setVisibility(View.GONE);
         searchRootLayout.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Empty keywords are ignored, and the trim in onSearchAction makes whitespace-only input empty
    * as well.
    */
   private void doSearch(String keyword){
      if (!TextUtils.isEmpty(keyword)) {
         WallpaperHelper.addSearchHistory(this,keyword);
         historyAdapter.notifyDataSetChanged();
         //跳转到搜索结果界面
         Router.getInstance()
            .build("/wallpaper/searchresult")
            .withString("keyword",keyword)
            .navigation(this);
      }
   }

   /**
    * Gives the box focus and asks for the soft keyboard to be visible when the window opens.
    */
   private void setupSearchInput(EditText editText) {
      //设置光标和焦点
      editText.setFocusable(true);
      editText.setFocusableInTouchMode(true);
      editText.requestFocus();
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
   }

}
