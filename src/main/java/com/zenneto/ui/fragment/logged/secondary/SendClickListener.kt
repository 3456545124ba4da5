/*
 * Click handler for the thread's send button. It saves the typed message locally through
 * NewMessageTransaction and refreshes the list. It then posts the same text to the server, with
 * results going to the fragment's postThreadCallback, and clears the input.
 */
package com.zenneto.ui.fragment.logged.secondary

import android.view.View
import android.widget.EditText

import com.zenneto.R
import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.network.HttpsClient
import com.zenneto.network.service.S_Thread

internal class SendClickListener(val fragment: F_Thread) : View.OnClickListener {

    override fun onClick(view: View) {
        // The thread is looked up again on each click by the fragment's idUser, so a thread
        // deleted since the last click stops the send.
        fragment.mThread = fragment.mActivity.realm.where(Thread::class.java).equalTo("user.id", fragment.idUser).findFirst()

        val thread_edittext = fragment.layoutView.findViewById<EditText>(R.id.thread_edittext)
        val text = thread_edittext.text.toString()
        // Nothing happens unless a thread exists and the text has at least three characters; "ok"
        // (length 2) is ignored.
        if (fragment.mThread != null && text.length > 2) {
            fragment.mActivity.realm.executeTransaction(NewMessageTransaction(this@SendClickListener, text))

            fragment.setList(true)

            // Set before the request so the fragment's callback can see which kind of post is in
            // flight.
            fragment.postThreadType = "mail"
            HttpsClient.getInstance().createApiService(S_Thread::class.java).postThread(fragment.idUser, text, fragment.postThreadType).enqueue(fragment.postThreadCallback)

            val thread_edittext1 = fragment.layoutView.findViewById<EditText>(R.id.thread_edittext)
            thread_edittext1.setText("")
        }
    }

}
