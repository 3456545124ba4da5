package com.zenneto.ui.fragment.logged.acount

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.util.realm.RealmUtils

import io.realm.Realm

import retrofit2.Response

/**
 * Updates smartphoto availability on the account only when features and the smartphoto meta are
 * present.
 */
class SmartphotoAvailableTransaction(private val callback: PictureDeleteCallback, private val response: Response<ApiReturn>): Realm.Transaction{
	override fun execute(realm: Realm) {
		val features = callback.fragment.mAccount?.features
		val smartphoto = response.body()?.meta?.smartphoto
		if (features != null && smartphoto != null) {
			features.smartphotoUserAvailable = smartphoto.userAvailable
			RealmUtils.copyToRealmOrUpdate(realm,callback.fragment.mAccount)
		}
	}
}
