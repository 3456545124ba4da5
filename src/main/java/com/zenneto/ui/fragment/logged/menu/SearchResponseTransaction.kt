/*
 * Realm transaction run by SearchCallback that saves one page of search results. It merges the
 * freshly parsed users with the list cached under the fragment's search type. It then writes the
 * merged list and the next-page data built from the response.
 */
package com.zenneto.ui.fragment.logged.menu

import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.realmAum.UsersList
import com.zenneto.data.realmAum.user.User
import com.zenneto.data.realmAum.util.UtilNextUrl
import com.zenneto.util.realm.RealmUtils

import io.realm.Realm

import retrofit2.Response

class SearchResponseTransaction(private val callback: SearchCallback, private val users:ArrayList<User>, private val response: Response<ApiReturn>): Realm.Transaction {

    override fun execute(realm: Realm){

        val usersList = realm.where(UsersList::class.java).equalTo("id", callback.search.mSearchType).findFirst()

        // A first fetch drops the cache and clears the flag so that later pages append. For
        // example, cached [A, B] with new [C] becomes [A, B, C] on a later page, but only [C] on a
        // first fetch.
        if(callback.search.mFirstGet){
            usersList?.deleteFromRealm()
            callback.search.mFirstGet = false
        }
        else if(usersList != null && usersList.users.isNotEmpty())
            users.addAll(0, usersList.users)

        val usersListNew = UsersList(callback.search.mSearchType, users)

        if(callback.search.key == "searchAudio")
            usersListNew.commentary = callback.search.magicTitleResultValue

        RealmUtils.copyToRealmOrUpdate(realm, usersListNew)
        RealmUtils.copyToRealmOrUpdate(realm, UtilNextUrl(callback.search.mSearchType, response))
    }
}
