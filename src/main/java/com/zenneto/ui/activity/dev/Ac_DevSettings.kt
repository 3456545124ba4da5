/*
 * Shows a developer screen that lists stored app state and exposes a few debug switches and reset
 * actions. onCreate wires the listeners first and then calls setUi, which rebuilds every section
 * from the first Application record, a single snapshot of the shared preferences, the current
 * location and computed A/B test groups. Each key/value row is inflated by addBloc into a section
 * layout. The reset buttons clear preferences or database content and then call setUi again, so
 * the screen always reflects the state after the change.
 */
package com.zenneto.ui.activity.dev

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zenneto.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.Application
import com.zenneto.ui.activity.base.Ac_Aum
import com.zenneto.ui.customView.SwitchCompatCustom
import com.zenneto.util.LocationUtils
import com.zenneto.util.Utils
import com.zenneto.util.realm.AumModule
import com.zenneto.util.realm.ConfigModule
import com.zenneto.util.ui.UIUtils

class Ac_DevSettings : Ac_Aum() {
    /**
     * Clears the five Pref_Tuto_ flags by writing false to each, with one apply per key.
     */
    private fun initOnClickListeners() {
        findViewById<TextView>(R.id.restore_tuto).setOnClickListener {
            sharedPref.edit().putBoolean("Pref_Tuto_Shop", false).apply()
            sharedPref.edit().putBoolean("Pref_Tuto_Carousel", false).apply()
            sharedPref.edit().putBoolean("Pref_Tuto_Profil_Basket", false).apply()
            sharedPref.edit().putBoolean("Pref_Tuto_Profil_Charm", false).apply()
            sharedPref.edit().putBoolean("Pref_Tuto_Ninja", false).apply()
            UIUtils.broadcastMessage("Done")
        }
        findViewById<TextView>(R.id.clean_db).setOnClickListener {
            AumModule.cleanAllExceptAccount()
            // Rebuilds the screen so the rows for the cleared data disappear at once.
            setUi()
            UIUtils.broadcastMessage("Done")
        }
        findViewById<TextView>(R.id.clean_config).setOnClickListener {
            ConfigModule.cleanConfig()
            setUi()
            UIUtils.broadcastMessage("Done")
        }
        findViewById<TextView>(R.id.test).setOnClickListener {

        }
    }

    private fun initOtherListeners() {
        // Saves the typed value only when the keyboard's Done action fires. Any other action
        // returns false, so the field's default handling still runs.
        findViewById<EditText>(R.id.cookie_ip_value).setOnEditorActionListener(fun(v: TextView, actionId: Int, _: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val ip = v.text.toString()
                // The text is stored exactly as typed.
                sharedPref.edit().putString("Pref_Debug_cookie_ip", ip).apply()
                UIUtils.closeKeyboard(this@Ac_DevSettings, findViewById<EditText>(R.id.cookie_ip_value))
                return true
            }
            return false
        })
        // Each toggle is written straight to its preference. Because this runs before setUi, the
        // later restore in setDebugUI fires it again with the same value.
        findViewById<SwitchCompatCustom>(R.id.fast_registration_switch).setOnCheckedChangeListener { _, isChecked ->
            sharedPref.edit().putBoolean("Debug_Fast_Registration", isChecked).apply()
        }
        findViewById<SwitchCompatCustom>(R.id.cut_on_boarding_switch).setOnCheckedChangeListener { _, isChecked ->
            sharedPref.edit().putBoolean("Debug_Cut_On_Boarding", isChecked).apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.adopteunmec.androidbr.R.layout.ac_dev_settings)
        initOnClickListeners()
        initOtherListeners()
        setSupportActionBar(findViewById(R.id.toolbar))
        // A null title leaves the toolbar showing only the back arrow.
        title = null
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = Utils.getVectorDrawable(com.adopteunmec.androidbr.R.drawable.ic_arrow_left)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        setUi()
    }

    @SuppressLint("SetTextI18n")
    private fun setUi() {
        val buildText = findViewById<TextView>(R.id.dev_build)
        buildText.text = getString(com.adopteunmec.androidbr.R.string.dev_settings_build, "4.1.12", 461, "br")

        // If no Application record exists, this whole block is skipped, including its
        // removeAllViews.
        val application = realm.where(Application::class.java).findFirst()
        application?.apply {
            // Every section is cleared before it is filled, so repeated setUi calls do not stack
            // duplicate rows.
            findViewById<LinearLayout>(R.id.dev_application).removeAllViews()
            addBloc(findViewById(R.id.dev_application), "payment", modulePayment)
            addBloc(findViewById(R.id.dev_application), "reset_password", modulePasswordReset)
            addBloc(findViewById(R.id.dev_application), "friends", moduleFriends)
            addBloc(findViewById(R.id.dev_application), "facebook_register", moduleFacebookRegister)
            addBloc(findViewById(R.id.dev_application), "loop", moduleLoop)
            addBloc(findViewById(R.id.dev_application), "cross", moduleCross)
            addBloc(findViewById(R.id.dev_application), "cyril", moduleCyril)
            addBloc(findViewById(R.id.dev_application), "instagram", moduleInstagram)
            addBloc(findViewById(R.id.dev_application), "lab", moduleLab)
            addBloc(findViewById(R.id.dev_application), "giphy", moduleGiphy)
        }

        // One snapshot of all preferences is read here and scanned once per section. Values of any
        // type are shown through toString.
        val all = sharedPref.all

        findViewById<LinearLayout>(R.id.dev_user).removeAllViews()
        // Rows appear in the snapshot map's iteration order, not sorted by key.
        for ((key, value) in all) if (key.startsWith("Pref_User_")) {
            addBloc(findViewById(R.id.dev_user), key, value.toString())
        }

        findViewById<LinearLayout>(R.id.dev_geoloc).removeAllViews()
        // When no location is available, both rows show "not set" instead of a number.
        val location = LocationUtils().location
        addBloc(findViewById(R.id.dev_geoloc), "LATITUDE", location?.latitude?.toString() ?: "not set")
        addBloc(findViewById(R.id.dev_geoloc), "LONGITUDE", location?.longitude?.toString() ?: "not set")

        findViewById<LinearLayout>(R.id.dev_filter).removeAllViews()
        // The two exact filter keys are collected in a first pass. Keys with the Pref_Filter_
        // prefix follow in a second pass, so they always come after those two.
        for ((key, value) in all) if (key == "Pref_Search_Filter" || key == "Pref_Threads_Filter") {
            addBloc(findViewById(R.id.dev_filter), key, value.toString())
        }
        for ((key, value) in all) if (key.startsWith("Pref_Filter_")) {
            addBloc(findViewById(R.id.dev_filter), key, value.toString())
        }

        findViewById<LinearLayout>(R.id.dev_notifs).removeAllViews()
        for ((key, value) in all) if (key.startsWith("Pref_Notif_")) {
            addBloc(findViewById(R.id.dev_notifs), key, value.toString())
        }

        findViewById<LinearLayout>(R.id.dev_other).removeAllViews()
        for ((key, value) in all) if (key.startsWith("Pref_Environment_") || key == "Pref_Since_Clean_Database" || key == "Pref_Privacy_Enable") {
            addBloc(findViewById(R.id.dev_other), key, value.toString())
        }

        setDebugUI()
        setABTestUI()
    }

    @SuppressLint("SetTextI18n")
    private fun addBloc(layout: LinearLayout, key: String, value: Boolean) {
        addBloc(layout, key, value.toString())
    }

    @SuppressLint("SetTextI18n")
    private fun addBloc(layout: LinearLayout, key: String, value: String) {
        // The row is inflated with a null parent, so it is attached only by the addView call
        // below.
        val bloc = View.inflate(this, com.adopteunmec.androidbr.R.layout.item_dev_pref, null)
        val keyText = bloc.findViewById<TextView>(R.id.key)
        val valueText = bloc.findViewById<TextView>(R.id.value)
        keyText.text = key
        valueText.text = value
        layout.addView(bloc)
    }

    private fun setDebugUI() {
        // A missing key gives null, which leaves the field empty.
        findViewById<EditText>(R.id.cookie_ip_value).setText(sharedPref.getString("Pref_Debug_cookie_ip", null))
        // A switch is only ever set to checked here. A stored false leaves the switch in whatever
        // state it already has.
        if (sharedPref.getBoolean("Debug_Fast_Registration", false)) findViewById<SwitchCompatCustom>(R.id.fast_registration_switch).isChecked = true
        if (sharedPref.getBoolean("Debug_Cut_On_Boarding", false)) findViewById<SwitchCompatCustom>(R.id.cut_on_boarding_switch).isChecked = true
    }

    @SuppressLint("SetTextI18n")
    private fun setABTestUI() {
        // The same stored uuid is split into 2, 3 and 5 groups. Each row's label shows the group
        // count, and its value shows the group that Utils.getABTestGroup returns for that count.
        val uuid = sharedPref.getString("Pref_uuid", null)
        findViewById<LinearLayout>(R.id.dev_ab_test).removeAllViews()
        addBloc(findViewById(R.id.dev_ab_test), AumApp.getString(com.adopteunmec.androidbr.R.string.dev_settings_ab_test_groups, 2), AumApp.getString(com.adopteunmec.androidbr.R.string.dev_settings_ab_test_group, Utils.getABTestGroup(uuid, 2)))
        addBloc(findViewById(R.id.dev_ab_test), AumApp.getString(com.adopteunmec.androidbr.R.string.dev_settings_ab_test_groups, 3), AumApp.getString(com.adopteunmec.androidbr.R.string.dev_settings_ab_test_group, Utils.getABTestGroup(uuid, 3)))
        addBloc(findViewById(R.id.dev_ab_test), AumApp.getString(com.adopteunmec.androidbr.R.string.dev_settings_ab_test_groups, 5), AumApp.getString(com.adopteunmec.androidbr.R.string.dev_settings_ab_test_group, Utils.getABTestGroup(uuid, 5)))
    }
}
