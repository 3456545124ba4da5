/*
 * Builds User objects from API objects, either one at a time or as lists. parseUser handles the
 * plain user type and reports its timing to ParserHelper.endMeasure. Each list method walks its
 * input in order, runs one single-object parser per element, keeps only non-null results and
 * reports the input length to ParserHelper.endListMeasure. The list methods differ only in which
 * parser they call, so the method chosen fixes the type each element must carry.
 */
package com.zenneto.data.parser

import com.zenneto.data.model.api.ApiObject
import com.zenneto.data.realmAum.user.User

object ParserUser {

    /**
     * Unlike the ParserHelper methods, this has no try/catch, so an exception from User.fromJson
     * reaches the caller. The full flag is passed straight to User.fromJson and defaults to false.
     */
    fun parseUser(apiObject: ApiObject?, full: Boolean = false): User? {
        val startedAt = System.nanoTime()
        return if (apiObject != null && apiObject.type == "user") {
            User.fromJson(apiObject.toJson(), full).also {
                // Runs only after fromJson returns, so a throwing parse records no measurement.
                ParserHelper.endMeasure(startedAt, apiObject.type)
            }
        } else {
            null
        }
    }

    /**
     * Calls parseUser with full left at false. Because parseUser can throw, one malformed user
     * element aborts the whole list, while elements of another type are dropped silently.
     */
    fun parseUsers(apiObjects: List<ApiObject>?): ArrayList<User> {
        val startedAt = System.nanoTime()
        val users = ArrayList<User>()

        apiObjects?.forEach { apiObject ->
            parseUser(apiObject)?.let(users::add)
        }

        // A null list yields an empty ArrayList and skips the measurement; an empty list still
        // reports size 0.
        if (apiObjects != null) {
            ParserHelper.endListMeasure(startedAt, apiObjects.size)
        }

        return users
    }

    /**
     * Example: objects typed charm, visit, charm give two users in input order, while
     * endListMeasure receives 3. Unlike parseUsers, a failing element only drops itself, because
     * parseCharmUser catches the exception.
     */
    fun parseCharmsUsers(apiObjects: List<ApiObject>?): ArrayList<User> {
        val startedAt = System.nanoTime()
        val users = ArrayList<User>()

        apiObjects?.forEach { apiObject ->
            ParserHelper.parseCharmUser(apiObject)?.let(users::add)
        }

        if (apiObjects != null) {
            ParserHelper.endListMeasure(startedAt, apiObjects.size)
        }

        return users
    }

    fun parseBasketsUsers(apiObjects: List<ApiObject>?): ArrayList<User> {
        val startedAt = System.nanoTime()
        val users = ArrayList<User>()

        apiObjects?.forEach { apiObject ->
            ParserHelper.parseBasketUser(apiObject)?.let(users::add)
        }

        if (apiObjects != null) {
            ParserHelper.endListMeasure(startedAt, apiObjects.size)
        }

        return users
    }

    fun parseVisitsUsers(apiObjects: List<ApiObject>?): ArrayList<User> {
        val startedAt = System.nanoTime()
        val users = ArrayList<User>()

        apiObjects?.forEach { apiObject ->
            ParserHelper.parseVisitUser(apiObject)?.let(users::add)
        }

        if (apiObjects != null) {
            ParserHelper.endListMeasure(startedAt, apiObjects.size)
        }

        return users
    }

    fun parseGeolocUsers(apiObjects: List<ApiObject>?): ArrayList<User> {
        val startedAt = System.nanoTime()
        val users = ArrayList<User>()

        apiObjects?.forEach { apiObject ->
            ParserHelper.parseGeolocUser(apiObject)?.let(users::add)
        }

        if (apiObjects != null) {
            ParserHelper.endListMeasure(startedAt, apiObjects.size)
        }

        return users
    }

    fun parseCrossUsers(apiObjects: List<ApiObject>?): ArrayList<User> {
        val startedAt = System.nanoTime()
        val users = ArrayList<User>()

        apiObjects?.forEach { apiObject ->
            ParserHelper.parseCrossUser(apiObject)?.let(users::add)
        }

        if (apiObjects != null) {
            ParserHelper.endListMeasure(startedAt, apiObjects.size)
        }

        return users
    }

    fun parseSearchResultUsers(apiObjects: List<ApiObject>?): ArrayList<User> {
        val startedAt = System.nanoTime()
        val users = ArrayList<User>()

        apiObjects?.forEach { apiObject ->
            ParserHelper.parseSearchResultUser(apiObject)?.let(users::add)
        }

        if (apiObjects != null) {
            ParserHelper.endListMeasure(startedAt, apiObjects.size)
        }

        return users
    }
}
