/*
 * Shows a yes/no confirmation dialog and, on "yes", sends one user moderation request through the
 * S_User API service. The action string picks which request is made (unfake, fake, unblock, delete
 * basket or block), and the result goes to the caller's callback. Choosing "no" or dismissing the
 * dialog sends no request and only refreshes the optional threads adapter. Title and message come
 * from string resources and are turned into capitalised sentences.
 */
package com.zenneto.helper.user

import android.app.AlertDialog
import android.content.Context

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_User
import com.zenneto.ui.adapter.Ad_Threads
import com.zenneto.util.ui.UIUtils

object UserActionsHelper {
    fun showDialog(context: Context, userId: String?, btnAction: String?, titleId: Int, messageId: Int, callback: BaseCallback<ApiReturn>, threads: Ad_Threads? = null) {
        // The negative button and the cancel listener both call notifyDataSetChanged on the
        // threads adapter, so the list is redrawn whether the user taps "no" or dismisses the
        // dialog. A null adapter makes both a no-op.
        val myAlertDialog = AlertDialog.Builder(context)
            .setTitle(UIUtils.toCapSentence(AumApp.getString(titleId)))
            .setMessage(UIUtils.toCapSentence(AumApp.getString(messageId)))
            .setPositiveButton(context.getString(R.string.dialog_yes)) { _, _ ->
                when (btnAction) {
                    "ACTION_UNFAKE" -> {
                        // An action string that matches no branch sends no request and never
                        // invokes the callback. A null userId is passed on as null, while a
                        // non-numeric one makes toLong throw a NumberFormatException inside the
                        // click handler.
                        HttpsClient.getInstance().createApiService(S_User::class.java)!!
                            .unfakeUser(userId?.toLong())
                            .enqueue(callback)
                    }

                    "ACTION_FAKE" -> {
                        HttpsClient.getInstance().createApiService(S_User::class.java)!!
                            .fakeUser(userId?.toLong())
                            .enqueue(callback)
                    }

                    "ACTION_UNBLOCK" -> {
                        HttpsClient.getInstance().createApiService(S_User::class.java)!!
                            .unblockUser(userId?.toLong())
                            .enqueue(callback)
                    }

                    "ACTION_DELETE_BASKET" -> {
                        HttpsClient.getInstance().createApiService(S_User::class.java)!!
                            .deleteBasket(userId?.toLong())
                            .enqueue(callback)
                    }

                    "ACTION_BLOCK" -> {
                        HttpsClient.getInstance().createApiService(S_User::class.java)!!
                            .blockUser(userId?.toLong())
                            .enqueue(callback)
                    }
                }
            }
            .setNegativeButton(context.getString(R.string.dialog_no)) { _, _ ->
                threads?.notifyDataSetChanged()
            }
            .setOnCancelListener {
                threads?.notifyDataSetChanged()
            }
            .create()

        // AlertDialog buttons can only be fetched once the dialog is shown, so the pink colour is
        // set in the show listener, and only on the negative button.
        myAlertDialog.setOnShowListener {
            val buttonColor = AumApp.getColor(R.color.pink)
            myAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(buttonColor)
        }

        myAlertDialog.show()
    }
}
