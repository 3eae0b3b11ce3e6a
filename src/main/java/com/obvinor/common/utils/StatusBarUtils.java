/*
 * Static helpers that lay an activity out under a transparent status bar, measure the status,
 * action and navigation bars, and switch status bar icons between dark and light. Dark mode
 * support is decided from a version property read in the static initializer, or from a reflected
 * window flag probed once and cached. setStatusBarDarkMode tries those paths first and then the
 * platform light-status-bar flag on API 23+. On API 21–22 it paints the bar a fixed color instead.
 */
package com.obvinor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obvinor.common.R;
import com.obvinor.common.os.SystemProperties;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    public final static String TAG = StatusBarUtils.class.getName();

    /**
     * 系统UI是否支持暗黑模式
     */
    private static Boolean sMiuiDarkModSupport;
    /**
     * Null until supportFlymeStatusBarDrakMode first runs; it then caches that answer for the life
     * of the process.
     */
    private static Boolean sFlymeDarkModeSupport;

    static {
        // Support is true only when the property equals V6, V7 or V8.
        String version = SystemProperties.get("ro.miui.ui.version.name", "");
        sMiuiDarkModSupport = "V6".equals(version)
                || "V7".equals(version)
                || "V8".equals(version);
    }

    /**
     * 让Activity占满全屏,状态栏透明
     *
     * @param activity 调用此方法的页面
     */
    public static void translucentStatusBar(Activity activity) {
        final Window window = activity.getWindow();
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);

        // Nothing happens below API 19. From 19 the status bar is made translucent; from 21
        // content is laid out behind both system bars and the status bar is drawn fully
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                // On API 19–20, a first child of the content view whose height equals the status
                // bar height is treated as a placeholder bar and removed. The new first child then
                // stops fitting system windows, so it extends under the translucent bar.
                View statusBarView = contentView.getChildAt(0);
                if (statusBarView != null && statusBarView.getLayoutParams() != null
                        && statusBarView.getLayoutParams().height == getStatusBarHeight(activity)) {
                    //移除假的statusBarView
                    contentView.removeView(statusBarView);
                }

                if (contentView.getChildAt(0) != null) {
                    ViewCompat.setFitsSystemWindows(contentView.getChildAt(0), false);
                }
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks the platform dimen up by name at runtime; the result is 0 when no such id exists.
        int statusBarHeight = 0;
        int statusBarId = context.getResources().
                getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = context.getResources()
                    .getDimensionPixelOffset(statusBarId);
        }
        return statusBarHeight;
    }

    /**
     * The theme's action bar height (android:actionBarSize), 0 when the theme sets none.
     */
    public static int getActionBarHeight(Context context) {
        android.util.TypedValue value = new android.util.TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return android.util.TypedValue.complexToDimensionPixelSize(value.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * @param context 上下文
     * @return 虚拟按键栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int result = 0;
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Gives 0 when the device reports no navigation bar, even if the dimen exists.
        // getNavigationBarHeightDimen below skips that check.
        if (resourceId > 0 && checkDeviceHasNavigationBar(context)) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavigationBarHeightDimen(Context context) {
        Resources res = context.getResources();
        int result = 0;
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 检查是否存在虚拟按键栏
     *
     * @param context 上下文
     * @return true or false
     */
    private static boolean checkDeviceHasNavigationBar(Context context) {
        // Starts from the framework config_showNavigationBar value; the qemu.hw.mainkeys property
        // then overrides it. A value of 1 means hardware keys and no bar, 0 forces a bar, and
        // anything else keeps the config value. Reflection is used because SystemProperties is
        // hidden; any failure is logged and the config value kept.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return hasNavigationBar;

    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        // A null activity or window makes this a no-op.
        if (activity != null
                && activity.getWindow() != null) {
            setStatusBarDarkMode(activity.getWindow(), darkMode);
        }
    }

    /**
     * 适配不同机型，使不同机型状态栏黑色字体
     *
     * @param darkMode 是否为暗色系
     */
    public static void setStatusBarDarkMode(@NonNull Window window, boolean darkMode) {
        // Only the first branch that applies runs: the version flag from the static initializer,
        // then the reflected-flag probe, then API 23+, then API 21–22.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        if (sMiuiDarkModSupport) {
            setMiuiStatusBarLightMode(window, darkMode);
        } else if (supportFlymeStatusBarDrakMode(window)) {
            setFlymeStatusBarLightMode(window, darkMode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkMode) {
                // setSystemUiVisibility replaces the whole flag set, so the three layout flags
                // from translucentStatusBar are repeated to keep the full-screen layout. Only
                // LIGHT_STATUS_BAR differs between the branches.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                //取消黑色字体
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21–22 has no dark-icon flag, so the translucent flag is cleared and the bar
            // painted backgroundAeroDark, whatever darkMode is.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(
                    ContextCompat.getColor(
                            window.getDecorView().getContext(),
                            R.color.backgroundAeroDark));
        }
    }

    private static Boolean supportFlymeStatusBarDrakMode(Window window) {
        // The static int field is read once: a non-zero value means support, and any exception,
        // such as a missing class or field, caches false.
        if (sFlymeDarkModeSupport == null) {
            Class<?> cls = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int statusBarDarkMode = field.getInt(layoutParams);
                sFlymeDarkModeSupport = statusBarDarkMode != 0;
            } catch (Exception e) {
                sFlymeDarkModeSupport = false;
            }
        }
        return sFlymeDarkModeSupport;
    }

    /**
     * 设置MIUI SystemUI状态栏为深色字体
     *
     * @param dark   true:设置状态栏为深色字体 false:设置状态栏为白色字体。
     */
    private static void setMiuiStatusBarLightMode(Window window, boolean dark) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                // The flag value comes from a class looked up by name. setExtraFlags takes a value
                // and a mask: passing the flag as both sets it, while 0 with the flag as mask
                // clears only that bit. Any reflection error leaves the window unchanged.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 设置Flyme SystemUI状态栏为深色字体
     *
     * @param dark   true:设置状态栏为深色字体 false:设置状态栏为白色字体。
     */
    private static boolean setFlymeStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is a static field, so it is read with a null receiver; the flags field
                // is read from this window's own LayoutParams. For example, flags 0b0100 with bit
                // 0b0001 become 0b0101 when dark and 0b0100 when not; setAttributes then reapplies
                // them.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                // Reached only when every reflective step succeeded.
                result = true;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public static void initStatusBar(Activity activity) {
        StatusBarUtils.translucentStatusBar(activity);
    }
}
