/*
 * Lets the user manage two sets of seven wallpapers and switch each mode on or off: a weekly set
 * labelled by weekday and a random set labelled 0 to 6. When the random feature is enabled,
 * turning one mode on turns the other off. initViews reads the saved switch states, initData fills
 * both horizontal lists from WallpaperSettings, and initListeners wires up the switches, clear
 * buttons and image taps. Tapping an image opens the album picker with a request code that encodes
 * the set and the slot. onActivityResult decodes that code, converts the first picked image to a
 * screen-sized WebP in the cache off the main thread, saves it in the slot, deletes the replaced
 * file when no longer in use, and then updates the list on the main thread.
 */
package com.obvinor.wallpaper.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.mimikkoui.photo_process.album.Album;
import com.obvinor.mimikkoui.photo_process.album.AlbumFile;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.mimikkoui.toolkit.widget.SwitchButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.wallpaper.adapters.WallpaperSettingRandomAdapter;
import com.obvinor.wallpaper.adapters.WallpaperSettingWeeklyAdapter;
import com.obvinor.feature.wallpaper.repo.entity.PositionWallpaper;

import def.BitmapUtils;
import def.DialogBuilder;
import def.DisplayUtils;
import def.FileChecker;
import def.LogWrapper;
import def.R;
import def.Route;
import def.ScreenUtils;
import def.SkinColors;
import def.SkinUtils;
import def.TintUtils;
import def.WallpaperSettings;
import def.WallpaperWindowHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置周展壁纸和随机壁纸的界面
 */
@Route(path = "/wallpaper/setting")
public class WallpaperSettingActivity extends BaseSkinActivity
{
	private static final String TAG = "WallpaperSettingActivity";

	private static final long DELAY_MILLIS = 200;


	/**
	 * Copied once from WallpaperSettings when the class is initialised. When false, the random
	 * switch is shown off and disabled, and the weekly switch toggles without touching the random
	 * mode.
	 */
	public static boolean featureEnabled = WallpaperSettings.featureEnabled;

	//周一至周日，只用于显示
	private String[] weekDays = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	//主界面
	private LinearLayout wallpaperSettingOpen;
	private LinearLayout myWallpaperPanel;
	private RecyclerView weeklyRecycler;
	private RecyclerView randomRecycler;
	private WallpaperSettingWeeklyAdapter weeklyAdapter;
	private WallpaperSettingRandomAdapter randomAdapter;
	private SwitchButton weeklySwitch;
	private SwitchButton randomSwitch;
	private ImageView weeklyTipIcon;
	private ImageView randomTipIcon;
	private RelativeLayout randomSwitchArea;
	private TextView localWallLabel;
	private TextView weeklyTip;
	private TextView randomTip;


	/**
	 * Subscription of the latest picked-image pipeline started in onActivityResult. Each new pick
	 * replaces it, and onDestroy disposes the one held so that its callbacks stop.
	 */
	private Disposable disposable;


	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_wallpaper_setting;
	}


	/**
	 * 日夜模式皮肤色设置
	 */
	@Override
	protected void applySkinColors(int themeColor, int navBarColor, int barColor, int backColor)
	{
		// Replaces the black-tint text colours set in initViews with the custom colours. It
		// expects initViews to have assigned these fields already; otherwise these calls throw
		// NullPointerException.
		localWallLabel.setTextColor(ContextCompat.getColor(this, R.color.textColorWhite_custom));
		weeklyTip.setTextColor(ContextCompat.getColor(this, R.color.textColorWhite_custom));
		randomTip.setTextColor(ContextCompat.getColor(this, R.color.textColorWhite_custom));
		myWallpaperPanel.setBackgroundColor(ContextCompat.getColor(this, R.color.contentBackgroundWhite_custom));
		wallpaperSettingOpen.setBackgroundColor(ContextCompat.getColor(this, R.color.contentBackgroundWhite_custom));
		TintUtils.applyTint(randomSwitch, themeColor, false);
		TintUtils.applyTint(weeklySwitch, themeColor, false);
	}


	@Override
	public void initViews()
	{
		//透明状态栏
		StatusBarUtils.translucentStatusBar(this);

		//获取控件
		localWallLabel = findViewById(R.id.localwall).findViewById(R.id.label);
		weeklyTip = findViewById(R.id.open_weekly_tip);
		randomTip = findViewById(R.id.open_random_tip);
		// Default text colours; applySkinColors sets these three labels to other colours when it
		// runs.
		localWallLabel.setTextColor(ContextCompat.getColor(this, R.color.textColorBlackTint));
		weeklyTip.setTextColor(ContextCompat.getColor(this, R.color.textColorBlackTint));
		randomTip.setTextColor(ContextCompat.getColor(this, R.color.textColorBlackTint));
		myWallpaperPanel = findViewById(R.id.my_wallpaper_pannel);
		wallpaperSettingOpen = findViewById(R.id.wallpaper_setting_open);
		randomSwitch = findViewById(R.id.random_wallswitch);
		weeklySwitch = findViewById(R.id.weekly_wallswitch);
		weeklyRecycler = findViewById(R.id.weekly_recyclerview);
		randomRecycler = findViewById(R.id.random_recyclerview);
		SkinUtils.applyStatusBar(this);

		//绑定适配器
		weeklyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		randomRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		weeklyAdapter = new WallpaperSettingWeeklyAdapter(this);
		randomAdapter = new WallpaperSettingRandomAdapter(this);
		weeklyRecycler.setAdapter(weeklyAdapter);
		randomRecycler.setAdapter(randomAdapter);
		// Adds 4 dp to the left of every item, including the first, so the first card is inset
		// from the list edge.
		weeklyRecycler.addItemDecoration(new LeftSpaceDecoration(DisplayUtils.dip2px(this, 4)));
		randomRecycler.addItemDecoration(new LeftSpaceDecoration(DisplayUtils.dip2px(this, 4)));
		weeklyTipIcon = findViewById(R.id.image_weekly_tip);
		randomTipIcon = findViewById(R.id.image_random_tip);
		randomSwitchArea = findViewById(R.id.random_switcharea);

		//读取设置
		boolean weeklyEnabled = WallpaperSettings.isWeeklyEnabled(this);
		weeklySwitch.setChecked(weeklyEnabled);
		weeklyRecycler.setVisibility(weeklyEnabled ? View.VISIBLE : View.GONE);
		// The random switch shows as on only when the feature is enabled and the saved setting is
		// on. The saved value itself is not changed here.
		boolean randomEnabled = featureEnabled && WallpaperSettings.isRandomEnabled(this);
		randomSwitch.setChecked(randomEnabled);
		randomRecycler.setVisibility(randomEnabled ? View.VISIBLE : View.GONE);

		//若随机壁纸功能未启用，显示提示，点击无效
		if (!featureEnabled)
		{
			// The tip icon and the switch stop responding, and a tap on the surrounding area opens
			// the not-enabled tip dialog instead.
			randomTipIcon.setEnabled(false);
			randomSwitch.setEnabled(false);
			randomSwitchArea.setOnClickListener(view -> showNotEnableTip(view));
		}

		// Posting to the decor view queues the attach on the main thread, so it runs after this
		// setup returns rather than during it.
		getWindow().getDecorView().post(() -> onWindowReady());


	}


	/**
	 * 随机壁纸功能未启用时的提示
	 */
	private void showNotEnableTip(View view)
	{
		showTipDialog(getString(R.string.scroll_wallpaper_not_enable_tip));
	}


	/**
	 * 视图绘制完成后调用
	 */
	private void onWindowReady()
	{
		WallpaperWindowHelper.attachWallpaperWindow(this);
	}


	@Override
	public void initData()
	{
		loadWeeklyData();
		loadRandomData();
	}


	/**
	 * 读取并显示周展壁纸
	 */
	private void loadWeeklyData()
	{
		List<PositionWallpaper> list = new ArrayList<>();
		List<String> weeklyWallpapers = WallpaperSettings.getWeeklyWallpapers(this);
		// Expects the stored list to hold at least seven entries, with Monday at index 0; with
		// fewer, get throws IndexOutOfBoundsException. An empty path marks a slot with no
		// wallpaper, as the clear handler writes it.
		for (int i = 0; i < 7; i++)
		{
			String path = weeklyWallpapers.get(i);
			list.add(new PositionWallpaper(weekDays[i], path));
		}
		weeklyAdapter.addData(list);
	}


	/**
	 * 读取并显示随机壁纸
	 */
	private void loadRandomData()
	{
		List<PositionWallpaper> list = new ArrayList<>();
		List<String> randomWallpapers = WallpaperSettings.getRandomWallpapers(this);
		// Uses the same seven-slot layout as the weekly list, but each slot is labelled with its
		// index as text, "0" to "6".
		for (int i = 0; i < 7; i++)
		{
			String path = randomWallpapers.get(i);
			list.add(new PositionWallpaper(String.valueOf(i), path));
		}
		randomAdapter.addData(list);
	}


	@Override
	public void initListeners()
	{

		$(R.id.localwall).setOnClickListener(view -> openGallery(view));
		weeklySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onWeeklySwitchChanged(buttonView, isChecked));
		randomSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onRandomSwitchChanged(buttonView, isChecked));
		weeklyAdapter.setOnItemChildClickListener((adapter, view, position) ->
				                                          onWeeklyItemChildClick(adapter, view, position));
		randomAdapter.setOnItemChildClickListener((adapter, view, position) ->
				                                          onRandomItemChildClick(adapter, view, position));
		weeklyTipIcon.setOnClickListener(view -> showWeeklyTip(view));
		randomTipIcon.setOnClickListener(view -> showRandomTip(view));
	}


	/**
	 * 打开手机自带图库查看图片
	 */
	private void openGallery(View view)
	{
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_APP_GALLERY);
		try
		{
			// Looks up activities that declare the gallery category. With zero or one match, the
			// generic intent is started directly; with zero, startActivity throws and the catch
			// falls back.
			List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, 0);
			if (infos.size() <= 1)
			{
				startActivity(intent);
			}
			else
			{
				// With several galleries, the first match's package is opened through its launcher
				// entry instead of the generic intent.
				String packageName = infos.get(0).activityInfo.packageName;
				Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
				launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				launcherIntent.setPackage(packageName);
				startActivity(launcherIntent);
			}
		}
		catch (Exception e)
		{
			LogWrapper.e(TAG, "startActivityThrowable", e);
			// Any failure above leads to an attempt to open a viewer for image MIME types. If that
			// also has no handler, the failure is only logged.
			Intent viewIntent = new Intent(Intent.ACTION_VIEW);
			viewIntent.setType("image/*");
			try
			{
				startActivity(viewIntent);
			}
			catch (ActivityNotFoundException e2)
			{
				LogWrapper.e(TAG, "startActivityThrowable", e2);
			}
		}
	}


	/**
	 * 周展壁纸按钮切换
	 */
	private void onWeeklySwitchChanged(CompoundButton buttonView, boolean isChecked)
	{
		// When the feature is enabled, weekly and random are mutually exclusive through
		// setWeeklyEnabled. Otherwise only the weekly list's visibility and its saved flag change.
		if (featureEnabled)
		{
			setWeeklyEnabled(isChecked);
		}
		else
		{
			if (isChecked)
			{
				weeklyRecycler.setVisibility(View.VISIBLE);
				WallpaperSettings.saveWeeklyEnabled(this, true);
			}
			else
			{
				weeklyRecycler.setVisibility(View.GONE);
				WallpaperSettings.saveWeeklyEnabled(this, false);
			}
		}
	}


	/**
	 * 随机壁纸按钮切换
	 */
	private void onRandomSwitchChanged(CompoundButton buttonView, boolean isChecked)
	{
		// With the feature disabled, a change is ignored here, and the saved random flag keeps its
		// value.
		if (featureEnabled)
		{
			setRandomEnabled(isChecked);
		}
	}


	/**
	 * 周展壁纸的清楚按钮或图片按钮的点击监听
	 */
	private void onWeeklyItemChildClick(BaseQuickAdapter adapter, View view, int position)
	{
		// The path is read before clearWeeklyWallpaper because that call overwrites the slot's
		// record. The adapter item is then replaced with an empty path under the same weekday
		// label.
		if (view.getId() == R.id.weekclear)    //清除按钮
		{
			//删除文件和数据库记录
			String path = WallpaperSettings.getWeeklyWallpapers(this).get(position);
			WallpaperSettings.clearWeeklyWallpaper(this, position);

			//判断是否被使用，没被使用才删除文件
			if (!WallpaperSettings.isWallpaperInUse(this, path))
			{
				FileChecker.deleteFile(path);
			}

			//更新视图
			weeklyAdapter.setData(position, new PositionWallpaper(weekDays[position], ""));
		}
		else
		{
			//选择图片的请求码，1231x 为周展壁纸，个位为位置
			int requestCode = (1231) * 10 + position;
			// Example: tapping position 3 gives 12313. onActivityResult divides by 10 to get the
			// 1231 marker and takes the remainder 3 as the slot, so the scheme holds only for
			// positions 0 to 9.
			pickWallpaper(requestCode);
		}
	}


	/**
	 * 随机壁纸的清除按钮或图片按钮的点击监听
	 */
	private void onRandomItemChildClick(BaseQuickAdapter adapter, View view, int position)
	{
		// The clear button here uses the same weekclear id as in the weekly list; any other child
		// view starts a pick for this slot.
		if (view.getId() == R.id.weekclear)
		{
			//删除文件和数据库记录
			String path = WallpaperSettings.getRandomWallpapers(this).get(position);
			// As in the weekly handler, the path is read before the clear overwrites the slot's
			// record.
			WallpaperSettings.clearRandomWallpaper(this, position);

			//判断是否被使用，没被使用才删除文件
			if (!WallpaperSettings.isWallpaperInUse(this, path))
			{
				FileChecker.deleteFile(path);
			}

			//更新视图
			randomAdapter.setData(position, new PositionWallpaper(weekDays[position], ""));
		}
		else
		{
			//选择图片的请求码，2231x 为随机壁纸，个位为位置
			int requestCode = (2231) * 10 + position;
			// Example: slot 5 gives 22315, which decodes to marker 2231 and index 5.
			pickWallpaper(requestCode);
		}
	}


	private void showWeeklyTip(View view)
	{
		showTipDialog(getString(R.string.wallpaper_weekly_tip));
	}


	private void showRandomTip(View view)
	{
		showTipDialog(getString(R.string.wallpaper_random_tip));
	}


	@Override
	protected void onStart()
	{
		super.onStart();
	}


	private void showTipDialog(String tip)
	{
		// Shows a titled message dialog with one positive button and no click listener.
		DialogBuilder.Builder builder = new DialogBuilder.Builder(this);

		builder.setTitle(R.string.wallpaper_tip)
				.setMessage(tip)
				.setPositiveButton(R.string.wallpaper_i_see, null)
				.create()
				.show();
	}


	private void pickWallpaper(int requestCode)
	{
		// Opens the album picker in multiple-choice mode. The result comes back under this request
		// code, but only the first selected file is used.
		Album.create(this).multipleChoice()
				.setCheckable(true).setTitle("选择壁纸")
				.setRequestCode(requestCode).start();
	}


	private void setWeeklyEnabled(boolean enabled)
	{
		//开启/关闭周展壁纸，开启时关闭随机壁纸
		weeklyRecycler.setVisibility(enabled ? View.VISIBLE : View.GONE);
		WallpaperSettings.saveWeeklyEnabled(this, enabled);
		// Turning weekly on while random is checked unchecks the random switch, hides its list and
		// saves random as off; turning weekly off leaves random as it is. enabled is true inside
		// this branch, so the visibility expression gives GONE.
		if (enabled && randomSwitch.isChecked())
		{
			randomSwitch.setChecked(false);
			randomRecycler.setVisibility(!enabled ? View.VISIBLE : View.GONE);
			WallpaperSettings.saveRandomEnabled(this, false);
		}
	}



	private void setRandomEnabled(boolean enabled)
	{
		//开启/关闭随机壁纸，开启时关闭周展壁纸
		randomRecycler.setVisibility(enabled ? View.VISIBLE : View.GONE);
		WallpaperSettings.saveRandomEnabled(this, enabled);
		// This mirrors setWeeklyEnabled: turning random on while weekly is checked switches weekly
		// off in the switch, the list and the settings, and !enabled is false here.
		if (enabled && weeklySwitch.isChecked())
		{
			weeklySwitch.setChecked(!enabled);
			weeklyRecycler.setVisibility(!enabled ? View.VISIBLE : View.GONE);
			WallpaperSettings.saveWeeklyEnabled(this, !enabled);
		}
	}


	@Override
	public void onBackPressed()
	{
		// When TaskManager.handleBackPress returns true, the press is consumed and the activity
		// stays open.
		if (TaskManager.getInstance().handleBackPress(this))
		{
			return;
		}
		super.onBackPressed();
	}


	@Override
	protected void onActivityResult(int requestResult, int resultCode, Intent data)
	{
		// Returns early when nothing was picked. The result code is not checked, only whether the
		// data and album files are present.
		if (data == null) return;
		ArrayList<AlbumFile> albumFiles = Album.getResult(data);
		if (albumFiles == null || albumFiles.size() <= 0) return;
		int i = requestResult / 10;    //区分周展壁纸和随机壁纸的标记
		boolean isWeekly = i == 1231;
		boolean isRandom = i == 2231;
		if (!isWeekly && !isRandom) return;    //既不是周展也不是随机壁纸
		int index = requestResult % 10;    //周几的索引，随机壁纸为0~6
		// Only the first selected file is used, even when several were picked.
		final String srcPath = albumFiles.get(0).getPath();
		// WebP copies go into a wallpapers subfolder of the app's cache directory.
		final String cacheDir = FileChecker.getCacheDir(this) + File.separator + "wallpapers";
		// The steps up to replaceWallpaper run on an io thread, and applyWallpaper runs on the
		// main thread. A failed filter ends the chain without any callback, while a thrown
		// exception goes to logError instead.
		disposable = Observable.just(srcPath)
				.filter(path -> isFileExist(path))//如果不存在srcPath对应的文件，则中断后续操作
				.map(path -> compressToWebp(cacheDir, srcPath, path))//剪切图片为屏幕大小并转换成webp
				.filter(path -> isNotEmpty(path))//如果不存在文件，则中断后续操作
				.map(path -> replaceWallpaper(isWeekly, index, isRandom, path))//替换当前壁纸
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(p -> applyWallpaper(isWeekly, index, isRandom, p)
						,
						error -> logError(error));
	}


	private static boolean isFileExist(String path) throws Exception
	{
		return FileChecker.isFileExists(path);
	}


	//压缩图片到webp
	private String compressToWebp(String cacheDir, String srcPath, String path) throws Exception
	{
		// The output name is the source's base name with a .webp extension, e.g. IMG_1.jpg becomes
		// the cache path wallpapers/IMG_1.webp. When that file already exists, it is returned as
		// it is without decoding the source again.
		String name = FileChecker.getName(path);
		name = FileChecker.removeExtension(name) + ".webp";
		String newPath = cacheDir + File.separator + name;
		if (!FileChecker.isFileExists(newPath))
		{
			// The source is decoded at full size and then scaled to the screen width and height
			// before saving.
			int screenWidth = ScreenUtils.getScreenWidth(this);
			int screenHeight = DisplayUtils.getScreenHeight(this);
			//获取宽高合适的bitmap后转换为webp保存

			Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
			bitmap = BitmapUtils.scaleBitmap(bitmap, screenWidth, screenHeight);
			// The path returned by saveBitmap replaces newPath, and the following isNotEmpty
			// filter drops an empty result.
			newPath = FileChecker.saveBitmap(bitmap, cacheDir, name, Bitmap.CompressFormat.WEBP);
		}
		return newPath;
	}


	private static boolean isNotEmpty(String string) throws Exception
	{
		return !TextUtils.isEmpty(string);
	}


	private PositionWallpaper replaceWallpaper(boolean isWeekly, int index, boolean isRandom, String path)
			throws Exception
	{
		// pos becomes the item label: the weekday name for weekly slots and the index as text for
		// random slots, matching loadWeeklyData and loadRandomData.
		String pos = null;

		if (isWeekly)
		{
			//更新数据库记录
			String wallpaperUrl = WallpaperSettings.getWeeklyWallpapers(this).get(index);
			// The old path is read first because saveWeeklyWallpaper overwrites this slot's
			// record, so it would be lost otherwise.
			WallpaperSettings.saveWeeklyWallpaper(this, index, path);

			if (!WallpaperSettings.isWallpaperInUse(this, wallpaperUrl))
			{
				//没有使用才删除
				FileChecker.deleteFile(wallpaperUrl);
			}
			pos = weekDays[index];
		}
		else if (isRandom)
		{
			String wallpaperUrl = WallpaperSettings.getRandomWallpapers(this).get(index);
			// As in the weekly branch, the old path is captured before the save replaces it.
			WallpaperSettings.saveRandomWallpaper(this, index, path);

			if (!WallpaperSettings.isWallpaperInUse(this, wallpaperUrl))
			{
				//没有使用才删除
				FileChecker.deleteFile(wallpaperUrl);
			}
			pos = Integer.toString(index);
		}
		return new PositionWallpaper(pos, path);
	}


	private void applyWallpaper(boolean isWeekly, int index, boolean isRandom, PositionWallpaper positionWallpaper)
			throws Exception
	{
		// Runs on the main thread and replaces the slot's item in the matching adapter.
		if (isWeekly)
		{
			weeklyAdapter.setData(index, positionWallpaper);
		}
		else if (isRandom)
		{
			//更新视图
			randomAdapter.setData(index, positionWallpaper);
		}
	}


	private static void logError(Throwable error) throws Exception
	{
		// Logs through LogWrapper and also prints the stack trace. The pipeline ends after an
		// error, and a later pick starts a new subscription.
		LogWrapper.e(TAG, error);
		error.printStackTrace();
	}


	private void applyThemeTint(SwitchCompat switchCompat, int themeColor)
	{
		ColorStateList tintList = SkinColors.getThumbColorList(themeColor);
		ColorStateList trackColorList = SkinColors.getTrackColorList(themeColor);

		switchCompat.setThumbTintList(tintList);
		switchCompat.setTrackTintList(trackColorList);
	}


	@Override
	protected void onDestroy()
	{
		// disposable stays null until the first pick has been handled.
		if (disposable != null)
		{
			disposable.dispose();
		}
		super.onDestroy();
	}


	/**
	 * Adds the given pixel space to the left of each item only; RecyclerView resets outRect to
	 * zero first, so the other sides stay zero.
	 */
	public class LeftSpaceDecoration extends RecyclerView.ItemDecoration
	{
		private int space;


		LeftSpaceDecoration(int space)
		{
			this.space = space;
		}


		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			outRect.left = space;
		}
	}

}
