/*
 * Copies smartphoto userAvailable from the upload response into the account's features, then saves
 * the account.
 */
package com.zenneto.ui.fragment.logged.acount

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.util.realm.RealmUtils

import io.realm.Realm

import retrofit2.Response

class SmartphotoTransaction(private val callback: PicturesPostCallback, private val response: Response<ApiReturn>): Realm.Transaction{
	override fun execute(realm: Realm) {
		// With no account or features the assignment is skipped; absent meta or smartphoto writes
		// null.
		callback.fragment.mAccount?.features?.smartphotoUserAvailable =response.body()?.meta?.smartphoto?.userAvailable
		RealmUtils.copyToRealmOrUpdate(realm,callback.fragment.mAccount)
	}
}
