/*
 * Confirmed Instagram disconnect: enqueues the disconnect request with the fragment's
 * instaCallback, then swaps the layout to show the connect block and hide the disconnect block.
 */
package com.zenneto.ui.fragment.logged.acount

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout

import com.zenneto.R
import com.zenneto.network.HttpsClient
import com.zenneto.network.service.S_Picture

class InstagramDisconnectListener(private val owner: InstagramDisconnectClickListener): DialogInterface.OnClickListener{
	override fun onClick(di: DialogInterface?, position: Int) {
		HttpsClient.getInstance().createApiService(S_Picture::class.java).disconnectInstagram().enqueue(owner.fragment.instaCallback)
		// The view swap happens right away, before any response arrives and whatever the request's
		// outcome.
		owner.fragment.layoutView.findViewById<LinearLayout>(R.id.user_pictures_instagram_connect).visibility = View.VISIBLE
		owner.fragment.layoutView.findViewById<LinearLayout>(R.id.user_pictures_instagram_disconnect).visibility = View.GONE
	}
}
