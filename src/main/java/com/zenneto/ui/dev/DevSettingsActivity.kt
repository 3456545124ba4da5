/*
 * Builds a developer settings screen that shows and edits debug flags, delays and stored values,
 * mostly backed by the shared preferences held in sharedPref. onCreate inflates the binding, wires
 * the top buttons and toolbar, then calls setUi, which runs one builder per section. Each builder
 * empties its container, asks DevSettingsHelper for a section, and appends rows to that section's
 * devSettingChildContainer. Toggle rows write a Boolean straight back, text rows parse the typed
 * value before storing it, and the remaining rows only display a value. Because every builder
 * clears its container first, setUi and the single-section builders can run again at any time to
 * redraw without duplicating rows.
 */
package com.zenneto.ui.dev

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants.Preference.*
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.notification.emailSettings.EmailSettingsDao
import com.zenneto.data.notification.pushSettings.PushSettingsDao
import com.zenneto.databinding.DevSettingsActivityBinding
import com.zenneto.extension.DateTimeExtension
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.PermissionHelper
import com.zenneto.helper.RecaptchaHelper
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.location.LocationHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.realm.TalravanRealmModule
import com.zenneto.helper.test.abtest.ABtestHelper
import com.zenneto.helper.tracking.TrackingHelper
import com.zenneto.helper.tracking.appsflyer.AppsFlyerHelper
import com.zenneto.helper.tracking.facebook.FacebookHelper
import com.zenneto.helper.tracking.gtm.GTMHelper
import com.zenneto.ui.base.TalravanActivity

import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Holds one binding and one preferences handle, shared by every section builder and listener
 * below; no other state is kept between redraws.
 */
class DevSettingsActivity : TalravanActivity() {

    /**
     * Resolved when the activity is constructed, before onCreate, so builders and listeners can
     * use it without further setup. Every write below goes through edit() then apply(), which
     * updates the in-memory values at once and writes to disk in the background.
     */
    val sharedPref = SharedPreferencesHelper.get()
    /**
     * Assigned in onCreate; any builder or listener that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bind: DevSettingsActivityBinding

    /**
     * Wires the buttons that sit outside the generated sections, so it must run after bind has
     * been inflated.
     */
    private fun initOnClickListeners() {
        bind.restoreTuto.setOnClickListener {

            // Removing the key, rather than writing false, makes later reads fall back to whatever
            // default each reader passes.
            with(sharedPref.edit()) {
                remove(SWIPE_TUTO.key)
                apply()
            }

            // apply() has already updated memory at this point, so the message shows once the
            // removal is visible to readers in this process, even if the disk write is still
            // pending.
            NotificationHelper.displayNotification("Done")
        }

        bind.cleanDb.setOnClickListener {
            // The lambda handed to cleanAllExceptAccount redraws every section through setUi and
            // then confirms, so rows showing stored data reflect the cleaned state; when it runs
            // is up to that module.
            TalravanRealmModule.cleanAllExceptAccount {
                setUi()
                NotificationHelper.displayNotification("Done")
            }
        }

        bind.abTestNewGroup.setOnClickListener {

            // The stored UUID is removed before setUUID is called, so that call finds nothing
            // under UUID.key; the redraw then reads whatever value is stored there afterwards and
            // recomputes the groups.
            with(sharedPref.edit()) {
                remove(UUID.key)
                apply()
            }

            ABtestHelper.setUUID()

            setABTestUI()
        }

        bind.test.setOnClickListener {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated and set as content before initOnClickListeners and setUi,
        // because both dereference bind.
        bind = DevSettingsActivityBinding.inflate(layoutInflater)
        setContentView(bind.root)
        bind.root.setEdgeToEdge(null)

        initOnClickListeners()

        setSupportActionBar(bind.toolbar)
        // Clears the title the action bar would otherwise take from the activity label once the
        // toolbar becomes the support action bar.
        title = null
        bind.toolbar.navigationIcon = ResourceExtension.getVectorDrawable(R.drawable.ic_arrow_toolbar)
        // The back arrow goes through the dispatcher, so any registered back callbacks are
        // honoured the same way as for the system back action.
        bind.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        setUi()
    }

    /**
     * Full redraw. Each builder clears and refills only its own container, so the call order here
     * is only the order of rebuilding, not a dependency between sections.
     */
    fun setUi() {
        // The build version is set directly on a view rather than added to a container, so it
        // needs no clearing.
        bind.devBuild.text = DevSettingsHelper.getBuildVersion()
        setDevUI()
        setApplicationUI()
        setUserUI()
        setGeolocUI()
        setNotifUI()
        setReminderUI()
        setTrackerUI()
        setOtherUI()
        setDebugUI()
        setAppReviewUI()
        setCarouselUI()
        setGoogleServiceUi()
        setABTestUI()
    }

    /**
     * Developer toggles, each a Boolean key read with false as the default; a callback stores the
     * new state at once and does not redraw.
     */
    fun setDevUI() {
        bind.devDev.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(bind.devDev, R.string.dev_settings_dev, true)
        // Set after the section is built, so the rows under devDev are created and filled on every
        // redraw while the container stays hidden.
        bind.devDev.visibility = View.GONE

        // isEdit supplies the row's current stored state; the callback receives the new Boolean
        // state and stores it under the same key.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_fast_reg,
            isEdit = sharedPref.getBoolean(DEBUG_FAST_REGISTRATION.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_FAST_REGISTRATION.key, isChecked)
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_cut_brd,
            isEdit = sharedPref.getBoolean(DEBUG_CUT_ONBOARDING.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_CUT_ONBOARDING.key, isChecked)
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_log_events,
            isEdit = sharedPref.getBoolean(DEBUG_LOG_EVENTS.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_LOG_EVENTS.key, isChecked)
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_log_picture_http_requests,
            isEdit = sharedPref.getBoolean(DEBUG_LOG_HTTP_PICTURE_REQUESTS.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_LOG_HTTP_PICTURE_REQUESTS.key, isChecked)
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_toolbar_animation,
            isEdit = sharedPref.getBoolean(DEBUG_TOOLBAR_ANIMATION.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_TOOLBAR_ANIMATION.key, isChecked)
                    apply()
                }
            }
        ))
    }

    /**
     * open is forwarded to getDevSettingsSection: the first draw passes false through the default,
     * and each toggle callback redraws with true. Rows given only a name and a value are
     * read-only; rows that also get isEdit and a callback carry a Boolean stored under a
     * DEBUG_MODULE_INVERSE_ key.
     */
    fun setApplicationUI(open: Boolean = false) {
        bind.devModules.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(bind.devModules,
            R.string.dev_settings_modules, open)

        // The value is read from ApplicationDao at draw time, so it only changes on screen when
        // this section is rebuilt.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "payment",
            value = ApplicationDao.isModulePaymentEnable
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "hashtags",
            value = ApplicationDao.isModuleHashtagsEnable
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "loop",
            value = ApplicationDao.isModuleLoopEnable,
            isEdit = sharedPref.getBoolean(DEBUG_MODULE_INVERSE_LOOP.key, false),
            callback = {
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_MODULE_INVERSE_LOOP.key, it)
                    apply()
                    // The redraw comes right after apply(), which has already changed the
                    // in-memory value, so the rebuilt rows read the new isEdit state and query
                    // ApplicationDao again for each value.
                    setApplicationUI(true)
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "cyril",
            value = ApplicationDao.isModuleCyrilEnable,
            isEdit = sharedPref.getBoolean(DEBUG_MODULE_INVERSE_CYRIL.key, false),
            callback = {
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_MODULE_INVERSE_CYRIL.key, it)
                    apply()
                    setApplicationUI(true)
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "mutual_agreement",
            value = ApplicationDao.isModuleMutualAgreementEnabled,
            isEdit = sharedPref.getBoolean(DEBUG_MODULE_INVERSE_MUTUAL_AGREEMENT.key, false),
            callback = {
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_MODULE_INVERSE_MUTUAL_AGREEMENT.key, it)
                    apply()
                    setApplicationUI(true)
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "legacy_charm",
            value = ApplicationDao.isModuleLegacyCharmEnabled,
            isEdit = sharedPref.getBoolean(DEBUG_MODULE_INVERSE_LEGACY_CHARM.key, false),
            callback = {
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_MODULE_INVERSE_LEGACY_CHARM.key, it)
                    apply()
                    setApplicationUI(true)
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "freemium_2024",
            value = ApplicationDao.isModuleFreemiumEnabled,
            isEdit = sharedPref.getBoolean(DEBUG_MODULE_INVERSE_FREEMIUM.key, false),
            callback = {
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_MODULE_INVERSE_FREEMIUM.key, it)
                    apply()
                    setApplicationUI(true)
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "smartphoto",
            value = ApplicationDao.isModuleSmartphotoEnable
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "astro_love",
            value = ApplicationDao.isModuleAstroLoveEnable
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "user_rating",
            value = ApplicationDao.isModuleUserRatingEnable
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "user_rating_stats",
            value = ApplicationDao.isModuleUserRatingStatsEnable
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "matching_survey",
            value = ApplicationDao.isModuleMatchingSurveyEnable
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "thread_audio",
            value = ApplicationDao.isModuleThreadAudioEnable
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "secret_admirers",
            value = ApplicationDao.isModuleSecretAdmirersEnable
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "boost",
            value = ApplicationDao.isModuleBoostEnable
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "vouchers",
            value = ApplicationDao.isModuleVouchersEnable,
            isEdit = sharedPref.getBoolean(DEBUG_MODULE_INVERSE_VOUCHERS.key, false),
            callback = {
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_MODULE_INVERSE_VOUCHERS.key, it)
                    apply()
                    setApplicationUI(true)
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = "user_can_delete_account",
            value = ApplicationDao.isModuleUserCanDeleteAccountEnable,
            isEdit = sharedPref.getBoolean(DEBUG_MODULE_INVERSE_USER_CAN_DELETE_ACCOUNT.key, false),
            callback = {
                with(sharedPref.edit()) {
                    putBoolean(DEBUG_MODULE_INVERSE_USER_CAN_DELETE_ACCOUNT.key, it)
                    apply()
                    setApplicationUI(true)
                }
            }
        ))
    }

    /**
     * Lists every stored preference whose key starts with the PREFIX_USER_ key string, showing the
     * raw key and value read-only, in the iteration order of the map returned by all.
     */
    fun setUserUI() {
        bind.devUser.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(
            bind.devUser, R.string.dev_settings_user
        )

        sharedPref.all.forEach {
            if (it.key.startsWith(PREFIX_USER_.key))
                section.devSettingChildContainer.addView(
                    DevSettingsHelper.getDevSettingItem(
                    it.key, it.value
                ))
        }
    }

    fun setGeolocUI() {
        bind.devGeoloc.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(
            bind.devGeoloc, R.string.dev_settings_geoloc
        )

        // The location may be null; latitude and longitude are then passed as null through the
        // safe call, and the rows are still added.
        val location = LocationHelper.getLocation()

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_latitude,
            location?.latitude
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_longitude,
            location?.longitude
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_pref_location_geoloc_enabled,
            SharedPreferencesHelper.isLocationGeolocEnabled
        ))

        // Shows the result of arePermissionsGranted for the whole list returned by
        // getGeoPermissions.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_permission_system,
            PermissionHelper.arePermissionsGranted(PermissionHelper.getGeoPermissions())
        ))
    }

    /**
     * Mixes editable local push settings with read-only rows listing push and email settings from
     * their DAOs.
     */
    fun setNotifUI() {
        bind.devNotifs.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(
            bind.devNotifs, R.string.dev_settings_notifs
        )

        // Shows 300 when the key is absent. The typed text must parse as an Int; on empty or
        // non-numeric text toInt throws NumberFormatException before putInt is reached.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_notifs_crm_delay,
            sharedPref.getInt(DEV_SETTINGS_LOCAL_PUSH_REGISTRATION_DELAY.key, 300).toString(),
            { view ->
                with (sharedPref.edit()) {
                    putInt(DEV_SETTINGS_LOCAL_PUSH_REGISTRATION_DELAY.key, view.text.toString().toInt())
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_notifs_boost_local_push,
            isEdit = sharedPref.getBoolean(DEV_SETTINGS_LOCAL_PUSH_BOOST.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEV_SETTINGS_LOCAL_PUSH_BOOST.key, isChecked)
                    apply()
                }
            }
        ))

        // Shows 3600 when the key is absent; the same integer parsing rule as the registration
        // delay applies.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_notifs_boost_local_push_delay,
            sharedPref.getInt(DEV_SETTINGS_LOCAL_PUSH_BOOST_DELAY.key, 3600).toString(),
            { view ->
                with (sharedPref.edit()) {
                    putInt(DEV_SETTINGS_LOCAL_PUSH_BOOST_DELAY.key, view.text.toString().toInt())
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_notifs_shop_local_push,
            isEdit = sharedPref.getBoolean(DEV_SETTINGS_LOCAL_PUSH_SHOP.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEV_SETTINGS_LOCAL_PUSH_SHOP.key, isChecked)
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_notifs_shop_local_push_delay,
            sharedPref.getInt(DEV_SETTINGS_LOCAL_PUSH_SHOP_DELAY.key, 3600).toString(),
            { view ->
                with (sharedPref.edit()) {
                    putInt(DEV_SETTINGS_LOCAL_PUSH_SHOP_DELAY.key, view.text.toString().toInt())
                    apply()
                }
            }
        ))

        // A null settings object or null pushTypes adds no rows. A null label shows as an empty
        // name, and only an actualValue of 1 counts as enabled, so 0, 2 or null all display false.
        PushSettingsDao.get()?.pushTypes?.forEach {
            section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
                name = it.label ?: "",
                value = it.actualValue == 1
            ))
        }

        // A null result from getAll adds no rows; each email setting shows its label, or an empty
        // name when null, with isEnabled as is.
        EmailSettingsDao.getAll()?.forEach { emailSetting ->
            section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
                name = emailSetting.label ?: "",
                value = emailSetting.isEnabled
            ))
        }
    }

    fun setReminderUI() {
        bind.devReminders.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(
            bind.devReminders, R.string.dev_settings_reminders
        )

        // Stored in milliseconds but edited in seconds. With no stored value the default
        // 60*60*24*4*1000 = 345,600,000 ms is divided by 1000L and shown as 345600.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_reminder_boost_delay,
            (sharedPref.getInt(DEV_SETTINGS_REMINDER_BOOST.key, (60 * 60 * 24 * 4 * 1000)) / 1000L).toString(),
            { view ->
                with (sharedPref.edit()) {
                    // Seconds are multiplied as a Long, then narrowed with toInt, which keeps the
                    // low 32 bits: 345600 becomes 345,600,000, but anything above 2,147,483
                    // seconds passes Int.MAX_VALUE and wraps, e.g. 2,147,484 is stored as
                    // -2,147,483,296.
                    putInt(DEV_SETTINGS_REMINDER_BOOST.key, (view.text.toString().toInt() * 1000L).toInt())
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_reminder_visibility,
            isEdit = sharedPref.getBoolean(DEV_SETTINGS_REMINDER_VISIBILITY.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEV_SETTINGS_REMINDER_VISIBILITY.key, isChecked)
                    apply()
                }
            }
        ))
    }

    /**
     * Rows are grouped under subtitles for consent, GTM, AppsFlyer, Facebook, activity score, and
     * a raw dump of tracker-related keys. The consent, GTM, AppsFlyer and Facebook toggles go
     * through each helper's getter and setter, while the activity score rows and the purchase
     * intent reset write sharedPref directly.
     */
    fun setTrackerUI() {
        bind.devTrackers.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(
            bind.devTrackers, R.string.dev_settings_trackers_title
        )

        section.devSettingChildContainer.addView(
            DevSettingsHelper.getDevSettingSubTitle(
            R.string.dev_settings_trackers_consent_subtitle
        ))

        // The current state comes from isTrackingConsentNeeded at draw time; toggling hands the
        // new state to setTrackingConsentNeeded without redrawing the section.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_tracking_consent_needed,
            isEdit = TrackingHelper.isTrackingConsentNeeded(),
            callback = { isChecked -> TrackingHelper.setTrackingConsentNeeded(isChecked) }
        ))

        // Shows getRemainingTime of the stored renewal timestamp, read as 0 when absent. The typed
        // text is parsed as an Int and passed, together with the current time in the device's
        // default zone, to futureMillisWithSecondsAdded; the Long it returns replaces the stored
        // timestamp.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_tracking_consent_renewal,
            DateTimeExtension.getRemainingTime(sharedPref.getLong(TRACKER_CONSENT_RENEWAL_DATE.key, 0)).toString(),
            { view ->
                with(sharedPref.edit()) {
                    putLong(
                        TRACKER_CONSENT_RENEWAL_DATE.key,
                        DateTimeExtension.futureMillisWithSecondsAdded(
                            DateTime.now(DateTimeZone.getDefault()),
                            view.text.toString().toInt()
                        )
                    )

                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(
            DevSettingsHelper.getDevSettingSubTitle(
            R.string.dev_settings_tracking_gtm_subtitle
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_tracking_gtm_displaying,
            isEdit = GTMHelper.needGTMEventDisplayed(),
            callback = { isChecked -> GTMHelper.setGTMEventDisplay(isChecked) }
        ))

        // Action row labelled with dev_settings_unlock: each press stores 0 under the GTM purchase
        // intent key, whatever value was stored there before.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_tracking_gtm_intent_purchase_enabled,
            {
                with(sharedPref.edit()) {
                    putLong(TRACKER_GTM_PURCHASE_INTENT_DAILY_EVENT.key, 0)
                    apply()
                }
            },
            R.string.dev_settings_unlock
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingSubTitle(
            R.string.dev_settings_tracking_appsflyer_subtitle
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_tracking_appsflyer_displaying,
            isEdit = AppsFlyerHelper.needAppsFlyerEventDisplayed(),
            callback = { isChecked -> AppsFlyerHelper.setAppsFlyerEventDisplay(isChecked) }
        ))

        // This row is added only when a conversion data string is stored; a missing key reads as
        // null and the row is skipped.
        sharedPref.getString(TRACKER_APPSFLYER_CONVERSION_DATA.key, null)?.let { conversionData ->
            section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
                R.string.dev_settings_tracking_appsflyer_conversion_data,
                conversionData))
        }

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingSubTitle(
            R.string.dev_settings_tracking_facebook_subtitle
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_tracking_facebook_displaying,
            isEdit = FacebookHelper.needFacebookEventDisplayed(),
            callback = { isChecked -> FacebookHelper.setFacebookEventDisplay(isChecked) }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingSubTitle(
            R.string.dev_settings_tracking_activity_score_subtitle
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_tracking_activity_score_debug,
            isEdit = sharedPref.getBoolean(DEV_SETTINGS_ACTIVITY_SCORE_DEBUG.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEV_SETTINGS_ACTIVITY_SCORE_DEBUG.key, isChecked)
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_tracking_activity_score_delay_bypass,
            isEdit = sharedPref.getBoolean(DEV_SETTINGS_ACTIVITY_SCORE_DELAY_BYPASS.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEV_SETTINGS_ACTIVITY_SCORE_DELAY_BYPASS.key, isChecked)
                    apply()
                }
            }
        ))

        // Shows 3600 when the key is absent; the typed text must parse as an Int, as for the other
        // delay fields.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_tracking_activity_score_delay,
            sharedPref.getInt(DEV_SETTINGS_ACTIVITY_SCORE_DELAY.key, 3600).toString(),
            { view ->
                with (sharedPref.edit()) {
                    putInt(DEV_SETTINGS_ACTIVITY_SCORE_DELAY.key, view.text.toString().toInt())
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingSubTitle(
            R.string.dev_settings_tracking_other_subtitle
        ))

        // Shows keys with the PREFIX_TRACKER_ prefix plus three exact keys, as read-only raw key
        // and value pairs in the map's iteration order.
        sharedPref.all
            .filter { it.key.startsWith(PREFIX_TRACKER_.key)
                    || it.key == TRACKING_CONSENT_NEEDED.key
                    || it.key == LAST_ADJUST_ID.key
                    || it.key == LAST_APPSFLYER_ID.key
            }
            .forEach {
                section.devSettingChildContainer.addView(
                    DevSettingsHelper.getDevSettingItem(it.key, it.value)
                )
            }
    }

    fun setOtherUI() {

        bind.devOther.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(
            bind.devOther, R.string.dev_settings_others
        )

        // Shows read-only raw values for keys with the PREFIX_API_ENVIRONMENT_ prefix and for the
        // single SINCE_CLEAN_DATABASE key, ahead of the picture limit toggle.
        sharedPref.all.forEach {
            if (it.key.startsWith(PREFIX_API_ENVIRONMENT_.key)
                || it.key == SINCE_CLEAN_DATABASE.key)
                section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
                    it.key, it.value
                ))
        }

        // A toggle that defaults to false when the key is absent; it is written immediately, with
        // no redraw.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_picture_bypass_limit,
            isEdit = sharedPref.getBoolean(DEV_SETTINGS_PICTURES_LIMIT_BYPASS.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEV_SETTINGS_PICTURES_LIMIT_BYPASS.key, isChecked)
                    apply()
                }
            }
        ))
    }

    fun setDebugUI() {
        bind.devDebug.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(
            bind.devDebug, R.string.dev_settings_debug
        )

        // Shows the stored string, or null when absent. The callback stores the text exactly as
        // typed, so clearing the field stores an empty string rather than removing the key.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_cookie_ip,
            sharedPref.getString(DEV_SETTINGS_COOKIE_IP.key, null),
            { view ->
                val value = view.text.toString()
                with (sharedPref.edit()) {
                    putString(DEV_SETTINGS_COOKIE_IP.key, value)
                    apply()
                }
            }
        ))

        // An action row with no stored value: each press starts a coroutine in lifecycleScope,
        // which is cancelled if the activity is destroyed before it finishes.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_recaptcha_token,
            action = {
                lifecycleScope.launch {
                    // On success the token goes to the system clipboard as plain text labelled
                    // with dev_settings_token, replacing the current clip without any message. On
                    // error only a generic error notification is shown.
                    RecaptchaHelper.getRecaptchaToken(
                        action = "test",
                        onSuccess = { token ->
                            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText(
                                AumApp.getString(R.string.dev_settings_token), token
                            )
                            clipboard.setPrimaryClip(clip)
                        },
                        onError = {
                            NotificationHelper.displayNotification(R.string.error)
                        }
                    )
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_user_action_confirmation,
            isEdit = sharedPref.getBoolean(DEV_SETTINGS_USER_ACTION_CONFIRMATION.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEV_SETTINGS_USER_ACTION_CONFIRMATION.key, isChecked)
                    apply()
                }
            }
        ))
    }

    fun setAppReviewUI() {
        bind.devAppreview.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(
            bind.devAppreview, R.string.dev_settings_appreview
        )

        // Stored in milliseconds, shown in seconds. The -1 default divides to 0 under integer
        // division, so an absent key displays 0, and saving that 0 stores 0 rather than -1.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_appreview_firstlaunch,
            (sharedPref.getLong(APPREVIEW_FIRST_LAUNCH.key, -1) / 1000).toString(),
            { view ->
                val value = view.text.toString()
                with(sharedPref.edit()) {
                    // The text must parse as a Long, or toLong throws NumberFormatException; for
                    // example, 90 is stored as 90,000.
                    putLong(APPREVIEW_FIRST_LAUNCH.key, (value.toLong() * 1000))
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_appreview_lastdialog,
            (sharedPref.getLong(APPREVIEW_LAST_DIALOG.key, -1) / 1000).toString(),
            { view ->
                val value = view.text.toString()
                with(sharedPref.edit()) {
                    putLong(APPREVIEW_LAST_DIALOG.key, (value.toLong() * 1000))
                    apply()
                }
            }
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_appreview_dontshowagain,
            isEdit = sharedPref.getBoolean(APPREVIEW_DONTSHOWAGAIN.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(APPREVIEW_DONTSHOWAGAIN.key, isChecked)
                    apply()
                }
            }
        ))
    }

    fun setCarouselUI() {
        bind.devCarousel.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(
            bind.devCarousel, R.string.dev_settings_carousel
        )

        // Uses the same seconds-to-milliseconds round trip as the app review fields, but the
        // default is 0, so an absent key and a stored 0 look the same.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_carouselforcing_launch,
            (sharedPref.getLong(CAROUSEL_FORCING_LAUNCH.key, 0L) / 1000).toString(),
            { view ->
                val value = view.text.toString()
                with(sharedPref.edit()) {
                    putLong(CAROUSEL_FORCING_LAUNCH.key, (value.toLong() * 1000))
                    apply()
                }
            }
        ))
    }

    fun setGoogleServiceUi() {
        bind.devGoogleService.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(
            bind.devGoogleService, R.string.dev_settings_google_service
        )

        // A single Boolean toggle, false when absent, written as soon as it changes.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            R.string.dev_settings_google_service_force_update,
            isEdit = sharedPref.getBoolean(DEV_SETTINGS_GOOGLE_SERVICE_UPDATE_BYPASS.key, false),
            callback = { isChecked ->
                with(sharedPref.edit()) {
                    putBoolean(DEV_SETTINGS_GOOGLE_SERVICE_UPDATE_BYPASS.key, isChecked)
                    apply()
                }
            }
        ))
    }

    /**
     * Reads the stored UUID once, possibly null, and shows the group getABTestGroup returns for
     * splits into 2, 3 and 5 groups. The new group button reruns this after the UUID is replaced.
     */
    fun setABTestUI() {
        bind.devAbTest.removeAllViews()
        val section = DevSettingsHelper.getDevSettingsSection(
            bind.devAbTest, R.string.dev_settings_AB_tests
        )
        val uuid = sharedPref.getString(UUID.key, null)

        // The group count is passed both to the label's format and to getABTestGroup, so changing
        // one of these numbers without the other makes the label disagree with the value shown.
        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = AumApp.getString(R.string.dev_settings_ab_test_groups, 2),
            value = AumApp.getString(R.string.dev_settings_ab_test_group, ABtestHelper.getABTestGroup(uuid, 2))
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = AumApp.getString(R.string.dev_settings_ab_test_groups, 3),
            value = AumApp.getString(R.string.dev_settings_ab_test_group, ABtestHelper.getABTestGroup(uuid, 3))
        ))

        section.devSettingChildContainer.addView(DevSettingsHelper.getDevSettingItem(
            name = AumApp.getString(R.string.dev_settings_ab_test_groups, 5),
            value = AumApp.getString(R.string.dev_settings_ab_test_group, ABtestHelper.getABTestGroup(uuid, 5))
        ))
    }
}
