package com.obvinor.mimikkoui.feature_store.ui;

/**
 * 通知商店前端几种状态的枚举类型
 */
public enum ShopJsMethods {
    //支付失败，没有安装支付插件
    APP_NOT_EXIST,
    //已收到订单，正在处理中...
    PROCESS_IS_RUNNING,
    //这次购买成功
    PURCHASING_SUCCESS,
    //用户主动取消，无提示
    USER_CANCEL_BY_ONESELF,
    //网络不可用
    NETWORK_ERROR,
    //网络连接超时
    TIME_OUT,
    //拥有该商品
    OWNED_COMMODITY,
    //其余原因失败
    OTHER_REASON;
}
