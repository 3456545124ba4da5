/*
 * Realm transaction that saves or updates the fragment's current mPictures, run by
 * PicturesFetchCallback.
 */
package com.zenneto.ui.fragment.logged.acount

import com.zenneto.util.realm.RealmUtils

import io.realm.Realm

class SavePicturesTransaction(private val callback: PicturesFetchCallback): Realm.Transaction{
	override fun execute(realm: Realm) {
		RealmUtils.copyToRealmOrUpdate(realm,callback.fragment.mPictures)
	}
}
