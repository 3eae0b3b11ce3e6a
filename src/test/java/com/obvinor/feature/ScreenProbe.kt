package com.obvinor.feature

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowLooper

/** Reads what a test screen shows: the texts of its visible views, after a layout pass. */
object ScreenProbe {

    fun texts(root: View): List<String> {
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        return collect(root)
    }

    private fun collect(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until [root] shows all of [wanted]; returns what it shows then. */
    fun waitForTexts(root: View, vararg wanted: String): List<String> {
        var shown = emptyList<String>()
        for (i in 0 until 150) {
            ShadowLooper.idleMainLooper()
            shown = texts(root)
            if (shown.containsAll(wanted.toList())) break
            Thread.sleep(20)
        }
        return shown
    }

    fun <T> waitFor(block: () -> T?): T? {
        for (i in 0 until 150) {
            ShadowLooper.idleMainLooper()
            block()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Clicks the list row that shows [text]. */
    fun clickRow(root: View, text: String) {
        var view: View = find(root, text) ?: throw AssertionError("no view shows $text")
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
    }

    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
