/*
 * Builds the ordered list of sections shown on a developer settings screen, each a
 * DevSettingsSectionModel of entries such as toggles, editable fields, read-only info, subtitles
 * and action buttons. Every value an entry shows is read from SharedPreferences, ApplicationCache
 * or a helper object at the moment its section is built, so a built list is a snapshot. Entry
 * callbacks write changes back to the same SharedPreferences instance or helper. Toggles then call
 * onRefresh so the owner can call build again and get fresh values. Three shared factories at the
 * end convert between the units stored in preferences and the text shown in fields.
 */
package com.talravan.ui.dev

import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.core.content.edit
import com.talravan.App
import com.talravan.Constants.Preference.*
import com.talravan.R
import com.talravan.data.config.application.ApplicationCache
import com.talravan.extension.DateTimeExtension
import com.talravan.helper.PermissionHelper
import com.talravan.helper.location.LocationHelper
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.test.abtest.ABtestHelper
import com.talravan.helper.tracking.TrackingHelper
import com.talravan.helper.tracking.facebook.FacebookHelper
import com.talravan.helper.tracking.gtm.GTMHelper
import com.talravan.ui.dev.composable.DevSettingEntry
import com.talravan.ui.dev.composable.DevSettingEntry.Editable
import com.talravan.ui.dev.composable.DevSettingEntry.Info
import com.talravan.ui.dev.composable.DevSettingsSectionModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The view model supplies push and email settings, onRefresh is called after toggle changes so the
 * screen can rebuild, and onGenerateRecaptchaToken is passed unchanged as the action of the
 * reCAPTCHA button.
 */
class DevSettingsSections(
    private val devSettingsScreenViewModel: DevSettingsScreenViewModel,
    private val onRefresh: () -> Unit,
    private val onGenerateRecaptchaToken: () -> Unit,
) {
    /**
     * The single preferences instance read by every section and written by every entry callback,
     * fetched once when the object is created.
     */
    private val sharedPref: SharedPreferences = SharedPreferencesHelper.get()

    /**
     * Suspending only because the notifications section suspends while fetching push and email
     * settings; every other section is built synchronously, one after another, on the caller's
     * coroutine.
     */
    suspend fun build(isInternalDebugModeActivated: Boolean): List<DevSettingsSectionModel> {
        val sectionModels = mutableListOf<DevSettingsSectionModel>()

        // The dev section is the only optional one and is placed first when present, so the list
        // holds 14 sections with debug mode on and 13 without.
        if (isInternalDebugModeActivated) {
            sectionModels.add(buildDevSection())
        }

        sectionModels.add(buildModulesSection())
        sectionModels.add(buildUserSection())

        sectionModels.add(buildGeolocSection())
        sectionModels.add(buildNotificationsSection())
        sectionModels.add(buildRemindersSection())
        sectionModels.add(buildTrackersSection())
        sectionModels.add(buildOthersSection())
        sectionModels.add(buildDebugSection())
        sectionModels.add(buildPartnersSection())

        sectionModels.add(buildAppReviewSection())
        sectionModels.add(buildCarouselSection())
        sectionModels.add(buildGoogleServiceSection())
        sectionModels.add(buildABTestSection())

        // Returns a read-only copy, so later changes to the local mutable list cannot reach the
        // caller.
        return sectionModels
            .toList()
    }

    /**
     * Every entry here is a plain boolean toggle that starts unchecked when its key has never been
     * written.
     */
    fun buildDevSection(): DevSettingsSectionModel {
        val entries = listOf(
            togglePreference(App.getString(R.string.dev_settings_fast_reg), DEBUG_FAST_REGISTRATION.key),
            togglePreference(App.getString(R.string.dev_settings_cut_brd), DEBUG_CUT_ONBOARDING.key),
            togglePreference(App.getString(R.string.dev_settings_log_events), DEBUG_LOG_EVENTS.key),
            togglePreference(App.getString(R.string.dev_settings_log_picture_http_requests), DEBUG_LOG_HTTP_PICTURE_REQUESTS.key),
            togglePreference(App.getString(R.string.dev_settings_toolbar_animation), DEBUG_TOOLBAR_ANIMATION.key),
        )

        // This is the only section built here with initiallyOpen set to true.
        return DevSettingsSectionModel(
            title = App.getString(R.string.dev_settings_dev),
            initiallyOpen = true,
            entries = entries
        )
    }

    /**
     * Info rows only display the ApplicationCache flag. Toggle rows show that flag as their value,
     * but their checked state and writes use a separate debug preference key, so the switch and
     * the displayed flag can differ.
     */
    fun buildModulesSection(): DevSettingsSectionModel {
        val entries = listOf(
            DevSettingEntry.Info(
                label = "payment",
                value = ApplicationCache.isModulePaymentEnabled(),
            ),
            DevSettingEntry.Info(
                label = "hashtags",
                value = ApplicationCache.isModuleHashtagsEnabled,
            ),
            togglePreference("loop", DEBUG_MODULE_INVERSE_LOOP.key, ApplicationCache.isModuleLoopEnabled),
            togglePreference("cyril", DEBUG_MODULE_INVERSE_CYRIL.key, ApplicationCache.isModuleCyrilEnabled),
            togglePreference("freemium_2024", DEBUG_MODULE_INVERSE_FREEMIUM.key, ApplicationCache.isModuleFreemiumEnabled),
            togglePreference("lgb", DEBUG_MODULE_INVERSE_LGB.key, ApplicationCache.isModuleLgbEnabled),
            DevSettingEntry.Info(
                label = "smartphoto",
                value = ApplicationCache.isModuleSmartphotoEnabled,
            ),
            DevSettingEntry.Info(
                label = "astro_love",
                value = ApplicationCache.isModuleAstroLoveEnabled,
            ),
            DevSettingEntry.Info(
                label = "user_rating",
                value = ApplicationCache.isModuleUserRatingEnabled,
            ),
            DevSettingEntry.Info(
                label = "user_rating_stats",
                value = ApplicationCache.isModuleUserRatingStatsEnabled,
            ),
            DevSettingEntry.Info(
                label = "matching_survey",
                value = ApplicationCache.isModuleMatchingSurveyEnabled,
            ),
            DevSettingEntry.Info(
                label = "thread_audio",
                value = ApplicationCache.isModuleThreadAudioEnabled,
            ),
            DevSettingEntry.Info(
                label = "secret_admirers",
                value = ApplicationCache.isModuleSecretAdmirersEnabled,
            ),
            DevSettingEntry.Info(
                label = "boost",
                value = ApplicationCache.isModuleBoostEnabled,
            ),
            togglePreference(
                label = "vouchers",
                preferenceKey = DEBUG_MODULE_INVERSE_VOUCHERS.key,
                value = ApplicationCache.isModuleVouchersEnabled,
            ),
            togglePreference(
                label = "user_can_delete_account",
                preferenceKey = DEBUG_MODULE_INVERSE_USER_CAN_DELETE_ACCOUNT.key,
                value = ApplicationCache.isModuleUserCanDeleteAccountEnabled,
            ),
            togglePreference(
                label = "otp",
                preferenceKey = DEBUG_MODULE_INVERSE_OTP.key,
                value = ApplicationCache.isModuleOtpEnabled,
            ),
        )

        // No initiallyOpen argument is passed here, so the model's default applies, as in every
        // section except the dev one.
        return DevSettingsSectionModel(
            title = App.getString(R.string.dev_settings_modules),
            entries = entries,
        )
    }

    /**
     * Lists every preference whose key starts with the user prefix as a raw key and value pair, in
     * the order the map returned by SharedPreferences.all yields them. No sorting is applied, and
     * the section has no entries when no key matches.
     */
    fun buildUserSection() =
        DevSettingsSectionModel(
            title = App.getString(R.string.dev_settings_user),
            entries = sharedPref
                .all
                .filterKeys { it.startsWith(PREFIX_USER_.key) }
                .map { DevSettingEntry.Info(it.key, it.value) },
        )

    fun buildGeolocSection(): DevSettingsSectionModel {
        // The location can be null, in which case both coordinate rows show a null value instead
        // of failing.
        val location = LocationHelper.getLocation()
        // The last two rows show the app's own geolocation preference and the system permission
        // state separately, so a mismatch between them can be seen.
        val entries = listOf(
            DevSettingEntry.Info(
                label = App.getString(R.string.dev_settings_latitude),
                value = location?.latitude
            ),
            DevSettingEntry.Info(
                label = App.getString(R.string.dev_settings_longitude),
                value = location?.longitude
            ),
            DevSettingEntry.Info(
                label = App.getString(R.string.dev_settings_pref_location_geoloc_enabled),
                value = SharedPreferencesHelper.isLocationGeolocEnabled()
            ),
            DevSettingEntry.Info(
                label = App.getString(R.string.dev_settings_permission_system),
                value = PermissionHelper.arePermissionsGranted(PermissionHelper.geoPermissions)
            )
        )

        return DevSettingsSectionModel(
            title = App.getString(R.string.dev_settings_geoloc),
            entries = entries
        )
    }

    /**
     * Four local push kinds each get a subtitle, a bypass toggle and a delay field in seconds. The
     * push and email rows that follow are read-only and come from the view model.
     */
    suspend fun buildNotificationsSection(): DevSettingsSectionModel {
        val title = App.getString(R.string.dev_settings_notification_title)

        val entries = mutableListOf<DevSettingEntry>()
        entries.add(DevSettingEntry.SubTitle(
            label = App.getString(R.string.dev_push_registration_subtitle),
        ))
        // The same bypass label is reused for each push kind; the preference key is what tells
        // them apart.
        entries.add(togglePreference(
            label = App.getString(R.string.dev_settings_delay_bypass),
            preferenceKey = DEV_SETTINGS_LOCAL_PUSH_REGISTRATION_DELAY_BYPASS.key,
        ))
        // No default is passed, so an unset delay shows 3600 seconds.
        entries.add(editableDelayPreference(
            labelRes = R.string.dev_settings_delay,
            preferenceKey = DEV_SETTINGS_LOCAL_PUSH_REGISTRATION_DELAY.key,
        ))
        entries.add(DevSettingEntry.SubTitle(
            label = App.getString(R.string.dev_push_boost_subtitle),
        ))
        entries.add(togglePreference(
            label = App.getString(R.string.dev_settings_delay_bypass),
            preferenceKey = DEV_SETTINGS_LOCAL_PUSH_BOOST_DELAY_BYPASS.key,
        ))
        entries.add(editableDelayPreference(
            labelRes = R.string.dev_settings_delay,
            preferenceKey = DEV_SETTINGS_LOCAL_PUSH_BOOST_DELAY.key,
        ))
        entries.add(DevSettingEntry.SubTitle(
            label = App.getString(R.string.dev_push_shop_subtitle),
        ))
        entries.add(togglePreference(
            label = App.getString(R.string.dev_settings_delay_bypass),
            preferenceKey = DEV_SETTINGS_LOCAL_PUSH_SHOP_DELAY_BYPASS.key,
        ))
        entries.add(editableDelayPreference(
            labelRes = R.string.dev_settings_delay,
            preferenceKey = DEV_SETTINGS_LOCAL_PUSH_SHOP_DELAY.key,
        ))
        entries.add(DevSettingEntry.SubTitle(
            label = App.getString(R.string.dev_push_reengage_by_profile_field_subtitle),
        ))
        // Only the re-engage-by-profile-field group has a description row and a second bypass and
        // limit pair.
        entries.add(DevSettingEntry.Description(
            label = App.getString(R.string.dev_push_reengage_by_profile_field_description),
        ))
        entries.add(togglePreference(
            label = App.getString(R.string.dev_settings_delay_bypass),
            preferenceKey = DEV_SETTINGS_REENGAGE_BY_PROFILE_FIELD_DELAY_BYPASS.key,
        ))
        entries.add(editableDelayPreference(
            labelRes = R.string.dev_settings_delay,
            preferenceKey = DEV_SETTINGS_REENGAGE_BY_PROFILE_FIELD_DELAY.key,
        ))
        entries.add(togglePreference(
            label = App.getString(R.string.dev_push_reengage_by_profile_field_limit_bypass),
            preferenceKey = DEV_SETTINGS_REENGAGE_BY_PROFILE_FIELD_LIMIT_BYPASS.key,
        ))
        // 172800 seconds is 48 hours, shown when the limit has never been saved; the value is
        // stored as an Int number of seconds like the other delays.
        entries.add(editableDelayPreference(
            labelRes = R.string.dev_push_reengage_by_profile_field_limit,
            preferenceKey = DEV_SETTINGS_REENGAGE_BY_PROFILE_FIELD_LIMIT.key,
            defaultValue = 172800L,
        ))

        entries.add(DevSettingEntry.SubTitle(
            label = App.getString(R.string.dev_push_and_email_subtitle),
        ))
        // A missing label becomes an empty string, and a push type counts as enabled only when
        // actualValue equals exactly 1, so values such as 0 or 2 both show as off.
        entries.addAll(devSettingsScreenViewModel.getPushTypes().map {
            Info(it.label ?: "", it.actualValue == 1)
        })

        // Email settings are appended after the push types, with no subtitle between them.
        entries.addAll(devSettingsScreenViewModel.getEmailSettings().map {
            Info(it.label ?: "", it.isEnabled)
        })

        return DevSettingsSectionModel(
            title = title,
            entries = entries.toList()
        )
    }

    fun buildRemindersSection(): DevSettingsSectionModel {
        val title = App.getString(R.string.dev_settings_reminders)
        // The reminder boost delay is stored in milliseconds but edited in seconds. The default
        // 345600000 ms is shown as 345600, which is four days, and integer division drops any
        // leftover milliseconds.
        val entries = listOf(
            Editable(
                preferenceKey = DEV_SETTINGS_REMINDER_BOOST.key,
                label = App.getString(R.string.dev_reminder_boost_delay),
                value = (sharedPref.getInt(
                    DEV_SETTINGS_REMINDER_BOOST.key,
                    345600000,
                ) / 1000L).toString(),
                onValueChange = { value: String ->
                    value.toIntOrNull()?.let { newValue ->
                        sharedPref.edit {
                            // Entering 60 stores 60000. Input that is not an integer is ignored.
                            // The product is narrowed back to Int, so only entries up to 2147483
                            // seconds fit unchanged.
                            putInt(DEV_SETTINGS_REMINDER_BOOST.key, (newValue * 1000L).toInt())
                        }
                    }
                },
            ),
            togglePreference(
                label = App.getString(R.string.dev_reminder_visibility),
                preferenceKey = DEV_SETTINGS_REMINDER_VISIBILITY.key,
            ),
            togglePreference(
                label = App.getString(R.string.dev_reminder_promo_always),
                preferenceKey = DEV_SETTINGS_REMINDER_PROMO_ALWAYS.key,
            ),
        )

        return DevSettingsSectionModel(
            title = title,
            entries = entries
        )
    }

    fun buildOthersSection(): DevSettingsSectionModel {
        val title = App.getString(R.string.dev_settings_others)
        val entries = mutableListOf<DevSettingEntry>()

        // Shows every API environment preference plus the clean-database timestamp as raw key and
        // value rows, unsorted.
        entries.addAll(
            sharedPref.all
                .filterKeys { it.startsWith(PREFIX_API_ENVIRONMENT_.key) || it == SINCE_CLEAN_DATABASE.key }
                .map { DevSettingEntry.Info(it.key, it.value) },
        )

        // The picture-limit bypass is the only editable control in this section.
        entries.add(togglePreference(
            label = App.getString(R.string.dev_settings_picture_bypass_limit),
            preferenceKey = DEV_SETTINGS_PICTURES_LIMIT_BYPASS.key,
        ))

        return DevSettingsSectionModel(
            title = title,
            entries = entries.toList()
        )
    }

    /**
     * Tracker entries come in a fixed order: consent and GTM, AppsFlyer, Facebook, activity score,
     * then a raw dump of tracker-related preferences.
     */
    fun buildTrackersSection(): DevSettingsSectionModel {
        val title = App.getString(R.string.dev_tracking_title)
        val entries = mutableListOf<DevSettingEntry>()

        entries.addAll(getTrackingConsentAndGtmEntries())
        entries.addAll(getTrackingAppsFlyerEntries())

        entries.add(DevSettingEntry.SubTitle(
            label = App.getString(R.string.dev_tracking_facebook_subtitle)))

        // The Facebook switch reads and writes through FacebookHelper instead of a preference key,
        // then triggers a refresh so the rebuilt list shows the new state.
        entries.add(DevSettingEntry.Toggle(
            label = App.getString(R.string.dev_tracking_facebook_displaying),
            value = null,
            isChecked = FacebookHelper.needFacebookEventDisplayed(),
            onChange = {
                FacebookHelper.setFacebookEventDisplay(it)
                onRefresh()
            },
        ))

        entries.add(DevSettingEntry.SubTitle(
            label = App.getString(R.string.dev_tracking_activity_score_subtitle)))

        entries.add(togglePreference(
            label = App.getString(R.string.dev_tracking_activity_score_debug),
            preferenceKey = DEV_SETTINGS_ACTIVITY_SCORE_DEBUG.key,
        ))
        entries.add(togglePreference(
            label = App.getString(R.string.dev_settings_delay_bypass),
            preferenceKey = DEV_SETTINGS_ACTIVITY_SCORE_DELAY_BYPASS.key,
        ))
        // The activity score delay uses the same seconds field and 3600 default as the push
        // delays.
        entries.add(editableDelayPreference(
            labelRes = R.string.dev_settings_delay,
            preferenceKey = DEV_SETTINGS_ACTIVITY_SCORE_DELAY.key,
        ))

        entries.add(DevSettingEntry.SubTitle(
            label = App.getString(R.string.dev_tracking_other_subtitle)))

        // Dumps every key with the tracker prefix plus two specific keys as raw rows. Nothing is
        // removed, so a key may also appear in a formatted row earlier in this section.
        entries.addAll(
            sharedPref.all
                .filterKeys { it.startsWith(PREFIX_TRACKER_.key) || it == TRACKING_CONSENT_NEEDED.key || it == LAST_APPSFLYER_ID.key }
                .map { DevSettingEntry.Info(it.key, it.value) },
        )

        return DevSettingsSectionModel(
            title = title,
            entries = entries.toList()
        )
    }

    /**
     * Returns consent and GTM rows as a flat list that the trackers section splices in after its
     * title, so they carry no section of their own.
     */
    fun getTrackingConsentAndGtmEntries(): List<DevSettingEntry> {
        // Kept as the preference constant so the same key is used for reading, writing and as the
        // entry's preferenceKey.
        val renewalDatePrefKey = TRACKER_CONSENT_RENEWAL_DATE

        // The consent field shows the result of DateTimeExtension.getRemainingTime on the stored
        // renewal date, with 0 used when none is stored.
        return listOf(
            DevSettingEntry.SubTitle(
                label = App.getString(R.string.dev_tracking_consent_subtitle),
            ),
            DevSettingEntry.Toggle(
                label = App.getString(R.string.dev_tracking_consent_needed),
                value = null,
                isChecked = TrackingHelper.isTrackingConsentNeeded(),
                onChange = {
                    TrackingHelper.setTrackingConsentNeeded(it)
                    onRefresh()
                },
            ),
            DevSettingEntry.Editable(
                label = App.getString(R.string.dev_tracking_consent_renewal),
                value = DateTimeExtension
                    .getRemainingTime(sharedPref.getLong(renewalDatePrefKey.key, 0))
                    .toString(),
                onValueChange = { value ->
                    value.toIntOrNull()?.let { newValue ->
                        val renewalDate = DateTimeExtension
                            .futureMillisWithSecondsAdded(
                                DateTime.now(DateTimeZone.getDefault()),
                                newValue,
                            )
                        // The entered integer is passed to futureMillisWithSecondsAdded together
                        // with the current time in the device's default zone, and that result
                        // replaces the stored renewal date. Input that is not an integer leaves
                        // the date unchanged.
                        sharedPref.edit {
                            putLong(renewalDatePrefKey.key, renewalDate)
                        }
                    }
                },
                preferenceKey = renewalDatePrefKey.key,
            ),
            DevSettingEntry.SubTitle(
                label = App.getString(R.string.dev_tracking_gtm_subtitle),
            ),
            DevSettingEntry.Toggle(
                label = App.getString(R.string.dev_tracking_gtm_displaying),
                value = null,
                isChecked = GTMHelper.needGTMEventDisplayed(),
                onChange = {
                    GTMHelper.setGTMEventDisplay(it)
                    onRefresh()
                },
            ),
            DevSettingEntry.Action(
                label = App.getString(R.string.dev_tracking_gtm_intent_purchase_enabled),
                buttonLabel = App.getString(R.string.dev_settings_unlock),
                buttonAction = {
                    sharedPref.edit {
                        // Resetting this value to 0 is all the unlock button does. It triggers no
                        // refresh, so the screen keeps showing its previous state until the next
                        // rebuild.
                        putLong(TRACKER_GTM_PURCHASE_INTENT_DAILY_EVENT.key, 0)
                    }
                },
            ),
        )
    }

    /**
     * Conversion data rows appear only for keys that hold a string, so the number of entries
     * varies between 3 and 8 depending on stored AppsFlyer data.
     */
    fun getTrackingAppsFlyerEntries(): List<DevSettingEntry> {
        val entries = mutableListOf<DevSettingEntry>()

        entries.add(DevSettingEntry.SubTitle(
            label = App.getString(R.string.dev_tracking_appsflyer_subtitle),
        ))

        entries.add(togglePreference(
            label = App.getString(R.string.dev_tracking_appsflyer_displaying),
            preferenceKey = TRACKER_APPSFLYER_DISPLAY.key,
        ))

        // getString with a null default turns a missing key into a skipped row instead of an empty
        // one.
        sharedPref.getString(TRACKER_APPSFLYER_CONVERSION_DATA_MEDIA_SOURCE.key, null)?.let {
            entries.add(DevSettingEntry.Info(
                label = App.getString(R.string.dev_tracking_appsflyer_conversion_data_source),
                value = it,
            ))
        }
        sharedPref.getString(TRACKER_APPSFLYER_CONVERSION_DATA_CAMPAIGN.key, null)?.let {
            entries.add(DevSettingEntry.Info(
                label = App.getString(R.string.dev_tracking_appsflyer_conversion_data_campagne),
                value = it,
            ))
        }
        sharedPref.getString(TRACKER_APPSFLYER_CONVERSION_DATA_ADSET.key, null)?.let {
            entries.add(DevSettingEntry.Info(
                label = App.getString(R.string.dev_tracking_appsflyer_conversion_data_adset),
                value = it,
            ))
        }
        sharedPref.getString(TRACKER_APPSFLYER_CONVERSION_DATA.key, null)?.let {
            entries.add(DevSettingEntry.Info(
                label = App.getString(R.string.dev_tracking_appsflyer_conversion_data),
                value = it,
            ))
        }

        // Placed after the conversion rows and before the list of sent unique events.
        entries.add(togglePreference(
            label = App.getString(R.string.dev_tracking_appsflyer_bypass_unique_events),
            preferenceKey = DEV_SETTINGS_TRACKING_APPSFLYER_BYPASS_UNIQUE_EVENTS.key,
        ))

        // A null or empty list adds no row. Otherwise every sent event name is joined into one
        // value, one name per line.
        SharedPreferencesHelper.getArrayList(TRACKER_APPSFLYER_UNIQUE_EVENTS_SENT.key)
            ?.let { events -> if (events.isNotEmpty()) events else null }
            ?.let { events ->
                entries.add(DevSettingEntry.Info(
                    label = App.getString(R.string.dev_tracking_appsflyer_unique_events_sent),
                    value = events.joinToString("\n"),
                ))
            }

        // Returns a read-only copy of the accumulated rows.
        return entries.toList()
    }

    fun buildDebugSection(): DevSettingsSectionModel {
        val title = App.getString(R.string.dev_settings_debug)
        // The cookie IP field can start with a null value, and the placeholder then stands in
        // until something is entered.
        val entries = listOf(
            togglePreference(App.getString(R.string.dev_log_title), DEBUG_API_LOGS.key),
            DevSettingEntry.Editable(
                label = App.getString(R.string.dev_settings_cookie_ip),
                value = sharedPref.getString(DEV_SETTINGS_COOKIE_IP.key, null),
                placeholder = App.getString(R.string.dev_settings_ip_default_type),
                preferenceKey = DEV_SETTINGS_COOKIE_IP.key,
                onValueChange = { newValue ->
                    sharedPref.edit {
                        // Unlike the numeric fields, any text is saved as is, with no parsing,
                        // including an empty string.
                        putString(DEV_SETTINGS_COOKIE_IP.key, newValue)
                    }
                },
            ),
            DevSettingEntry.Action(
                label = App.getString(R.string.dev_settings_recaptcha_token),
                buttonLabel = App.getString(R.string.dev_settings_generate),
                buttonAction = onGenerateRecaptchaToken,
            ),
            togglePreference(
                App.getString(R.string.dev_settings_user_action_confirmation),
                DEV_SETTINGS_USER_ACTION_CONFIRMATION.key,
            ),
        )

        return DevSettingsSectionModel(
            title = title,
            entries = entries
        )
    }

    fun buildPartnersSection(): DevSettingsSectionModel {
        val title = App.getString(R.string.dev_settings_partners)
        // Two independent boolean overrides, each unchecked until first set.
        val entries = listOf(
            togglePreference(
                label = App.getString(R.string.dev_partner_force_xiaomi_preload),
                preferenceKey = DEV_SETTINGS_PARTNER_FORCE_XIAOMI_PRELOAD.key,
            ),
            togglePreference(
                label = App.getString(R.string.dev_partner_force_orange_preload),
                preferenceKey = DEV_SETTINGS_PARTNER_FORCE_ORANGE_PRELOAD.key,
            ),
        )

        return DevSettingsSectionModel(
            title = title,
            entries = entries,
        )
    }

    fun buildAppReviewSection(): DevSettingsSectionModel {
        val title = App.getString(R.string.dev_settings_appreview)

        // Both dates use the -1 default, which integer division turns into 0 for display, so an
        // unset date and a stored epoch time of 0 look the same.
        val entries = listOf(
            editableDateSecondsPreference(
                labelRes = R.string.dev_settings_appreview_firstlaunch,
                preferenceKey = APPREVIEW_FIRST_LAUNCH.key,
            ),
            editableDateSecondsPreference(
                labelRes = R.string.dev_settings_appreview_lastdialog,
                preferenceKey = APPREVIEW_LAST_DIALOG.key,
            ),
            togglePreference(
                App.getString(R.string.dev_settings_appreview_dontshowagain),
                APPREVIEW_DONTSHOWAGAIN.key
            ),
        )

        return DevSettingsSectionModel(
            title = title,
            entries = entries
        )
    }

    /**
     * Defaults to 0 instead of -1, which also displays as 0 when nothing is stored.
     */
    fun buildCarouselSection() =
        DevSettingsSectionModel(
            title = App.getString(R.string.dev_settings_carousel),
            entries = listOf(
                editableDateSecondsPreference(
                    labelRes = R.string.dev_settings_carouselforcing_launch,
                    preferenceKey = CAROUSEL_FORCING_LAUNCH.key,
                    defaultValue = 0L,
                ),
            ),
        )

    /**
     * A single toggle. As with every togglePreference row, changing it saves the flag and triggers
     * a refresh.
     */
    fun buildGoogleServiceSection() =
        DevSettingsSectionModel(
            title = App.getString(R.string.dev_settings_google_service),
            entries = listOf(
                togglePreference(
                    label = App.getString(R.string.dev_settings_google_service_force_update),
                    preferenceKey = DEV_SETTINGS_GOOGLE_SERVICE_UPDATE_BYPASS.key,
                ),
            ),
        )

    fun buildABTestSection(): DevSettingsSectionModel {
        // The UUID can be null and is passed to ABtestHelper as is, for each group count.
        val uuid = sharedPref.getString(UUID.key, null)
        // One row per group count of 2, 3 and 5, each showing which group ABtestHelper assigns to
        // this UUID when that many groups exist.
        return DevSettingsSectionModel(
            title = App.getString(R.string.dev_settings_AB_tests),
            entries = listOf(2, 3, 5).map { maxGroups ->
                Info(
                    label = App.getString(
                        R.string.dev_settings_ab_test_groups,
                        maxGroups,
                    ),
                    value = App.getString(
                        R.string.dev_settings_ab_test_group,
                        ABtestHelper.getABTestGroup(uuid, maxGroups),
                    ),
                )
            },
        )
    }

    /**
     * Shared factory for boolean preference rows. The checked state is read once at build time
     * with false as the fallback, and value is an optional extra shown next to the switch.
     */
    fun togglePreference(
        label: String,
        preferenceKey: String,
        value: Any? = null,
    ) = DevSettingEntry.Toggle(
        label = label,
        value = value,
        isChecked = sharedPref.getBoolean(preferenceKey, false),
        onChange = {
            sharedPref.edit {
                // The write is applied before onRefresh runs, so a rebuild started by the callback
                // reads the new value.
                putBoolean(preferenceKey, it)
            }
            onRefresh()
        }
    )

    /** Takes a delay in seconds as an input and saves it unchanged in the preferences. **/
    fun editableDelayPreference(
        @StringRes labelRes: Int,
        preferenceKey: String,
        defaultValue: Long? = null,
    ) = DevSettingEntry.Editable(
        label = App.getString(labelRes),
        value = sharedPref.getInt(
            preferenceKey,
            (defaultValue ?: 3600L).toInt(),
        ).toString(),
        onValueChange = { value ->
            value.toIntOrNull()?.let { newValue ->
                sharedPref.edit {
                    // The stored default is the given Long narrowed to Int, or 3600 when no
                    // default is given. Input that is not an integer is ignored, and this field
                    // does not call onRefresh.
                    putInt(preferenceKey, newValue)
                }
            }
        },
        preferenceKey = preferenceKey
    )

    /**
     * Dates are stored in milliseconds and edited in whole seconds. A stored 1700000000123 shows
     * as 1700000000, and saving that text stores 1700000000000, so the sub-second part is lost on
     * a round trip.
     */
    fun editableDateSecondsPreference(
        @StringRes labelRes: Int,
        preferenceKey: String,
        defaultValue: Long = -1,
    ) = DevSettingEntry.Editable(
        label = App.getString(labelRes),
        value = (sharedPref.getLong(preferenceKey, defaultValue) / 1000).toString(),
        onValueChange = { value ->
            value.toLongOrNull()?.let { newValue ->
                sharedPref.edit {
                    // Input is parsed as a Long, so values beyond Int range are accepted here.
                    // Text that does not parse leaves the preference untouched.
                    putLong(preferenceKey, newValue * 1000)
                }
            }
        },
        preferenceKey = preferenceKey
    )
}
