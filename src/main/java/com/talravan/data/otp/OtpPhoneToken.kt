package com.talravan.data.otp

/**
 * Wraps a token id string; its empty companion object can carry extension functions.
 */
class OtpPhoneToken(val id: String) {
    companion object
}
