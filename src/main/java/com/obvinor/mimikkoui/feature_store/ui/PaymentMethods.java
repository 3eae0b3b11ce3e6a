/*
 * Payment options, each pairing the numeric order channel with the package checked for
 * installation; freeOfCharge has channel -1 and an empty package.
 */
package com.obvinor.mimikkoui.feature_store.ui;

public enum PaymentMethods {
    alipay(0, "com.eg.android.AlipayGphone"),
    wechatPay(3, "com.tencent.mm"),
    freeOfCharge(-1, "");

    private int channel;

    private String pkg;

    PaymentMethods(int channel, String pkg) {
        this.channel = channel;
        this.pkg = pkg;
    }


    public int getChannel() {
        return channel;
    }

    public String getPkg() {
        return pkg;
    }
}
