package handler

import android.os.Handler
import android.os.Looper

/** The main thread's handler, shared by the screens that post to it. */
object MainHandler : Handler(Looper.getMainLooper())
