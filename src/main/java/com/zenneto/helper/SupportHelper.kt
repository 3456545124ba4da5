package com.zenneto.helper

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager

import com.adopteunmec.androidbr.R
import com.zenneto.helper.StringHelper.getString

object SupportHelper {

  fun getReportText(type: Int, accountId: String, activity: Activity): String {
    // A bug report (type 1) adds model, OS release, carrier and network type. Other types carry
    // only version and account id.
    return if (type == 1)
    //type bug
      getString(R.string.support_bug_body,
          getString(R.string.support_separator),
          getString(R.string.support_separator_start),
          getString(R.string.support_version_build, "4.1.12", 461),
          accountId,
          Build.MODEL,
          Build.VERSION.RELEASE,
          getCarrier(activity),
          getNetworkType(activity),
          getString(R.string.support_separator_end)
      )
    else
    // type autre
      getString(R.string.support_comment_body,
          getString(R.string.support_separator),
          getString(R.string.support_separator_start),
          getString(R.string.support_version_build, "4.1.12", 461),
          accountId,
          getString(R.string.support_separator_end)
      )
  }

  fun getReportSubject(type: Int, reason: Int): String {
    return if (type == 1)
      getString(R.string.support_bug_object,
          getString(R.string.support_report_bug_subject),
          getString(getSupportReportBugStringId(reason))
      )
    else
      getString(getSupportReportReasonStringId(type))
  }

  fun getSupportMailAddress(type: Int): String {
    val mailResId =
      when (type) {
        1 -> R.string.support_bug_mail
        2 -> R.string.support_comment_mail
        3 -> R.string.support_testimonial_mail
        else -> R.string.support_comment_mail
      }
    return getString(mailResId, "mailhost.example")
  }

  private fun getCarrier(activity: Activity): String {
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
    when {

      (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) -> {
        val activeNetwork = connectivityManager.activeNetworkInfo
        networkType = when(activeNetwork?.type) {
          ConnectivityManager.TYPE_MOBILE -> getString(R.string.support_data_mobile)
          ConnectivityManager.TYPE_WIFI -> getString(R.string.support_data_wifi)
          else -> getString(R.string.na)
        }
      } else -> {
        val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        networkType = when {
          (activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) -> getString(R.string.support_data_mobile)
          (activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) -> getString(R.string.support_data_wifi)
          else -> getString(R.string.na)
        }
      }
    }
    return networkType
  }


  fun getSupportReportBugStringId(i: Int): Int {
    return when (i) {
      4 -> R.string.support_report_bug_registration
      5 -> R.string.support_report_bug_moderation
      6 -> R.string.support_report_bug
      7 -> R.string.support_report_bug_utilization
      8 -> R.string.support_report_bug_subscription_payment
      else -> {
        0
      }
    }
  }

  fun getSupportReportReasonStringId(i: Int): Int {
    return when (i) {
      1 -> R.string.support_report_problem
      2 -> R.string.support_report_opinion
      3 -> R.string.support_report_testimony
      else -> {
        0
      }
    }
  }

}
