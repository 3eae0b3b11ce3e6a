package def;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvinor.mimikkoui.toolkit_library.system.TextViewTintUtils;

/**
 * Tints views with the skin's colour: images get a colour filter, text its colour, buttons and
 * bars their tint lists, other views their background.
 */
public final class TintUtils {

    private TintUtils() {
    }

    public static void tint(View view, int color) {
        applyTint(view, ColorStateList.valueOf(color));
    }

    public static void tint(View view, ColorStateList colors) {
        applyTint(view, colors);
    }

    public static void setTint(View view, int color) {
        tint(view, color);
    }

    public static void applyTint(View view, int color) {
        tint(view, color);
    }

    /**
     * With {@code keepTrack} only the thumb of a compound button is tinted, else its whole drawable.
     */
    public static void applyTint(View view, int color, boolean keepTrack) {
        if (view instanceof android.widget.Switch && keepTrack) {
            ((android.widget.Switch) view).getThumbDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            tint(view, color);
        }
    }

    public static void applyTint(View view, ColorStateList colors) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(colors);
        } else if (view instanceof CompoundButton) {
            ((CompoundButton) view).setButtonTintList(colors);
        } else if (view instanceof SeekBar) {
            setSeekBarTint((SeekBar) view, colors.getDefaultColor());
        } else if (view instanceof ProgressBar) {
            ((ProgressBar) view).setIndeterminateTintList(colors);
            ((ProgressBar) view).setProgressTintList(colors);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(colors);
        } else {
            view.setBackgroundTintList(colors);
        }
    }

    public static void tintSwitchButton(View view, int color, boolean keepTrack) {
        applyTint(view, color, keepTrack);
    }

    public static void tintImageView(ImageView view, int color) {
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void tintTextView(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void setTextTint(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void setTextColor(View view, ColorStateList colors) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(colors);
        }
    }

    public static void tintBackground(View view, int color) {
        setBackgroundTint(view, color);
    }

    public static void setBackgroundTint(View view, int color) {
        setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    public static void setBackgroundTint(View view, ColorStateList colors) {
        setBackgroundTintList(view, colors);
    }

    public static void setBackgroundTintList(View view, ColorStateList colors) {
        view.setBackgroundTintList(colors);
    }

    public static void setCheckBoxTint(CompoundButton button, int color) {
        button.setButtonTintList(ColorStateList.valueOf(color));
    }

    public static void setSeekBarTint(SeekBar seekBar, int color) {
        ColorStateList colors = ColorStateList.valueOf(color);
        seekBar.setProgressTintList(colors);
        seekBar.setThumbTintList(colors);
    }

    /**
     * Tints the compound drawables of a text view (e.g. the search icon of a search box).
     */
    public static void setDrawableTint(TextView view, int color) {
        for (Drawable drawable : view.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setCompoundDrawableTintList(ColorStateList.valueOf(color));
        }
    }

    // The launcher's top menu tints its button's drawables with a state list.
    public static void setDrawableTint(TextView view, ColorStateList colors) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setCompoundDrawableTintList(colors);
        } else {
            TextViewTintUtils.tintCompoundDrawables(view, colors);
        }
    }
}
