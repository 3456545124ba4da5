/*
 * Retrofit callback for a picture upload, judged by PostPictureCallback rather than BaseCallback.
 * On success it rebuilds mPictures from Realm pictures flagged me, redraws, stores smartphoto
 * availability through SmartphotoTransaction and refreshes smartchoice.
 */
package com.zenneto.ui.fragment.logged.acount

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.network.APIError
import com.zenneto.network.callback.AumCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PicturesPostCallback(val fragment: F_UserPictures): Callback<ApiReturn>{
	override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {
		when(AumCallback.PostPictureCallback.onResponse(response)){
			"CallbackSuccess" -> {
				fragment.mPictures.clear()
				fragment.mPictures.addAll(fragment.mActivity.realm.where(UserPicture::class.java).equalTo("me",true).findAll())
				fragment.setList()
				fragment.mActivity.realm.executeTransaction(SmartphotoTransaction(this,response))
				fragment.initSmartchoice()
			}
			"CallbackError" -> fragment.clearLoading()
		}
	}

	override fun onFailure(call: Call<ApiReturn>, t: Throwable) {
		fragment.clearLoading()
		APIError.showFailureMessage(t)
	}
}
