package com.talravan.data.otp

/**
 * selectedCountry may be null.
 */
data class OtpCountries(val selectedCountry: String?,val countries:List<OtpCountry>)
