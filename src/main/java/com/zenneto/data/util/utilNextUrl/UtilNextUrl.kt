/*
 * Stores the next-page URL from an ApiReturn in Realm under an id chosen by the caller, with one
 * record per id because id is the primary key.
 */
package com.zenneto.data.util.utilNextUrl

import com.zenneto.data.api.ApiReturn
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import retrofit2.Response

class UtilNextUrl() : RealmObject {
    @PrimaryKey
    var id: String? = null
    var nextUrl: String? = null

    constructor(id: String, response: Response<ApiReturn>) : this() {
        this.id = id
        val ar = response.body()
        // When the body is null, nextUrl stays null.
        this.nextUrl = ar?.next
    }

    constructor(id: String, response: ApiReturn?) : this() {
        this.id = id
        this.nextUrl = response?.next
    }
}
