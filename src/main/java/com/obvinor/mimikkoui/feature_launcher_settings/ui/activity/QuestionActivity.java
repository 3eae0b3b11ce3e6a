/*
 * Shows the HTML content passed in the launch intent in a WebView, under the title from that
 * intent. The content is wrapped in a header whose style keeps elements within the screen width,
 * makes the body transparent and sets text to a theme-dependent gray. initView computes that gray
 * as an rgba() string, puts it into the header and also uses it to replace "color:black" in the
 * content.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.Autowired;
import def.Route;
import def.ThemeManager;
import def.atr;

@Route(path = "/launcher_settings/question")
public class QuestionActivity extends BaseSkinActivity {

    @Autowired
    String content;
    @Autowired
    String title;

    /**
     * {textColor} is a placeholder that initView replaces with the computed rgba() string before
     * the page is loaded.
     */
    private String htmlHeader =
            "<!DOCTYPE html>"
                    + "<html>"
                    + "<head>\n"
                    + "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" />\n"
                    + "    <style>\n"
                    + "        * {\n"
                    + "            max-width: 100% !important;\n"
                    + "            height: auto;\n"
                    + "            color: {textColor};"
                    + "        }\n"
                    + "        body{\n"
                    + "           background: rgba(0, 0, 0, 0);\n"
                    + "        }\n"
                    + "      </style>\n"
                    + "</head>"
                    + "<body>";

    private final String htmlFooter = "</body></html>";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        super.initView();
        showBackButton(true);
        atr.XJ().inject(this);
        setTitle(title);
        WebView webView = (WebView) findView(R.id.webview);
        // A transparent WebView, together with the header's transparent body, lets the activity
        // background show behind the text.
        webView.setBackgroundColor(0);
        webView.setInitialScale(1);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        int color = ContextCompat.getColor(this, ThemeManager.getInstance().isCustomTheme() ? R.color.textColorGrayDarkX_custom : R.color.textColorGrayDarkX);
        // Multiplying alpha by 1.0f makes the division a float one, giving a value from 0 to 1.
        // For example, an opaque 0xFF333333 becomes rgba(51,51,51,1.0).
        String colorStr = "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + Color.alpha(color) * 1.0f / 0xFF + ")";
        htmlHeader = htmlHeader.replace("{textColor}", colorStr);
        if (content != null) {
            // Only the exact text "color:black" is rewritten, so inline black text follows the
            // theme; a null content skips this step.
            content = content.replace("color:black", "color:" + colorStr);
        }
        webView.loadDataWithBaseURL(null, htmlHeader + content + htmlFooter, "text/html", "UTF-8", null);
    }
}
