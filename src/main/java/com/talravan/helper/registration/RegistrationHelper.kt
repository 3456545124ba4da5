package com.talravan.helper.registration

import android.os.Bundle
import com.talravan.helper.FragmentHelper
import com.talravan.ui.base.BaseActivity
import com.talravan.ui.base.BaseFragment

object RegistrationHelper {

    // List of registrations fragment tags.
    val registrationOrder = arrayOf(
        "Reg_Gender",
        "Reg_Birthdate",
        "Reg_Pseudo",
        "Reg_Pictures",
        "Reg_Geolocation",
        "Reg_Email_Password"
    )

    // Return the index of a Fragment Tag in the registrationOrder list, 0 if not found.
    fun getRegistrationFragmentTagIndex(fragmentTag: String) =
        registrationOrder.indexOf(fragmentTag).coerceAtLeast(0)

    // Returns next Fragment Tag to go, from the current one placed in param.
    fun registrationNextFragmentTag(currentFragmentTag: String?) =
        when(currentFragmentTag) {
            // A null tag means no step is shown yet, so the flow starts at the first tag.
            null -> registrationOrder[0]
            else -> registrationOrder[getRegistrationFragmentTagIndex(currentFragmentTag) + 1]
        }

    // Remove the registration fragment, which holds every step, from the activity to clean all ui.
    fun removeRegistrationFragment(activity: BaseActivity) {
        // The nullable cast lets a missing fragment pass through as null instead of throwing.
        FragmentHelper.removeFragmentFromBackstack(activity, FragmentHelper.findFragment(activity, "Registration") as BaseFragment?)
    }

    // Tell if the next step must be shown, i.e. when there is no saved state Bundle.
    fun needToGoToNextStep(saveInstance: Bundle?) = saveInstance == null
}
