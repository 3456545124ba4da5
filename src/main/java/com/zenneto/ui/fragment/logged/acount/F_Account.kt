/*
 * Builds the account settings screen of a logged-in session. It reads the single Account row from
 * the activity's Realm and fills the subscription, notification, geolocation and privacy controls
 * from it and from shared preferences. It also runs the dialog chains that send email and password
 * changes to S_User.editUser, and it debounces checkbox changes into a save to preferences, Realm
 * and the device endpoint. onActivityCreated must set mActivity before the toolbar and init() run.
 * mOldPassword and mNewPassword are set by the dialogs and later read by the shared
 * editUserCallback once the server accepts the change.
 */
package com.zenneto.ui.fragment.logged.acount

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.adjust.sdk.Adjust
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.model.api.ApiReturn
import com.zenneto.data.realmAum.Application
import com.zenneto.data.realmAum.account.Account
import com.zenneto.helper.preferences.PreferencesCredentialsHelper
import com.zenneto.helper.preferences.PreferencesNotificationHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.network.NetworkHelper
import com.zenneto.network.callback.AumCallback
import com.zenneto.network.callback.base.BaseCallback
import com.zenneto.network.service.S_User
import com.zenneto.ui.activity.dev.Ac_DevSettings
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.customView.CheckboxCustom
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.VerifUtils
import com.zenneto.util.realm.RealmUtils
import com.zenneto.util.ui.UIUtils
import com.crashlytics.android.Crashlytics
import com.facebook.FacebookSdk
import com.google.firebase.iid.FirebaseInstanceId

import okhttp3.Credentials

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class F_Account : F_Base() {

    /**
     * Account row read from Realm in init, savePref and the success callback; it is null-safe
     * everywhere, so a missing row just leaves the views at their fallbacks.
     */
    var mAccount :Account? = null
    /**
     * Email typed in the first change-email dialog; only the editUser request uses it.
     */
    var mNewEmail :String? = null
    /**
     * New password from editPasswordDialog; when set, the success callback stores it as the saved
     * credential instead of mOldPassword.
     */
    var mNewPassword :String? = null
    var mOldPassword :String? = null

    /**
     * Holds only the latest dialog built by editDialog; each call replaces it, so nested callbacks
     * must dismiss it before opening the next dialog.
     */
    private lateinit var mDialog: AlertDialog
    private lateinit var mActivity :Ac_Logged
    private lateinit var layoutView:View

    /**
     * When true, the sign-out menu item reveals the dev settings row instead of logging out, and
     * toolbar taps stop counting.
     */
    var devVisible = false
    /**
     * Toolbar title taps counted toward the five needed to set devVisible.
     */
    var emptyClickPath = 0

    private lateinit var editUserCallback: BaseCallback<ApiReturn>
    /**
     * Set on every checkbox change; the first delayed check in checkSavePref to see it true clears
     * it and saves once.
     */
    private var mPrefChanged = false


    //#############################################
    //########## INITS ############################
    //#############################################


    companion object { fun newInstance(): F_Account = F_Account() }

    override fun initOnClickListeners() {

        layoutView.findViewById<TextView>(R.id.account_email).setOnClickListener { askNewEmail() }
        layoutView.findViewById<TextView>(R.id.account_password).setOnClickListener { askNewPassword() }
        // The subscription block opens the shop; setVisibility hides it when the payment module is
        // off, the account has sex 1, or the subscription is unlimited.
        layoutView.findViewById<LinearLayout>(R.id.account_sub_bloc).setOnClickListener { mActivity.toShop(false) }
        layoutView.findViewById<LinearLayout>(R.id.account_contact).setOnClickListener { mActivity.toMinorFrag("Minor_Support") }

        layoutView.findViewById<TextViewCustomFont>(R.id.toolbar_title).setOnClickListener {
            // Debug Tricks
            if(!devVisible) {
                // Each tap also schedules its own reset 1.5 s later. Taps at 0, 0.3, 0.6, 0.9 and
                // 1.2 s reach 5 before the first reset fires, but slower tapping is zeroed before
                // it gets there.
                emptyClickPath++
                if (emptyClickPath >= 5) {
                    devVisible = true
                    // From here onOptionsItemSelected routes the sign-out item to setDevSettings.
                    UIUtils.broadcastMessage(R.string.dev_display)
                }
                Handler().postDelayed({ emptyClickPath = 0 }, 1500)
            }
        }

        layoutView.findViewById<LinearLayout>(R.id.account_dev_settings).setOnClickListener {
            startActivity(Intent(mActivity, Ac_DevSettings::class.java))
        }

    }

    override fun initCallbacks() {

        val callback = object: Callback<ApiReturn> {
            override fun onResponse(call: Call<ApiReturn>, response: Response<ApiReturn>) {

                // The response is turned into a result string by AumCallback.AccountCallback. Only
                // "CallbackSuccess" does work here, and "CallbackError" is ignored.
                when (AumCallback.AccountCallback.onResponse(response)) {

                    "CallbackSuccess" -> {

                        val q = mActivity.realm.where(Account::class.java)
                        mAccount = q.findFirst()
                        // The stored password is the new one after a password change, or the
                        // confirmed old one after an email change. Example: changing email with
                        // old password "Abcdefg1" saves the current email with "Abcdefg1".
                        PreferencesCredentialsHelper.saveCredentials(sharedPrefSecure, mAccount?.email.toString(), (if (mNewPassword.isNullOrEmpty()) mOldPassword else mNewPassword).toString())
                        // Both passwords are cleared after success so the next dialog flow starts
                        // without stale values.
                        mOldPassword = null
                        mNewPassword = null

                        response.body()?.toastMessage()

                    }

                    "CallbackError" -> {}

                }

            }

            override fun onFailure(call: Call<ApiReturn>, t: Throwable) { APIError.showFailureMessage(t) }

        }

        // Every editUser request from the dialogs is enqueued with this one wrapper, so both flows
        // share the success handling above.
        editUserCallback = BaseCallback(mActivity, callback)

    }

    //#############################################
    //########## LIFECYCLE ########################
    //#############################################


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        layoutView = inflater.inflate(R.layout.f_account, container, false)
        return layoutView

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // mActivity is assigned before the superclass call and before setToolbar and init, which
        // all depend on it.
        mActivity = activity as Ac_Logged
        super.onActivityCreated(savedInstanceState)
        setToolbar()
        // A fragment created hidden skips init here; onHiddenChanged runs it once the fragment is
        // shown.
        if(!isHidden) init()
    }

    private fun setToolbar() {
        // This fragment's toolbar becomes the activity's action bar; the title is cleared and a
        // back arrow is added that delegates to the activity's back handling.
        mActivity.setSupportActionBar(layoutView.findViewById(R.id.toolbar))
        layoutView.findViewById<Toolbar>(R.id.toolbar).title = null
        layoutView.findViewById<Toolbar>(R.id.toolbar).navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        layoutView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mActivity.onBackPressed() }
        // Needed so onCreateOptionsMenu is called and the sign-out item appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_signout, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // One menu item serves two roles: after the five-tap trick it reveals dev settings once;
        // otherwise it asks the activity to log out.
        if(item.itemId == R.id.menu_signout)
            if(devVisible) setDevSettings()
            else mActivity.askLogOut()
        return super.onOptionsItemSelected(item)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden) {
            // Run again on each reshow so this toolbar is the action bar again and the views
            // reflect the current Account and preferences.
            setToolbar()
            init()
        }
    }

    private fun init() {

        val query = mActivity.realm.where(Account::class.java)
        mAccount = query.findFirst()

        // The checkboxes are filled before these listeners are attached, so the first pass
        // schedules no save.
        setVisibility()

        layoutView.findViewById<CheckboxCustom>(R.id.account_geoloc_check).setOnCheckedChangeListener { compoundButton, b -> checkSavePref() }
        layoutView.findViewById<CheckboxCustom>(R.id.account_notif_visit_check).setOnCheckedChangeListener { compoundButton, b -> checkSavePref() }
        layoutView.findViewById<CheckboxCustom>(R.id.account_notif_charm_check).setOnCheckedChangeListener { compoundButton, b -> checkSavePref() }
        layoutView.findViewById<CheckboxCustom>(R.id.account_notif_basket_check).setOnCheckedChangeListener { compoundButton, b -> checkSavePref() }
        layoutView.findViewById<CheckboxCustom>(R.id.account_notif_mail_check).setOnCheckedChangeListener { compoundButton, b -> checkSavePref() }

        // The box reads as "privacy on", so the stored flag is the inverse. Checking it gives b =
        // true, stores Pref_Privacy_Enable = false and turns off Adjust and the Facebook
        // auto-logging and advertiser-ID collection.
        layoutView.findViewById<CheckboxCustom>(R.id.account_privacy_check).setOnCheckedChangeListener { compoundButton, b ->
            val bool = !b
            sharedPref.edit().putBoolean("Pref_Privacy_Enable", bool).apply()

            Adjust.setEnabled(bool)
            FacebookSdk.setAutoLogAppEventsEnabled(bool)
            FacebookSdk.setAdvertiserIDCollectionEnabled(bool)

        }

    }


    //#############################################
    //########## SETS #############################
    //#############################################


    private fun setVisibility() {

        // Mails login => Visibilité des items supplémentaires pour modifier le mdp et l'email
        if(!sharedPref.getBoolean("Pref_User_Login_By_Mail",false))
            // Only mail-login users keep the block with the email and password rows.
            layoutView.findViewById<LinearLayout>(R.id.account_personal_data_bloc).visibility = View.GONE

        // Vérifie si le modo geoloc de création du compte est actif ou non, modifie l'état du bouton
        layoutView.findViewById<CheckboxCustom>(R.id.account_geoloc_check).isChecked = mAccount?.refuseGeoloc ?: false

        // Abonnement => si le module de paiement est activé et compte n'est pas une femme
        val bMod = mActivity.realm.where(Application::class.java).findFirst()?.modulePayment ?: false
        // Subscription details show only when the Application row enables payments and the
        // account's sex is not 1; a null account also passes the sex test.
        if(bMod && mAccount?.sex != 1) {

            // Nom
            val subName = mAccount?.subscription?.name
            if(!subName.isNullOrEmpty()) layoutView.findViewById<TextView>(R.id.account_sub_name).text = subName
            else layoutView.findViewById<LinearLayout>(R.id.account_sub_name_bloc).visibility = View.GONE

            // Charms par période
            var period = mAccount?.subscription?.period
            // Maps the period string to a plural resource; 0 marks an unknown value.
            val periodR = when(period) {
                "daily" -> R.plurals.day
                "weekly" -> R.plurals.week
                "monthly" -> R.plurals.month
                else -> 0
            }
            if(periodR!=0) {
                val max = mAccount?.subscription?.charms ?: 0
                // Example: charms = 3 and period "weekly" formats 3 with the charm plural and the
                // week plural for 3.
                layoutView.findViewById<TextView>(R.id.account_sub_charms_by_period).text = getString(R.string.account_sub_charms_by_period, max, resources.getQuantityString(R.plurals.charm, max), AumApp.getQuantityString(periodR, max))
            }
            else {
                layoutView.findViewById<LinearLayout>(R.id.account_sub_charms_by_period_bloc).visibility = View.GONE
                // An unrecognised period hides the row and is reported to Crashlytics with its
                // value.
                Crashlytics.logException(Exception("F_Account SubPeriod: $period"))
            }

            // Expiration
            val subUntil = Utils.timestampToDate(mAccount?.subscription?.until)
            if(!subUntil.isNullOrEmpty()) layoutView.findViewById<TextView>(R.id.account_sub_expiration).text = subUntil
            else layoutView.findViewById<LinearLayout>(R.id.account_sub_expiration_bloc).visibility = View.GONE

            // Charms restant
            if(mAccount?.subscription?.isUnlimited == true) {
                layoutView.findViewById<TextView>(R.id.account_sub_charms_nb).text = getString(R.string.unlimited)
                // Unlimited subscriptions also hide account_sub_bloc, which removes the shop entry
                // from the click listeners.
                layoutView.findViewById<LinearLayout>(R.id.account_sub_bloc).visibility = View.GONE
            }
            else {
                val charmsLeft = mAccount?.subscription?.flashesStock
                layoutView.findViewById<TextView>(R.id.account_sub_charms_nb).text = VerifUtils.toInt(charmsLeft.toString()).toString()
            }

            // Charms extra restant
            val charmsExtra = mAccount?.subscription?.flashesExtra
            // Extra charms show only for 0 or more; null or a negative value such as -1 hides the
            // row.
            if(charmsExtra!=null && charmsExtra > -1) layoutView.findViewById<TextView>(R.id.account_sub_charms_extra_nb).text = charmsExtra.toString()
            else layoutView.findViewById<LinearLayout>(R.id.account_sub_charms_extra_bloc).visibility = View.GONE

        }
        else {
            layoutView.findViewById<LinearLayout>(R.id.account_my_sub_bloc).visibility = View.GONE
            layoutView.findViewById<LinearLayout>(R.id.account_sub_bloc).visibility = View.GONE
        }

        // Notifs push : on cache les charms si c'est un homme
        if(mAccount?.sex == 1) {
            // Accounts with sex 1 see the charm notification toggle; every other value, null
            // included, sees the basket toggle.
            layoutView.findViewById<LinearLayout>(R.id.account_notif_charm_bloc).visibility = View.VISIBLE
            layoutView.findViewById<LinearLayout>(R.id.account_notif_basket_bloc).visibility = View.GONE
        }
        else {
            layoutView.findViewById<LinearLayout>(R.id.account_notif_charm_bloc).visibility = View.GONE
            layoutView.findViewById<LinearLayout>(R.id.account_notif_basket_bloc).visibility = View.VISIBLE
        }

        layoutView.findViewById<CheckboxCustom>(R.id.account_notif_visit_check).isChecked = PreferencesNotificationHelper.isNotifVisitEnable(sharedPref, mAccount?.sex)
        layoutView.findViewById<CheckboxCustom>(R.id.account_notif_charm_check).isChecked = PreferencesNotificationHelper.isNotifCharmEnable(sharedPref)
        layoutView.findViewById<CheckboxCustom>(R.id.account_notif_basket_check).isChecked = PreferencesNotificationHelper.isNotifBasketEnable(sharedPref)
        layoutView.findViewById<CheckboxCustom>(R.id.account_notif_mail_check).isChecked = PreferencesNotificationHelper.isNotifMailEnable(sharedPref)
        // Privacy defaults to unchecked because the stored flag defaults to true.
        layoutView.findViewById<CheckboxCustom>(R.id.account_privacy_check).isChecked = !sharedPref.getBoolean("Pref_Privacy_Enable", true)

    }

    //#############################################
    //########## DIALOG ###########################
    //#############################################


    interface OnDialogResult { fun onResult(result: String) }

    /** ASK NEW EMAIL */
    private fun askNewEmail() {

        // Cleared so the success callback cannot reuse an old password from an earlier flow.
        mOldPassword = null

        val secureSharedPref = sharedPrefSecure
        // Saved credential string; null means no credential is stored and the old-password check
        // below is skipped.
        val secureCredentials: String? = secureSharedPref.getString("Pref_User_Credentials")

        val title = getString(R.string.account_new_mail_titre)
        val message = getString(R.string.account_new_mail_message)
        val hint = getString(R.string.prompt_email)
        val initialText: String? = mAccount?.email

        editDialog(title, message, hint, initialText, false, object : OnDialogResult {
            override fun onResult(result: String) {
                mNewEmail = result

                // An unchanged email stops the flow with a toast and sends no request.
                if(mAccount?.email == mNewEmail) {
                    Toast.makeText(mActivity, R.string.account_new_mail_error_same, Toast.LENGTH_SHORT).show()
                    return
                }

                // Dismissed before the next editDialog call because that call reassigns mDialog.
                mDialog.dismiss()

                // Ask at least the old password
                editDialog(getString(R.string.account_new_password_titre), getString(R.string.account_new_password_message_old), getString(R.string.account_new_password_hint), null, true, object : OnDialogResult {
                    override fun onResult(oldPassword: String) {

                        mOldPassword = oldPassword

                        // Check credentials
                        if(secureCredentials != null) {
                            // The stored value is compared with an HTTP Basic string built from
                            // the account's current email and the typed password, so it must match
                            // exactly what saveCredentials stored.
                            if(secureCredentials != Credentials.basic(mAccount?.email.toString(), oldPassword)) {
                                Toast.makeText(mActivity, R.string.account_new_password_error, Toast.LENGTH_SHORT).show()
                                return
                            }
                        }

                        mDialog.dismiss()

                        // Envoi de la requête update
                        val fields = HashMap<String, String?>()
                        // Only the email field is sent; the success callback then saves the new
                        // email with mOldPassword.
                        fields["email"] = mNewEmail
                        val service: S_User = HttpsClient.getInstance().createApiService(S_User::class.java)
                        service.editUser(fields).enqueue(editUserCallback)

                    }
                })

            }
        })

    }

    /** ASK NEW PASSWORD */
    private fun askNewPassword() {

        // Both passwords are reset so a cancelled or failed earlier attempt leaves nothing behind.
        mNewPassword = null
        mOldPassword = null

        val secureSharedPref = sharedPrefSecure
        val secureCredentials: String? = secureSharedPref.getString("Pref_User_Credentials")

        editDialog(getString(R.string.account_new_password_titre), getString(R.string.account_new_password_message_old),
                getString(R.string.account_new_password_hint_old),null, true, object : OnDialogResult {
            override fun onResult(password: String) {

                mOldPassword = password

                // Check credentials
                if(secureCredentials != null) {
                    // Same Basic-credential check as in askNewEmail, against the email on record.
                    if(secureCredentials != Credentials.basic(mAccount?.email.toString(), mOldPassword.toString())) {
                        Toast.makeText(mActivity, R.string.account_new_password_error_notsame, Toast.LENGTH_SHORT).show()
                        return
                    }
                }

                // Closes the old-password dialog, which is still held in mDialog, before the
                // new-password dialog opens.
                mDialog.dismiss()

                editPasswordDialog(getString(R.string.account_new_password_titre), getString(R.string.account_new_password_message_new),
                        getString(R.string.account_new_password_hint_new),getString(R.string.account_new_password_hint_new_confirm), object : OnDialogResult {
                    override fun onResult(result: String) {

                        // Recorded so the success callback stores the new password rather than the
                        // old one.
                        mNewPassword = result

                        // Envoi de la requête update
                        val fields = HashMap<String, String?>()
                        // Sends both passwords; the server-side rules for them are decided by the
                        // endpoint.
                        fields["password_old"] = mOldPassword
                        fields["password_new"] = result
                        val service: S_User = HttpsClient.getInstance().createApiService(S_User::class.java)
                        service.editUser(fields).enqueue(editUserCallback)

                    }
                })

            }
        })

    }

    /**
     * Single-field prompt. The password flag picks between a masked password field and an email
     * keyboard and turns the email pattern check on or off. The entered text is handed to
     * callback.onResult.
     */
    fun editDialog(title: String, message: String, hint :String?, initialText :String?, password: Boolean, callback: OnDialogResult) {

        val builder = AlertDialog.Builder(mActivity)
        builder.setTitle(title)
        builder.setMessage(message)

        val viewInflated = View.inflate(context, R.layout.d_edittext, null)
        val input: EditText = viewInflated.findViewById(R.id.edittext) as EditText
        if(hint!=null) input.hint = hint
        if(initialText!=null) input.setText(initialText)
        // The masked variation keeps the typed password hidden; otherwise the email keyboard is
        // offered.
        if(password) input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        else input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

        builder.setView(viewInflated)

        // Set up the buttons
        builder.setPositiveButton(getString(R.string.dialog_ok)) { dialog, which ->

            val new = input.text.toString()
            if(!password) {
                // Pattern needs at least three allowed characters before "@", then a domain part
                // and at least two letters at the end.
                val emailPattern = "[a-zA-Z0-9._%+-]{3,}+@[a-zA-Z0-9.-]+.[a-zA-Z]{2,}".toRegex()
                if (emailPattern.matches(new)) { }
                else Toast.makeText(mActivity, R.string.mail_pattern, Toast.LENGTH_SHORT).show()
            }
            // The callback receives the field's raw text.
            callback.onResult(input.text.toString())

        }
        builder.setNegativeButton(getString(R.string.dialog_cancel)) { dialog, _ -> dialog.cancel() }

        mDialog = builder.create()
        // AlertDialog buttons exist only once the dialog is shown, so the positive button is
        // recoloured in the show listener.
        mDialog.setOnShowListener {
            val positiveButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(AumApp.getColor(R.color.pink))
        }

        mDialog.show()

    }

    /**
     * New-password prompt with a confirmation field; it calls the callback only when every check
     * passes.
     */
    fun editPasswordDialog(title: String, message: String, hint: String?, hintConfirm: String?, callback: OnDialogResult) {

        val builder = AlertDialog.Builder(mActivity)
        builder.setTitle(title)
        builder.setMessage(message)

        val viewInflated = View.inflate(context, R.layout.d_edit_password, null) as View

        val inputPassword = viewInflated.findViewById(R.id.password) as EditText
        if(hint!=null) inputPassword.hint = hint

        val inputConfirm = viewInflated.findViewById(R.id.password_confirm) as EditText
        if(hintConfirm!=null) inputConfirm.hint = hintConfirm


        builder.setView(viewInflated)

        // Set up the buttons
        builder.setPositiveButton(getString(R.string.dialog_ok)) { dialog, which ->

            val password = inputPassword.text.toString()
            val password_confirm = inputConfirm.text.toString()

            // Checks run in order and only the first failure is toasted. "abc" fails length,
            // "abcdefg1" fails the uppercase check, and "Abcdefg1" with a matching confirmation
            // passes.
            when {
                password.length < 8 -> Toast.makeText(mActivity, R.string.error_length_password, Toast.LENGTH_SHORT).show()
                password != password_confirm -> Toast.makeText(mActivity, R.string.wrong_new_password, Toast.LENGTH_SHORT).show()
                !password.matches(".*[0-9]+.*".toRegex()) -> Toast.makeText(mActivity, R.string.password_pattern_num, Toast.LENGTH_SHORT).show()
                !password.matches(".*[A-Z]+.*".toRegex()) -> Toast.makeText(mActivity, R.string.password_pattern_maj, Toast.LENGTH_SHORT).show()
                else -> {
                    callback.onResult(inputPassword.text.toString())
                    dialog.dismiss()
                }
            }

        }
        builder.setNegativeButton(getString(R.string.dialog_cancel)) { dialog, _ -> dialog.cancel() }

        // Kept local rather than in mDialog, so mDialog still refers to the earlier old-password
        // dialog.
        val d = builder.create()
        d.setOnShowListener {
            val positiveButton = d.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(AumApp.getColor(R.color.pink))
        }

        d.show()

    }


    //#############################################
    //########## NOTIFS ###########################
    //#############################################


    private fun checkSavePref() {

        mPrefChanged = true
        // Debounce: each change posts a check 2 s later. Changes at 0 s and 1 s lead to one save
        // at 2 s with the boxes' state at that moment; the check at 3 s finds the flag cleared and
        // does nothing.
        Handler().postDelayed({

            if(mPrefChanged) {
                mPrefChanged = false
                savePref()
            }

        }, 2000)

    }

    private fun savePref() {

        val query = mActivity.realm.where(Account::class.java)
        // Re-read so the transaction below updates the current Account row.
        mAccount = query.findFirst()

        val sharedEditor = sharedPref.edit()
        // Notification flags are stored as 1 or 0 ints rather than booleans.
        sharedEditor.putInt("Pref_Notif_Mail", if(layoutView.findViewById<CheckboxCustom>(R.id.account_notif_mail_check).isChecked) 1 else 0)
        sharedEditor.putInt("Pref_Notif_Charm", if(layoutView.findViewById<CheckboxCustom>(R.id.account_notif_charm_check).isChecked) 1 else 0)
        sharedEditor.putInt("Pref_Notif_Basket", if(layoutView.findViewById<CheckboxCustom>(R.id.account_notif_basket_check).isChecked) 1 else 0)
        sharedEditor.putInt("Pref_Notif_Visit", if(layoutView.findViewById<CheckboxCustom>(R.id.account_notif_visit_check).isChecked) 1 else 0)
        sharedEditor.apply()

        mActivity.realm.executeTransaction { realm ->
            mAccount?.refuseGeoloc = layoutView.findViewById<CheckboxCustom>(R.id.account_geoloc_check).isChecked
            RealmUtils.copyToRealmOrUpdate(realm, mAccount)
        }

        // The device registration is sent only after Firebase returns the instance token, together
        // with the account and the just-saved preferences.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
            val mToken = instanceIdResult.token
            NetworkHelper.postDevice(mAccount, sharedPref, mToken)
        }

    }


    private fun setDevSettings() {
        // Reveals the dev settings row and resets devVisible, so the menu item logs out again and
        // toolbar taps count anew.
        layoutView.findViewById<LinearLayout>(R.id.account_dev_settings).visibility = View.VISIBLE
        devVisible = false
    }


}
