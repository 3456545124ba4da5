/*
 * Groups the app's fixed identifiers as enums: shared preference keys, targets of pushes and
 * links, deck modes, time intervals and timer names. The strings of Preference and SwipeType are
 * what is stored or passed on. Redirect and Timer rely on the entry names themselves. Renaming an
 * entry or changing one of those strings therefore changes what is read back. Redirect holds the
 * only logic: a case-insensitive lookup by name that falls back to HOME.
 */
package com.talravan

object Constants {

    /**
     * Shared preference keys. The PREFIX_ entries are not stored themselves: the dev settings list
     * every stored key that starts with them, so the keys of a group must share that prefix.
     */
    enum class Preference(val key: String) {
        /**
         * Gathers user_id, user_login and user_sex in the dev settings; the auth token keys do not
         * start with "user_" and stay outside the group.
         */
        PREFIX_USER_("user_"),
        /**
         * The key string is what is stored, so changing one leaves the value saved under the old
         * key unread.
         */
        USER_ID("user_id"),
        USER_LOGIN("user_login"),
        USER_SEX("user_sex"),
        AUTH_TOKEN_ACCESS("auth_token_access"),
        AUTH_TOKEN_REFRESH("auth_token_refresh"),
        ACTIVITY_SCORE_POINTS("activity_score_points"),
        ACTIVITY_SCORE_EVENT_PREPARED("activity_score_event_prepared"),
        UUID("uuid"),
        APP_ALREADY_LAUNCH("app_already_launch"),
        ACCOUNT_CONFIRMATION_LIST("account_confirmation_list"),
        SINCE_CLEAN_DATABASE("since_clean_database"),
        SWIPE_TUTO("swipe_tuto"),
        THREADS_NEW("threads_new"),
        CAROUSEL_FORCING_LAUNCH("carousel_forcing_launch"),
        LOCATION_GEOLOC_ENABLED("location_geoloc_enabled"),
        LOCATION_LATITUDE("location_latitude"),
        LOCATION_LONGITUDE("location_longitude"),
        PERMISSION_GEO_DENIED("permission_geo_denied"),
        PERMISSION_CAMERA_DENIED("permission_camera_denied"),
        PERMISSION_STORAGE_DENIED("permission_storage_denied"),
        PERMISSION_MICRO_DENIED("permission_micro_denied"),
        THEME_MODE("theme_mode"),
        LAST_APPSFLYER_ID("last_appsflyer_id"),

        APPREVIEW_FIRST_LAUNCH("appreview_first_launch"),
        APPREVIEW_LAST_DIALOG("appreview_last_dialog"),
        APPREVIEW_DONTSHOWAGAIN("appreview_dontshowagain"),

        REMINDER_PROMO_WINDOW_DAY("reminder_promo_window_day"),
        REMINDER_PROMO_WINDOW_START("reminder_promo_window_start"),

        REENGAGE_BY_PROFILE_FIELD_VALUE("reengage_by_profile_field_value"),
        REENGAGE_BY_PROFILE_FIELD_NEED_EDITION("reengage_by_profile_field_need_edition"),
        REENGAGE_BY_PROFILE_FIELD_ALREADY_USED("reengage_by_profile_field_already_used"),

        /**
         * Gathers the four api_environment_ keys below; a new environment key must start with
         * "api_environment_" to be listed with them.
         */
        PREFIX_API_ENVIRONMENT_("api_environment_"),
        API_ENVIRONMENT_WAY("api_environment_way"),
        API_ENVIRONMENT_VALUE("api_environment_value"),
        API_ENVIRONMENT_COUNTRY("api_environment_country"),
        API_ENVIRONMENT_PREPROD_PHP_7("api_environment_preprod_php_7"),

        /**
         * Covers every key starting with "tracker_". TRACKING_CONSENT_NEEDED is stored as
         * "tracking_consent_needed", which does not start with "tracker_", so it is not listed in
         * this group.
         */
        PREFIX_TRACKER_("tracker_"),
        TRACKER_ANALYTIC("tracker_analytic"),
        TRACKER_CONVERSION("tracker_conversion"),
        TRACKER_CONSENT_RENEWAL_DATE("tracker_consent_renewal_date"),
        TRACKER_FACEBOOK_DISPLAY("tracker_facebook_display"),
        TRACKER_GTM_DISPLAY("tracker_gtm_display"),
        TRACKER_GTM_PURCHASE_INTENT_DAILY_EVENT("tracker_gtm_purchase_intent_daily_event"),
        TRACKER_APPSFLYER_DISPLAY("tracker_appsflyer_display"),
        TRACKER_APPSFLYER_UNIQUE_EVENTS_SENT("tracker_appsflyer_unique_events_sent"),
        TRACKER_APPSFLYER_CONVERSION_DATA("tracker_appsflyer_conversion_data"),
        TRACKER_APPSFLYER_CONVERSION_DATA_MEDIA_SOURCE("tracker_appsflyer_conversion_data_media_source"),
        TRACKER_APPSFLYER_CONVERSION_DATA_CAMPAIGN("tracker_appsflyer_conversion_data_campaign"),
        TRACKER_APPSFLYER_CONVERSION_DATA_ADSET("tracker_appsflyer_conversion_data_adset"),
        TRACKING_CONSENT_NEEDED("tracking_consent_needed"),

        /**
         * No PREFIX_ entry exists for the debug_ or dev_settings_ keys, so they form no prefix
         * group of their own.
         */
        DEBUG_FAST_REGISTRATION("debug_fast_registration"),
        DEBUG_CUT_ONBOARDING("debug_cut_onboarding"),
        DEBUG_LOG_EVENTS("debug_log_events"),
        DEBUG_LOG_HTTP_PICTURE_REQUESTS("debug_log_http_picture_requests"),
        DEBUG_TOOLBAR_ANIMATION("debug_toolbar_animation"),
        DEBUG_API_LOGS("debug_api_logs"),
        DEBUG_MODULE_INVERSE_LOOP("debug_module_inverse_loop"),
        DEBUG_MODULE_INVERSE_CYRIL("debug_module_inverse_cyril"),
        DEBUG_MODULE_INVERSE_FREEMIUM("debug_module_inverse_freemium"),
        DEBUG_MODULE_INVERSE_LGB("debug_module_inverse_lgb"),
        DEBUG_MODULE_INVERSE_VOUCHERS("debug_module_inverse_vouchers"),
        DEBUG_MODULE_INVERSE_USER_CAN_DELETE_ACCOUNT("debug_module_inverse_user_can_delete_account"),
        DEBUG_MODULE_INVERSE_OTP("debug_module_inverse_otp"),

        DEV_SETTINGS_COOKIE_IP("dev_settings_cookie_ip"),
        DEV_SETTINGS_PICTURES_LIMIT_BYPASS("dev_settings_pictures_limit_bypass"),
        DEV_SETTINGS_USER_ACTION_CONFIRMATION("dev_settings_user_action_confirmation"),
        DEV_SETTINGS_GOOGLE_SERVICE_UPDATE_BYPASS("dev_settings_google_service_update_bypass"),
        DEV_SETTINGS_PARTNER_FORCE_ORANGE_PRELOAD("dev_settings_partner_force_orange_preload"),
        DEV_SETTINGS_PARTNER_FORCE_XIAOMI_PRELOAD("dev_settings_partner_force_xiaomi_preload"),
        DEV_SETTINGS_TRACKING_APPSFLYER_BYPASS_UNIQUE_EVENTS("dev_settings_tracking_appsflyer_bypass_unique_events"),
        DEV_SETTINGS_ACTIVITY_SCORE_DEBUG("dev_settings_activity_score_debug"),
        DEV_SETTINGS_ACTIVITY_SCORE_DELAY("dev_settings_activity_score_delay"),
        DEV_SETTINGS_ACTIVITY_SCORE_DELAY_BYPASS("dev_settings_activity_score_delay_bypass"),
        DEV_SETTINGS_LOCAL_PUSH_REGISTRATION_DELAY("dev_settings_local_push_registration_delay"),
        DEV_SETTINGS_LOCAL_PUSH_REGISTRATION_DELAY_BYPASS("dev_settings_local_push_registration_delay_bypass"),
        DEV_SETTINGS_LOCAL_PUSH_BOOST_DELAY("dev_settings_local_push_boost_delay"),
        DEV_SETTINGS_LOCAL_PUSH_BOOST_DELAY_BYPASS("dev_settings_local_push_boost_delay_bypass"),
        DEV_SETTINGS_LOCAL_PUSH_SHOP_DELAY("dev_settings_local_push_shop_delay"),
        DEV_SETTINGS_LOCAL_PUSH_SHOP_DELAY_BYPASS("dev_settings_local_push_shop_delay_bypass"),
        DEV_SETTINGS_REENGAGE_BY_PROFILE_FIELD_DELAY("dev_settings_reengage_by_profile_field_delay"),
        DEV_SETTINGS_REENGAGE_BY_PROFILE_FIELD_DELAY_BYPASS("dev_settings_reengage_by_profile_field_delay_bypass"),
        DEV_SETTINGS_REENGAGE_BY_PROFILE_FIELD_LIMIT("dev_settings_reengage_by_profile_field_limit"),
        DEV_SETTINGS_REENGAGE_BY_PROFILE_FIELD_LIMIT_BYPASS("dev_settings_reengage_by_profile_field_limit_bypass"),
        DEV_SETTINGS_REMINDER_BOOST("dev_settings_reminder_boost"),
        DEV_SETTINGS_REMINDER_VISIBILITY("dev_settings_reminder_visibility"),
        DEV_SETTINGS_REMINDER_PROMO_ALWAYS("dev_settings_reminder_promo_always"),
    }

    /**
     * Where a push, a deep link or an intent extra leads. Intents carry the entry itself (enums
     * are Serializable); the backend sends its name.
     */
    enum class Redirect {
        /**
         * HOME is also the fallback of getByBackendName, so any name the lookup does not recognise
         * lands here.
         */
        HOME,
        HOME_MAGIC_SEARCH_BY_REENGAGE_BY_PROFILE_FIELD,
        VISITS,
        THREADS,
        THREAD,
        CAROUSEL_CHARMS,
        CAROUSEL_SECRET_ADMIRERS,
        PROFILE,
        PROFILE_EDITION_BY_PUSH_REENGAGE_BY_PROFILE_FIELD,
        SHOP,
        SHOP_DEEPLINK,
        VOUCHER_DEEPLINK,
        SHOP_BASKET_LEFT_SUB,
        SHOP_BASKET_LEFT_PACK,
        SHOP_BASKET_LEFT_BOOST,
        SHOP_REMIND_SUB,
        SHOP_REMIND_PACK,
        SHOP_REMIND_BOOST;

        /**
         * Matching is on the whole name: "thread" gives THREAD, not THREADS, and so does "Thread"
         * because case is ignored. Renaming an entry changes the name the backend has to send.
         */
        companion object {
            /**
             * Case is ignored; an unknown name leads HOME.
             */
            fun getByBackendName(backendName: String): Redirect =
                entries.firstOrNull { it.name.equals(backendName, ignoreCase = true) } ?: HOME
        }
    }

    /**
     * Modes of the profile deck; key is the user list type the deck reads (see
     * UserListRepository's "swipe_" list types).
     */
    enum class SwipeType(val key: String) {
        /**
         * Each key is "swipe_" followed by the entry name in lower case, e.g. CHARMS_CAROUSEL
         * gives "swipe_charms_carousel".
         */
        USER_AND_LIST("swipe_user_and_list"),
        USER_AND_RECOMMENDATIONS("swipe_user_and_recommendations"),
        CHARMS_CAROUSEL("swipe_charms_carousel"),
        SECRET_ADMIRERS("swipe_secret_admirers"),
    }

    /**
     * Durations in milliseconds, built from 60,000 ms per minute: MINUTES_5 is 5 × 60,000 =
     * 300,000 and MINUTES_60 is 3,600,000.
     */
    enum class Interval(val milliseconds: Long) {
        MINUTES_1(60_000L),
        MINUTES_5(5 * 60_000L),
        MINUTES_10(10 * 60_000L),
        MINUTES_20(20 * 60_000L),
        MINUTES_60(60 * 60_000L),
    }

    /**
     * Timers stored in util_timer, keyed by name.
     */
    enum class Timer {
        /**
         * Timers are keyed by name, so renaming an entry leaves the timer stored under the old
         * name unread.
         */
        ACCOUNT,
        APPLICATION,
        INAPP_PROMO,
        RESEND_CONFIRMATION_MAIL,
        THREAD_LIST,
    }
}
