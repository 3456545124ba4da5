/*
 * Retrofit callback for loading the user's pictures. On success it replaces mPictures with the
 * parsed response data, persists them and redraws. On error or failure it clears the loading state
 * and shows the message.
 */
package com.zenneto.ui.fragment.logged.acount

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.parser.Parser
import com.zenneto.network.APIError
import com.zenneto.network.callback.AumCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PicturesFetchCallback(val fragment: F_UserPictures): Callback<ApiReturn>{
	override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
		when(AumCallback.BaseCallback.onResponse(response)){
			"CallbackSuccess" -> {
				fragment.mPictures = Parser.parsePictures(response.body()?.data,true).toMutableList()
				// SavePicturesTransaction reads mPictures, so the assignment above must come
				// first.
				fragment.mActivity.realm.executeTransaction(SavePicturesTransaction(this))
				fragment.setList()
			}
			"CallbackError" -> {
				fragment.clearLoading()
				APIError.showErrorMessage(response)
			}
		}
	}

	override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
		fragment.clearLoading()
		APIError.showFailureMessage(t)
	}
}
