/*
 * Presents a CustomAppWidget as launcher widget provider info. The constructor copies the widget's
 * span sizes, minimum spans and resize flags into the public fields. The label comes straight from
 * the wrapped widget rather than from the package manager, and the preview drawable is loaded from
 * previewImage.
 */
package com.obvinor.mimikkoui.launcher3.customization.widget.appwidgets;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.android.launcher3.CustomAppWidget;
import com.android.launcher3.LauncherAppWidgetProviderInfo;

import def.ResourceUtils;

public class ObvinorSpecLauncherAppWidgetProviderInfo extends LauncherAppWidgetProviderInfo{

    private CustomAppWidget info;

    public int resizeFlags;

    public ObvinorSpecLauncherAppWidgetProviderInfo(@NonNull Context context, @NonNull CustomAppWidget info) {
        super(context, info);
        this.info = info;
        // The spans are copied once here, so later reads of the fields do not go back to the
        // wrapped widget.
        this.spanX = this.info.hT();
        this.spanY = this.info.hU();
        this.minSpanX = this.info.hV();
        this.minSpanY = this.info.hW();
        this.resizeFlags = this.info.hY();
    }

    @Override
    public String getLabel(PackageManager packageManager) {
        return this.info.getLabel();
    }

    @Override
    public Drawable f(@NonNull Context context, int density) {
        // A previewImage of zero means there is no preview resource and null is returned; the
        // density argument is not used on either path.
        if (this.previewImage != 0)
            return ResourceUtils.getDrawable(context, this.previewImage);

        return null;
    }

    @Override
    public String toString(PackageManager packageManager) {
        // Custom widgets print only the provider; other providers also show package, short class
        // name and label.
        if (isCustomWidget)
            return "WidgetProviderInfo(" + this.provider + ")";
        return String.format("WidgetProviderInfo provider:%s package:%s short:%s label:%s",
                this.provider.toString(), this.provider.getPackageName(), this.provider.getShortClassName(),
                getLabel(packageManager));
    }
}
