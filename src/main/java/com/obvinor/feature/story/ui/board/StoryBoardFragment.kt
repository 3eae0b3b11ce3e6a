/*
 * Shows a chapter's text in a full-width dialog backed by a WebView. The host sets chapter, then
 * onResume sizes the board to the display's real width, loads the cover, registers this fragment
 * with the activity-scoped StoryChapterViewModel and asks it to load the chapter. The view model
 * passes the text back through loadContent, which wraps it in an HTML page with theme-colored CSS
 * and scripts that block selection and context menus. Pausing and dismissal are reported back to
 * the view model.
 */
package com.obvinor.feature.story.ui.board

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import com.obvinor.feature.story.R
import com.obvinor.feature.story.StoryChapterViewModel
import com.obvinor.feature.story.StoryChapterViewModel.ChapterContentListener
import com.obvinor.feature.story.databinding.StoryBoardFragmentBinding
import com.obvinor.feature.story.repo.remote.entity.Chapter
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import image.load
import theme.ThemeColors

class StoryBoardFragment : ViewBindingDialogFragment<StoryBoardFragmentBinding>(),
  ChapterContentListener {

  var chapter: Chapter? = null

  /**
   * Theme colors are read on each call, so a page takes the theme in effect when it loads. The
   * transparent background rule lets the WebView's own transparent background show through.
   */
  fun buildStyle(): String {
    val normalColor = ThemeColors.getColor(requireContext(), R.color.megami_text_normal).toHexColor()
    val weakColor = ThemeColors.getColor(requireContext(), R.color.megami_text_weak).toHexColor()
    return """
            <style>
                * { background: transparent;moz-user-select:${"\u00a0"}-moz-none;-moz-user-select:${"\u00a0"}none;-o-user-select:none;-khtml-user-select:none;-webkit-user-select:none;-ms-user-select:none;user-select:none; }
                html, body { margin: 0; padding: 0; height: 100%; }
                h1, h2, h3, h4, h5, h6 { text-align: center; }
                h1, h2 { color: $normalColor; font-size: 18px; }
                h3, h4, h5, h6 { color: $weakColor; font-size: 12px; }
                p { text-indent: 2em;
                padding: 0 1.5em;
                line-height: 2em;
                text-align: justify;
                color: ${ThemeColors.getColor(requireContext(), R.color.megami_text_normal).toHexColor()}; font-size: 14px; }
            </style>
            <script>
                document.oncontextmenu=function(){return false;};
                document.onselectstart=function(){return false;};
            </script>
        """.trimIndent()
  }

  /**
   * Every opening span tag is reduced to a bare <span>, which drops inline styles so the injected
   * CSS decides color and size; the lazy .*? stops at the first '>'. If chapter is unset, the
   * title renders as "null".
   */
  override fun loadContent(content: String) {
    val fullContent = """
                <!DOCTYPE html>
                <html lang="en">
                <head>
                    <meta charset="UTF-8">
                    <meta name="content-type" content="text/html; charset=utf-8">
                    <meta http-equlv="Content-Type" content="text/html;charset=utf-8">
                    <meta name="viewport" content="width=device-width, initial-scale=1.0">
                    <title>${chapter?.title}</title>
                    ${buildStyle()}
                </head>
                <body>
                ${content.replace("<span.*?>".toRegex(), "<span>")}
                <br/>
                </body>
                </html>
            """.trimIndent()
    binding.content?.loadDataWithBaseURL(null, fullContent, "text/html", "utf-8", null)
  }

  /**
   * Scoped to the host activity, so the same instance outlives this dialog and survives its
   * recreation.
   */
  val viewModel by activityViewModels<StoryChapterViewModel>()

  override fun createBinding(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    savedInstanceState: Bundle?,
  ): StoryBoardFragmentBinding {
    return StoryBoardFragmentBinding.inflate(inflater, parent, false)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return Dialog(requireContext(), R.style.StoryBoardDialog)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Runs after the dialog has been dismissed, including when the close button calls dismiss().
    viewModel.notifyBoardClosed(true)
  }

  override fun onPause() {
    // Notifies the view model before super.onPause, while the fragment is still resumed.
    viewModel.onBoardPause()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Attached on each resume, so loadContent calls can arrive only after this point.
    viewModel.attachListener(this)
    val point = Point()
    // Real size includes system decoration areas. On a 1080x2400 display, the board is set to 1080
    // pixels wide.
    requireActivity().windowManager.defaultDisplay.getRealSize(point)
    binding.storyBoard?.also {
      val params = it.layoutParams as ViewGroup.LayoutParams
      params.width = point.x
      it.layoutParams = params
    }
    // With no chapter set, nothing is requested and the WebView stays empty. A set chapter is
    // requested again on every resume.
    chapter?.also { chapter ->
      binding.cover?.load(chapter.cover)
      viewModel.loadChapter(chapter)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.content.also { webView ->
      webView.setBackgroundColor(Color.TRANSPARENT)
      webView.isLongClickable = false
      webView.setInitialScale(1)
      webView.webViewClient = object : WebViewClient() {
        override fun onReceivedSslError(
          view: WebView?,
          handler: SslErrorHandler?,
          error: SslError?,
        ) {
          // Any SSL error cancels that load instead of proceeding.
          handler?.cancel()
        }
      }
      webView.settings.apply {
        defaultTextEncodingName = "utf-8"
        useWideViewPort = true
        loadWithOverviewMode = true
        setSupportZoom(false)
        builtInZoomControls = false
        displayZoomControls = false
        layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        allowFileAccess = true
        setNeedInitialFocus(true)
        loadsImagesAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
      }
    }
    // Dismissing here triggers onDismiss, which reports the close to the view model.
    binding.closeButton.setOnClickListener { dismiss() }
  }

  /**
   * For 0xFF336699 (a negative Int), masking keeps only the low 32 bits, so the format gives
   * "FF336699". substring(2) drops the alpha to leave "336699", and the result is "#336699".
   */
  companion object {
    // Formats a color as #RRGGBB, dropping the alpha byte.
    fun Int.toHexColor(): String =
      String.format(
        "%08X",
        this.toLong() and 0xFFFFFFFFL
      ).substring(2).let { "#$it" }
  }
}
