package resources

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

/**
 * String lookups for composables.
 */
object StringResources {
    @Composable
    fun stringResource(@StringRes id: Int): String = androidx.compose.ui.res.stringResource(id)
}
