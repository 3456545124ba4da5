/*
 * Handles the choice made in the dialog for a failed message. Button index 0 swaps the failed
 * entry for a fresh copy at the top of the thread and posts it again, and any other index deletes
 * it. Both paths refresh the adapter after the Realm transaction has run.
 */
package com.zenneto.ui.fragment.logged.secondary

import android.content.DialogInterface
import com.zenneto.network.HttpsClient
import com.zenneto.network.service.S_Thread

internal class FailMessageClickListener(val fragment : F_Thread, val position: Int, val type: String, val message: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                fragment.mActivity.realm.executeTransaction(ReplaceFailedMessageTransaction(this))
                fragment.mAdapterThread?.notifyDataSetChanged()
                // Set before the request is queued, so the type is already stored whenever
                // postThreadCallback runs.
                fragment.postThreadType = type
                HttpsClient.getInstance().createApiService(S_Thread::class.java).postThread(fragment.idUser, message, type).enqueue(fragment.postThreadCallback)
            }
            else -> {
                fragment.mActivity.realm.executeTransaction(RemoveMessageTransaction(this))
                fragment.mAdapterThread?.notifyDataSetChanged()
            }
        }
    }
}
