/*
 * Stores a search criterion as a Realm object keyed by id, with a type string taken from the
 * nested enum, plus one value and a list of values.
 */
package com.zenneto.data.search.magicSearch

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class MagicSearchGeneratorProfileCriteria() : RealmObject {
    companion object
    @PrimaryKey
    open var id: String=""
    var type: String=""
        private set
    open var value: String=""
    open var values: RealmList<String> = realmListOf()

    /**
     * This is the only place type is set, since its setter is private; it keeps the enum's string,
     * not the enum.
     */
    constructor(id: String, type: SearchProfileCriteriaType) : this() {
        this.id = id
        this.type = type.type
    }

    enum class SearchProfileCriteriaType(val type: String) {
        TEXT("text"),
        HASHTAGS("hashtags"),
        RANGE_SLIDER("range_slider"),
    }
}
