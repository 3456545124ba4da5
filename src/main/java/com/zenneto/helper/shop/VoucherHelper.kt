/*
 * Holds a voucher code from a deeplink, or null when there is none.
 */
package com.zenneto.helper.shop

object VoucherHelper {
    var deeplinkVoucherCode: String? = null
}
