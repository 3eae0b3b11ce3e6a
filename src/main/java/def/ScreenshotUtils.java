package def;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The device wallpaper and drawables as bitmaps.
 */
public class ScreenshotUtils {

    /** The current wallpaper, or null when it can't be read. */
    public static Drawable getWallpaper(Context context) {
        try {
            return WallpaperManager.getInstance(context).getDrawable();
        } catch (RuntimeException e) {
            DebugLog.e("ScreenshotUtils", "getWallpaper", e);
            return null;
        }
    }

    /** The drawable drawn at its own size, or null for none or an empty one. */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
