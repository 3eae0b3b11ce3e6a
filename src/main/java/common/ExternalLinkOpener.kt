package common

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a bangumi's page with the apps that show links, the site it plays on naming the chooser. */
object ExternalLinkOpener {
    fun open(context: Context, source: String?, url: String) {
        if (url.isEmpty()) return
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(Intent.createChooser(view, source).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
