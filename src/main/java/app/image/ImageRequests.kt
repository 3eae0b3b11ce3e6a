/*
 * Builds Compose image requests and optional empty, loading and fail transforms. Both transform
 * builders fall back when no handler is given. The request builders remember their result, so it
 * is rebuilt only when its inputs change.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import com.obvinor.app.lib.stage.client.plugin.external.SwitchLambda

object ImageRequests {
    /**
     * Fixed constraints of zero width and zero height.
     */
    val zeroOffset = Constraints.fixed(0, 0)
    val emptyPainter = vd.e_2(vd.h_2.c)

    fun createTransform(
        empty: ((Any?) -> Any?)?,
        loading: ((Any?) -> Any?)?,
        fail: ((Any?) -> Any?)?
    ): SwitchLambda? {
        // Returns null rather than a transform when no handler is given.
        return if (empty == null && loading == null && fail == null) null
        else SwitchLambda(
            empty,
            loading,
            fail,
            14
        )
    }

    fun createDefaultTransform(
        empty: x3.c_2?,
        loading: x3.c_2?,
        fail: x3.c_2?
    ): (Any?) -> Any? {
        // With no handler, the shared ImagePainter.defaultTransform is used; otherwise the
        // handlers are passed in the order empty, fail, loading.
        return if (empty == null && loading == null && fail == null) ImagePainter.defaultTransform
        else SwitchLambda(
            empty,
            fail,
            loading,
            15
        )
    }

    @Composable
    fun requestOf(c: Any?): ud.k_2 {
        // A value that is already a request is returned unchanged; anything else becomes the data
        // of a new request keyed on context and value.
        return when (c) {
            is ud.k_2 -> c
            else -> {
                val context = LocalContext.current
                remember(context, c) {
                    ud.i_2(context)
                        .also { it.c = c }
                        .a()
                }
            }
        }
    }

    @Composable
    fun requestOfWithSizeResolver(c: Any?, contentScale: ContentScale): ud.k_2 {
        // When app.hash.A.a is set, an existing request is returned as is, without a size
        // resolver.
        if (c is ud.k_2 && app.hash.A.a != null) return c
        // ContentScale.None uses emptyPainter as resolver; other scales use a remembered
        // BoxMeasurer.
        val sizeResolver: vd.i_2 = if (contentScale == ContentScale.None) emptyPainter
        else remember { BoxMeasurer() }
        return when (c) {
            is ud.k_2 -> {
                remember(c, sizeResolver) {
                    ud.k_2.a(c)
                        .also {
                            it.p = sizeResolver
                            it.c()
                        }
                        .a()
                }
            }
            else -> {
                val context = LocalContext.current
                remember(context, c, sizeResolver) {
                    ud.i_2(context)
                        .also {
                            it.c = c
                            it.p = sizeResolver
                            it.c()
                        }
                        .a()
                }
            }
        }
    }
}
