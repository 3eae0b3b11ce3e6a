package d8

import android.content.Context
import android.widget.Toast

/**
 * Which assistants the user may pick: without an account only the bundled one; asking for
 * another one while not [granted] tells the user to sign in first.
 */
object AccessGate {
    fun verify(context: Context, granted: Boolean): Boolean {
        if (!granted) {
            Toast.makeText(context, "登录后才可以使用其他助手哦~", Toast.LENGTH_SHORT).show()
        }
        return granted
    }
}
