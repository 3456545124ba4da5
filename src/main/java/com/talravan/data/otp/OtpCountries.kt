package com.talravan.data.otp

/**
 * selectedCountry may be null, and the element type of countries is not fixed, so callers must
 * cast.
 */
data class OtpCountries(val selectedCountry: String?,val countries:List<*>)
