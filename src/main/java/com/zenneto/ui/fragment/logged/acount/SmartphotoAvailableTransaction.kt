package com.zenneto.ui.fragment.logged.acount

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.util.realm.RealmUtils

import io.realm.Realm

import retrofit2.Response

/**
 * Both non-null assertions throw inside the transaction if features or the smartphoto meta is
 * missing.
 */
class SmartphotoAvailableTransaction(private val callback: PictureDeleteCallback, private val response: Response<ApiReturn>): Realm.Transaction{
	override fun execute(realm: Realm) {
		callback.fragment.mAccount?.features!!.smartphotoUserAvailable = response.body()?.meta?.smartphoto!!.userAvailable
		RealmUtils.copyToRealmOrUpdate(realm,callback.fragment.mAccount)
	}
}
