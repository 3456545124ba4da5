/*
 * Base activity that keeps two Realm handles (the default database and the one built from
 * ConfigModule.configuration) and closes them in onDestroy. It also locks phones to portrait and
 * reports each resume and pause to AumApp. Fragments are shown through FragmentUtils: only the
 * ones it reports as new are recorded in fragmentBackStack and logged as screen events. Permission
 * requests show an explanation dialog when needed, and a grant is posted on EventBus as a
 * PermissionResult carrying the request code.
 */
package com.zenneto.ui.activity.base

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.event.PermissionResult
import com.zenneto.data.model.app.FragmentBackStack
import com.zenneto.helper.event.LoggerFirebaseHelper
import com.zenneto.util.CrashlyticsUtil
import com.zenneto.util.FragmentUtils
import com.zenneto.util.realm.ConfigModule
import com.zenneto.util.ui.UIUtils
import io.realm.Realm
import org.greenrobot.eventbus.EventBus

open class Ac_Base : AppCompatActivity() {
    protected val saveInstanceBackstack = "saveInstanceBackstack"
    protected var fragmentBackStack = FragmentBackStack()
    /**
     * Entries are a sub-tag joined to a fragment tag. For example, subTag "0" with fragmentTag
     * "Logged_Home" gives "0Logged_Home", which matches, so addFragment clears stack "0" before
     * showing it.
     */
    private val baseFragmentStack = arrayOf(
        "0Logged_Home",
        "1Logged_Search",
        "2Logged_Threads",
        "3Logged_News",
        "4Logged_Profile"
    )

    private var realmInstance = Realm.getDefaultInstance()
    private var realmConfigInstance = Realm.getInstance(ConfigModule.configuration)

    /**
     * Returns the handle opened at construction while it is open. Once it is closed, a new default
     * instance is opened on each call and is not stored in realmInstance.
     */
    fun getRealm(): Realm {
        return if (realmInstance.isClosed)
            Realm.getDefaultInstance()
        else realmInstance
    }

    fun getRealmConfig(): Realm {
        return if (realmConfigInstance.isClosed)
            Realm.getInstance(ConfigModule.configuration)
        else realmConfigInstance
    }

    /**
     * Tablets keep whatever orientation the manifest or system gives them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!UIUtils.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onResume() {
        super.onResume()
        AumApp.activityResumed()
    }

    override fun onPause() {
        super.onPause()
        AumApp.activityPaused()
    }

    /**
     * Both handles are closed after super.onDestroy, so subclasses that override onDestroy and
     * call super still find Realm open before that call.
     */
    override fun onDestroy() {
        super.onDestroy()
        getRealm().close()
        getRealmConfig().close()
    }

    /**
     * Unlike addFragment, this never calls fragmentBackStack.addTag, so replaying a stored entry
     * does not record it a second time. It always uses the simple animation and always logs the
     * screen event.
     */
    protected fun showFragmentFromBackstack(fragmentTag: String, args: Bundle?, content: View) {
        // We show this fragment like all others
        FragmentUtils.showFragment(fragmentTag, args, this.supportFragmentManager, content, false)

        firebaseScreenEvent(fragmentTag)
    }

    protected fun addFragment(fragmentTag: String, args: Bundle? = null, content: View, vararg sharedViews: View) {
        addFragment(fragmentTag, null, args, content, false, *sharedViews)
    }

    protected fun addFragment(fragmentTag: String, subTag: String?, args: Bundle?, content: View, vararg sharedViews: View) {
        addFragment(fragmentTag, subTag, args, content, false, *sharedViews)
    }

    /**
     * The stack is cleared before showing so the root fragment starts a fresh stack. The tag is
     * recorded and the screen logged only when FragmentUtils reports the fragment as new, so
     * showing an existing fragment leaves the back stack unchanged.
     */
    protected fun addFragment(fragmentTag: String, subTag: String?, args: Bundle?, content: View, complexAnimation: Boolean, vararg sharedViews: View) {
        if (subTag != null && baseFragmentStack.contains(subTag + fragmentTag))
            fragmentBackStack.removeStack(subTag)

        val fragmentIsNew = FragmentUtils.showFragment(fragmentTag, args, this.supportFragmentManager, content, complexAnimation, *sharedViews)
        if (fragmentIsNew) {
            fragmentBackStack.addTag(subTag, fragmentTag, args)

            firebaseScreenEvent(fragmentTag)
        }
    }

    // Add second level fragment (usually dialog / popup / full screen)
    protected fun addSecondFragment(fragmentTag: String, args: Bundle?, content: View, isLight: Boolean = false) {
        FragmentUtils.showSecondFragment(fragmentTag, args, this.supportFragmentManager, content, isLight)
    }

    /**
     * The callback doubles as the request code passed to requestPermissions and returned in
     * onRequestPermissionsResult. If any one permission needs a rationale, a dialog is shown that
     * cannot be cancelled, and its OK button makes the request.
     */
    fun permissionExplanation(permissions: Array<String>, callback: Int) {
        var allowed = false
        for (permission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                allowed = true
            }
        }

        // Shall we explain user why and request
        if (allowed) {
            val alertBuilder = AlertDialog.Builder(this)
            alertBuilder.setCancelable(false)

            // Codes other than 101 and 102 still get the dialog, but with no message or title set.
            when (callback) {
                101 -> alertBuilder!!.setMessage(R.string.permission_geo).setTitle(R.string.permission)
                102 -> alertBuilder!!.setMessage(R.string.permission_micro).setTitle(R.string.permission)
            }

            alertBuilder!!.setPositiveButton(R.string.dialog_ok) { _, _ -> askPermission(permissions, callback) }
            val alert = alertBuilder.create()
            alert!!.show()
        }
        // Else we can directly ask permission
        else {
            askPermission(permissions, callback)
        }

    }

    fun askPermission(permissions: Array<String>, callback: Int) {
        ActivityCompat.requestPermissions(this, permissions, callback)
    }

    /**
     * Only the first grant result is checked. Denials, cancellations (empty arrays) and codes
     * other than 101 or 102 post nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                101 -> EventBus.getDefault().post(PermissionResult(101))
                102 -> EventBus.getDefault().post(PermissionResult(102))
            }
        }
    }


    /**
     * EVENTS
     */

    private fun firebaseScreenEvent(fragmentTag: String) {
        // Each screen goes both to the Firebase helper and to the Crashlytics log under the key
        // "screen".
        LoggerFirebaseHelper.screenEvent(this, fragmentTag)
        CrashlyticsUtil.logInfo("screen", fragmentTag)
    }
}
