/*
 * Builds the query-string suffix for a support URL from the app version, the cached account id,
 * the device model, the OS release, the carrier and the network type, all read at call time. It
 * holds no state. The carrier and network helpers each fall back to the localized "n/a" string
 * when their system service or value is missing.
 */
package com.talravan.helper

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager

import com.talravan.App.Companion.getString
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.network.getAppVersion

object SupportHelper {

  /**
   * Query string that gives the FAQ page the app version, account id, device, OS release, carrier
   * and network type; it starts with "&" when the URL already has a query, else with "?".
   */
  fun getApplicationInformationForUrlGetParam(activity: Activity, url: String?): String {
    val separator = if (url?.contains("?") == true) "&" else "?"
    // linkedMapOf keeps insertion order, so the parameters always appear in this order. With no
    // cached account, account_id is sent as an empty value.
    val params = linkedMapOf(
      "app_version" to getAppVersion(),
      "account_id" to (AccountCache.get()?.id ?: ""),
      "device" to Build.MODEL,
      "os_version" to Build.VERSION.RELEASE,
      "carrier" to getCarrier(activity),
      "network" to getNetworkType(activity),
    )
    // Only values go through Uri.encode; the fixed keys stay as they are. For example, model
    // "Pixel 7" becomes "device=Pixel%207".
    return separator + params.entries.joinToString("&") { (key, value) ->
      key + "=" + Uri.encode(value)
    }
  }

  private fun getCarrier(activity: Activity): String {
    // as? yields null if the service is not a TelephonyManager, which leaves carrier empty.
    val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    var carrier: String  = ""

    if(telephonyManager != null)
      carrier = telephonyManager.networkOperatorName
    // An empty operator name, or no TelephonyManager, is reported as "n/a".
    if(carrier.isEmpty())
      carrier = getString(R.string.na)
    return carrier
  }


  private fun getNetworkType(activity: Activity): String {
    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var networkType: String
    // Below API 23 (M) the legacy activeNetworkInfo type is read; from M on, the transports of the
    // active network are checked instead.
    when {

      (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) -> {
        val activeNetwork = connectivityManager.activeNetworkInfo
        networkType = when(activeNetwork?.type) {
          ConnectivityManager.TYPE_MOBILE -> getString(R.string.support_data_mobile)
          ConnectivityManager.TYPE_WIFI -> getString(R.string.support_data_wifi)
          else -> getString(R.string.na)
        }
      } else -> {
        // Cellular is tested before Wi-Fi, so a network with both transports is labeled mobile. A
        // null active network gives null capabilities and so "n/a".
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        networkType = when {
          (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) -> getString(R.string.support_data_mobile)
          (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) -> getString(R.string.support_data_wifi)
          else -> getString(R.string.na)
        }
      }
    }
    return networkType
  }

}
