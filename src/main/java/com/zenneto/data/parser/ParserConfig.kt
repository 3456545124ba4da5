/*
 * Converts configuration API objects of type page, field, group and ids_group into Realm config
 * models and times each conversion through ParserHelper. Unlike Parser, none of these methods
 * catches exceptions, so a fromJson failure reaches the caller. In parsePages it also ends the
 * whole list, so no partial list is returned.
 */
package com.zenneto.data.parser

import com.zenneto.data.model.api.ApiObject
import com.zenneto.data.realmConfig.ConfigField
import com.zenneto.data.realmConfig.ConfigGroup
import com.zenneto.data.realmConfig.ConfigPage

object ParserConfig {

    private fun parsePage(apiObject: ApiObject?): ConfigPage? {
        val startOfParsing = System.nanoTime()

        if (apiObject != null && apiObject.type == "page") {
            // No try/catch here: one malformed page aborts parsePages.
            val realmModel = ConfigPage.fromJson(apiObject.toJson())
            ParserHelper.endMeasure(startOfParsing, apiObject.type)
            return realmModel
        }
        return null
    }

    fun parsePages(apiObjects: List<ApiObject>?): List<ConfigPage> {
        val startOfParsing = System.nanoTime()
        val listPages = ArrayList<ConfigPage>()

        // A null input gives an empty list with no list timing.
        if (apiObjects == null) return listPages

        for (apiObject in apiObjects)
            parsePage(apiObject)?.let { page ->
                listPages.add(page)
            }
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)
        return listPages
    }

    fun parseField(apiObject: ApiObject?): ConfigField? {
        val startOfParsing = System.nanoTime()

        if (apiObject != null && apiObject.type == "field") {
            val realmModel = ConfigField.fromJson(apiObject.toJson())
            ParserHelper.endMeasure(startOfParsing, apiObject.type)
            return realmModel
        }
        return null
    }

    fun parseGroupSub(apiObject: ApiObject?): ConfigGroup? {
        val startOfParsing = System.nanoTime()

        // Builds the same ConfigGroup model as parseGroup but accepts only the type "ids_group",
        // so each method rejects the other's objects.
        if (apiObject != null && apiObject.type == "ids_group") {
            val realmModel = ConfigGroup.fromJson(apiObject.toJson())
            ParserHelper.endMeasure(startOfParsing, apiObject.type)
            return realmModel
        }
        return null
    }

    fun parseGroup(apiObject: ApiObject?): ConfigGroup? {
        val startOfParsing = System.nanoTime()

        // The type must be exactly "group".
        if (apiObject != null && apiObject.type == "group") {
            val realmModel = ConfigGroup.fromJson(apiObject.toJson())
            ParserHelper.endMeasure(startOfParsing, apiObject.type)
            return realmModel
        }
        return null
    }
}
