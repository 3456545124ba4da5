package com.talravan.ui.search

import android.location.Address
import com.talravan.App
import com.talravan.R

internal fun Address?.toCityLabel(): String? {
    val city = this?.locality
    val department = this?.adminArea
    return when {
        // The combined label needs both values; with only one, it gets a leading space, and with
        // neither the result is null.
        city != null && department != null -> App.getString(R.string.search_setting_city_geoloc, city, department)
        else -> {
            val resolvedValue = city ?: department
            resolvedValue?.let { " $it" }
        }
    }
}
