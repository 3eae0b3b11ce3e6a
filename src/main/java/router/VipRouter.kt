package router

import android.content.Context
import android.content.Intent
import com.obvinor.feature.market.MarketActivity

/**
 * Buying or renewing VIP: the store page's VIP section, where the payment goes through the
 * store's payment stand-in (nothing is paid).
 */
object VipRouter {
    const val VIP_PATH = "/vip"

    fun startPurchase(context: Context) {
        context.startActivity(
            Intent(context, MarketActivity::class.java).putExtra(MarketActivity.INIT_PATH_EXTRA, VIP_PATH)
        )
    }
}
