/*
 * Holds a report reason that Realm stores and Gson builds from JSON; fromJson parses the text,
 * then lifts the title out of the nested attributes into a persisted field.
 */
package com.zenneto.data.report

import androidx.annotation.Keep
import com.google.gson.Gson
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

class ReportReason : RealmObject {

    @Keep
    inner class Attributes {
        var title: String? = null
    }

    @PrimaryKey
    var id: Long? = null

    /**
     * Realm skips this field, so only id and title survive storage.
     */
    @Ignore
    var attributes: Attributes? = null
        private set

    var title: String? = null

    companion object {

        fun fromJson(json: String): ReportReason {
            val reason = Gson().fromJson(json, ReportReason::class.java)
            // The title arrives nested in the JSON attributes; copy it to the stored property.
            reason.title = reason.attributes?.title
            return reason
        }
    }
}
