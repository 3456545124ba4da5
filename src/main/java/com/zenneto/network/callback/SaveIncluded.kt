/*
 * Persists the side-loaded objects of an API response into Realm, with each entry point doing all
 * its writes inside one transaction. Content goes to the default Realm: hashtags and pictures are
 * written in a first pass over the list, then users in a second pass. Configuration goes to the
 * Realm built from ConfigModule.configuration: fields are written first, then ids_group entries,
 * then group entries, and each batch is written only when it is non-empty. Both entry points
 * return at once on a null list.
 */
package com.zenneto.network.callback

import com.zenneto.data.model.api.ApiObject
import com.zenneto.data.parser.Parser
import com.zenneto.data.parser.ParserConfig
import com.zenneto.data.parser.ParserUser
import com.zenneto.data.realmConfig.ConfigField
import com.zenneto.data.realmConfig.ConfigGroup
import com.zenneto.util.realm.ConfigModule
import com.zenneto.util.realm.RealmUtils
import io.realm.Realm
import io.realm.RealmList

object SaveIncluded {

    fun saveInclude(include: List<ApiObject>?) {
        if (include == null) return

        // use closes the Realm instance once the transaction finishes, even if it throws, and
        // executeTransaction cancels every write in the block on an exception.
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->

                for (apiObject in include) {
                    // Any type other than hashtag or picture maps to null here; user entries are
                    // left for the second loop below.
                    val obj = when (apiObject.type) {
                        "hashtag" -> Parser.parseHashtag(apiObject)
                        "picture" -> Parser.parsePicture(apiObject)
                        else -> null
                    }

                    RealmUtils.copyToRealmOrUpdate(realm, obj)
                }

                // Users are saved after their pictures and hashtags
                for (apiObject in include) {
                    if (apiObject.type == "user") {
                        val user = ParserUser.parseUser(apiObject)
                        RealmUtils.copyToRealmOrUpdate(realm, user)
                    }
                }
            }
        }
    }

    fun saveIncludeConfig(include: List<ApiObject>?) {
        if (include == null) return

        Realm.getInstance(ConfigModule.configuration).use {
            it.executeTransaction { realm ->

                var fields = RealmList<ConfigField>()
                var groups = RealmList<ConfigGroup>()

                for (apiObject in include) {
                    if (apiObject.type == "field") {
                        // A null parse result is skipped rather than added to the list.
                        ParserConfig.parseField(apiObject)?.let { fields.add(it) }
                    }
                }

                if (fields.size > 0) {
                    RealmUtils.copyToRealmOrUpdate(realm, fields)
                }

                for (apiObject in include) {
                    // The ids_group entries are written as their own batch before any group entry
                    // is parsed.
                    if (apiObject.type == "ids_group") {
                        ParserConfig.parseGroupSub(apiObject)?.let { groups.add(it) }
                    }
                }

                if (groups.size > 0) {
                    RealmUtils.copyToRealmOrUpdate(realm, groups)
                }

                for (apiObject in include) {
                    if (apiObject.type == "group") {
                        ParserConfig.parseGroup(apiObject)?.let { groups.add(it) }
                    }
                }

                if (groups.size > 0) {
                    RealmUtils.copyToRealmOrUpdate(realm, groups)
                }
            }
        }
    }
}
