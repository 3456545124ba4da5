/*
 * Realm record keyed by an id that keeps the next-page URL taken from an API response; a null body
 * or a missing next value stores null.
 */
package com.zenneto.data.realmAum.util

import com.zenneto.data.model.api.ApiReturn
import io.realm.RealmObject
import retrofit2.Response

open class UtilNextUrl : RealmObject {

    constructor(){

    }

    constructor(id: String, response: Response<ApiReturn>) {
        this.id = id
        val apiReturn = response.body()
        nextUrl = apiReturn?.next

    }

    private var id : String? = null
    private var nextUrl : String? = null

    fun getNextUrl() = nextUrl

}
