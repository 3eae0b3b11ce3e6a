/*
 * About screen reached by route: it binds a link text and a logo, tints both with the skin's theme
 * color, and opens a website in a viewer when the link text is tapped. initView looks up the views
 * that applySkin and initListeners use, so those two depend on initView having run first.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.Route;

@Route(path = "/launcher_settings/about")
public class AboutActivity extends BaseSkinActivity {

    private TextView urlText;
    private ImageView logoImage;

    @Override protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override protected void applySkin(@ColorInt int theme, @ColorInt int up, @ColorInt int down, @ColorInt int white) {
        urlText.setTextColor(theme);
        logoImage.setColorFilter(theme);
    }

    @Override public void onViewDestroy() {

    }

    @Override public void initView() {
        urlText = (TextView) findViewById(R.id.tv_url);
        logoImage = (ImageView) findViewById(R.id.img_logo);
        setTranslucent(true);
    }

    @Override public void initListeners() {
        // clicks emits once per tap on the link text, and each emission opens the website.
        clicks(urlText).subscribe(this::onUrlClick);
    }

    private void openWebsite(){
        // Any failure to start a viewer, such as no app handling the link, is caught and printed
        // so the screen stays open.
        try {
            Uri uri = Uri.parse("https://www.launcher-home.example");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUrlClick(Object obj) throws Exception {
        openWebsite();
    }

}
