/*
 * Turns untyped API objects into typed model instances, with one method per kind. Each method goes
 * ahead only if the object is non-null and its type equals one exact lowercase literal. It then
 * converts the object with toJson and passes that to the target class's fromJson. Any exception is
 * logged and swallowed, so the caller gets null instead of a throw. A start time is taken before
 * the check and handed to endMeasure once the type has matched, whether parsing succeeded or not.
 */
package com.zenneto.data.parser

import com.zenneto.data.model.Authtoken
import com.zenneto.data.model.Gif
import com.zenneto.data.model.api.ApiObject
import com.zenneto.data.model.userType.Basket
import com.zenneto.data.model.userType.Charm
import com.zenneto.data.model.userType.Cross
import com.zenneto.data.model.userType.Geoloc
import com.zenneto.data.model.userType.SearchResult
import com.zenneto.data.model.userType.Visit
import com.zenneto.data.realmAum.Autopromo
import com.zenneto.data.realmAum.LabArticle
import com.zenneto.data.realmAum.News
import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.data.realmAum.thread.ThreadMessage
import com.zenneto.data.realmAum.user.User
import com.zenneto.helper.LogHelper

object ParserHelper {

    /**
     * Returns null in three cases: null input, a type other than charm, or an exception from
     * toJson or Charm.fromJson. The comparison is case-sensitive, so an object typed Charm yields
     * null without any log line.
     */
    fun parseCharmUser(apiObject: ApiObject?): User? {
        val startedAt = System.nanoTime()
        var parsedUser: User? = null
        if (apiObject != null && apiObject.type == "charm") {
            try {
                // Charm.fromJson must yield a value assignable to User? here, which is why this
                // method and the basket, visit, geoloc, cross and search-result parsers all return
                // User.
                parsedUser = Charm.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                // Only the exception's toString is logged, not its stack trace, and parsedUser
                // stays null.
                LogHelper.e(localException.toString())
            }
            // Reached after a failed parse as well, so any timing taken here counts failures along
            // with successes; it is skipped when the type did not match.
            endMeasure(startedAt, apiObject.type)
        }
        return parsedUser
    }

    /**
     * Same pattern as parseCharmUser, accepting only type basket and delegating to
     * Basket.fromJson.
     */
    fun parseBasketUser(apiObject: ApiObject?): User? {
        val startedAt = System.nanoTime()
        var parsedUser: User? = null
        if (apiObject != null && apiObject.type == "basket") {
            try {
                parsedUser = Basket.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedUser
    }

    /**
     * Same pattern, accepting only type visit and delegating to Visit.fromJson.
     */
    fun parseVisitUser(apiObject: ApiObject?): User? {
        val startedAt = System.nanoTime()
        var parsedUser: User? = null
        if (apiObject != null && apiObject.type == "visit") {
            try {
                parsedUser = Visit.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedUser
    }

    /**
     * Same pattern, accepting only type geoloc and delegating to Geoloc.fromJson.
     */
    fun parseGeolocUser(apiObject: ApiObject?): User? {
        val startedAt = System.nanoTime()
        var parsedUser: User? = null
        if (apiObject != null && apiObject.type == "geoloc") {
            try {
                parsedUser = Geoloc.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedUser
    }

    /**
     * Same pattern, accepting only type cross and delegating to Cross.fromJson.
     */
    fun parseCrossUser(apiObject: ApiObject?): User? {
        val startedAt = System.nanoTime()
        var parsedUser: User? = null
        if (apiObject != null && apiObject.type == "cross") {
            try {
                parsedUser = Cross.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedUser
    }

    /**
     * The accepted type is the single word searchresult with no separator, so search_result or
     * searchResult returns null.
     */
    fun parseSearchResultUser(apiObject: ApiObject?): User? {
        val startedAt = System.nanoTime()
        var parsedUser: User? = null
        if (apiObject != null && apiObject.type == "searchresult") {
            try {
                parsedUser = SearchResult.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedUser
    }

    /**
     * Accepts type thread; Thread here is the imported realm model, since an explicit import takes
     * precedence over the default java.lang.Thread.
     */
    fun parseThread(apiObject: ApiObject?): Thread? {
        val startedAt = System.nanoTime()
        var parsedThread: Thread? = null
        if (apiObject != null && apiObject.type == "thread") {
            try {
                parsedThread = Thread.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedThread
    }

    /**
     * The accepted type literal is message; any object carrying that type is parsed as a
     * ThreadMessage.
     */
    fun parseThreadMessage(apiObject: ApiObject?): ThreadMessage? {
        val startedAt = System.nanoTime()
        var parsedMessage: ThreadMessage? = null
        if (apiObject != null && apiObject.type == "message") {
            try {
                parsedMessage = ThreadMessage.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedMessage
    }

    /**
     * Same pattern, accepting only type news.
     */
    fun parseNews(apiObject: ApiObject?): News? {
        val startedAt = System.nanoTime()
        var parsedNews: News? = null
        if (apiObject != null && apiObject.type == "news") {
            try {
                parsedNews = News.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedNews
    }

    /**
     * Same pattern, accepting only type autopromo.
     */
    fun parseAutopromo(apiObject: ApiObject?): Autopromo? {
        val startedAt = System.nanoTime()
        var parsedAutopromo: Autopromo? = null
        if (apiObject != null && apiObject.type == "autopromo") {
            try {
                parsedAutopromo = Autopromo.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedAutopromo
    }

    /**
     * Same pattern, accepting only type gif.
     */
    fun parseGif(apiObject: ApiObject?): Gif? {
        val startedAt = System.nanoTime()
        var parsedGif: Gif? = null
        if (apiObject != null && apiObject.type == "gif") {
            try {
                parsedGif = Gif.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedGif
    }

    /**
     * Lab articles must carry type post, so an object typed labarticle or article is rejected with
     * null.
     */
    fun parseLabArticle(apiObject: ApiObject?): LabArticle? {
        val startedAt = System.nanoTime()
        var parsedLabArticle: LabArticle? = null
        if (apiObject != null && apiObject.type == "post") {
            try {
                parsedLabArticle = LabArticle.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedLabArticle
    }

    /**
     * Expects the plural type authtokens; a singular authtoken type returns null without logging.
     */
    fun parseAuthtoken(apiObject: ApiObject?): Authtoken? {
        val startedAt = System.nanoTime()
        var parsedAuthtoken: Authtoken? = null
        if (apiObject != null && apiObject.type == "authtokens") {
            try {
                parsedAuthtoken = Authtoken.fromJson(apiObject.toJson())
            } catch (localException: Exception) {
                LogHelper.e(localException.toString())
            }
            endMeasure(startedAt, apiObject.type)
        }
        return parsedAuthtoken
    }

    /**
     * Receives the start time and the input list length from ParserUser's list parsers, with
     * dropped items still counted in that length.
     */
    fun endListMeasure(startedAt: Long, size: Int) {
        // No-op measurement hook.
    }

    /**
     * Receives the start time and the matched type string from each single-object parser here and
     * from ParserUser.parseUser.
     */
    fun endMeasure(startedAt: Long, type: String?) {
        // No-op measurement hook.
    }
}
