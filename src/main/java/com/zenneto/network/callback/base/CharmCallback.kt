/*
 * Builds the callback used after a charm request: a Retrofit callback wrapped in BaseCallback with
 * the given Activity. AumCallback.BaseCallback turns the response into a string. On success, the
 * flash stock of the stored account is lowered by one in the default Realm, a broadcast is sent,
 * and the toast message from the body is shown. On error the response goes to APIError, and
 * transport failures go to showFailureMessage.
 */
package com.zenneto.network.callback.base

import android.app.Activity
import android.content.Intent
import com.zenneto.AumApp
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.realmAum.account.Account
import com.zenneto.network.APIError
import com.zenneto.network.callback.AumCallback
import com.zenneto.util.VerifUtils
import com.zenneto.util.realm.RealmUtils
import io.realm.Realm
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CharmCallback {

    fun charmCallback(activity: Activity) = BaseCallback(activity, object : Callback<ApiReturn> {
        override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
            val callback = AumCallback.BaseCallback.onResponse(response)

            // Any result string other than the two matched below is ignored.
            when (callback) {
                "CallbackSuccess" -> {
                    Realm.getDefaultInstance().use {
                        it.executeTransaction { realm ->

                            val account = realm.where(Account::class.java).findFirst()
                            val subscription = account?.subscription

                            // Unlimited subscriptions don't consume flashes
                            account?.let {
                                // A null subscription also enters this branch, but then the ?.
                                // assignment below changes nothing.
                                if (subscription == null || !subscription.isUnlimited) {
                                    // The stock is stored as a string, so it goes through
                                    // VerifUtils.toInt, is decremented, and is written back with
                                    // toString.
                                    val flashesStock = VerifUtils.toInt(account.subscription?.flashesStock) - 1
                                    account.subscription?.flashesStock = flashesStock.toString()
                                }
                            }

                            RealmUtils.copyToRealmOrUpdate(realm, account)
                        }
                    }

                    // The action is the app's package name followed by .HOME_HEADER_UPDATE, so a
                    // receiver has to register for exactly this string.
                    val action = AumApp.context.packageName + ".HOME_HEADER_UPDATE"
                    val intent = Intent(action)
                    AumApp.context.sendBroadcast(intent)

                    val ar = response.body()
                    ar?.toastMessage()
                }
                "CallbackError" -> {
                    APIError.showErrorMessage(response)
                }
            }
        }

        override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
            APIError.showFailureMessage(t)
        }
    })
}
