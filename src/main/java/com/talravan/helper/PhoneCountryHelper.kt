/*
 * Picks a default country code from a list of countries. It returns the SIM's country if the list
 * contains it, otherwise the user's country if the list contains it, otherwise null. The SIM
 * country comes from the telephony service, uppercased, and an empty code counts as absent.
 */
package com.talravan.helper

import android.content.Context
import android.telephony.TelephonyManager
import com.talravan.App
import com.talravan.data.otp.OtpCountry

object PhoneCountryHelper {

    fun getDefaultCountry(countries: List<OtpCountry>, userCountry: String?): String? {
        val simCountry = getSimCountry()
        if (simCountry != null) {
            // any() yields true or false, and takeIf turns false into null, so the null check
            // below passes only when the SIM country is in the list.
            val simListCountry = countries.any { it.country == simCountry }.takeIf { it } // Verify if this country exists in the list of countries
            if (simListCountry != null) {
                return simCountry
            }
        }
        if (userCountry != null && countries.isNotEmpty()) {
            if (countries.any { it.country.equals(userCountry) }) {
                return userCountry
            }
        }
        return null
    }

    fun getSimCountry(): String? {
        val telephonyManager = App.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Uppercased before returning, so "fr" becomes "FR"; an empty ISO code falls through to
        // null.
        telephonyManager?.simCountryIso?.uppercase()?.let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        return null
    }
}
