/*
 * Turns finished Retrofit responses into the outcome strings "CallbackSuccess", "CallbackError" or
 * "CallbackNeedAbo". For several endpoints it also stores the parsed data in Realm. Each nested
 * object has an onResponse that callers invoke with a completed Response. ApplicationCallback also
 * sends update broadcasts and, when the application's config etag differs from the stored one,
 * enqueues a config request whose result flows through ConfigCallback.configCallback into
 * ConfigCallback.onResponse. Config lives in the Realm built from ConfigModule.getConfiguration(),
 * while application, account, autopromo and picture data go to the default Realm.
 */
package com.zenneto.network.callback

import android.content.Context
import android.content.Intent
import com.zenneto.AumApp
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.Parser
import com.zenneto.data.parser.ParserConfig
import com.zenneto.data.parser.ParserUser
import com.zenneto.data.realmAum.Autopromo
import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.data.realmAum.util.UtilTimer
import com.zenneto.data.realmConfig.Config
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.service.S_Application
import com.zenneto.util.Utils
import com.zenneto.util.realm.ConfigModule
import com.zenneto.util.realm.RealmUtils
import io.realm.Realm
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AumCallback {

    object BaseCallback {

        /**
         * Success needs only a 2xx status and a non-null body; the body's content is not
         * inspected.
         */
        fun onResponse(response: Response<ApiReturn>): String {
            if (response.isSuccessful && response.body() != null) {
                return "CallbackSuccess"
            }
            return "CallbackError"
        }

    }

    object BaseSpecialCallback {

        fun onResponse(response: Response<ApiReturn>): String {
            when {
                response.isSuccessful && response.body() != null -> return "CallbackSuccess"
                // This check runs only after the success branch fails, so a successful response
                // never yields "CallbackNeedAbo".
                Utils.needAbo(response) -> return "CallbackNeedAbo"
                else -> {
                    return "CallbackError"
                }
            }
        }

    }

    object ApplicationCallback {

        fun onResponse(response: Response<ApiReturn>): String {
            // Requires a non-empty data list; the `!!` cannot throw here because data was checked
            // for null just before.
            if (response.isSuccessful && response.body() != null && response.body()?.data != null && response.body()?.data?.isNotEmpty()!!) {

                //Parse Application
                val application = Parser.parseApplication(response.body()?.firstItem)

                // A body that parses to null returns an error without calling APIError, unlike the
                // non-success path below.
                if (application != null) {

                    //Update Application RealmListeners
                    val context = AumApp.context
                    // Action names are prefixed with the package name, so receivers must register
                    // for the same prefixed strings.
                    context.sendBroadcast(Intent(context.packageName + ".APPLICATION_UPDATE"))

                    val intent = Intent(context.packageName + ".DISPLAY_DEPRECATED")
                    // The parsed minAppVersion travels under the "EXTRA_VERSION" extra so the
                    // receiver can compare it with the running version.
                    intent.putExtra("EXTRA_VERSION", application.minAppVersion)
                    context.sendBroadcast(intent)

                    //Save Application in Realm
                    Realm.getDefaultInstance().use { it.executeTransaction { realm -> RealmUtils.copyToRealmOrUpdate(realm, application) } }

                    //Get config
                    Realm.getInstance(ConfigModule.getConfiguration()).use { it.executeTransaction {
                        r ->
                        val currentEtag = r.where(Config::class.java).findFirst()?.etag
                        // When no Config is stored, currentEtag is null, so any non-null
                        // configEtag triggers a fetch. The call is enqueued asynchronously and
                        // does not hold up this transaction.
                        if (application.configEtag != currentEtag) {
                            val service = HttpsClient.getInstance().createApiService(S_Application::class.java)
                            val call = service.getConfig()
                            call.enqueue(ConfigCallback.configCallback)
                        }
                    } }

                    return "CallbackSuccess"
                }
                return "CallbackError"

            }
            APIError.showErrorMessage(response)
            return "CallbackError"
        }

    }

    object ConfigCallback {

        /**
         * Adapter for asynchronous Retrofit calls: responses go to onResponse with its result
         * string discarded, and transport failures go to APIError.showFailureMessage.
         */
        val configCallback: Callback<ApiReturn> = object : Callback<ApiReturn> {
                override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
                    AumCallback.ConfigCallback.onResponse(response)
                }

                override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
                    APIError.showFailureMessage(t)
                }
            }

        fun onResponse(response: Response<ApiReturn>): String {
            if (response.isSuccessful && response.body() != null) {

                // Runs before the new pages and included data are written.
                ConfigModule.cleanConfig()

                //Save Config in Realm
                SaveIncluded.saveIncludeConfig(response.body()?.included)
                Realm.getInstance(ConfigModule.getConfiguration()).use {
                    it.executeTransaction {
                        r ->
                        val pages = ParserConfig.parsePages(response.body()?.data)
                        // The etag saved here is the value ApplicationCallback later compares with
                        // application.configEtag to decide whether to refetch.
                        val config = Config.init(response.body()?.meta?.etag, pages)
                        RealmUtils.copyToRealmOrUpdate(r, config)
                    }
                }

                return "CallbackSuccess"
            }
            APIError.showErrorMessage(response)
            return "CallbackError"
        }

    }

    object AccountCallback {

        fun onResponse(response: Response<ApiReturn>): String {
            if (response.isSuccessful && response.body() != null) {

                // This Realm is opened by hand, so each exit inside the success branch must close
                // it; on failure it is never opened.
                val realm = Realm.getDefaultInstance()

                val account = Parser.parseAccount(response.body()?.firstItem)
                if (account != null) {
                    realm.executeTransaction { r ->
                        RealmUtils.copyToRealmOrUpdate(r, account)

                        // Written in the same transaction as the account, so both are committed
                        // together or not at all.
                        RealmUtils.copyToRealmOrUpdate(r, UtilTimer("Account", 300000))
                    }

                    val sharedPref = AumApp.context.getSharedPreferences("AUM_Preferences", Context.MODE_PRIVATE)
                    // Id, email and sex go to the private "AUM_Preferences" file only after the
                    // Realm write succeeds.
                    PreferencesAccountHelper.saveAccountPref(sharedPref, account.id, account.email, account.sex)
                    realm.close()
                    return "CallbackSuccess"
                }

                realm.close()

            }
            return "CallbackError"
        }

    }

    object AutopromoCallback {

        fun onResponse(response: Response<ApiReturn>): String {
            if (response.isSuccessful && response.body() != null) {

                val autopromos = Parser.parseAutopromos(response.body()?.data)
                // An empty list returns an error and leaves existing autopromos untouched.
                // Otherwise the old rows are deleted and the new ones inserted in one transaction,
                // so the stored set mirrors the response.
                if (autopromos.isNotEmpty()) {
                    Realm.getDefaultInstance().use { it.executeTransaction {
                        r ->

                        r.where(Autopromo::class.java).findAll().deleteAllFromRealm()

                        RealmUtils.copyToRealmOrUpdate(r, autopromos)
                    }
                    }
                    return "CallbackSuccess"
                }

            }
            return "CallbackError"
        }

    }

    object PostPictureCallback {

        fun onResponse(response: Response<ApiReturn>): String {
            if (response.isSuccessful && response.body() != null) {
                Realm.getDefaultInstance().use { it.executeTransaction {
                    r ->
                    r.where(UserPicture::class.java).isNull("url").findAll().deleteAllFromRealm()

                    val pictures = ArrayList(r.where(UserPicture::class.java).findAll())
                    pictures.add(Parser.parsePicture(response.body()?.firstItem, true))
                    RealmUtils.copyToRealmOrUpdate(r, pictures)
                }
                }

                return "CallbackSuccess"
            } else {
                APIError.showErrorMessage(response)
                return "CallbackError"
            }
        }

    }

    object UserCallback {

        fun onResponse(response: Response<ApiReturn>): String {
            if (response.isSuccessful && response.body() != null) {

                // The parsed user is not stored here; only whether parsing returned non-null
                // decides the result.
                val user = ParserUser.parseUser(response.body()?.firstItem)
                if (user != null) {
                    return "CallbackSuccess"
                }

            }
            return "CallbackError"
        }

    }

}
