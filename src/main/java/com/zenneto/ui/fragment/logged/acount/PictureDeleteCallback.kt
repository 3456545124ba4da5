/*
 * Retrofit callback for a picture deletion. On success it removes the picture, redraws, updates
 * smartphoto availability from the response meta, refreshes smartchoice and shows the toast;
 * errors and failures only show the API message.
 */
package com.zenneto.ui.fragment.logged.acount

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.network.APIError
import com.zenneto.network.callback.AumCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PictureDeleteCallback(val fragment: F_UserPictures): Callback<ApiReturn> {
	override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
		when(AumCallback.BaseCallback.onResponse(response)){
			"CallbackSuccess" -> {
				// Runs before setList so the redrawn list no longer holds the deleted picture.
				fragment.mActivity.realm.executeTransaction(DeletePictureTransaction(this))
				fragment.setList()
				fragment.mActivity.realm.executeTransaction(SmartphotoAvailableTransaction(this,response))
				fragment.initSmartchoice()
				response.body()?.let { ar -> ar.toastMessage() }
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
