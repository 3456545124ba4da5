/*
 * Shows the terms and privacy pages and, once the user confirms, registers the account with the
 * access token handed to newInstance. The two pages are fetched with Jsoup on a background thread,
 * joined into one HTML string and shown in a WebView; the next button stays disabled until that
 * page loads without error. Tapping next opens a confirmation dialog whose OK button enqueues the
 * facebookRegister call with facebookRegisterCallback. On success the returned credentials are
 * stored, the Realm account is updated and onboarding moves on; on error or failure the loader is
 * hidden and the activity's removePref is called.
 */
package com.zenneto.ui.fragment.launch.registration.facebook

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.user.UserMore
import com.zenneto.helper.event.EventsHelper
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.helper.preferences.PreferencesCredentialsHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.NetworkHelper
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_Register
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.realm.RealmUtils

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.HashMap

import org.jsoup.Jsoup

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_RegistrationFbkTermsPrivacy : F_Base() {

  /**
   * Set only by newInstance from the bundle key EXTRA_ACCESS_TOKEN and sent as the first argument
   * of facebookRegister.
   */
  private var mAccessToken: String? = null
  /**
   * Set by either onReceivedError overload; while true, onPageFinished leaves the spinner up and
   * the next button disabled.
   */
  private var mError = false

  lateinit var mActivity: Ac_Launch
  lateinit var layoutView : View
  /**
   * Built in initCallbacks and passed to every enqueue made by verifyRegister.
   */
  private lateinit var facebookRegisterCallback: BaseCallback<ApiReturn>

  override fun initCallbacks() {
    facebookRegisterCallback = BaseCallback(mActivity, object : Callback<ApiReturn> {
      override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
        // AccountCallback reduces the response to an outcome string; any value other than the two
        // handled here does nothing.
        when (AumCallback.AccountCallback.onResponse(response)) {
          "CallbackSuccess" ->
            if (response.isSuccessful && response.body() != null && response.body()?.meta != null) {
            try {
              // The credential is Base64 text that decodes to an identifier and a secret joined by
              // a colon.
              val credentials = String(Base64.decode(response.body()?.meta?.credential, Base64.DEFAULT), Charset.forName("UTF-8"))

              // Splits at the first colon only, so a decoded "abc:x:y" stores "abc" and "x:y".
              PreferencesCredentialsHelper.saveCredentials(sharedPrefSecure, credentials.substring(0, credentials.indexOf(":")), credentials.substring(credentials.indexOf(":") + 1))

              val account = mActivity.realm.where(Account::class.java).findFirst()

              mActivity.realm.executeTransaction { realm ->
                val userMore =
                  account?.user?.more
                // If the user has no UserMore yet, one is created keyed by the user id so that
                // confirmCity has an object to be set on.
                if (userMore == null)
                  account?.user?.more = realm.createObject(
                    UserMore::class.java,
                    account?.user?.id
                  )
                account?.user?.more?.confirmCity = 1
                RealmUtils.copyToRealmOrUpdate(realm, account)
              }

              EventsHelper.sendRegistrationEvent(account?.sex, false, "facebook")

              // Runs only after the Realm transaction has finished, so the next step receives the
              // account with confirmCity already set to 1.
              mActivity.onboardingNext(null, account, true)

            } catch (e: UnsupportedEncodingException) {
              e.printStackTrace()
            }
          }
          "CallbackError" -> {
              setLoader(false)
              // Both the error branch and onFailure take the same steps: hide the loader, call
              // removePref, show a message.
              mActivity.removePref()
              APIError.showErrorMessage(response)
          }

        }

      }

      override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
        setLoader(false)
        mActivity.removePref()
        APIError.showFailureMessage(t)
      }
    })
  }

  override fun initOnClickListeners() {
    layoutView.findViewById<TextView>(R.id.next).setOnClickListener {
      verifyRegister()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    layoutView = inflater.inflate(com.adopteunmec.androidbr.R.layout.f_registration_fbk_terms_privacy, container, false)
    return layoutView
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    // Assigned before anything else because initCallbacks, initView and init all use mActivity.
    mActivity = activity as Ac_Launch

    super.onActivityCreated(savedInstanceState)

    // initView runs only here, once per view; a fragment added hidden gets its init later from
    // onHiddenChanged.
    if (!isHidden) {
      initView()
      init()
    }
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)

    if (!hidden)
      // Runs on every reveal, so the analytics event is logged and the logo hidden each time the
      // screen is shown again.
      init()
  }

  private fun initView() {
    layoutView.findViewById<TextViewCustomFont>(R.id.title).text = AumApp.getString(
      com.adopteunmec.androidbr.R.string.terms_privacy_title,
      AumApp.getString(com.adopteunmec.androidbr.R.string.terms_label),
      AumApp.getString(com.adopteunmec.androidbr.R.string.account_privacy_title)
    )
    // Disabled until onPageFinished confirms the terms rendered without an error.
    layoutView.findViewById<TextView>(R.id.next).isEnabled = false

    // JavaScript must be on for the javascript: URLs loaded in onPageFinished to restyle the page.
    layoutView.findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
    layoutView.findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
      // Older overload, kept next to the request-based one below so that errors are recorded
      // either way.
      override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        mError = true
      }

      override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        mError = true
      }


      override fun onPageFinished(view: WebView, url: String) {
        if (!mError) {
          layoutView.findViewById<ProgressBar>(R.id.webview_loader).visibility =
            View.GONE
          layoutView.findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
          layoutView.findViewById<TextView>(R.id.next).isEnabled = true

          // Color of terms
          layoutView.findViewById<WebView>(R.id.webview).loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");")
          // Color of links
          layoutView.findViewById<WebView>(R.id.webview).loadUrl("javascript:document.querySelectorAll( \"a\" ).forEach(el => { el.style.color =  \"#ff4081\"; });")
          // Font family
          layoutView.findViewById<WebView>(R.id.webview).loadUrl("javascript:document.body.style.setProperty(\"font-family\",\"'Roboto', 'Droid Sans', 'Helvetica Neue'\");")
        }
      }

      // Opens http and https links in an external app and returns true, so the WebView never
      // navigates away from the terms; other schemes are simply ignored.
      override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.startsWith("http://") || url.startsWith("https://")) {
          startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        return true
      }

      override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (request.url != null && ((request.url.toString().startsWith("http://") || request.url.toString().startsWith("https://")))) {
          startActivity(Intent(Intent.ACTION_VIEW, request.url))
        }
        return true
      }
    }
    setWebview()
  }


  private fun setWebview() {
    // Transparent so the white text set later shows over the layout background.
    layoutView.findViewById<WebView>(R.id.webview).setBackgroundColor(Color.TRANSPARENT)

    // Jsoup.connect(...).get() blocks on the network, so it runs on a separate thread and only the
    // WebView update is posted to the UI thread.
    object : Thread() {
      override fun run() {
        try {
          val doc = Jsoup.connect(AumApp.getString(com.adopteunmec.androidbr.R.string.terms_url, AumApp.getString(com.adopteunmec.androidbr.R.string.host_domain_text))).get()
          val doc2 = Jsoup.connect(AumApp.getString(com.adopteunmec.androidbr.R.string.privacy_url, AumApp.getString(com.adopteunmec.androidbr.R.string.host_domain_text))).get()

          // Takes the child elements of each page's body; the terms come first and the privacy
          // text follows in the combined HTML.
          val title = doc.select("body").first().children()
          val content = doc2.select("body").first().children()

          mActivity.runOnUiThread(object : Runnable {
            override fun run() {
              // A null base URL means relative links in the fetched markup are not resolved
              // against the site.
              layoutView.findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, title.toString() + content.toString(), "text/html", "UTF-8", null)
            }
          })
        } catch (e: InterruptedException) {

        } catch (e: IOException) {
          e.printStackTrace()
        }
      }
    }.start()
  }

  private fun init() {
    LoggerFirebaseHelper.logEvent("reg_fbk_terms_privacy")

    mActivity.hideLogo(true)
  }

  private fun verifyRegister() {
    val alertDialog = AlertDialog.Builder(mActivity)
    // The registration request is sent only from the dialog's OK button; dismissing the dialog
    // sends nothing.
    alertDialog.setMessage(getString(com.adopteunmec.androidbr.R.string.privacy_checkbox_sensible_data))
    alertDialog.setPositiveButton(getString(com.adopteunmec.androidbr.R.string.dialog_ok)) { confirmDialog, which ->
      setLoader(true)

      val queries = HashMap<String, Any>()
      // The query map starts empty and gets only the UTM parameters that addUtmOnParams adds.
      val call = HttpsClient.getInstance().createApiService(S_Register::class.java).facebookRegister(mAccessToken, NetworkHelper.addUtmOnParams(queries))
      call.enqueue(facebookRegisterCallback)
    }

    alertDialog.show()
  }

  companion object {

    /**
     * Returns null when params is null or has no token, so callers must handle a missing fragment.
     */
    fun newInstance(params: Bundle?): F_RegistrationFbkTermsPrivacy? {
      val fragment = F_RegistrationFbkTermsPrivacy()

      if (params != null)
        fragment.mAccessToken = params.getString("EXTRA_ACCESS_TOKEN")

      return if (fragment.mAccessToken == null) null else fragment
    }
  }

  /*
	 * Utils
	 */

  fun setLoader(show: Boolean) {
    // INVISIBLE rather than GONE keeps the button's space, so the loader takes its place without
    // the layout shifting.
    layoutView.findViewById<TextView>(R.id.next).visibility = if (show) View.INVISIBLE else View.VISIBLE
    layoutView.findViewById<ProgressBar>(R.id.loader).visibility = if (show) View.VISIBLE else View.INVISIBLE

  }
}
