/*
 * Plain value holding one country, its prefix and whether it is the default choice.
 */
package com.talravan.data.otp

data class OtpCountry(val country:String, val prefix:String, val isDefault:Boolean) {
    companion object
}
