/*
 * Builds a Realm-stored profile field configuration from API data and includes, keeping the etag
 * and a flag that is set when any field value carries a hashtag id.
 */
package com.zenneto.data.config.profileField

import com.zenneto.data.api.ApiObject
import com.zenneto.helper.parser.Parser
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class ProfileFieldConfig : RealmObject {

    @PrimaryKey
    var id: Long = 0

    var profileFields = realmListOf<ProfileField>()
    var etag: String? = null
    var configWithHashtags = false

    constructor()

    constructor(data: List<ApiObject>?, includes: List<ApiObject>?, etag: String?){
        if (data != null){
            Parser.parseProfileFields(data, includes)?.let {
                this.profileFields.addAll(it)
            }
        }

        // The flag stays false when data is null or parsing returns null, because the list is then
        // empty.
        if (profileFields.any { itField -> itField.values.any { itValue -> itValue.hashtagId != null } }) configWithHashtags = true

        this.etag = etag
    }
}
