/*
 * Shows full-screen wallpaper images from a URL array in a swipeable pager, opening at the index
 * given by the iconNum extra. The user can set the shown image as the system wallpaper or save it
 * as a PNG. Every image is fetched through Picasso, resized and centre-cropped to the screen size,
 * in RGB_565 and bypassing the memory cache. Both actions read the page index that setPrimaryItem
 * records in the adapter, download the image synchronously inside a ThreadUtils task, and report
 * back through a Handler created with the activity. Saving first passes a runtime storage
 * permission check and may resume in onRequestPermissionsResult.
 */
package com.obvinor.mimikkoui.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvinor.mimikkoui.R;
import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.common.utils.ThreadUtils;
import com.obvinor.mimikkoui.common.widget.SpreadView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class WallpaperSettingActivity extends Activity {
    private ViewPager viewPager;

    private WallpaperPagerAdapter pagerAdapter;

    private String[] imageUrls;

    private WallpaperManager wallpaperManager;

    private int screenWidth;

    private int screenHeight;

    private TextView setWallpaperButton;

    private TextView saveButton;

    private ImageButton leftButton;

    private ImageButton rightButton;

    private RelativeLayout menuLayout;

    private int currentIndex;

    /**
     * Written by the background task of whichever action ran last, and read only inside that same
     * task.
     */
    private Bitmap bitmap;

    private ProgressBar progressBar;

    private TextView errorText;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted from
     * background tasks run there and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Set by the save task once the file is written, and read by the runnable it posts to send the
     * media-scan broadcast.
     */
    private String path;

    /**
     * Returns the external storage root while it is mounted, otherwise the download cache
     * directory; saved images go into a subfolder of this path.
     */
    public static String getStorageDirectory() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory().toString() : Environment
                .getDownloadCacheDirectory().toString();
    }

    /**
     * Fills displayMetrics with the full physical display size by calling Display.getRealMetrics
     * through reflection, then subtracts the height left for the app. The difference is the height
     * taken by system decorations such as a navigation bar. Example: a real height of 1920 and a
     * usable height of 1794 give 126 pixels.
     */
    private int getNavigationBarHeight() {
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c
                    .getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return displayMetrics.heightPixels - getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        StatusBarUtils.translucentStatusBar(this);
        setWallpaperButton = (TextView) findViewById(R.id.wallpaper_bt);
        saveButton = (TextView) findViewById(R.id.wallpaper_save);
        progressBar = (ProgressBar) findViewById(R.id.progress_circle);
        errorText = (TextView) findViewById(R.id.text_err);

        viewPager = (ViewPager) findViewById(R.id.wallpaper_vp);
        leftButton = (ImageButton) findViewById(R.id.im_left);
        rightButton = (ImageButton) findViewById(R.id.im_right);
        menuLayout = (RelativeLayout) findViewById(R.id.layout_mune);
        // Bottom padding equal to the navigation bar height keeps the menu buttons above that bar.
        if (getNavigationBarHeight() != 0) {
            menuLayout.setPadding(0, 0, 0, getNavigationBarHeight());
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without an iconNum extra the index is -1, and ViewPager.setCurrentItem below clamps it
        // to the first page.
        currentIndex = intent.getIntExtra("iconNum", -1);
        // getExtras() must be non-null here, and this array must be assigned before the pager
        // adapter is created.
        imageUrls = bundle.getStringArray("urls");
        wallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The usable display size is the resize target for every Picasso load and the desired
        // wallpaper size.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        pagerAdapter = new WallpaperPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                // The index comes from the page the pager last reported as primary, so swipes that
                // never touched the arrow buttons are respected.
                currentIndex = pagerAdapter.getCurrentPosition();
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (wallpaperManager != null) {
                            try {
                                // Picasso's get() blocks until the image is decoded and throws if
                                // called on the main thread, so it runs in the posted task. resize
                                // with centerCrop scales the image to cover the screen and crops
                                // the overflow. RGB_565 uses 2 bytes per pixel, so a 1080x1920
                                // bitmap takes about 4 MB instead of about 8 MB with ARGB_8888.
                                bitmap = Picasso.with(WallpaperSettingActivity.this).load(imageUrls[currentIndex])
                                        .memoryPolicy(MemoryPolicy.NO_CACHE).config(Bitmap.Config.RGB_565).resize(screenWidth, screenHeight).centerCrop().get();
                                if (bitmap != null) {
                                    // One offset step and a desired size equal to the screen ask
                                    // for a wallpaper that does not scroll across launcher pages.
                                    // An IOException from setBitmap lands in the catch below and
                                    // shows the same download-failure toast.
                                    wallpaperManager.setWallpaperOffsetSteps(1, 1);
                                    wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
                                    wallpaperManager.setBitmap(bitmap);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            Toast.makeText(WallpaperSettingActivity.this, "壁纸设置成功了哟！", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            Toast.makeText(WallpaperSettingActivity.this, "图片下载失败！", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(WallpaperSettingActivity.this, "图片下载失败！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    saveWallpaperImage();
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpreadView.show(WallpaperSettingActivity.this, v);
                // Read the pager's real page first, because swipes change it without updating
                // currentIndex.
                currentIndex = viewPager.getCurrentItem();
                if (currentIndex > 0) {
                    viewPager.arrowScroll(View.FOCUS_BACKWARD);
                    currentIndex--;
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpreadView.show(WallpaperSettingActivity.this, v);
                currentIndex = viewPager.getCurrentItem();
                if (currentIndex < imageUrls.length - 1) {
                    viewPager.arrowScroll(View.FOCUS_FORWARD);
                    currentIndex++;
                }
                // The counter only goes up when a next page exists, so it does not pass the last
                // index.
            }
        });

    }

    /**
     * Returns true only when write access is already granted. Otherwise it starts the runtime
     * request with code 9001 and returns false, and the save continues from
     * onRequestPermissionsResult if the user allows it.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE  //请求写入
        ) != PackageManager.PERMISSION_GRANTED) {
            //没有权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    9001);
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9001:
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveWallpaperImage();
                } else {
                    Toast.makeText(WallpaperSettingActivity.this, "没有文件读写权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    private void saveWallpaperImage() {

        // Captured on the main thread before the task starts, from the adapter's primary page.
        currentIndex = pagerAdapter.getCurrentPosition();
        progressBar.setVisibility(View.VISIBLE);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bitmap = Picasso.with(WallpaperSettingActivity.this).load(imageUrls[currentIndex])
                            .memoryPolicy(MemoryPolicy.NO_CACHE).config(Bitmap.Config.RGB_565).resize(screenWidth, screenHeight).centerCrop().get();
                    if (bitmap != null) {
                        // The current time in milliseconds names the file, for example
                        // <millis>.PNG inside obvinor_wallpapers, so repeated saves of one image
                        // produce separate files instead of overwriting.
                        String savedName = System.currentTimeMillis() + ".PNG";
                        String savePath = getStorageDirectory();
                        File filePic;
                        savePath = savePath + "/obvinor_wallpapers";
                        File dirFile = new File(savePath);
                        if (!dirFile.exists()) {
                            // mkdirs also creates any missing parent directories.
                            dirFile.mkdirs();
                        }
                        filePic = new File(dirFile, savedName);
                        try {
                            FileOutputStream fos = new FileOutputStream(filePic);
                            // PNG is lossless, so compress ignores the quality value 100.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            path = filePic.getPath();
                            fos.close();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    // The media-scanner broadcast with a file URI asks the system
                                    // to index the new file so that gallery apps can list it.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                                    Toast.makeText(WallpaperSettingActivity.this, "图片保存成功！", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(WallpaperSettingActivity.this, "图片下载失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(WallpaperSettingActivity.this, "图片下载失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Its page count is the URL array length. Each page is inflated when the pager asks for it,
     * added to the container and used directly as its own key object. The page the pager marks as
     * primary is remembered for the set and save actions.
     */
    class WallpaperPagerAdapter extends PagerAdapter {
        private ViewGroup container;

        /**
         * Sized from imageUrls at construction, which is why the activity reads the URL array
         * before creating this adapter.
         */
        private SparseArray<View> viewCache = new SparseArray<>(imageUrls.length);

        int position;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (this.container == null) {
                this.container = container;
            }
            View itemView = viewCache.get(position);
            if (itemView == null) {
                itemView = LayoutInflater.from(WallpaperSettingActivity.this)
                        .inflate(R.layout.vp_item_image, container, false);
                itemView.setTag(position);
                final ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
                final TextView errorTextView = (TextView) itemView.findViewById(R.id.im_err);
                final ProgressBar progressCircle = (ProgressBar) itemView.findViewById(R.id.im_progress_circle);
                // Uses the same size, config and cache policy as the set and save downloads, so
                // the preview is cropped the same way as what is applied or saved.
                Picasso.with(WallpaperSettingActivity.this).load(imageUrls[position])
                        .memoryPolicy(MemoryPolicy.NO_CACHE).config(Bitmap.Config.RGB_565).resize(screenWidth, screenHeight).centerCrop()
                        .into(imageView, new Callback() {

                            @Override
                            public void onSuccess() {
                                if (progressCircle != null) {
                                    progressCircle.setVisibility(View.GONE);
                                }
                            }

                            // A failed load hides the spinner and shows this page's error text in
                            // place of the image.
                            @Override
                            public void onError() {
                                if (progressCircle != null && errorTextView != null) {
                                    progressCircle.setVisibility(View.GONE);
                                    errorTextView.setVisibility(View.VISIBLE);
                                }

                            }
                        });
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is enough to
            // match a view to its key.
            return view == object;
        }

        public WallpaperPagerAdapter() {

        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            // ViewPager calls this with the page now shown; until the first call the stored
            // position is 0.
            this.position = position;
        }

        public int getCurrentPosition() {
            return position;
        }


    }
}
