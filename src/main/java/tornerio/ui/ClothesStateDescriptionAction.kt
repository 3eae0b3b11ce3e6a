/*
 * Bundles many one-argument callbacks into one class: the kind fixed at construction picks the
 * branch that invoke runs, and label is the one captured value every branch uses. Most kinds cast
 * the argument to SemanticsScope and set label on it. Others render label as HTML into a TextView,
 * build prize or wallpaper paging, compare label with a string or a segment id, create a WebView,
 * or attach a Tsukkomi to a shake event. Each branch casts without checking, so an argument of the
 * wrong type throws ClassCastException.
 */
package tornerio.ui

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import assets.AssetSource
import app.voice.chat.PlayerQueueSegmentData
import com.obvinor.app.feature.character.ui.prize.PrizeViewModel
import com.obvinor.app.feature.lanrilia.ui.wallpaper.WallPaperDetailViewModel
import com.obvinor.app.feature.lanrilia.ui.wallpaper.WallPaperListViewModel
import com.obvinor.app.feature.lanrilia.ui.wallpaper.WallPaperViewModel
import com.obvinor.app.lib.graph.event.Tsukkomi
import event.ShakeEventBuilder
import event.TsukkomiDsl
import semantics.ActionList
import semantics.SemanticsScope
import text.HtmlText

/**
 * Any kind outside 0–23 falls through to the segment-id comparison.
 */
class ClothesStateDescriptionAction(
    val label: String?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0–7 and 10–16 share this exact body.
            0 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            1 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            2 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            3 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            4 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            5 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            6 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            7 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            8 -> {
                val p = p1 as TextView
                // A null label is replaced by an empty string, so fromHtml never receives null.
                p.text = HtmlText.fromHtml(label.orEmpty(), 0)
            }
            9 -> return PrizeViewModel.configurePaging(label, p1 as AssetSource)
            10 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            11 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            12 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            13 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            14 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            15 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            16 -> {
                val p = p1 as SemanticsScope
                ActionList.setLabel(p, label)
            }
            17 -> {
                // Kotlin equality here is null-safe: a null argument and a null label compare
                // equal.
                val p = p1 as String?
                return p == label
            }
            // Kinds 18–21 return the paging setup that a wallpaper view model builds from label
            // and the asset source.
            18 -> return WallPaperDetailViewModel.configurePaging(label, p1 as AssetSource)
            19 -> return WallPaperListViewModel.configureAlbumByNameTagPager(label, p1 as AssetSource)
            20 -> return WallPaperViewModel.configureNamePaging(label, p1 as AssetSource)
            21 -> return WallPaperViewModel.configureTagPaging(label, p1 as AssetSource)
            22 -> {
                val p = p1 as Context
                val view = WebView(p)
                view.webViewClient = WebViewClient()
                // Setting a plain WebViewClient keeps link navigation inside this view instead of
                // handing it to another app.
                view.settings.javaScriptEnabled = true
                // label is loaded as UTF-8 HTML with no base URL and no history URL, and the
                // unattached view is returned.
                view.loadDataWithBaseURL(null, label, "text/html", "UTF-8", null)
                return view
            }
            23 -> {
                val p = p1 as ShakeEventBuilder
                // label becomes the Tsukkomi's type, and the built message is then stored on the
                // shake event's inner builder.
                val dsl = TsukkomiDsl._create(Tsukkomi.newBuilder())
                dsl.builder.setType(label)
                val tsukkomi = dsl.builder.build()
                p.eventBuilder.setTsukkomi(tsukkomi)
            }
            else -> {
                val p = p1 as PlayerQueueSegmentData
                return p.segmentId == label
            }
        }
        // Branches that only have side effects return Unit.
        return Unit
    }
}
