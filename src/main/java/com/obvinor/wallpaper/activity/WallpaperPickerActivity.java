/*
 * Full-screen horizontal gallery for paging through wallpapers passed in the launching intent,
 * with share, download and set-as-wallpaper buttons that act on the centred item. Each button
 * click is throttled, dropped while the gallery scrolls, gated by a runtime permission request,
 * then mapped to the wallpaper at position. Download outcomes go through handleResult and
 * onDownloadResult, which refresh the download button and show a short hint. Setting a wallpaper
 * first downloads it if needed, then re-encodes it to screen-sized WebP before applying it. All
 * subscriptions share one CompositeDisposable that onDestroy clears, and position, downloaded and
 * hintIndex are shared by these paths.
 */
package com.obvinor.wallpaper.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.wallpaper.adapters.WallpaperPickerAdapter;
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;
import com.obvinor.wallpaper.view.PickerRecycleView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import def.Autowired;
import def.BitmapUtils;
import def.DisplayUtils;
import def.FileChecker;
import def.R;
import def.Route;
import def.Router;
import def.ScreenUtils;
import def.StatusBarUtils;
import def.LogWrapper;
import def.WallpaperHelper;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@Route(path = "/wallpaper/picker")
public class WallpaperPickerActivity extends BaseSkinActivity {


   private static final String TAG = "WallpaperPickerActivity";

   /**
    * Index of the wallpaper in focus. Router.inject in initViews fills it from the route extra,
    * and onItemSelected overwrites it whenever the gallery settles on another item. Every button
    * reads its target wallpaper from this index.
    */
   @Autowired(name = "position")
   public int position;

   /**
    * Filled in initData from the intent's data_list extra, and the adapter is built over this
    * list.
    */
   public ArrayList<Wallpaper> wallpapers;

   private WallpaperPickerAdapter adapter;

   private RxPermissions permissions;

   //下载提示
   private TextView hintView;

   /**
    * Ticker that drives the animated hint. Each new download or set operation replaces it, and
    * showHintThenHide disposes it so a final message is not overwritten by the next frame.
    */
   private Disposable hintTimer;

   /**
    * Three frames cycled by hintIndex every 100 ms while downloading; settingTexts plays the same
    * role while a wallpaper is being applied.
    */
   private int[] downloadingTexts = {
           R.string.wallpaper_downloading_1,
           R.string.wallpaper_downloading_2,
           R.string.wallpaper_downloading_3};

   private int[] settingTexts = {
           R.string.wallpaper_setting_1,
           R.string.wallpaper_setting_2,
           R.string.wallpaper_setting_3};

   /**
    * Collects every subscription made here so that onDestroy can cancel them together.
    */
   private CompositeDisposable disposables = new CompositeDisposable();

   /**
    * Main-thread handler created in initData. It hides hints after a delay and carries UI work
    * posted from io threads.
    */
   private Handler handler;

   private Disposable shareDisposable;

   private Disposable downloadDisposable;

   private Disposable setDisposable;

   private Disposable resultDisposable;

   private Disposable saveDisposable;

   private Disposable applyDisposable;

   /**
    * Set when share is clicked before the file exists. The download's end clears it, and
    * onComplete then opens the share screen if the file is there.
    */
   private boolean pendingShare;

   private PickerRecycleView pickerView;

   private GalleryLayoutManager galleryManager;

   /**
    * Frame counter for the animated hint. The modulo at each tick keeps it in 0..2, and
    * handleResult resets it to 0.
    */
   private int hintIndex;

   /**
    * Whether the focused wallpaper's local file exists, recomputed by refreshDownloadButton.
    * setWallpaper uses it to choose between downloading first and applying directly.
    */
   private boolean downloaded;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_wallpaper_picker;
   }

   @Override
   public void initViews() {
      initFullScreen();
      StatusBarUtils.setTranslucentStatusBar(this);
      StatusBarUtils.setLightStatusBar(this);
      // Injection must come before scrollToPosition below so that position holds the routed value.
      Router.getInstance().inject(this);

      // setNavigationBarColor exists only from API 21.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
         getWindow().setNavigationBarColor(
                 ContextCompat.getColor(this, R.color.wp_navigation_bar_color));
      }
      pickerView = $(R.id.switcher);
      pickerView.scrollToPosition(position);
      permissions = new RxPermissions(this);

      // 0: 横向
      galleryManager = new GalleryLayoutManager(0);
      // Shrinks and fades items as they move off centre; see GalleryScaleTransformer.
      galleryManager.setItemTransformer(new GalleryScaleTransformer());
      hintView = $(R.id.hint_text);
   }

   @Override
   public void initData() {
      wallpapers = getIntent().getParcelableArrayListExtra("data_list");
      adapter = new WallpaperPickerAdapter(this, wallpapers);
      pickerView.setAdapter(adapter);
      // Installs the layout manager on the list and centres the injected position.
      galleryManager.attach(pickerView, position);
      // Sets the download button label and the downloaded flag for the starting item.
      refreshDownloadButton();
      handler = new Handler();

   }


   @Override
   public void initListeners() {
      pickerView.addOnScrollListener(
              new RecyclerView.OnScrollListener() {
                 @Override
                 public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Context context = getContext();
                    // Scroll callbacks can still arrive after destruction, so image requests are
                    // left untouched then.
                    if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                       return;
                    }
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                            || newState == RecyclerView.SCROLL_STATE_IDLE) {
                       // 空闲或拖动时加载图片，惯性滚动时暂停
                       ImageLoader.getInstance().resumeRequests(getContext());
                    } else {
                       ImageLoader.getInstance().pauseRequests(getContext());
                    }
                 }
              });

      // Drops clicks within 500 ms of the last accepted one and any made mid-scroll, asks for the
      // permission, and keeps only grants. It then resolves the focused wallpaper and shares it;
      // errors are only printed.
      shareDisposable = clicks($(R.id.share_textview))
              //防抖
              .throttleFirst(500, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .filter(this::isScrollIdle)
              .compose(permissions.ensure(Manifest.permission.ACCESS_NETWORK_STATE))
              .filter(granted -> granted)
              .map(this::getCurrentWallpaper)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::shareWallpaper,
                      Throwable::printStackTrace);
      disposables.add(shareDisposable);

      // Same shape as the share pipeline but asks for storage permission. A failure inside the
      // pipeline shows a toast through showDownloadError.
      downloadDisposable = clicks($(R.id.download_picker_textview))
              //防抖
              .throttleFirst(500, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .filter(this::canDownload)
              .compose(permissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
              .filter(granted -> granted)
              .map(this::getDownloadWallpaper)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::startDownload,
                      this::showDownloadError);
      disposables.add(downloadDisposable);

      // Both storage and wallpaper permissions are requested, and ensure emits true only when all
      // of them are granted.
      setDisposable = clicks($(R.id.set_wallpaper_textview))
              //防抖
              .throttleFirst(500, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .filter(this::canSetWallpaper)
              .compose(permissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                      Manifest.permission.SET_WALLPAPER))
              .filter(granted -> granted)
              .map(this::getSetWallpaperItem)
              .subscribe(this::setWallpaper,
                      this::showSettingError);

      // Keeps position and the download button in step with the centred item.
      galleryManager.setOnItemSelectedListener((recyclerView, item, position) ->
              onItemSelected(recyclerView,item,position));
      disposables.add(setDisposable);

   }


   /**
    * A click passes only while the gallery is idle, because position changes only once an item is
    * selected.
    */
   private boolean isScrollIdle(Object o) throws Exception {
      return pickerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
   }

   private Wallpaper getCurrentWallpaper(Boolean aBoolean) throws Exception {
      // Receives the permission result, which is always true after the granted filter, so the item
      // at position is returned.
      return aBoolean ? (Wallpaper) adapter.getItem(position) : null;
   }

   /**
    * When the file is not saved yet, the share is redirected into a simulated download click. The
    * download observer's onComplete then opens the share screen once the file exists.
    */
   private void shareWallpaper(Wallpaper wallpaper) throws Exception {
      if (!FileChecker.isFileExists(WallpaperHelper.getPathById(wallpaper.getId()))) {
         $(R.id.download_picker_textview).performClick();
         pendingShare = true;
         return;
      }
      Router.getInstance()
              .build("/share/main")
              .withString("imagePath", WallpaperHelper.getPathById(wallpaper.getId()))
              .navigation(this);
   }



   private boolean canDownload(Object o) throws Exception {
      return pickerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
   }

   private Wallpaper getDownloadWallpaper(Boolean aBoolean) throws Exception {
      return aBoolean ? (Wallpaper) adapter.getItem(position) : null;
   }

   /**
    * Starts the downloading animation, then subscribes to the download. Each emitted path reaches
    * handleResult as a manual download, and an error is reported as an empty path, which
    * onDownloadResult treats as failure.
    */
   private void startDownload(Wallpaper wallpaper) throws Exception {
      hintTimer = Observable.interval(100, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::updateDownloadHint);
      disposables.add(hintTimer);
      WallpaperHelper.download(getContext(), wallpaper)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<String>() {
                 @Override
                 public void onSubscribe(Disposable d) {
                    // Registering the upstream disposable lets onDestroy cancel a download that is
                    // still running.
                    disposables.add(d);
                 }

                 @Override
                 public void onNext(String s) {
                    onValue(s);
                 }

                 public void onValue(String s) {
                    handleResult(s, true);
                 }

                 @Override
                 public void onError(Throwable e) {
                    // A failed download must not open the share screen later.
                    pendingShare = false;
                    handleResult("", true);
                 }

                 @Override
                 public void onComplete() {
                    //检查是否被重定向分享
                    if (pendingShare) {
                       pendingShare = false;
                       // Completion alone does not prove the file was written, so sharing needs it
                       // on disk.
                       if (!FileChecker.isFileExists(WallpaperHelper.getPathById(wallpaper.getId()))) {
                          return;
                       }

                       Router.getInstance()
                               .build("/share/main")
                               .withString("imagePath", WallpaperHelper.getPathById(wallpaper.getId()))
                               .navigation(WallpaperPickerActivity.this);
                    }

                 }
              });
   }

   /**
    * Runs every 100 ms on the main thread. For example, hintIndex 0, 1, 2 shows frames 1, 2, 3,
    * then the modulo wraps 3 back to 0.
    */
   private void updateDownloadHint(Long aLong) throws Exception {
      hintIndex %= 3;
      hintView.setVisibility(View.VISIBLE);
      hintView.setText(getString(downloadingTexts[hintIndex]));
      hintIndex++;
   }

   /**
    * Only failures in the click pipeline land here; download errors reach the observer's onError
    * instead.
    */
   private void showDownloadError(Throwable throwable) throws Exception {
      Toast.makeText(getContext(), R.string.dowload_failed, Toast.LENGTH_SHORT).show();
   }

   private boolean canSetWallpaper(Object o) throws Exception {
      return pickerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
   }

   private Wallpaper getSetWallpaperItem(Boolean aBoolean) throws Exception {
      return aBoolean ? (Wallpaper) adapter.getItem(position) : null;
   }

   /**
    * When the file is not local, it is downloaded and onPathReceived encodes and applies it on an
    * io thread. When it is local, it is applied directly unless it is already the current
    * wallpaper.
    */
   private void setWallpaper(Wallpaper wallpaper) throws Exception {
      LogWrapper.d(TAG, "---RxView.clicks  subscribe---");
      if (!downloaded) {
         hintTimer = Observable.interval(100, TimeUnit.MILLISECONDS)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(this::logDownloadHint);
         disposables.add(hintTimer);

         // doOnNext runs on io so that encoding stays off the main thread. The path then reaches
         // handleResult with manual false, which refreshes the button and item without a download
         // message.
         WallpaperHelper.download(getContext(), wallpaper)
                 .observeOn(Schedulers.io())
                 .doOnNext(this::onPathReceived)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       disposables.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                       onValue(s);
                    }

                    public void onValue(String s) {
                       handleResult(s,false);

                    }

                    @Override
                    public void onError(Throwable e) {
                       // A download failure on this path is shown as a setting failure.
                       showHintThenHide(getString(R.string.setting_failed), 1000);
                    }

                    @Override
                    public void onComplete() {

                    }
                 });
      } else {
         // Compares ids by file stem. For example, a current path ending in 42.webp gives 42, so
         // wallpaper id 42 only reports success and does no work.
         if(wallpaper.getId().equals(FileChecker.removeExtension(
                 FileChecker.getName(WallpaperHelper.getCurrentWallpaperPath(this))))){
            showHintThenHide(getString(R.string.success_setting),1000);
            return;
         }
         hintTimer = Observable.interval(100, TimeUnit.MILLISECONDS)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(this::updateSettingHint);
         disposables.add(hintTimer);

         // The local path is read on the calling thread, and prepareWallpaper moves the encoding
         // onto io.
         applyDisposable = Observable.just(WallpaperHelper.getLocalPath(wallpaper))
                 .observeOn(Schedulers.io())
                 .subscribe(this::prepareWallpaper);
         disposables.add(applyDisposable);
      }
   }

   private void logDownloadHint(Long aLong) throws Exception {
      LogWrapper.e(TAG, "---interval---");
      hintIndex %= 3;
      hintView.setVisibility(View.VISIBLE);
      hintView.setText(getString(downloadingTexts[hintIndex]));
      hintIndex++;
   }

   /**
    * Called on io for each downloaded path, where an empty path means the download failed. The
    * failure hint is posted through handler because views must be touched on the main thread.
    */
   private void onPathReceived(String s) throws Exception {
      LogWrapper.d(TAG, "---doOnNext ---");
      if (!TextUtils.isEmpty(s)) {
         prepareWallpaper(s);
      } else {
         handler.post(() -> showHintThenHide(getString(R.string.setting_failed), 1000));
      }
   }

   /**
    * Same cycling as updateDownloadHint, but over the setting frames.
    */
   private void updateSettingHint(Long aLong) throws Exception {
      LogWrapper.e(TAG, "---interval---");
      hintIndex %= 3;
      hintView.setVisibility(View.VISIBLE);
      hintView.setText(getString(settingTexts[hintIndex]));
      hintIndex++;
   }

   private void showSettingError(Throwable throwable) throws Exception {
      Toast.makeText(getContext(), R.string.setting_failed, Toast.LENGTH_SHORT).show();
   }



   private void onItemSelected(RecyclerView recyclerView, View item, int position) {
      // The parameter shadows the field, so the field needs this.
      this.position = position;
      refreshDownloadButton();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Cancels pending downloads, hint timers and encoding work still tracked in the container.
      disposables.clear();
   }

   /**
    * Hands a download outcome to onDownloadResult on the main thread, and resets hintIndex so the
    * next animation starts at its first frame.
    */
   private void handleResult(String originPath, boolean manual) {
      hintIndex = 0;
      resultDisposable = Observable.just(originPath)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(s ->
                              onDownloadResult(manual, originPath, s),
                      Throwable::printStackTrace);
      disposables.add(resultDisposable);

   }

   /**
    * @param manual  是否手动下载触发
    * @param originPath 下载得到的路径，为空表示下载失败
    * @param resultPath 主线程上收到的同一路径
    */
   private void onDownloadResult(boolean manual, String originPath, String resultPath)
           throws Exception {
      // Re-reads whether the file exists so the button label and the downloaded flag match the
      // outcome. A message appears only for manual downloads, and notifyItemChanged redraws the
      // focused item.
      refreshDownloadButton();
      if (manual) {
         if (TextUtils.isEmpty(originPath)) {
            LogWrapper.d(TAG, "---download_failed ---");
            showHintThenHide(getString(R.string.download_failed_short_tip),500);
         } else {
            LogWrapper.d(TAG, "---download_success_to ---");
            showHintThenHide(getString(R.string.download_success_to)
                    + "obvinor/wallpapers",500);
         }

      }
      adapter.notifyItemChanged(position);
   }

   /**
    * Stops the running hint animation first so that its next tick cannot replace this message,
    * then hides the hint after delay ms.
    */
   private void showHintThenHide(String hintInfo, int delay) {
      if (hintTimer != null) {
         hintTimer.dispose();
      }
      hintView.setText(hintInfo);
      hintView.setVisibility(View.VISIBLE);
      handler.postDelayed(()->hideHint(),delay);
   }


   private void hideHint() {
      hintView.setVisibility(View.GONE);
   }

   /**
    * Emits the WebP copy's path from io, drops it when originPath is empty, and applies the result
    * on the main thread.
    */
   public void prepareWallpaper(String originPath) {
      saveDisposable = Observable.<String>create(e -> encodeWallpaper(originPath, e))
              .filter(s -> isPathValid(originPath, s))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(s -> applyWallpaper(s),
                      Throwable::printStackTrace);
      disposables.add(saveDisposable);
   }

   /**
    * Passes whenever originPath is non-empty.
    */
   private static boolean isPathValid(String originPath, String s) throws Exception {
      return !TextUtils.isEmpty(originPath);
   }

   /**
    * Builds <storage>/wallpapers/<stem>.webp from the source name, so for example abc.jpg becomes
    * abc.webp. When that file is absent, the source is decoded, scaled to screen width and height
    * and saved as WebP; otherwise the existing path is emitted.
    */
   private void encodeWallpaper(String originPath, ObservableEmitter e) throws Exception {
      String fileName = FileChecker.removeExtension(FileChecker.getName(originPath)) + ".webp";
      String fullPath = FileChecker.getStorageDir(this) + "/wallpapers" + "/" + fileName;
      //使用新的 compress 如果存在则不再进行转换
      if (!FileChecker.isFileExists(fullPath)) {
         int w = ScreenUtils.getScreenWidth(this);
         int h = DisplayUtils.getScreenHeight(this);
         e.onNext(FileChecker.saveBitmap(BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(originPath),
                 w, h), FileChecker.getStorageDir(this) + "/wallpapers",
                 fileName, Bitmap.CompressFormat.WEBP));
      } else {
         e.onNext(fullPath);
      }
   }

   /**
    * The current wallpaper path is captured before setWallpaper runs. After a successful set, that
    * old file is deleted unless the default wallpaper was in use, and notifyFileChanged is called
    * for it.
    */
   private void applyWallpaper(String s) throws Exception {
      LogWrapper.d(TAG, "---setAsWallpaper subscribeOn ---");
      //原壁纸不是默认壁纸时，设置成功后删除旧文件
      boolean useDefault = WallpaperHelper.isUsingDefault(this);
      String originPath = "";
      if (!useDefault){
         originPath = WallpaperHelper.getCurrentWallpaperPath(this);
      }
      if (WallpaperHelper.setWallpaper(getContext(), s, false)) {
         if (!useDefault && FileChecker.deleteFile(originPath)){
            FileChecker.notifyFileChanged(this,originPath);
         }
         showHintThenHide(getString(R.string.success_setting),1000);
      } else {
         showHintThenHide(getString(R.string.falied_setting),1000);
      }
   }

   /**
    * Does nothing when the adapter has no item at position. Otherwise the label switches between
    * download and downloaded and the button stops being clickable once the file exists; view
    * errors are logged, not thrown.
    */
   private void refreshDownloadButton() {
      Wallpaper currentItem = (Wallpaper) adapter.getItem(position);
      if (currentItem != null) {
         downloaded = FileChecker.isFileExists(
                 WallpaperHelper.getLocalPath(currentItem));
         //控制是否下载按钮可点击
         try {
            ((TextView) $(R.id.download_picker_textview)).setText(
                    getString(downloaded ? R.string.wallpaper_downloaded : R.string.wallpaper_download));
            $(R.id.download_picker_textview).setClickable(!downloaded);
         } catch (Exception e) {
            LogWrapper.e(TAG, "pls don't close list when scroll!!!");
         }
      }
   }


   @Override
   protected boolean isFullScreen() {
      return true;
   }

   @Override
   public boolean hasToolbar() {
      return false;
   }

   @Override
   protected int getToolbarLayoutId() {
      return 0;
   }

   /**
    * fraction is the item's offset from centre. For example, 0 gives scale and alpha 1, and plus
    * or minus 1 gives 0.7, scaling about the item's midpoint.
    */
   public class GalleryScaleTransformer implements GalleryLayoutManager.ItemTransformer{

      @Override
      public void transformItem(GalleryLayoutManager helper, View item, float fraction) {
         item.setPivotX(item.getWidth() / 2f);
         item.setPivotY(item.getHeight() / 2f);
         float scale = 1 - Math.abs(fraction) * 0.3f;
         float alpha = 1 - Math.abs(fraction) * 0.3f;
         item.setScaleX(scale);
         item.setScaleY(scale);
         item.setAlpha(alpha);
      }
   }

}
