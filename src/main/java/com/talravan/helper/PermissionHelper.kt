/*
 * Decides how a runtime permission is asked and passes the result on to the screen that wanted it.
 * requestPermissionWithExplanation weighs the system's rationale flag and a stored denial flag,
 * found through getPermissionPref. It then either shows PermissionExplanationDialog or calls
 * BaseActivity.askPermissions directly, tagging the request with a PermissionRequestCode. The
 * check functions handle the result: each tests the grant again with arePermissionsGranted and
 * notifies the waiting fragment or the activity-scoped PictureEditScreenViewModel. The permission
 * arrays depend on the API level, so the same call asks for different permissions on older and
 * newer systems.
 */
package com.talravan.helper

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talravan.App
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.ui.base.BaseActivity
import com.talravan.ui.base.dialog.PermissionExplanationDialog
import com.talravan.ui.picture.edit.PictureEditPermission
import com.talravan.ui.picture.edit.PictureEditScreenViewModel
import com.talravan.ui.registration.RegistrationFragment
import com.talravan.ui.search.SearchSettingsFragment

object PermissionHelper {

    /**
     * What a permission request was made for, so its result (delivered to BaseActivity) reaches
     * the right screen.
     */
    enum class PermissionRequestCode {
        /**
         * Both geo codes share one denial preference and one explanation text.
         */
        GEO,
        GEO_REGISTRATION,
        CAMERA,
        READ_EXTERNAL_STORAGE,
        RECORD_AUDIO_MESSAGE,
        POST_NOTIFICATIONS,
    }

    /**
     * Empty below API 33, where posting notifications needs no runtime grant;
     * arePermissionsGranted on the empty array returns true, so the push permission counts as
     * granted there.
     */
    val PUSH_NOTIFICATION_NEEDED_PERMISSION: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        else arrayOf()

    /**
     * arePermissionsGranted on this array needs both fine and coarse location, so coarse alone
     * gives false.
     */
    val geoPermissions: Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    val cameraPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)

    /**
     * Pictures are read with READ_MEDIA_IMAGES from API 33 (TIRAMISU), with READ_EXTERNAL_STORAGE
     * before.
     */
    val storageAccessPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * The push permission is asked at most once per process.
     */
    var alreadyAskForPushNotificationPermission = false

    /**
     * Checked against the application context, so the answer doesn't depend on the calling screen;
     * all() returns true for an empty array.
     */
    fun arePermissionsGranted(permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(App.context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * The preference that remembers whether the last request of this kind was denied; null for the
     * requests that are not followed.
     */
    fun getPermissionPref(permissionRequestCode: PermissionRequestCode?): Preference? =
        when (permissionRequestCode) {
            // A denial on the registration screen also counts for the search screen, and the other
            // way round, since both read one flag.
            PermissionRequestCode.GEO, PermissionRequestCode.GEO_REGISTRATION -> Preference.PERMISSION_GEO_DENIED
            PermissionRequestCode.CAMERA -> Preference.PERMISSION_CAMERA_DENIED
            PermissionRequestCode.READ_EXTERNAL_STORAGE -> Preference.PERMISSION_STORAGE_DENIED
            PermissionRequestCode.RECORD_AUDIO_MESSAGE -> Preference.PERMISSION_MICRO_DENIED
            // A null code yields null too, which requestPermissionWithExplanation reads as never
            // denied.
            PermissionRequestCode.POST_NOTIFICATIONS, null -> null
        }

    /**
     * Asks for the permissions, first explaining why when the system recommends it. When an earlier
     * request was denied and the system no longer shows its dialog, the explanation offers the app
     * settings instead.
     */
    fun requestPermissionWithExplanation(
        parentActivity: BaseActivity,
        fragment: Fragment? = null,
        permissions: Array<String>,
        requestCode: PermissionRequestCode,
    ) {
        // True when the system suggests a rationale for at least one permission; the fragment's
        // check is used when a fragment is given, the activity's otherwise.
        val needRationale = permissions.any { permission ->
            fragment?.shouldShowRequestPermissionRationale(permission)
                ?: ActivityCompat.shouldShowRequestPermissionRationale(parentActivity, permission)
        }
        // False when the code has no preference or the flag was never written, e.g. for
        // POST_NOTIFICATIONS.
        val alreadyDenied = getPermissionPref(requestCode)?.let {
            SharedPreferencesHelper.get().getBoolean(it.key, false)
        } ?: false

        val explanation = getPermissionExplanation(requestCode)
        // Cases: no explanation text (POST_NOTIFICATIONS) always goes straight to the system
        // dialog; a rationale shows the explanation; no rationale but a stored denial shows it
        // with permissionIsAlreadyExplained true; neither asks the system directly.
        if (explanation != null && (needRationale || alreadyDenied)) {
            // The listener gets the same code and permissions as the direct request below.
            PermissionExplanationDialog(
                parentActivity,
                explanation,
                permissionIsAlreadyExplained = !needRationale,
                PermissionExplanationListener(parentActivity, requestCode, permissions)
            )
        } else {
            parentActivity.askPermissions(requestCode, permissions)
        }
    }

    fun requestCameraPermission(activity: BaseActivity, fragment: Fragment?) {
        requestPermissionWithExplanation(activity, fragment, cameraPermissions, PermissionRequestCode.CAMERA)
    }

    /**
     * READ_EXTERNAL_STORAGE is the code even on API 33 and up, where the array holds
     * READ_MEDIA_IMAGES.
     */
    fun requestStorageAccessPermission(activity: BaseActivity, fragment: Fragment?) {
        requestPermissionWithExplanation(activity, fragment, storageAccessPermissions, PermissionRequestCode.READ_EXTERNAL_STORAGE)
    }

    /**
     * Registration geolocation was refused: the registration screen goes on without a position.
     */
    fun checkGeoRegistrationPermission() {
        // No current activity, or one that isn't a BaseActivity, ends the call silently; so does a
        // tagged fragment that isn't a RegistrationFragment.
        val activity = App.instance.getCurrentActivity() as? BaseActivity ?: return
        (FragmentHelper.findFragment(activity, "Registration") as? RegistrationFragment)?.onGeolocationPermissionDenied()
    }

    /**
     * Tells the search settings screen whether it may now locate the user.
     */
    fun checkGeoPermission() {
        // Reports the current grant of both geo permissions, so a partial grant counts as refused.
        val activity = App.instance.getCurrentActivity() as? BaseActivity ?: return
        (FragmentHelper.findFragment(activity, "Minor_search_settings") as? SearchSettingsFragment)
            ?.onGeoPermissionResult(arePermissionsGranted(geoPermissions))
    }

    /**
     * Once the storage access is granted, the picture selection asked before goes on.
     */
    fun checkSelectionPicturePermission(activity: BaseActivity) {
        if (!arePermissionsGranted(storageAccessPermissions)) return
        // ViewModelProvider(activity) returns the activity-scoped instance, the one every screen
        // sharing the activity's store sees.
        ViewModelProvider(activity)[PictureEditScreenViewModel::class.java]
            .onPermissionGranted(PictureEditPermission.STORAGE_ACCESS)
    }

    /**
     * Once the camera is granted, the picture taking asked before goes on; the camera screen itself
     * checks again when it resumes.
     */
    fun checkCameraPermission(activity: BaseActivity) {
        if (!arePermissionsGranted(cameraPermissions)) return
        // A missing camera fragment gives null, which isn't true, so the view model is still told.
        if (FragmentHelper.findFragment(activity, "Minor_Camera")?.isVisible == true) return
        ViewModelProvider(activity)[PictureEditScreenViewModel::class.java]
            .onPermissionGranted(PictureEditPermission.CAMERA)
    }

    /**
     * Null for the push permission, which is asked without explanation.
     */
    private fun getPermissionExplanation(requestCode: PermissionRequestCode): String? =
        App.getString(
            when (requestCode) {
                PermissionRequestCode.GEO, PermissionRequestCode.GEO_REGISTRATION -> R.string.permission_geo
                PermissionRequestCode.CAMERA -> R.string.permission_camera
                PermissionRequestCode.READ_EXTERNAL_STORAGE -> R.string.permission_read_storage
                PermissionRequestCode.RECORD_AUDIO_MESSAGE -> R.string.permission_micro_audio
                PermissionRequestCode.POST_NOTIFICATIONS -> null
            }
        )
}
