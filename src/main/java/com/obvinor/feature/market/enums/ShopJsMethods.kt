/*
 * Names the result and error states a shop operation can report.
 */
package com.obvinor.feature.market.enums

enum class ShopJsMethods {
    APP_NOT_EXIST,
    PROCESS_IS_RUNNING,
    PURCHASING_SUCCESS,
    USER_CANCEL_BY_ONESELF,
    NETWORK_ERROR,
    TIME_OUT,
    OWNED_COMMODITY,
    OTHER_REASON,
}
