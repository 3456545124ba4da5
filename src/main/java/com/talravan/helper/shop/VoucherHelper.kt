/*
 * Holds a voucher code taken from a deeplink until something reads it.
 */
package com.talravan.helper.shop

object VoucherHelper {

    var deeplinkVoucherCode: String? = null
}
