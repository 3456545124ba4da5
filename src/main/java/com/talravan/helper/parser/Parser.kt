/*
 * Turns generic API objects (ApiObjectDto) into app entities. Each parser first compares the
 * object's type string with one fixed literal, then decodes the object's JSON with the shared
 * jsonConfig into a matching DTO and converts that DTO to an entity. Single-object parsers return
 * null when the type differs or when decoding or conversion throws; thrown errors are reported
 * through FirebaseCrashlyticsHelper under DebugFeature.API. List parsers send each element through
 * parseObjectsSerializable, which keeps only non-null results, so wrong-typed or broken items are
 * dropped instead of failing the whole call. Parsers that take entities pass that list unchanged
 * to the DTO's toEntity.
 */
package com.talravan.helper.parser

import com.talravan.data.account.AccountDto
import com.talravan.data.account.AccountEntity
import com.talravan.data.account.geo.CityAutocomplete
import com.talravan.data.account.geo.CityAutocompleteDto
import com.talravan.data.api.ApiObjectDto
import com.talravan.data.boost.BoostDto
import com.talravan.data.boost.BoostDurationDto
import com.talravan.data.boost.BoostDurationEntity
import com.talravan.data.boost.BoostEntity
import com.talravan.data.config.application.ApplicationDto
import com.talravan.data.config.application.ApplicationEntity
import com.talravan.data.config.faq.FaqLinkDto
import com.talravan.data.config.faq.FaqLinkEntity
import com.talravan.data.config.picture.PictureConfigDto
import com.talravan.data.config.picture.PictureConfigEntity
import com.talravan.data.config.profileField.ProfileFieldDto
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.credentials.AuthToken
import com.talravan.data.credentials.AuthTokenDto
import com.talravan.data.news.NewsDto
import com.talravan.data.news.PopulatedNews
import com.talravan.data.notification.emailSettings.EmailSettingDto
import com.talravan.data.notification.emailSettings.EmailSettingEntity
import com.talravan.data.notification.pushSettings.PushSettingsDto
import com.talravan.data.notification.pushSettings.PushSettingsEntity
import com.talravan.data.notification.pushSettings.PushType
import com.talravan.data.notification.pushSettings.PushTypeDto
import com.talravan.data.otp.OtpCountry
import com.talravan.data.otp.OtpCountryDto
import com.talravan.data.otp.OtpPhoneToken
import com.talravan.data.otp.OtpPhoneTokenDto
import com.talravan.data.otp.OtpSessionToken
import com.talravan.data.otp.OtpSessionTokenDto
import com.talravan.data.report.ReportReasonDto
import com.talravan.data.report.ReportReasonEntity
import com.talravan.data.search.SearchSettingDto
import com.talravan.data.search.SearchSettingEntity
import com.talravan.data.search.magicSearch.example.LoopExampleDto
import com.talravan.data.search.magicSearch.example.LoopExampleEntity
import com.talravan.data.shop.inapp.Inapp
import com.talravan.data.shop.inapp.InappDto
import com.talravan.data.shop.inapp.promo.InappPromoDto
import com.talravan.data.shop.inapp.promo.InappPromoEntity
import com.talravan.data.survey.Answer
import com.talravan.data.survey.AnswerDto
import com.talravan.data.survey.Choice
import com.talravan.data.survey.ChoiceDto
import com.talravan.data.survey.Question
import com.talravan.data.survey.QuestionDto
import com.talravan.data.survey.SurveyAnswersDto
import com.talravan.data.survey.SurveyAnswersEntity
import com.talravan.data.survey.SurveyDto
import com.talravan.data.survey.SurveyEntity
import com.talravan.data.thread.PopulatedThread
import com.talravan.data.thread.ThreadDto
import com.talravan.data.thread.messages.ThreadMessageDto
import com.talravan.data.thread.messages.ThreadMessageEntity
import com.talravan.data.upload.Upload
import com.talravan.data.upload.UploadDto
import com.talravan.data.upload.UploadStatus
import com.talravan.data.upload.UploadStatusDto
import com.talravan.data.user.UserDto
import com.talravan.data.user.UserEntity
import com.talravan.data.user.hashtag.HashtagDto
import com.talravan.data.user.hashtag.HashtagEntity
import com.talravan.data.user.picture.UserPictureDto
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.data.user.rating.Rated
import com.talravan.data.user.rating.RatedDto
import com.talravan.data.user.rating.Rating
import com.talravan.data.user.rating.RatingDto
import com.talravan.data.user.userType.CharmDto
import com.talravan.data.user.userType.PostedCharm
import com.talravan.data.user.userType.PostedCharmDto
import com.talravan.data.user.userType.SearchResultDto
import com.talravan.data.user.userType.VisitDto
import com.talravan.data.util.Limit
import com.talravan.data.util.LimitDto
import com.talravan.di.jsonConfig
import com.talravan.helper.DebugFeature
import com.talravan.helper.shop.ContextualShopHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Declares no fields, so no state carries from one call to the next and the functions can be
 * called in any order.
 */
object Parser {

    /**
     * Drives every list parser here. It applies function to each element in input order and
     * collects the non-null results, so kept items stay in their relative order and the output is
     * never longer than list. Example: with three objects where the second has the wrong type, the
     * result holds the first and third entities. An empty input gives an empty list. Exceptions
     * thrown by function are not caught here; every lambda in this object catches its own.
     */
    fun <T : Any> parseObjectsSerializable(
        list: List<ApiObjectDto>,
        function: (ApiObjectDto) -> T?
    ): ArrayList<T> {
        // Taken before the loop so the span handed on below covers all conversions in the list.
        val startTime = System.nanoTime()

        // A new list on each call; the public parsers expose it as List.
        val result = ArrayList<T>()
        for (objectDto in list) {
            // The ?.let skips null, which is how every lambda here marks an item that was skipped
            // or failed to parse.
            function.invoke(objectDto)?.let { result.add(it) }
        }

        // Receives the input count, not the number of items kept: with 3 inputs and 1 dropped it
        // is still given 3.
        ParserHelper.endListMeasure(startTime, list.size)
        return result
    }

    /**
     * Keeps "profilefield" objects, decoded as ProfileFieldDto and converted with the caller's
     * entities list; items of other types or that fail to decode are left out.
     */
    fun parseProfileFields(
        list: List<ApiObjectDto>,
        entities: List<ApiObjectDto>?
    ): List<ProfileFieldEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var field: ProfileFieldEntity? = null

            // Exact, case-sensitive string match. An object of another type yields null with no
            // log entry, so mixed lists are filtered quietly.
            if (objectDto.type == "profilefield") {
                // Both the JSON decode and toEntity run inside the try, so an exception from
                // either one yields null for this item.
                try {
                    field = jsonConfig.decodeFromJsonElement<ProfileFieldDto>(objectDto.toJson())
                        .toEntity(entities)
                } catch (e: Exception) {
                    // The tag is built from the matched type, here "Parse_profilefield", so errors
                    // are grouped per object type. The exception is swallowed after logging.
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            // Still null if the type did not match or the try threw, which makes
            // parseObjectsSerializable drop the item.
            field
        }
    }

    /**
     * Same filter, decode and log steps for "faq_link" objects. Here toEntity takes no list of
     * related objects.
     */
    fun parseFaqLinks(
        list: List<ApiObjectDto>
    ): List<FaqLinkEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var field: FaqLinkEntity? = null

            if (objectDto.type == "faq_link") {
                try {
                    field = jsonConfig.decodeFromJsonElement<FaqLinkDto>(objectDto.toJson())
                        .toEntity()
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            field
        }
    }

    /**
     * Keeps only "cities_autocomplete" objects as CityAutocomplete. A city that fails to decode is
     * logged and left out.
     */
    fun parseCitiesAutocomplete(list: List<ApiObjectDto>): List<CityAutocomplete> {
        return parseObjectsSerializable(list) { objectDto ->
            var field: CityAutocomplete? = null

            if (objectDto.type == "cities_autocomplete") {
                try {
                    field = jsonConfig.decodeFromJsonElement<CityAutocompleteDto>(objectDto.toJson())
                        .toEntity()
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            field
        }
    }

    /**
     * Delegates to parseUserPicture, so the "picture" type check and the error logging for each
     * item happen there.
     */
    fun parseUserPictures(list: List<ApiObjectDto>): List<UserPictureEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            parseUserPicture(objectDto)
        }
    }

    /**
     * Single-object form: returns the UserEntity for a "user" object, or null for another type or
     * a failed decode. parseUsers calls it for each element.
     */
    fun parseUser(objectDto: ApiObjectDto, entities: List<ApiObjectDto>?): UserEntity? {
        var entity: UserEntity? = null

        if (objectDto.type == "user") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<UserDto>(objectDto.toJson()).toEntity(entities)
            } catch (e: Exception) {
                // Logged as "Parse_user". The method returns null rather than rethrowing, so
                // callers must handle null.
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Each element goes through parseUser with the same entities list, so one malformed user drops
     * only that user.
     */
    fun parseUsers(
        list: List<ApiObjectDto>,
        entities: List<ApiObjectDto>?
    ): List<UserEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            parseUser(objectDto, entities)
        }
    }

    /**
     * Accepts "charm" objects but decodes them as CharmDto into a UserEntity. parseCharm reads the
     * same type string as PostedCharmDto into a PostedCharm, so the caller's choice of method
     * decides the result type.
     */
    fun parseCharmsUsers(
        list: List<ApiObjectDto>,
        entities: List<ApiObjectDto>?
    ): List<UserEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: UserEntity? = null

            if (objectDto.type == "charm") {
                try {
                    entity = jsonConfig.decodeFromJsonElement<CharmDto>(objectDto.toJson())
                        .toEntity(entities)
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Like parseCharmsUsers, but keeps "visit" objects decoded as VisitDto, again producing
     * UserEntity items.
     */
    fun parseVisitsUsers(
        list: List<ApiObjectDto>,
        entities: List<ApiObjectDto>?
    ): List<UserEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: UserEntity? = null

            if (objectDto.type == "visit") {
                try {
                    entity = jsonConfig.decodeFromJsonElement<VisitDto>(objectDto.toJson())
                        .toEntity(entities)
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Keeps "searchresult" objects, decoded as SearchResultDto. Four list methods here produce
     * UserEntity lists, each from a different wrapper type.
     */
    fun parseMagicSearchUsers(
        list: List<ApiObjectDto>,
        entities: List<ApiObjectDto>?
    ): List<UserEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: UserEntity? = null

            if (objectDto.type == "searchresult") {
                try {
                    entity = jsonConfig.decodeFromJsonElement<SearchResultDto>(objectDto.toJson())
                        .toEntity(entities)
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * "thread" objects become PopulatedThread through toEntity(entities). Other types and decode
     * failures are dropped.
     */
    fun parseThreads(
        list: List<ApiObjectDto>,
        entities: List<ApiObjectDto>?
    ): List<PopulatedThread> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: PopulatedThread? = null

            if (objectDto.type == "thread") {
                try {
                    entity = jsonConfig.decodeFromJsonElement<ThreadDto>(objectDto.toJson())
                        .toEntity(entities)
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Keeps objects whose type is "message", decoded as ThreadMessageDto and converted with
     * entities.
     */
    fun parseThreadMessages(
        list: List<ApiObjectDto>,
        entities: List<ApiObjectDto>?
    ): List<ThreadMessageEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: ThreadMessageEntity? = null

            if (objectDto.type == "message") {
                try {
                    entity = jsonConfig.decodeFromJsonElement<ThreadMessageDto>(objectDto.toJson())
                        .toEntity(entities)
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Keeps "upload" objects only. The separate "upload_status" type is read by parseUploadStatus.
     */
    fun parseUploads(
        list: List<ApiObjectDto>
    ): List<Upload> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: Upload? = null

            if (objectDto.type == "upload") {
                try {
                    entity = jsonConfig.decodeFromJsonElement<UploadDto>(objectDto.toJson())
                        .toEntity()
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * "news" objects become PopulatedNews, with entities passed to toEntity.
     */
    fun parseNews(
        list: List<ApiObjectDto>,
        entities: List<ApiObjectDto>?
    ): List<PopulatedNews> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: PopulatedNews? = null

            if (objectDto.type == "news") {
                try {
                    entity =
                        jsonConfig.decodeFromJsonElement<NewsDto>(objectDto.toJson()).toEntity(
                            entities
                        )
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Returns a SurveyEntity for a "survey" object, or null. Survey questions, choices and answers
     * each have their own method with a different type string.
     */
    fun parseSurvey(objectDto: ApiObjectDto, entities: List<ApiObjectDto>?): SurveyEntity? {
        var entity: SurveyEntity? = null

        if (objectDto.type == "survey") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<SurveyDto>(objectDto.toJson()).toEntity(
                        entities
                    )
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Matches "survey_question" exactly, so a "survey" object passed here returns null.
     */
    fun parseQuestion(objectDto: ApiObjectDto, entities: List<ApiObjectDto>?): Question? {
        var entity: Question? = null

        if (objectDto.type == "survey_question") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<QuestionDto>(objectDto.toJson()).toEntity(
                        entities
                    )
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * The userId parameter is the user this answer set belongs to and is only applied after a
     * successful decode.
     */
    fun parseSurveyAnswers(objectDto: ApiObjectDto, entities: List<ApiObjectDto>?, userId: String?): SurveyAnswersEntity? {
        var entity: SurveyAnswersEntity? = null

        // Matches "survey_answers" in the plural. A single "survey_answer" object belongs to
        // parseAnswer instead.
        if (objectDto.type == "survey_answers") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<SurveyAnswersDto>(objectDto.toJson()).toEntity(
                        entities
                    )
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        // The returned copy takes the caller's userId and appends it to the decoded id as uniqueId,
        // e.g. decoded id "12" with userId "7" gives "12_7". This keeps answer sets distinct per
        // user, since the same answers id is stored for several users. If the type does
        // not match or decoding fails, null is returned and no copy is made.
        return entity?.copy(uniqueId = entity.id + "_" + userId, userId = userId)
    }

    /**
     * "boost_duration" items become BoostDurationEntity. Single "boost" objects are read by
     * parseBoost.
     */
    fun parseBoostDurations(list: List<ApiObjectDto>): List<BoostDurationEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: BoostDurationEntity? = null

            if (objectDto.type == "boost_duration") {
                try {
                    entity = jsonConfig.decodeFromJsonElement<BoostDurationDto>(objectDto.toJson())
                        .toEntity()
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Single-object method for "pushsettings". Individual "pushtype" objects are read by
     * parsePushType.
     */
    fun parsePushSettings(objectDto: ApiObjectDto, entities: List<ApiObjectDto>?): PushSettingsEntity? {
        var entity: PushSettingsEntity? = null

        if (objectDto.type == "pushsettings") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<PushSettingsDto>(objectDto.toJson()).toEntity(
                        entities
                    )
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Keeps "otp_country" objects as OtpCountry and drops any that fail to decode.
     */
    fun parseOtpCountries(list: List<ApiObjectDto>): List<OtpCountry> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: OtpCountry? = null

            if (objectDto.type == "otp_country") {
                try {
                    entity =
                        jsonConfig.decodeFromJsonElement<OtpCountryDto>(objectDto.toJson())
                            .toEntity()
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Keeps "search_settings" objects as SearchSettingEntity.
     */
    fun parseSearchSettings(list: List<ApiObjectDto>): List<SearchSettingEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: SearchSettingEntity? = null

            if (objectDto.type == "search_settings") {
                try {
                    entity = jsonConfig.decodeFromJsonElement<SearchSettingDto>(objectDto.toJson())
                        .toEntity()
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Filters on type "loop_example" and decodes each match as LoopExampleDto into
     * LoopExampleEntity.
     */
    fun parseMagicSearchExamples(list: List<ApiObjectDto>): List<LoopExampleEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: LoopExampleEntity? = null

            if (objectDto.type == "loop_example") {
                try {
                    entity = jsonConfig.decodeFromJsonElement<LoopExampleDto>(objectDto.toJson())
                        .toEntity()
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Keeps objects whose type is "promo", converted to InappPromoEntity.
     */
    fun parseInappPromos(list: List<ApiObjectDto>): List<InappPromoEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: InappPromoEntity? = null

            if (objectDto.type == "promo") {
                try {
                    entity = jsonConfig.decodeFromJsonElement<InappPromoDto>(objectDto.toJson())
                        .toEntity()
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Filters on "emailsettings", written with no separator and compared exactly.
     */
    fun parseEmailSettings(list: List<ApiObjectDto>): List<EmailSettingEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: EmailSettingEntity? = null

            if (objectDto.type == "emailsettings") {
                try {
                    entity =
                        jsonConfig.decodeFromJsonElement<EmailSettingDto>(objectDto.toJson())
                            .toEntity()
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Filters on "reports_reasons". An object of any other type is dropped without a log entry.
     */
    fun parseReportReasons(list: List<ApiObjectDto>): List<ReportReasonEntity> {
        return parseObjectsSerializable(list) { objectDto ->
            var entity: ReportReasonEntity? = null

            if (objectDto.type == "reports_reasons") {
                try {
                    entity = jsonConfig.decodeFromJsonElement<ReportReasonDto>(objectDto.toJson())
                        .toEntity()
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.API,
                        "Parse_" + objectDto.type,
                        e
                    )
                }
            }
            entity
        }
    }

    /**
     * Returns the AccountEntity for an "account" object, otherwise null. No entities list is
     * involved.
     */
    fun parseAccount(objectDto: ApiObjectDto): AccountEntity? {

        var entity: AccountEntity? = null

        if (objectDto.type == "account") {
            try {
                entity = jsonConfig.decodeFromJsonElement<AccountDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Matches "survey_answer" in the singular and returns one Answer, or null.
     */
    fun parseAnswer(objectDto: ApiObjectDto): Answer? {
        var entity: Answer? = null

        if (objectDto.type == "survey_answer") {
            try {
                entity = jsonConfig.decodeFromJsonElement<AnswerDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Converts an "application" object to ApplicationEntity, or returns null.
     */
    fun parseApplication(objectDto: ApiObjectDto): ApplicationEntity? {
        var entity: ApplicationEntity? = null

        if (objectDto.type == "application") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<ApplicationDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Accepts "authtokens" objects. It takes no entities argument and always passes null to
     * toEntity.
     */
    fun parseAuthToken(objectDto: ApiObjectDto): AuthToken? {
        var entity: AuthToken? = null

        if (objectDto.type == "authtokens") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<AuthTokenDto>(objectDto.toJson())
                        .toEntity(null)
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Converts a "boost" object to BoostEntity, or returns null.
     */
    fun parseBoost(objectDto: ApiObjectDto): BoostEntity? {
        var entity: BoostEntity? = null

        if (objectDto.type == "boost") {
            try {
                entity = jsonConfig.decodeFromJsonElement<BoostDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    fun parseCharm(objectDto: ApiObjectDto): PostedCharm? {
        var entity: PostedCharm? = null

        // Shares the "charm" type string with parseCharmsUsers, but here the JSON is read as
        // PostedCharmDto.
        if (objectDto.type == "charm") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<PostedCharmDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Converts a "survey_choice" object to Choice, or returns null.
     */
    fun parseChoice(objectDto: ApiObjectDto): Choice? {
        var entity: Choice? = null

        if (objectDto.type == "survey_choice") {
            try {
                entity = jsonConfig.decodeFromJsonElement<ChoiceDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Converts a "hashtag" object to HashtagEntity, or returns null.
     */
    fun parseHashtag(objectDto: ApiObjectDto): HashtagEntity? {
        var entity: HashtagEntity? = null

        if (objectDto.type == "hashtag") {
            try {
                entity = jsonConfig.decodeFromJsonElement<HashtagDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Decodes an "inapp" object and builds the Inapp through Inapp.fromDto instead of a toEntity
     * call. packages and currentContextualShopType default to null and are passed straight to
     * fromDto.
     */
    fun parseInApp(
        objectDto: ApiObjectDto,
        packages: ArrayList<Int>? = null,
        currentContextualShopType: ContextualShopHelper.ContextualShopType? = null
    ): Inapp? {
        var entity: Inapp? = null

        if (objectDto.type == "inapp") {
            try {
                // decodeFromJsonElement is called without a type argument here, so the declared
                // InappDto type on the val picks the deserializer.
                val dto: InappDto =
                    jsonConfig.decodeFromJsonElement(objectDto.toJson())
                // Runs inside the try, so an exception from fromDto is logged as "Parse_inapp" and
                // the method returns null.
                entity = Inapp.fromDto(dto, packages, currentContextualShopType)
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Converts a "limit" object to Limit, or returns null.
     */
    fun parseLimit(objectDto: ApiObjectDto): Limit? {

        var entity: Limit? = null

        if (objectDto.type == "limit") {
            try {
                entity = jsonConfig.decodeFromJsonElement<LimitDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    fun parseOtpPhoneToken(objectDto: ApiObjectDto): OtpPhoneToken? {
        var entity: OtpPhoneToken? = null

        // This type string is camelCase, unlike most here. The == comparison is case-sensitive, so
        // "otpphonetoken" would not match.
        if (objectDto.type == "otpPhoneToken") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<OtpPhoneTokenDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Matches "otpSessionToken" with the same exact camelCase comparison.
     */
    fun parseOtpSessionToken(objectDto: ApiObjectDto): OtpSessionToken? {
        var entity: OtpSessionToken? = null

        if (objectDto.type == "otpSessionToken") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<OtpSessionTokenDto>(objectDto.toJson())
                        .toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    fun parsePictureConfig(objectDto: ApiObjectDto): PictureConfigEntity? {

        var entity: PictureConfigEntity? = null

        // Matches "profile_picture_config" and not "picture", so picture config and user pictures
        // never overlap.
        if (objectDto.type == "profile_picture_config") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<PictureConfigDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Converts a "pushtype" object to PushType, or returns null.
     */
    fun parsePushType(objectDto: ApiObjectDto): PushType? {
        var entity: PushType? = null

        if (objectDto.type == "pushtype") {
            try {
                entity = jsonConfig.decodeFromJsonElement<PushTypeDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Converts a "rated" object to Rated, or returns null.
     */
    fun parseRated(objectDto: ApiObjectDto): Rated? {
        var entity: Rated? = null

        if (objectDto.type == "rated") {
            try {
                entity = jsonConfig.decodeFromJsonElement<RatedDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    fun parseRating(objectDto: ApiObjectDto): Rating? {
        var entity: Rating? = null

        // The type is the plural "ratings", though the result is a single Rating.
        if (objectDto.type == "ratings") {
            try {
                entity = jsonConfig.decodeFromJsonElement<RatingDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Matches "upload_status", not "upload", and returns one UploadStatus or null.
     */
    fun parseUploadStatus(objectDto: ApiObjectDto): UploadStatus? {
        var entity: UploadStatus? = null

        if (objectDto.type == "upload_status") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<UploadStatusDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }

    /**
     * Called directly and also by parseUserPictures for each list element.
     */
    fun parseUserPicture(objectDto: ApiObjectDto): UserPictureEntity? {

        var entity: UserPictureEntity? = null

        // Only objects typed "picture" are decoded. Anything else returns null with no log entry.
        if (objectDto.type == "picture") {
            try {
                entity =
                    jsonConfig.decodeFromJsonElement<UserPictureDto>(objectDto.toJson()).toEntity()
            } catch (e: Exception) {
                FirebaseCrashlyticsHelper.logError(DebugFeature.API, "Parse_" + objectDto.type, e)
            }
        }
        return entity
    }
}
