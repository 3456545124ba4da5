/*
 * Holds FAQ links parsed from API objects, plus the etag they came with, as a Realm object keyed
 * by a Long id.
 */
package com.zenneto.data.config.faq

import com.zenneto.data.api.ApiObject
import com.zenneto.helper.parser.Parser
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class FaqLinkConfig : RealmObject {
    @PrimaryKey var id: Long = 0

    var faqLinks: RealmList<FaqLink> = realmListOf()

    var etag: String? = null

    constructor()

    constructor(data: List<ApiObject>?, etag: String?) {
        // When data is null or the parser returns null, faqLinks stays empty, but the etag is
        // still stored.
        data?.let { apiData ->
            Parser.parseFaqLinks(apiData)?.let { faqLinks.addAll(it) }
        }
        this.etag = etag
    }
}
