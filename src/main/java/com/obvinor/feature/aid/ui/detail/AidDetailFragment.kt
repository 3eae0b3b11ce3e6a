/*
 * Shows one help entry: its title in a text view and its HTML content in a WebView. onViewCreated
 * reads both values from the navigation arguments. It wraps the content between HTML_HEAD and
 * HTML_TAIL. The theme's normal text colour is turned into a CSS rgba() string. That string fills
 * the {textColor} placeholder in the head and replaces "color:black" in the content, so the text
 * follows the current theme on a transparent background.
 */
package com.obvinor.feature.aid.ui.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.navigation.fragment.navArgs
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.databinding.AidDetailFragmentBinding
import com.obvinor.lib.megami.view.ViewBindingFragment
import theme.ThemeColors

class AidDetailFragment : ViewBindingFragment<AidDetailFragmentBinding>() {

    private val args by navArgs<AidDetailFragmentArgs>()

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): AidDetailFragmentBinding {
        return AidDetailFragmentBinding.inflate(inflater, parent, false);
    }

    /**
     * Setting the title here reapplies it each time the fragment returns to the foreground, not
     * only when the view is first created.
     */
    override fun onResume() {
        super.onResume()
        activity?.setTitle(getString(R.string.aid_title_detail))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text = args.title
        binding.detail.apply {
            // A transparent WebView lets the fragment's own background show through, which matches
            // the rgba(0, 0, 0, 0) body background in HTML_HEAD.
            setBackgroundColor(Color.TRANSPARENT)
            setInitialScale(1)
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.useWideViewPort = true      //将图片调整到适合WebView的大小
            // 缩放至屏幕的大小
            settings.loadWithOverviewMode = true
            val textNormalColor = ThemeColors.getColor(context, R.color.megami_text_normal)
            // CSS rgba() wants alpha in the range 0 to 1, so the 0 to 255 channel is divided by
            // 255f. An opaque colour with red, green and blue of 33 gives "rgba(33,33,33,1.0)",
            // and an alpha of 128 gives about 0.502.
            val color =
                "rgba(${Color.red(textNormalColor)},${Color.green(textNormalColor)},${Color.blue(
                    textNormalColor
                )},${(Color.alpha(textNormalColor) / 255f)})"

            // Only the exact substring "color:black" in the content is recoloured; "color: black"
            // or "color:#000" keep their original colour. The page is handed over as it is, not as
            // a data URL, so a "#" or "%" in the content stays part of the page.
            loadDataWithBaseURL(
                null, (HTML_HEAD.replace("{textColor}", color) + args.content.replace(
                    "color:black",
                    "color:$color"
                ) +
                        HTML_TAIL), "text/html", "UTF-8", null
            );
        }
    }

    companion object {
        /**
         * String.replace fills {textColor} literally. The universal selector caps every element at
         * the page width with an automatic height, so wide images shrink to fit instead of
         * overflowing.
         */
        const val HTML_HEAD = """<!DOCTYPE html><html><head>
                            <meta name="viewport" content="width=device-width, initial-scale=1.0" />
                            <style>
                                * {
                                    max-width: 100% !important;
                                    height: auto;
                                    color: {textColor};        }
                                body{
                                    padding: 8px 16px;
                                    background: rgba(0, 0, 0, 0);
                                }
                              </style>
                        </head><body>"""
        const val HTML_TAIL = "</body></html>"
    }
}
