/*
 * Holds the session id that OtpRepository.postCode passes to the data source along with a code.
 */
package com.talravan.data.otp

class OtpSessionToken(val id: String) {
    companion object
}
