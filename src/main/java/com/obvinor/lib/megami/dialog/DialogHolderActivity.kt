package com.obvinor.lib.megami.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen that is only a dialog: it shows the dialog [createDialog] builds and closes when the
 * dialog goes away.
 */
abstract class DialogHolderActivity : AppCompatActivity() {

    private var dialog: AlertDialog? = null

    abstract fun createDialog(): AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog = createDialog().apply {
            setOnDismissListener { finish() }
            show()
        }
    }

    override fun onDestroy() {
        dialog?.run {
            setOnDismissListener(null)
            dismiss()
        }
        dialog = null
        super.onDestroy()
    }
}
