package com.zenneto.util

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.transition.Fade

import com.adopteunmec.androidbr.R
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.ui.fragment.launch.F_Connexion
import com.zenneto.ui.fragment.launch.F_ForgottenPassword
import com.zenneto.ui.fragment.launch.F_Launch
import com.zenneto.ui.fragment.launch.onboarding.F_OnboardingConfirmCity
import com.zenneto.ui.fragment.launch.onboarding.F_OnboardingPictures
import com.zenneto.ui.fragment.launch.onboarding.minor.F_OnboardingSelectCity
import com.zenneto.ui.fragment.launch.onboarding.minor.F_OnboardingSelectList
import com.zenneto.ui.fragment.launch.registration.F_RegistrationBirthdate
import com.zenneto.ui.fragment.launch.registration.F_RegistrationEmail
import com.zenneto.ui.fragment.launch.registration.F_RegistrationGender
import com.zenneto.ui.fragment.launch.registration.F_RegistrationGeolocation
import com.zenneto.ui.fragment.launch.registration.F_RegistrationNickname
import com.zenneto.ui.fragment.launch.registration.F_RegistrationPassword
import com.zenneto.ui.fragment.launch.registration.facebook.F_RegistrationFbkTermsPrivacy
import com.zenneto.ui.fragment.logged.F_Shop
import com.zenneto.ui.fragment.logged.acount.F_Account
import com.zenneto.ui.fragment.logged.acount.F_UserPictures
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEdit
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEditCheckboxes
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEditDate
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEditMultifields
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEditMultilines
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEditPicker
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEditText
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEditTextfield
import com.zenneto.ui.fragment.logged.acount.edit.F_ProfileEditWheel
import com.zenneto.ui.fragment.logged.menu.F_Home
import com.zenneto.ui.fragment.logged.menu.F_News
import com.zenneto.ui.fragment.logged.menu.F_Profile
import com.zenneto.ui.fragment.logged.menu.F_Search
import com.zenneto.ui.fragment.logged.menu.F_Threads
import com.zenneto.ui.fragment.logged.secondary.F_Carousel
import com.zenneto.ui.fragment.logged.secondary.F_Contact
import com.zenneto.ui.fragment.logged.secondary.F_ProfileOther
import com.zenneto.ui.fragment.logged.secondary.F_SearchFilter
import com.zenneto.ui.fragment.logged.secondary.F_Thread
import com.zenneto.ui.fragment.logged.secondary.F_UsersList
import com.zenneto.ui.fragment.minor.F_BannedAccount
import com.zenneto.ui.fragment.minor.F_ConfirmAccount
import com.zenneto.ui.fragment.minor.F_PictureGallery
import com.zenneto.ui.fragment.minor.F_ShopWhy
import com.zenneto.ui.fragment.minor.F_Support
import com.zenneto.ui.fragment.minor.F_WaitingQueue
import com.zenneto.ui.fragment.minor.selectValueForEditOrFilter.F_CheckboxDepartementList
import com.zenneto.ui.fragment.minor.selectValueForEditOrFilter.F_CheckboxList
import com.zenneto.ui.fragment.minor.selectValueForEditOrFilter.F_SelectCity
import com.zenneto.ui.fragment.minor.selectValueForEditOrFilter.F_SelectUniversity
import com.zenneto.ui.fragment.minor.selectValueForEditOrFilter.F_SelectValueFromList
import com.zenneto.ui.fragment.minor.webview.F_Webview
import com.zenneto.ui.fragment.minor.webview.F_WebviewInstagramConnect
import com.zenneto.util.ui.UIUtils

object FragmentUtils {

    /**
     * Tags whose fragments are keyed per user: only one instance per base tag is kept, and others
     * with a different user id suffix are removed.
     */
    private val mUniqueFrags: ArrayList<String?> = arrayListOf(
            "Logged_Thread",
            "Logged_Profile_Other",
            "Minor_Pictures")

    /**
     * Tags that are never reused; showing one always replaces any existing instance with a fresh
     * fragment built from the current extras.
     */
    private val mKillFrags: ArrayList<String?> = arrayListOf(
            "Onboarding_SelectList",
            "Onboarding_SelectCity",
            "Shop",
            "Minor_ShopWhy",
            "Logged_Search_No_Filter",
            "Logged_Profile_Edit_Date",
            "Logged_Profile_Edit_Text",
            "Logged_Profile_Edit_Textfield",
            "Logged_Profile_Edit_Checkboxes",
            "Logged_Profile_Edit_Picker",
            "Logged_Profile_Edit_Multilines",
            "Logged_Profile_Edit_Wheel",
            "Logged_Profile_Edit_Multipicker",
            "Minor_Webview",
            "Minor_WebviewInsta",
            "Minor_Pictures",
            "Minor_CheckboxList",
            "Minor_CheckboxDepartementList",
            "Minor_SelectValue_FromList",
            "Minor_SelectUniversity",
            "Minor_SelectCity")

    /**
     * Maps a base tag, without the user id suffix, to a new fragment. Tags missing here fall
     * through to createFragmentMinor, and an unknown tag returns null.
     */
    private fun createFragmentByTag(tag: String, extras: Bundle?): F_Base? {
        return when (tag) {
            "Launch" -> F_Launch.newInstance()
            "Connexion" -> F_Connexion.newInstance()
            "Registration_Nickname" -> F_RegistrationNickname.newInstance()
            "Registration_Birthdate" -> F_RegistrationBirthdate.newInstance()
            "Registration_Gender" -> F_RegistrationGender.newInstance()
            "Registration_Email" -> F_RegistrationEmail.newInstance()
            "Registration_Password" -> F_RegistrationPassword.newInstance()
            "Registration_Geolocation" -> F_RegistrationGeolocation.newInstance()
            "Forgotten_Password" -> F_ForgottenPassword.newInstance()
            "Registration_Fbk_Terms_Privacy" -> F_RegistrationFbkTermsPrivacy.newInstance(extras)
            "Logged_Home" -> F_Home.newInstance(extras)
            "Logged_News" -> F_News.newInstance()
            "Logged_Carousel" -> F_Carousel.newInstance()
            "Logged_Search" -> F_Search.newInstance(extras)
            "Logged_Search_No_Filter" -> F_Search.newInstance(extras)
            "Logged_Search_Filter" -> F_SearchFilter.newInstance()
            "Logged_Users_List" -> F_UsersList.newInstance(extras)
            "Logged_Profile" -> F_Profile.newInstance()
            "Logged_Profile_Other" -> F_ProfileOther.newInstance(extras)
            "Logged_Profile_Edit" -> F_ProfileEdit.newInstance(extras)
            "Logged_Profile_Edit_Text" -> F_ProfileEditText.newInstance(extras)
            "Logged_Profile_Edit_Textfield" -> F_ProfileEditTextfield.newInstance(extras)
            "Logged_Profile_Edit_Checkboxes" -> F_ProfileEditCheckboxes.newInstance(extras)
            "Logged_Profile_Edit_Multipicker" -> F_ProfileEditMultifields.newInstance(extras)
            "Logged_Profile_Edit_Multilines" -> F_ProfileEditMultilines.newInstance(extras)
            "Logged_User_Pictures" -> F_UserPictures.newInstance()
            "Logged_Profile_Edit_Date" -> F_ProfileEditDate.newInstance(extras)
            "Logged_Profile_Edit_Wheel" -> F_ProfileEditWheel.newInstance(extras)
            "Logged_Profile_Edit_Picker" -> F_ProfileEditPicker.newInstance(extras)
            "Logged_Account" -> F_Account.newInstance()
            "Shop" -> F_Shop.newInstance(extras)
            "Onboarding_Pictures" -> F_OnboardingPictures.newInstance(extras)
            "Onboarding_SelectList" -> F_OnboardingSelectList.newInstance(extras)
            "Onboarding_SelectCity" -> F_OnboardingSelectCity.newInstance(extras)
            "Onboarding_ConfirmCity" -> F_OnboardingConfirmCity.newInstance(extras)
            "Logged_Contact" -> F_Contact.newInstance()
            "Logged_Thread" -> F_Thread.newInstance(extras)
            "Logged_Threads" -> F_Threads.newInstance()
            else -> createFragmentMinor(tag, extras)
        }
    }

    private fun createFragmentMinor(tag: String, extras: Bundle?): F_Base? {
        return when (tag) {
            "Minor_BannedAccount" -> F_BannedAccount.newInstance(extras)
            "Minor_ConfirmAccount" -> F_ConfirmAccount.newInstance()
            "Minor_WaitingQueue" -> F_WaitingQueue.newInstance()
            "Minor_Support" -> F_Support.newInstance()
            "Minor_Pictures" -> F_PictureGallery.newInstance(extras)
            "Minor_ShopWhy" -> F_ShopWhy.newInstance(extras)
            "Minor_CheckboxList" -> F_CheckboxList.newInstance(extras)
            "Minor_CheckboxDepartementList" -> F_CheckboxDepartementList.newInstance(extras)
            "Minor_SelectValue_FromList" -> F_SelectValueFromList.newInstance(extras)
            "Minor_SelectUniversity" -> F_SelectUniversity.newInstance(extras)
            "Minor_SelectCity" -> F_SelectCity.newInstance(extras)
            "Minor_Webview" -> F_Webview.newInstance(extras)
            "Minor_WebviewInsta" -> F_WebviewInstagramConnect.newInstance()
            else -> null
        }
    }

    fun showFragment(fragmentTag: String, extras: Bundle?,
                     fragmentManager: FragmentManager, content: View, recreate: Boolean, vararg sharedView: View): Boolean {
        // Primary navigation hides every added fragment before showing the target one.
        return showFragment(false, fragmentTag, extras, fragmentManager, content, recreate, *sharedView)
    }

    fun showSecondFragment(fragmentTag: String, extras: Bundle?,
                           fragmentManager: FragmentManager, content: View, recreate: Boolean): Boolean {
        // Secondary navigation passes no shared views and hides only fragments with the same base
        // tag.
        return showFragment(true, fragmentTag, extras, fragmentManager, content, recreate)
    }

    private fun showFragment(onSecondary: Boolean, fragmentTag: String, extras: Bundle?,
                             fragmentManager: FragmentManager, parentView: View, recreate: Boolean, vararg sharedView: View): Boolean {
        val userId: String = extras?.getString("EXTRA_USER_ID",  "") ?: ""
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        if (fragmentManager.fragments.isNotEmpty()) {
            for (frag in fragmentManager.fragments) {
                // Digits are stripped so that a fragment added as "Logged_Thread42" compares equal
                // to the bare tag "Logged_Thread". A null tag becomes the string "null" and
                // matches no known tag.
                val tag: String = frag.tag.toString().replace("[0-9]".toRegex(), "")

                // On the primary path every added fragment is hidden. The secondary path hides
                // only fragments with the same base tag, so whatever already shows stays visible
                // underneath.
                if (frag.isAdded && (!onSecondary || tag == fragmentTag))
                    transaction.hide(frag)
                // Only fragments listed in mUniqueFrags are pruned: an instance with the same base
                // tag but a different user id suffix is removed, so at most one of them survives
                // per tag. For example, opening "Logged_Thread" for user 42 removes an existing
                // "Logged_Thread17".
                if (tag == fragmentTag && frag.tag != fragmentTag + userId && mUniqueFrags.contains(tag))
                    transaction.remove(frag)
            }
        }

        // if the tag is found and the frag may be reused, show it, otherwise add a new frag
        val frag: Fragment? = fragmentManager.findFragmentByTag(fragmentTag + userId)
        // A fragment is rebuilt when none exists under this tag, when it isn't an F_Base, when its
        // tag is in mKillFrags, or when the caller sets recreate. Otherwise the existing instance
        // is shown again with its state.
        if (frag == null || frag !is F_Base || mKillFrags.contains(fragmentTag) || recreate) {
            // Any old F_Base under the same tag is removed first, so the add below never leaves
            // two fragments with an identical tag.
            if (frag is F_Base)
                transaction.remove(frag)

            val fragment: F_Base? = createFragmentByTag(fragmentTag, extras)
            // An unknown tag yields null from both factories. Returning early skips the commit, so
            // the hides and removes queued above are discarded and the screen stays as it is.
            if (fragment == null) {
                UIUtils.broadcastMessage(R.string.error)
                return false
            }
            fragment.enterTransition = Fade()
            fragment.exitTransition = null
            // The tag is the base tag plus the user id, or plus nothing when EXTRA_USER_ID is
            // absent. This is how several profiles or threads for different users can coexist.
            transaction.add(parentView.id, fragment, fragmentTag + userId)

        } else {
            // the existing frag is reused
            transaction.show(frag)
        }
        // A state-loss commit lets navigation run even after onSaveInstanceState. The transaction
        // may then be lost on restore instead of throwing.
        transaction.commitAllowingStateLoss()
        return true
    }
}
