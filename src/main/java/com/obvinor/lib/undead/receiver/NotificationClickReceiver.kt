package com.obvinor.lib.undead.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import undead.ServiceHelper

class NotificationClickReceiver : BroadcastReceiver() {
    companion object {
        const val CLICK_ACTION = "CLICK_NOTIFICATION"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Other actions are ignored, and nothing happens without a ServiceHelper instance or a
        // click listener.
        if (intent?.action == CLICK_ACTION) {
            ServiceHelper.getInstance()?.getNotificationClickListener().let {
                it?.onClick(context, intent)
            }
        }
    }
}
