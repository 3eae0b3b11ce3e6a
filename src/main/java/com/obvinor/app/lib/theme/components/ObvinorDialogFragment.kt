package com.obvinor.app.lib.theme.components

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import app.theme.components.DialogConfig
import kotlin.coroutines.resume

/**
 * A full-window dialog that shows the composable content of its pendingState. Its caller waits on
 * the continuation of that state, which is resumed with null once the dialog is gone.
 */
class ObvinorDialogFragment : DialogFragment() {

    var pendingState: DialogConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
        // A dialog restored by the system has lost its state and its waiting caller.
        if (pendingState == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        val config = pendingState
        setContent {
            if (config != null) {
                Box(Modifier.fillMaxSize(), contentAlignment = config.alignment) {
                    var modifier: Modifier = Modifier
                    val width = Float.fromBits((config.packedSize ushr 32).toInt())
                    val height = Float.fromBits(config.packedSize.toInt())
                    // An unspecified side (NaN) wraps the content.
                    if (!width.isNaN()) modifier = modifier.width(width.dp)
                    if (!height.isNaN()) modifier = modifier.height(height.dp)
                    BoxWithConstraints(modifier.clip(RoundedCornerShape(config.cornerRadius.dp))) {
                        config.content.invoke(this, this@ObvinorDialogFragment, currentComposer, 0)
                    }
                }
            }
        }
    }

    fun close() {
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        pendingState?.continuation?.let {
            if (it.isActive) it.resume(null)
        }
    }
}
