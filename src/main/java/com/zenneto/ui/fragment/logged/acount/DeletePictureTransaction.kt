/*
 * Realm transaction run when the server confirms a deletion: removes the picture whose id is
 * mIdDelete from both the fragment's in-memory list and Realm.
 */
package com.zenneto.ui.fragment.logged.acount

import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.network.HttpsClient
import com.zenneto.network.service.S_Picture

import io.realm.Realm

class DeletePictureTransaction(private val callback: PictureDeleteCallback): Realm.Transaction{
	override fun execute(realm: Realm) {
		val picture = realm.where(UserPicture::class.java).equalTo("id",callback.fragment.mIdDelete).findFirst()
		var index = -1
		// Scans the whole list, so a repeated id leaves index on the last match; -1 means the id
		// is not in the list.
		for(i in 0 until callback.fragment.mPictures.size){
			if (callback.fragment.mPictures[i].id == callback.fragment.mIdDelete) {
				index = i
			}
		}
		if (index != -1)
			callback.fragment.mPictures.removeAt(index)
		picture?.let {
			// removing the cover picture reloads the picture list
			if (it.cover)
				HttpsClient.getInstance().createApiService(S_Picture::class.java).getPictures().enqueue(callback.fragment.getPicturesCallback)
			it.deleteFromRealm()
		}
	}
}
