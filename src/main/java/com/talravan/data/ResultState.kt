/*
 * Describes the outcome of one request as a value the screens can observe. It holds a status, the
 * action it belongs to, and optionally an HTTP code and an error message. Each Status maps to a
 * coarser StatusType, so code can switch either on the exact status or only on loading, success or
 * error. Action tags a state with its request, so several requests can share one observer; a view
 * model may pick the action itself, as AccountDataViewModel does for account loads and deletions.
 */
package com.talravan.data

/**
 * State of one request as the screens observe it: what was asked (action), how it went (status),
 * the HTTP code when the server answered, and the message to show on failure. Result adds the
 * data.
 */
open class ResultState(
    val status: Status,
    val httpStatusCode: Int? = null,
    val action: Action,
    val errorMessage: String? = null
) {

    /**
     * Families of statuses, for callers that only need to know whether a request is running,
     * succeeded or failed.
     */
    enum class StatusType {
        /**
         * LOADING, LOADING_MORE and LOADING_REFRESH all map here, so a check on type cannot tell
         * them apart; compare the status itself for that.
         */
        TYPE_LOADER,
        TYPE_SUCCESS,
        /**
         * NEED_SUB, ERROR and FAILURE all map here, so a check on type treats a needed purchase
         * like any other failure.
         */
        TYPE_ERROR,
    }

    /**
     * Each status carries its family in type, so a new status must pick one, and code that
     * branches on type handles it with no other change.
     */
    enum class Status(val type: StatusType) {
        LOADING(StatusType.TYPE_LOADER),
        LOADING_MORE(StatusType.TYPE_LOADER),
        LOADING_REFRESH(StatusType.TYPE_LOADER),
        SUCCESS(StatusType.TYPE_SUCCESS),
        // HTTP 402: the action needs a purchase.
        NEED_SUB(StatusType.TYPE_ERROR),
        // The server answered with an error code.
        ERROR(StatusType.TYPE_ERROR),
        // No usable answer: transport failure or unreadable body.
        FAILURE(StatusType.TYPE_ERROR),
    }

    /**
     * The request or step a state belongs to, so one observer can tell results apart.
     */
    enum class Action {
        BLOCK_USER,
        /**
         * deactivateAccount uses this entry for every value of permanently except 1, which gives
         * DELETE_ACCOUNT.
         */
        DEACTIVATE_ACCOUNT,
        DELETE_ACCOUNT,
        DELETE_DEVICE,
        DELETE_NINJA,
        DELETE_PICTURE,
        DOWNLOAD_THREAD_AUDIO,
        EDIT_ACCOUNT,
        EDIT_ACCOUNT_PASSWORD,
        EDIT_ACCOUNT_PHONE,
        /**
         * getAccount takes the action as a parameter with this entry as its default. Callers can
         * therefore tag the same account load as GET_ACCOUNT_ONBOARDING or
         * GET_ACCOUNT_FOR_PICTURES and route its result apart.
         */
        GET_ACCOUNT,
        GET_ACCOUNT_FOR_PICTURES,
        GET_ACCOUNT_ONBOARDING,
        GET_ACCOUNT_TRIGGER,
        GET_APPLICATION,
        GET_BOOST,
        GET_BOOST_DURATIONS,
        GET_CITIES_AUTOCOMPLETE,
        GET_DISTANT_SURVEY_ANSWERS,
        GET_EMAIL_SETTINGS,
        GET_INAPP_PROMO,
        GET_LEGAL_TERMS,
        GET_MAGIC_SEARCH_EXAMPLES,
        GET_MAGIC_SEARCH_GENERATOR_PROFILE_CRITERIA,
        GET_MORE_USERS,
        GET_MY_SURVEY_ANSWERS,
        GET_NEWS,
        GET_OTP_COUNTRIES,
        GET_PICTURES,
        GET_PICTURES_FROM_UPLOAD,
        GET_PICTURE_CONFIG,
        GET_PUSH_SETTINGS,
        GET_REGISTRATION,
        GET_REMINDER,
        GET_REPORT_REASONS,
        GET_SEARCH_SETTINGS,
        GET_SECRET_ADMIRERS_LIMIT,
        GET_SURVEY,
        GET_THREAD,
        GET_THREADS,
        GET_THREAD_FROM_RECEIVED_MESSAGE,
        GET_THREAD_NEXT_MESSAGES,
        GET_THREAD_ON_INIT,
        GET_UPLOAD_STATUS,
        GET_USER,
        GET_USERS,
        GET_USERS_BY_MAGIC_SEARCH,
        GET_USERS_BY_MAGIC_SEARCH_FROM_AUDIO,
        GET_USERS_FILTER_HIDDEN,
        GET_USERS_FILTER_NON_HIDDEN,
        GET_USERS_RIVALS,
        GET_USER_FILTER_HIDDEN_CLEAN_CACHE,
        GET_USER_ON_MAGICMODE_ASTROLOVE,
        GET_USER_RATED,
        GET_USER_RATINGS,
        GET_USER_RATINGS_ON_MAGICMODE,
        LOST_PASSWORD,
        PARSING_AUTH_FAILURE,
        PARSING_PROCESSING,
        POST_AUTHTOKEN,
        POST_BOOST,
        POST_CHARM,
        POST_DEVICE,
        POST_EMAIL_SETTINGS,
        POST_LEGAL_TERMS,
        POST_NINJA,
        POST_OTP_PHONE,
        POST_OTP_PHONE_CODE,
        POST_PICTURE_COVER,
        POST_PUSH_SETTINGS,
        POST_REGISTER,
        POST_SEARCH_SETTINGS,
        POST_SEARCH_SETTINGS_CLEAN_CACHE,
        POST_SMARTCHOICE,
        POST_SURVEY_ANSWERS,
        POST_SURVEY_REQUEST,
        POST_THREAD_AUDIO,
        POST_THREAD_MESSAGE,
        POST_UPLOAD_AUDIO,
        POST_UPLOAD_PICTURE,
        POST_UPLOAD_PROFILE_PICTURE_REQUEST,
        POST_UPLOAD_THREAD_AUDIO_REQUEST,
        POST_USER_RATING,
        POST_VISIT,
        POST_VOUCHER_CODE,
        REFUSE_CHARM,
        REPORT_USER,
        RESEND_CONFIRMATION_MAIL,
        SET_TRACKING_ANALYTIC,
        SET_TRACKING_CONVERSION,
        UPDATE_THREAD,
        UPDATE_THREAD_READ,
        UPDATE_THREAD_VIEW,
    }
}
