/*
 * Converts API objects into app models, one at a time or as lists, and times each conversion. Each
 * single-object method checks the object's type string, rebuilds its JSON with toJson and hands it
 * to the model's fromJson. It logs any exception and returns null. Each list method skips the
 * items that come back null and records one list timing. Some list methods use helpers in
 * ParserHelper for each item, and parsePictures uses parsePicture from this object. Nothing is
 * kept between calls.
 */
package com.zenneto.data.parser

import com.zenneto.data.model.Gif
import com.zenneto.data.model.api.ApiObject
import com.zenneto.data.model.inapp.Inapp
import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmAum.Autopromo
import com.zenneto.data.realmAum.Hashtag
import com.zenneto.data.realmAum.LabArticle
import com.zenneto.data.realmAum.News
import com.zenneto.data.realmAum.account.Account
import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.data.realmAum.thread.ThreadMessage
import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.helper.LogHelper

object Parser {

    fun parseApplication(apiObject: ApiObject?): Application? {
        // The clock starts before the type check but is only read in the matching branch, so a
        // null or wrong-typed object returns null with no timing logged.
        val startOfParsing = System.nanoTime()

        if (apiObject != null && apiObject.type == "application") {
            var realmModel: Application? = null
            // A conversion error is logged and swallowed, so the caller gets null, and endMeasure
            // below still records the time spent.
            try {
                realmModel = Application.fromJson(apiObject.toJson())
            } catch (e: Exception) {
                LogHelper.e(e.toString())
            }
            ParserHelper.endMeasure(startOfParsing, apiObject.type)
            return realmModel
        }
        return null
    }

    fun parseAccount(apiObject: ApiObject?): Account? {
        val startOfParsing = System.nanoTime()

        if (apiObject != null && apiObject.type == "account") {
            var realmModel: Account? = null
            try {
                realmModel = Account.fromJson(apiObject.toJson())
            } catch (e: Exception) {
                LogHelper.e(e.toString())
            }
            ParserHelper.endMeasure(startOfParsing, apiObject.type)
            return realmModel
        }
        return null
    }

    /**
     * Returns a new list on every call, and never null.
     */
    fun parseThreads(apiObjects: List<ApiObject>?): ArrayList<Thread> {
        val startOfParsing = System.nanoTime()
        val listThreads = ArrayList<Thread>()

        // A null input gives an empty list and no list timing.
        if (apiObjects == null) return listThreads

        for (apiObject in apiObjects) {
            // A thread is kept only if it parsed and its user has a summary, so threads without
            // one are dropped without any log.
            ParserHelper.parseThread(apiObject)?.let { thread ->
                if (thread.user?.summary != null) listThreads.add(thread)
            }
        }
        // The count passed is the number of inputs, not of kept items: for 5 objects where 2 fail,
        // it reports 5 and the method returns 3.
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)

        return listThreads
    }

    fun parseThreadMessages(apiObjects: List<ApiObject>?): ArrayList<ThreadMessage> {
        val startOfParsing = System.nanoTime()
        val listThreadMessages = ArrayList<ThreadMessage>()

        if (apiObjects == null) return listThreadMessages

        // No braces: the loop body is just the parse-and-add expression below.
        for (apiObject in apiObjects)
            ParserHelper.parseThreadMessage(apiObject)?.let { threadMessage ->
                listThreadMessages.add(threadMessage)
            }
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)

        return listThreadMessages
    }

    fun parseNews(apiObjects: List<ApiObject>?): ArrayList<News> {
        val startOfParsing = System.nanoTime()
        val listNews = ArrayList<News>()

        if (apiObjects == null) return listNews

        for (apiObject in apiObjects)
            ParserHelper.parseNews(apiObject)?.let {  news ->
                listNews.add(news)
            }
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)

        return listNews
    }

    /**
     * Defaults to false and is passed unchanged to UserPicture.fromJson.
     */
    fun parsePicture(apiObject: ApiObject?, pending: Boolean = false): UserPicture? {
        val startOfParsing = System.nanoTime()

        if (apiObject != null && apiObject.type == "picture") {
            var realmModel: UserPicture? = null
            try {
                realmModel = UserPicture.fromJson(apiObject.toJson(), pending)
            } catch (e: Exception) {
                LogHelper.e(e.toString())
            }
            ParserHelper.endMeasure(startOfParsing, apiObject.type)
            return realmModel
        }
        return null
    }

    fun parsePictures(apiObjects: List<ApiObject>?, pending: Boolean): ArrayList<UserPicture> {
        val startOfParsing = System.nanoTime()
        val listPictures = ArrayList<UserPicture>()

        if (apiObjects == null) return listPictures

        for (apiObject in apiObjects)
            // Each item goes through parsePicture, so every picture logs its own timing inside the
            // overall list timing, and any non-picture object is skipped.
            parsePicture(apiObject, pending)?.let { picture ->
                listPictures.add(picture)
            }
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)

        return listPictures
    }

    fun parseHashtag(apiObject: ApiObject?): Hashtag? {
        val startOfParsing = System.nanoTime()

        if (apiObject != null && apiObject.type == "hashtag") {
            var realmModel: Hashtag? = null
            try {
                realmModel = Hashtag.fromJson(apiObject.toJson())
            } catch (e: Exception) {
                LogHelper.e(e.toString())
            }
            ParserHelper.endMeasure(startOfParsing, apiObject.type)
            return realmModel
        }
        return null
    }

    fun parseAutopromos(apiObjects: List<ApiObject>?): ArrayList<Autopromo> {
        val startOfParsing = System.nanoTime()
        val listAutopromos = ArrayList<Autopromo>()

        if (apiObjects == null) return listAutopromos

        for (apiObject in apiObjects) {
            // Objects that ParserHelper cannot turn into an Autopromo come back null and are left
            // out.
            ParserHelper.parseAutopromo(apiObject)?.let { autopromo ->
                listAutopromos.add(autopromo)
            }
        }
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)

        return listAutopromos
    }

    fun parseInApp(apiObject: ApiObject?): Inapp? {
        val startOfParsing = System.nanoTime()

        // The type must be exactly "inapp"; any other value returns null without calling
        // Inapp.fromJson.
        if (apiObject != null && apiObject.type == "inapp") {
            var realmModel: Inapp? = null
            try {
                realmModel = Inapp.fromJson(apiObject.toJson())
            } catch (e: Exception) {
                LogHelper.e(e.toString())
            }
            ParserHelper.endMeasure(startOfParsing, apiObject.type)
            return realmModel
        }
        return null
    }

    fun parseGifs(apiObjects: List<ApiObject>?): ArrayList<Gif> {
        val startOfParsing = System.nanoTime()
        val listGifs = ArrayList<Gif>()

        if (apiObjects == null) return listGifs

        for (apiObject in apiObjects) {
            ParserHelper.parseGif(apiObject)?.let { gif ->
                listGifs.add(gif)
            }
        }
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)

        return listGifs
    }

    /**
     * Works like the other list parsers: null gives an empty list, failed items are dropped, and
     * the timing counts every input.
     */
    fun parselabArticles(apiObjects: List<ApiObject>?): ArrayList<LabArticle> {
        val startOfParsing = System.nanoTime()
        val listLabArticles = ArrayList<LabArticle>()

        if (apiObjects == null) return listLabArticles

        for (apiObject in apiObjects) {
            ParserHelper.parseLabArticle(apiObject)?.let { labArticle ->
                listLabArticles.add(labArticle)
            }
        }
        ParserHelper.endListMeasure(startOfParsing, apiObjects.size)

        return listLabArticles
    }
}
