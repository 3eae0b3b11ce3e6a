/*
 * Renders the home play dialog content, shows the play view on a transparent surface, and builds
 * an emoji font configuration. PlayContent draws the play decorations inside a styled frame that
 * dismisses its dialog fragment, and passes the chosen item to the callback. createEmojiConfig
 * finds an emoji font content provider that belongs to a system app. It builds a font request from
 * that provider's authority, package name and signing certificates, and returns null when no
 * provider can be used.
 */
package app.emoji

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.layout.f3_2
import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import app.home.dialog.OpenPlayViewContent
import app.home.dialog.PlayDecorations
import app.home.dialog.PlayItem
import app.theme.components.showOnMain
import app.theme.components.throttledClickable
import app.util2.ye_2
import com.obvinor.app.feature.home.ui.HomeViewModel
import com.obvinor.app.lib.guide.guideTarget
import com.obvinor.app.lib.theme.ApplyStylesWithModifier
import com.obvinor.app.lib.theme.components.ObvinorDialogFragment
import app.assist2.d_2
import w6.a_2
import w6.n_2
import w6.o_2
import app.core3.e_2

object HomeDialogs {
    @Composable
    fun PlayContent(contentScope: x_2, fragment: ObvinorDialogFragment, callback: (Int) -> Unit) {
        val items = PlayItem.values()
        // The view model is scoped to the hosting activity, so the dialog shares it with that
        // activity's screens; the cast throws if LocalContext is not a FragmentActivity.
        val viewModel = viewModel<HomeViewModel>(LocalContext.current as FragmentActivity)
        // Remembered without keys, so the badge list reference read on first composition is kept
        // across recompositions.
        val datas = remember { viewModel.badgeList }
        // A throttled click on the frame and the home_room_end guide target both dismiss the
        // fragment.
        ApplyStylesWithModifier(
            arrayOf("home-play-frame"),
            f3_2.d(Modifier.guideTarget("home_room_end") { _, _ -> fragment.dismiss() }, 1.0f)
                .throttledClickable { fragment.dismiss() }
        ) {
            PlayDecorations(
                items, datas, callback
            )
        }
    }

    suspend fun transparentSurface(activity: FragmentActivity, callback: (Int) -> Unit) {
        showOnMain(activity, 10, Color.Transparent, null) {
            OpenPlayViewContent(activity, callback)
        }
    }

    fun createEmojiConfig(ctx: Context): o_2? {
        val packageHelper: d_2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            a_2(27)
        } else {
            d_2(27)
        }
        val packageManager = ctx.packageManager
        ye_2.j(packageManager, "Package manager required to locate emoji font provider")
        val emojiCompatProvider = run {
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            // Providers are checked in the order the package manager returns them and the first
            // from a system app wins; if none qualifies, the method returns null.
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val providerInfo = resolveInfo.providerInfo ?: continue
                val applicationInfo = providerInfo.applicationInfo
                // Only a provider from a system app is used
                if (applicationInfo != null &&
                    (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                ) {
                    return@run providerInfo
                }
            }
            null
        } ?: return null
        try {
            val emojiPackageName = emojiCompatProvider.packageName
            // The provider package's certificates become byte arrays wrapped as one certificate
            // set; NameNotFoundException from the lookup yields null.
            return o_2(
                n_2(
                    ctx,
                    e_2(
                        emojiCompatProvider.authority,
                        emojiPackageName,
                        "emojicompat-emoji-font",
                        listOf(
                            packageHelper.n(
                                packageManager,
                                emojiPackageName
                            ).map { it.toByteArray() }
                        )
                    )
                )
            )
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
    }
}
