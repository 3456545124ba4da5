/*
 * Turns generic ApiObject records from the API into typed model objects. Each single-item parser
 * compares the record's type tag with a fixed string, serializes the record back to JSON with
 * toJson, and passes that text to the model's constructor or fromJson. Each list parser runs the
 * matching single-item parser over every element and keeps only the non-null results. Every call
 * is timed through ParserHelper, and exceptions from parsing are logged to Firebase Crashlytics
 * instead of being thrown. Some parsers also take the response's includes list or extra context
 * values, which they pass unchanged to the model factory.
 */
package com.zenneto.helper.parser

import com.zenneto.data.api.ApiObject
import com.zenneto.data.boost.Boost
import com.zenneto.data.boost.BoostDuration
import com.zenneto.data.config.application.Application
import com.zenneto.data.config.faq.FaqLink
import com.zenneto.data.config.profileField.ProfileField
import com.zenneto.data.credentials.AuthToken
import com.zenneto.data.news.News
import com.zenneto.data.notification.emailSettings.EmailSetting
import com.zenneto.data.notification.pushSettings.PushSettings
import com.zenneto.data.notification.pushSettings.PushType
import com.zenneto.data.picture.PictureConfig
import com.zenneto.data.report.ReportReason
import com.zenneto.data.search.SearchSetting
import com.zenneto.data.search.magicSearch.example.LoopExample
import com.zenneto.data.shop.inapp.Inapp
import com.zenneto.data.shop.inapp.promo.InappPromo
import com.zenneto.data.survey.Survey
import com.zenneto.data.survey.SurveyAnswers
import com.zenneto.data.thread.Thread
import com.zenneto.data.thread.messages.Audio
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.data.upload.Upload
import com.zenneto.data.upload.UploadStatus
import com.zenneto.data.user.hashtag.Hashtag
import com.zenneto.data.user.rating.Rated
import com.zenneto.data.user.rating.Rating
import com.zenneto.data.user.userType.Charm
import com.zenneto.data.util.Limit
import com.zenneto.helper.shop.ContextualShopHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper

object Parser {
    // Returns null when the object's type doesn't match or when parsing fails
    internal fun <T> ApiObject.parseObject(type: String?, fromJson: (String) -> T?): T? {
        val startTime = System.nanoTime()
        // The check is plain string equality on nullable values, so a null type argument matches
        // only a record whose own type is also null.
        return if (this.type == type) {
            // Catching Exception means a malformed record becomes null for the caller, while
            // errors outside Exception, such as OutOfMemoryError, still propagate.
            val parsedObject = try {
                fromJson(toJson())
            } catch (e: Exception) {
                // The record's toString is logged with the exception, so the failing payload can
                // be found in the crash report.
                FirebaseCrashlyticsHelper.logError(toString(), e)
                null
            }
            // endMeasure runs on the matching branch after both success and failure, so a record
            // whose type does not match is never timed.
            ParserHelper.endMeasure(startTime, this.type)
            parsedObject
        } else {
            null
        }
    }

    /**
     * Input order is kept and null results are dropped. For example, three records where one has
     * the wrong type and one fails to parse give a list of one. An empty input gives an empty
     * list.
     */
    internal fun <T> List<ApiObject>.parseObjects(parse: (ApiObject) -> T?): ArrayList<T> {
        val startTime = System.nanoTime()

        val parsedObjects = ArrayList<T>()
        for (apiObject in this) {
            parse(apiObject)?.let {
                parsedObjects.add(it)
            }
        }

        // The size reported here is the input count, not the number of objects parsed, so the two
        // can differ when records are skipped.
        ParserHelper.endListMeasure(startTime, size)

        return parsedObjects
    }


    fun ApiObject.parseApplication(): Application? {
        // Application is built by its constructor, and anything that constructor throws is caught
        // by parseObject like a fromJson failure.
        return parseObject("application") { json -> Application(json) }
    }

    fun ApiObject.parseCharm(): Charm? {
        // The companion method reference behaves the same as the lambdas used elsewhere, and it
        // works because fromJson takes only the JSON string.
        return parseObject("charm", Charm.Companion::fromJson)
    }

    fun List<ApiObject>.parseProfileFields(includes: List<ApiObject>?): List<ProfileField> {
        // The same includes list is passed to every element, so related objects are resolved from
        // one shared pool for the whole response.
        return parseObjects { it.parseProfileField(includes) }
    }

    fun ApiObject.parseProfileField(includes: List<ApiObject>?): ProfileField? {
        return parseObject("profilefield") { json -> ProfileField.fromJson(json, includes) }
    }


    fun List<ApiObject>.parseFaqLinks(): List<FaqLink> {
        return parseObjects { it.parseFaqLink() }
    }

    fun ApiObject.parseFaqLink(): FaqLink? {
        return parseObject("faq_link", FaqLink.Companion::fromJson)
    }

    fun ApiObject.parseHashtag(): Hashtag? {
        return parseObject("hashtag") { json -> Hashtag.fromJson(json) }
    }

    fun List<ApiObject>.parseThreads(includes: List<ApiObject>?): ArrayList<Thread> {
        // The return type is ArrayList rather than List because parseObjects builds an ArrayList,
        // so callers can add to the result.
        return parseObjects { it.parseThread(includes) }
    }

    fun ApiObject.parseThread(includes: List<ApiObject>?): Thread? {
        return parseObject("thread") { json -> Thread.fromJson(json, includes) }
    }

    fun List<ApiObject>.parseThreadMessages(includes: List<ApiObject>?): ArrayList<ThreadMessage> {
        return parseObjects { it.parseThreadMessage(includes) }
    }

    fun ApiObject.parseThreadMessage(includes: List<ApiObject>?): ThreadMessage? {
        return parseObject("message") { json -> ThreadMessage.fromJson(json, includes) }
    }

    fun List<ApiObject>.parseUploads(): ArrayList<Upload> {
        return parseObjects { it.parseUpload() }
    }

    fun ApiObject.parseUpload(): Upload? {
        return parseObject("upload") { json -> Upload(json) }
    }

    fun ApiObject.parseUploadStatus(uploadToken: String?): UploadStatus? {
        // The upload token is not read from the JSON here. It is supplied by the caller and stored
        // alongside the parsed status.
        return parseObject("upload_status") { json -> UploadStatus(json, uploadToken) }
    }

    fun ApiObject.parseAudio(): Audio? {
        return parseObject("audio") { json -> Audio.fromJson(json) }
    }

    fun List<ApiObject>.parseNews(includes: List<ApiObject>?): ArrayList<News> {
        // This calls the single-record parseNews, and Kotlin picks that overload because its
        // receiver is an ApiObject, not a list.
        return parseObjects { it.parseNews(includes) }
    }

    fun ApiObject.parseNews(includes: List<ApiObject>?): News? {
        return parseObject("news") { json -> News.fromJson(json, includes) }
    }

    fun ApiObject.parseSurvey(includes: List<ApiObject>?): Survey? {
        return parseObject("survey") { json -> Survey.fromJson(json, includes) }
    }

    fun ApiObject.parseSurveyAnswers(includes: List<ApiObject>?, userId: Long?): SurveyAnswers? {
        // userId is passed to SurveyAnswers.fromJson together with includes, so the same record
        // can parse differently for different users.
        return parseObject("survey_answers") { json -> SurveyAnswers.fromJson(json, includes, userId) }
    }

    fun ApiObject.parseBoost(): Boost? {
        return parseObject("boost") { json -> Boost.fromJson(json) }
    }

    fun List<ApiObject>.parseBoostDurations(): ArrayList<BoostDuration> {
        return parseObjects { it.parseBoostDuration() }
    }

    fun ApiObject.parseBoostDuration(): BoostDuration? {
        return parseObject("boost_duration") { json -> BoostDuration.fromJson(json) }
    }

    fun ApiObject.parseLimit(): Limit? {
        return parseObject("limit", Limit.Companion::fromJson)
    }

    fun ApiObject.parsePushSettings(includes: List<ApiObject>?): PushSettings? {
        return parseObject("pushsettings") { json -> PushSettings.fromJson(json, includes) }
    }

    fun ApiObject.parsePushType(): PushType? {
        return parseObject("pushtype") { json -> PushType.fromJson(json) }
    }

    fun List<ApiObject>.parseReportReasons(): ArrayList<ReportReason> {
        return parseObjects { it.parseReportReason() }
    }

    fun ApiObject.parseReportReason(): ReportReason? {
        return parseObject("reports_reasons") { json -> ReportReason.fromJson(json) }
    }

    /**
     * Both filters default to null and are passed straight to Inapp.fromJson, so callers that
     * don't filter can leave them out.
     */
    fun ApiObject.parseInApp(
        filteredTypes: ArrayList<Int>? = null,
        contextualShopType: ContextualShopHelper.ContextualShopType? = null
    ): Inapp? {
        return parseObject("inapp") { json ->
            Inapp.fromJson(json, filteredTypes, contextualShopType)
        }
    }

    fun ApiObject.parseRated(): Rated? {
        return parseObject("rated", Rated.Companion::fromJson)
    }

    fun ApiObject.parseRating(): Rating? {
        // Type tags must match exactly, so "ratings" here and "rated" in parseRated select
        // different records.
        return parseObject("ratings") { json -> Rating.fromJson(json) }
    }

    fun ApiObject.parseAuthToken(): AuthToken? {
        return parseObject("authtokens", AuthToken.Companion::fromJson)
    }

    fun ApiObject.parsePictureConfig(): PictureConfig? {
        return parseObject("profile_picture_config") { json -> PictureConfig.fromJson(json) }
    }

    fun List<ApiObject>.parseSearchSettings(): ArrayList<SearchSetting> {
        return parseObjects { it.parseSearchSetting() }
    }

    fun ApiObject.parseSearchSetting(): SearchSetting? {
        return parseObject("search_settings") { json -> SearchSetting.fromJson(json) }
    }

    fun List<ApiObject>.parseInappPromos(): ArrayList<InappPromo> {
        return parseObjects { it.parseInappPromo() }
    }

    fun ApiObject.parseInappPromo(): InappPromo? {
        return parseObject("promo") { json -> InappPromo.fromJson(json) }
    }

    fun List<ApiObject>.parseEmailSettings(): ArrayList<EmailSetting> {
        return parseObjects { it.parseEmailSetting() }
    }

    fun ApiObject.parseEmailSetting(): EmailSetting? {
        return parseObject("emailsettings") { json -> EmailSetting.fromJson(json) }
    }

    fun List<ApiObject>.parseMagicSearchExamples(): ArrayList<LoopExample> {
        // Each list item must carry the "loop_example" tag. Items with any other tag are left out
        // of the result rather than causing an error.
        return parseObjects { it.parseMagicSearchExample() }
    }

    fun ApiObject.parseMagicSearchExample(): LoopExample? {
        return parseObject("loop_example") { json -> LoopExample.fromJson(json) }
    }
}
