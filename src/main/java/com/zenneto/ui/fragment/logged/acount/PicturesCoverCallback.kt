/*
 * Retrofit callback for a cover change. On success it reflags the local list and Realm through
 * CoverTransaction, redraws, shows the toast and then enqueues a fresh picture fetch for
 * getPicturesCallback; errors and failures only show messages.
 */
package com.zenneto.ui.fragment.logged.acount

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.service.S_Picture

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PicturesCoverCallback(val fragment: F_UserPictures): Callback<ApiReturn>{
	override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
		when(AumCallback.BaseCallback.onResponse(response)){
			"CallbackSuccess" -> {
				fragment.mActivity.realm.executeTransaction(CoverTransaction(this))
				fragment.setList()
				response.body()?.let { ar -> ar.toastMessage() }
				// The list is redrawn from local state first, before the server's picture list
				// comes back.
				HttpsClient.getInstance().createApiService(S_Picture::class.java).getPictures().enqueue(fragment.getPicturesCallback)
			}
			"CallbackError" -> {
				APIError.showErrorMessage(response)
			}
		}
	}

	override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
		APIError.showFailureMessage(t)
	}
}
