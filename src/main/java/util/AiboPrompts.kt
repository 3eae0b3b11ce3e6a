package util

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.obvinor.feature.user.ui.vip_center.VipCenterActivity

/** Opens the VIP centre, where the account's VIP is bought or renewed. */
fun Context.openVipPage() {
    startActivity(Intent(this, VipCenterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Shows [message] briefly. */
fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
