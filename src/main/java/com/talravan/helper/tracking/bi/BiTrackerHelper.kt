/*
 * Defines the source types and values as enums sharing two interfaces, so any pair can be turned
 * into a Track and its JSON header. It also keeps, in memory only, the source of the profile
 * edition in progress; setSessionProfileEditionSourceType sets and clears it.
 */
package com.talravan.helper.tracking.bi

import java.io.Serializable
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Sources of the user actions, sent to the server with the calls they trigger (the X-Track header)
 * so that the BI can tell where each action came from: a type (the screen or flow) and a value
 * (the gesture or reason).
 */
object BiTrackerHelper {

    /**
     * Serializable so the sources can travel in intent and broadcast extras.
     */
    interface BaseSourceType : Serializable {
        /**
         * The string sent as source_type.
         */
        val type: String
    }

    interface BaseSourceValue : Serializable {
        /**
         * The string sent as source_value. Several enums may share one string, such as "click" in
         * both SourceValue and BuySourceValue.
         */
        val value: String

        /**
         * Compares with the enum constants, so only these three BuySourceValue entries return
         * true.
         */
        fun isSourceFromRemindPush(): Boolean = this == BuySourceValue.PUSH_NOTIFICATION_REMIND_SUB ||
            this == BuySourceValue.PUSH_NOTIFICATION_REMIND_PACK ||
            this == BuySourceValue.PUSH_NOTIFICATION_REMIND_BOOST

        /**
         * The same check, for the three basket-left push sources.
         */
        fun isSourceFromBasketLeftPush(): Boolean = this == BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_SUB ||
            this == BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_PACK ||
            this == BuySourceValue.PUSH_NOTIFICATION_BASKET_LEFT_BOOST
    }

    /**
     * General navigation sources; the purchase, search and session flows have their own enums
     * below.
     */
    enum class SourceType(override val type: String) : BaseSourceType {
        ACCOUNT("account"),
        CHARM_CAROUSEL("charm_carousel"),
        LOCAL_PRODUCT("local_product"),
        ONBOARDING("onboarding"),
        PROFILE("profile"),
        PUSH_NOTIFICATIONS("push_notifications"),
        RECOMMENDATIONS("recommendations"),
        SECRET_ADMIRER_CAROUSEL("secret_admirer_carousel"),
        THREAD("thread"),
    }

    enum class SourceValue(override val value: String) : BaseSourceValue {
        BACK_FROM_SECRET_ADMIRER("back_from_secret_admirer"),
        CLICK("click"),
        CLICK_GALLERY("click_gallery"),
        CLICK_PICTURE("click_picture"),
        CLICK_PICTURE_PREVIEW("click_picture_preview"),
        CLOSE_BSD("close_bsd"),
        CLOSE_KEYBOARD("close_keyboard"),
        MAGIC_MODE_REFRESH("magic_mode_refresh"),
        SCROLL("scroll"),
        SWIPE("swipe"),
    }

    /**
     * Sources of purchase calls: a new buy from the shop, a restore or a renew.
     */
    enum class BuySourceType(override val type: String) : BaseSourceType {
        RENEW("renew"),
        RESTORE("restore"),
        SHOP("shop"),
    }

    /**
     * Why the shop was opened. The REMIND and BASKET_LEFT push entries are the ones the two checks
     * above look for.
     */
    enum class BuySourceValue(override val value: String) : BaseSourceValue {
        AUTO("auto"),
        BOOST_AFTER_PURCHASE("boost_after_purchase"),
        BOOST_ICON("boost_icon"),
        BOOST_RELAUNCH("boost_relaunch"),
        CLICK("click"),
        CLICK_MENU("click_menu"),
        DEEPLINK("deeplink"),
        DEFAULT("default"),
        FORCE_SHOP("force_shop"),
        FREEMIUM_RESTRICTED("freemium_restricted"),
        INTERNAL_NOTIFICATION("internal_notification"),
        NOT_ENOUGH_CHARM("not_enough_charm"),
        PUSH_NOTIFICATION("push_notification"),
        PUSH_NOTIFICATION_BASKET_LEFT_BOOST("push_notification_basket_left_boost"),
        PUSH_NOTIFICATION_BASKET_LEFT_PACK("push_notification_basket_left_pack"),
        PUSH_NOTIFICATION_BASKET_LEFT_SUB("push_notification_basket_left_sub"),
        PUSH_NOTIFICATION_REMIND_BOOST("push_notification_remind_boost"),
        PUSH_NOTIFICATION_REMIND_PACK("push_notification_remind_pack"),
        PUSH_NOTIFICATION_REMIND_SUB("push_notification_remind_sub"),
        VOUCHER_DEEPLINK("voucher_deeplink"),
    }

    /**
     * Magic search has a single source type, the home screen.
     */
    enum class MagicSearchSourceType(override val type: String) : BaseSourceType {
        HOME("home"),
    }

    enum class MagicSearchSourceValue(override val value: String) : BaseSourceValue {
        AUDIO("audio"),
        HASHTAG("hashtag"),
        PUSH_REENGAGE_BY_PROFILE_FIELD("push_reengage_by_profile_field"),
        SEARCH_SETTINGS_GENERATOR("search_settings_generator"),
        TAG("tag"),
        WRITING("writing"),
    }

    /**
     * Why a profile edition session started.
     */
    enum class SessionSourceType(override val type: String) : BaseSourceType {
        PROFILE_EDITION_BY_PUSH_REENGAGE_BY_PROFILE_FIELD("profile_edition_by_push_reengage_by_profile_field"),
        PROFILE_EDITION_BY_REWARD("profile_edition_by_reward"),
    }

    /**
     * Source of the profile edition under way, given to the profile saves; null when the user opened
     * the edition by himself.
     */
    val sessionProfileEditionSourceType: BaseSourceType?
        get() = _sessionProfileEditionSourceType

    /**
     * Kept only in this object, so it is lost when the process ends and must be set again for each
     * new edition session.
     */
    private var _sessionProfileEditionSourceType: BaseSourceType? = null

    /**
     * Passing null ends the tagged session.
     */
    fun setSessionProfileEditionSourceType(sourceType: BaseSourceType?) {
        _sessionProfileEditionSourceType = sourceType
    }

    /**
     * One tracked source: the screen or flow (type) and the gesture or reason (value).
     */
    class Track(sourceType: String, sourceValue: BaseSourceValue) {

        /**
         * Takes the enum's type string and delegates to the primary constructor.
         */
        constructor(sourceType: BaseSourceType, sourceValue: BaseSourceValue) : this(sourceType.type, sourceValue)

        /**
         * Both strings are taken at construction, so a Track holds plain strings and no enum.
         */
        val type: String = sourceType
        val value: String = sourceValue.value

        /**
         * The X-Track header value, e.g. {"source_type":"profile","source_value":"click"}.
         */
        val jsonString: String
            get() = buildJsonObject {
                // Rebuilt on each read. JsonPrimitive escapes the strings, so a value containing
                // quotes still gives valid JSON.
                put("source_type", JsonPrimitive(type))
                put("source_value", JsonPrimitive(value))
            }.toString()
    }
}
