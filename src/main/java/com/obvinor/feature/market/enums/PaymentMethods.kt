/*
 * Lists payment options with a channel number, display title and app package name.
 */
package com.obvinor.feature.market.enums

import android.text.TextUtils

enum class PaymentMethods(val channel: Int, val title: String, val pkg: String) {
    alipay(0, "支付宝", "com.eg.android.AlipayGphone"),
    wechatPay(3, "微信", "com.tencent.mm"),
    freeOfCharge(-1, "", "");

    companion object {
        fun getPayment(name: String?): PaymentMethods? {
            values().forEach {
                // Matches on title, not on the enum name; an empty string finds freeOfCharge, and
                // null or unknown input returns null.
                if (TextUtils.equals(name, it.title)) return it
            }
            return null
        }
    }
}
