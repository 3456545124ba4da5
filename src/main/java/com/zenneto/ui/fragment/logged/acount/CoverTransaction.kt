/*
 * Realm transaction run after a successful cover change: flags only the picture whose id equals
 * mIdCover as cover, then saves the whole list.
 */
package com.zenneto.ui.fragment.logged.acount

import com.zenneto.util.realm.RealmUtils

import io.realm.Realm

class CoverTransaction(private val callback: PicturesCoverCallback): Realm.Transaction{
	override fun execute(realm: Realm) {
		callback.fragment.mPictures.forEach { cover -> cover.cover=((cover.id == callback.fragment.mIdCover)) }
		RealmUtils.copyToRealmOrUpdate(realm,callback.fragment.mPictures)
	}
}
