/*
 * Filters API objects of type geo into lists of cities, regions, subregions or universities. Each
 * private helper decodes the object into a GeoResult and times it under the label "geo" plus the
 * kind. It returns the result only when the result's own type equals that kind. Each public method
 * runs one helper over a list, keeps the matches and records one list timing. Exceptions from
 * GeoResult.fromJson are not caught.
 */
package com.zenneto.data.parser

import com.zenneto.data.model.api.ApiObject
import com.zenneto.data.model.geo.GeoResult

object ParserGeo {

    private fun parseGeoCity(apiObject: ApiObject?): GeoResult? {
        val startOfParsing = System.nanoTime()

        if (apiObject != null && apiObject.type == "geo") {
            val realmModel = GeoResult.fromJson(apiObject.toJson())
            // The label joins the API type and the kind, giving "geocity". Timing happens before
            // the kind check, so rejected results are timed too.
            ParserHelper.endMeasure(startOfParsing, apiObject.type + "city")
            // Example: geo objects of kinds city, region and city give parseGeoCities two items,
            // while endListMeasure is told 3.
            if (realmModel.type == "city") return realmModel
        }
        return null
    }

    fun parseGeoCities(apiObjects: List<ApiObject>?): ArrayList<GeoResult> {
        val startOfParsing = System.nanoTime()
        val listGeo = ArrayList<GeoResult>()

        // A null input gives an empty list and no list timing.
        if (apiObjects == null) return listGeo

        for (apiObject in apiObjects)
            parseGeoCity(apiObject)?.let { geo ->
                listGeo.add(geo)
            }
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)
        return listGeo
    }

    private fun parseGeoRegion(apiObject: ApiObject?): GeoResult? {
        val startOfParsing = System.nanoTime()

        if (apiObject != null && apiObject.type == "geo") {
            val realmModel = GeoResult.fromJson(apiObject.toJson())
            ParserHelper.endMeasure(startOfParsing, apiObject.type + "region")
            // A geo object of any kind except "region" is decoded and timed, then dropped.
            if (realmModel.type == "region") return realmModel
        }
        return null
    }

    fun parseGeoRegions(apiObjects: List<ApiObject>?): ArrayList<GeoResult> {
        val startOfParsing = System.nanoTime()
        val listGeo = ArrayList<GeoResult>()

        if (apiObjects == null) return listGeo

        for (apiObject in apiObjects)
            parseGeoRegion(apiObject)?.let { geo ->
                listGeo.add(geo)
            }
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)
        return listGeo
    }

    private fun parseGeoDepartement(apiObject: ApiObject?): GeoResult? {
        val startOfParsing = System.nanoTime()

        if (apiObject != null && apiObject.type == "geo") {
            val realmModel = GeoResult.fromJson(apiObject.toJson())
            // This helper keeps results whose type is "subregion" and logs them under
            // "geosubregion".
            ParserHelper.endMeasure(startOfParsing, apiObject.type + "subregion")
            if (realmModel.type == "subregion") return realmModel
        }
        return null
    }

    fun parseGeoDepartements(apiObjects: List<ApiObject>?): ArrayList<GeoResult> {
        val startOfParsing = System.nanoTime()
        val listGeo = ArrayList<GeoResult>()

        if (apiObjects == null) return listGeo

        for (apiObject in apiObjects)
            parseGeoDepartement(apiObject)?.let { geo ->
                listGeo.add(geo)
            }
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)
        return listGeo
    }

    private fun parseGeoUniversity(apiObject: ApiObject?): GeoResult? {
        val startOfParsing = System.nanoTime()

        if (apiObject != null && apiObject.type == "geo") {
            val realmModel = GeoResult.fromJson(apiObject.toJson())
            // A university result needs the outer type "geo" and the inner type "university".
            ParserHelper.endMeasure(startOfParsing, apiObject.type + "university")
            if (realmModel.type == "university") return realmModel
        }
        return null
    }

    fun parseGeoUniversities(apiObjects: List<ApiObject>?): ArrayList<GeoResult> {
        val startOfParsing = System.nanoTime()
        val listGeo = ArrayList<GeoResult>()

        if (apiObjects == null) return listGeo

        for (apiObject in apiObjects)
            parseGeoUniversity(apiObject)?.let { geo ->
                listGeo.add(geo)
            }
        // Counts every input, including the geo objects of other kinds that were filtered out.
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)
        return listGeo
    }
}
