package com.zenneto.ui.fragment.minor.webview

import android.annotation.TargetApi
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.ui.activity.base.Ac_Aum
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils

import kotlinx.android.synthetic.main.f_minor_webview.view.*

/**
 * Fragment d'un webview
 */
class F_Webview : F_Base() {

   // Declaration de l'activity principale
   private lateinit var mActivity: Ac_Aum

   // Déclaration du layout
   private lateinit var layoutView: View

   private var mUrl: String? = null
   private var mTranslucent = false
   private var mError = false

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

      // Instanciation du layout
      layoutView = inflater.inflate(R.layout.f_minor_webview, container, false)

      // Retourne la vue
      return layoutView
   }

   /**
    * Lors que la création de la fragment est terminé
    */
   override fun onActivityCreated(savedInstanceState: Bundle?) {

      // Récupère l'activity principale
      mActivity = activity as Ac_Aum

      // Super
      super.onActivityCreated(savedInstanceState)

      // Si l'on reprend l'affichage de la page, on met à jour les datas
      if(!isHidden) {
         // Setup runs only while the fragment is visible. A hidden fragment is set up later by
         // onHiddenChanged.
         init()
      }
   }

   /**
    * Initalisation de la Toolbar
    */
   private fun setToolbar() {

      // Affecte la toolbar à notre écran
      mActivity.setSupportActionBar(layoutView.toolbar)

      // Supprime le titre
      layoutView.toolbar.title = null

      // Définit l'icône
      layoutView.toolbar.navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)

      // Ajoute un listener sur la flèche de retour.
      layoutView.toolbar.setNavigationOnClickListener { mActivity.onBackPressed() }
   }

   override fun onHiddenChanged(hidden: Boolean) {

      // Super
      super.onHiddenChanged(hidden)

      // Si l'on reprend l'affichage de la page, on met à jour les datas
      if(!hidden) {
         init()
      } else {
         // The bottom navigation that init hid is shown again when this screen is hidden.
         if(mActivity is Ac_Logged) {
            (mActivity as Ac_Logged).setBottomNavigationVisibility(true)
         }
      }
   }

   private fun init() {

      // Si c'est l'écran de connexion, on cache le logo
      if(mActivity is Ac_Launch) {
         (mActivity as Ac_Launch).hideLogo(true)
      }

      // Si la nav bar est présente, on la cache
      if(mActivity is Ac_Logged) {
         (mActivity as Ac_Logged).setBottomNavigationVisibility(false)
      }

      // Met à jour la toolbar
      setToolbar()

      layoutView.webview.settings.javaScriptEnabled = true
      // Cached content is used even when it is stale, and the network is used only on a cache
      // miss.
      layoutView.webview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         // The indeterminate tint list is only available from API 21, so older devices keep the
         // default colour.
         layoutView.progress.indeterminateTintList = ColorStateList.valueOf(AumApp.getColor(R.color.white))
      }

      layoutView.webview.setBackgroundColor(AumApp.getColor(R.color.translucent))

      layoutView.webview.webViewClient = object : WebViewClient() {

         // This older error callback covers devices below API 23. Newer devices call the overload
         // below instead.
         override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            mError = true
         }

         @TargetApi(Build.VERSION_CODES.M)
         override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            mError = true
         }

         override fun onPageFinished(view: WebView, url: String) {
            // After a load error the progress indicator stays visible and the WebView stays
            // hidden. The page is not shown for that load.
            if(!mError) {
               layoutView.progress.visibility = View.GONE
               layoutView.webview.visibility = View.VISIBLE

               // Sur fond translucide, on affiche le texte en blanc
               if(mTranslucent) {
                  // These scripts run only after the page has finished loading, because the
                  // document body and links must exist before they can be styled.
                  layoutView.webview.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");")
               }

               // Appliquer la couleur rose sur les liens
               layoutView.webview.loadUrl("javascript:document.querySelectorAll( \"a\" ).forEach(el => { el.style.color =  \"#ff4081\"; });")

               // Appliquer la police Roboto sur la page HTML
               layoutView.webview.loadUrl("javascript:document.body.style.setProperty(\"font-family\", \"'Roboto', 'Droid Sans', 'Helvetica Neue'\");")
            }
         }

         @Suppress("OverridingDeprecatedMember")
         override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Only web links go to an external app through ACTION_VIEW. Other schemes could have
            // no handler to receive the intent.
            if (url.startsWith("http://") || url.startsWith("https://")) {
               startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            // Returning true keeps every link out of this WebView, so the loaded page never
            // changes. Schemes other than http and https are swallowed with no action.
            return true
         }

         @TargetApi(Build.VERSION_CODES.N)
         override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // On API 24 and up this overload is called instead of the string one, so it must keep
            // the same filter and the same result.
            if (request.url != null && (request.url.toString().startsWith("http://") || request.url.toString().startsWith("https://"))) {
               startActivity(Intent(Intent.ACTION_VIEW, request.url))
            }
            return true
         }
      }

      mError = false
      layoutView.webview.loadUrl(mUrl)
   }

   // Création du fragment
   companion object {
      /**
       * Without an EXTRA_URL string this returns null, so callers must handle a missing fragment.
       */
      fun newInstance(bundle: Bundle?): F_Webview? {

         // On déclare le fragment
         val fragment = F_Webview()

         // Si on a un bundle
         if (bundle != null) {
            fragment.mUrl = bundle.getString("EXTRA_URL")
            // EXTRA_TRANSLUCENT defaults to false, which leaves the page text colour unchanged.
            fragment.mTranslucent = bundle.getBoolean("EXTRA_TRANSLUCENT", false)
         }

         // Sans url à ouvrir, pas de fragment
         return if(fragment.mUrl == null) {
            null
         } else {
            fragment
         }
      }
   }
}
