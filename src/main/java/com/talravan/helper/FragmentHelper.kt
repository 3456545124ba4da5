/*
 * Builds and swaps the app's screens inside one container by string tag. A tag maps to a new
 * fragment through two factory tables, and showFragment hides or removes the fragments already
 * added, then shows a reused fragment or adds a fresh one, all in a single transaction. Per-user
 * screens get the "ID" extra appended to their tag, so lookups by exact tag, by base tag or by
 * prefix all depend on this naming. The two tag lists decide which fragments are pruned and which
 * are always rebuilt.
 */
package com.talravan.helper

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.transition.Fade

import com.talravan.R
import com.talravan.helper.notification.NotificationHelper
import com.talravan.ui.base.BaseActivity
import com.talravan.ui.base.BaseFragment
import com.talravan.ui.account.AccountBannedFragment
import com.talravan.ui.account.AccountConfirmFragment
import com.talravan.ui.account.AccountFragment
import com.talravan.ui.base.webview.WebViewFragment
import com.talravan.ui.home.HomeFragment
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.news.NewsListFragment
import com.talravan.ui.onboarding.OnboardingFragment
import com.talravan.ui.picture.camera.CameraAnalyseFragment
import com.talravan.ui.picture.camera.CameraFragment
import com.talravan.ui.picture.gallery.PictureGalleryFragment
import com.talravan.ui.profile.MyProfileFragment
import com.talravan.ui.profile.edit.AccountEditAddressFragment
import com.talravan.ui.profile.edit.ProfileEditBirthdateFragment
import com.talravan.ui.profile.edit.ProfileEditPicturesFragment
import com.talravan.ui.registration.RegistrationFragment
import com.talravan.ui.search.SearchSettingsFragment
import com.talravan.ui.shop.ShopFragment
import com.talravan.ui.swipe.SwipeFragment
import com.talravan.ui.thread.ThreadFragment
import com.talravan.ui.thread.list.ThreadListFragment
import com.talravan.ui.tracking.TrackingConsentFragment
import com.talravan.ui.tracking.settings.TrackingSettingsFragment
import com.talravan.ui.user.userlist.UserListFragment

/**
 * Holds no state beyond the two fixed tag lists; every call works on the FragmentManager or
 * activity it is given.
 */
object FragmentHelper {

    /**
     * Navigation stacks of the logged screens; the back stack entries remember the stack they were
     * opened in.
     */
    enum class Stack {
        HOME,
        THREADS,
        NEWS,
        PROFILE,
        PROFILE_OTHER,
        SHOP,
    }

    /**
     * Tags whose fragments are keyed per user: only one instance per base tag is kept, and others
     * with a different user id suffix are removed.
     */
    private val mUniqueFrags: ArrayList<String?> = arrayListOf(
            "Thread",
            "Swipe",
            "Minor_Picture_Gallery")

    /**
     * Tags that are never reused; showing one always replaces any existing instance with a fresh
     * fragment built from the current extras.
     */
    private val mKillFrags: ArrayList<String?> = arrayListOf(
            "Shop",
            "Birthdate_Edit",
            "Address_Edit",
            "Minor_Webview",
            "Minor_Picture_Gallery",
            "Minor_Camera_Analyse")

    /**
     * Maps a base tag, without the user id suffix, to a new fragment. Tags missing here fall
     * through to createFragmentMinor, and an unknown tag returns null.
     */
    private fun createFragmentByTag(tag: String, extras: Bundle?): Fragment? {
        // Only base tags match here: a caller passing "Thread42" falls through both tables and
        // gets null.
        return when (tag) {
            "Launch" -> LaunchFragment()
            "Registration" -> RegistrationFragment()
            "Onboarding" -> OnboardingFragment()
            "Home" -> HomeFragment()
            "Thread_List" -> ThreadListFragment()
            "Thread" -> ThreadFragment.newInstance(extras)
            "News_List" -> NewsListFragment()
            "My_Profile" -> MyProfileFragment()
            "Account" -> AccountFragment()
            "Shop" -> ShopFragment.newInstance(extras)
            "Swipe" -> SwipeFragment.newInstance(extras)
            "User_List" -> UserListFragment.newInstance(extras)
            "Pictures_Edit" -> ProfileEditPicturesFragment()
            "Birthdate_Edit" -> ProfileEditBirthdateFragment()
            "Address_Edit" -> AccountEditAddressFragment()
            else -> createFragmentMinor(tag, extras)
        }
    }

    /**
     * Matching is case-sensitive, so "Minor_search_settings" must be passed with this exact
     * lowercase spelling.
     */
    private fun createFragmentMinor(tag: String, extras: Bundle?): Fragment? {
        return when (tag) {
            "Minor_BannedAccount" -> AccountBannedFragment.newInstance(extras)
            "Minor_ConfirmAccount" -> AccountConfirmFragment()
            "Minor_Camera" -> CameraFragment.newInstance(extras)
            "Minor_Camera_Analyse" -> CameraAnalyseFragment.newInstance(extras)
            "Minor_Picture_Gallery" -> PictureGalleryFragment.newInstance(extras)
            "Minor_Tracking_Consent" -> TrackingConsentFragment()
            "Minor_Tracking_Settings" -> TrackingSettingsFragment()
            "Minor_search_settings" -> SearchSettingsFragment()
            "Minor_Webview" -> WebViewFragment.newInstance(extras)
            else -> null
        }
    }

    /**
     * Exact match only: "Thread" does not find a fragment added as "Thread42".
     */
    fun findFragment(activity: FragmentActivity, tag: String): Fragment? =
        activity.supportFragmentManager.findFragmentByTag(tag)

    /**
     * The first fragment whose tag starts with tag, e.g. "Swipe" finds "Swipe42".
     */
    fun findFragmentStartingWithTag(activity: FragmentActivity, tag: String): Fragment? =
        activity.supportFragmentManager.fragments.firstOrNull { it.tag?.startsWith(tag) == true }

    /**
     * The first visible screen, in the order the fragments were added; sheets and dialogs are not
     * screens.
     */
    fun getFirstVisibleFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.fragments.firstOrNull { it.isVisible && it !is DialogFragment }

    /**
     * Removes the fragment from the screen and its entry from the activity's back stack; a null
     * fragment does nothing.
     */
    fun removeFragmentFromBackstack(activity: BaseActivity, fragment: BaseFragment?) {
        // A fragment without a tag is also ignored, since the back stack entry is found by tag.
        val tag = fragment?.tag ?: return
        // The commit runs asynchronously and does not throw after the activity has saved its
        // state; the back stack update below runs at once, before the removal is carried out.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        // fragmentBackStack is the activity's own record, updated by tag, and is kept in step with
        // the removal here.
        activity.fragmentBackStack.removeFragmentByTag(tag)
    }

    /**
     * recreate forces a new instance even when one exists; fadeAnimation applies only to a
     * fragment newly added by this call.
     */
    fun showFragment(fragmentTag: String, extras: Bundle?,
                     fragmentManager: FragmentManager, content: View, recreate: Boolean, fadeAnimation: Boolean): Boolean {
        // Primary navigation hides every added fragment before showing the target one.
        return showFragment(false, fragmentTag, extras, fragmentManager, content, recreate, fadeAnimation)
    }

    /**
     * The fade is set only on a fragment created by this call; a reused one is shown with whatever
     * transition it already has.
     */
    fun showSecondFragment(fragmentTag: String, extras: Bundle?,
                           fragmentManager: FragmentManager, content: View, recreate: Boolean): Boolean {
        // Secondary navigation hides only fragments with the same base tag.
        return showFragment(true, fragmentTag, extras, fragmentManager, content, recreate, true)
    }

    /**
     * Returns false only when the tag is unknown to both factories; every other path commits and
     * returns true.
     */
    private fun showFragment(onSecondary: Boolean, fragmentTag: String, extras: Bundle?,
                             fragmentManager: FragmentManager, parentView: View, recreate: Boolean, fadeAnimation: Boolean): Boolean {
        // Only the per-user screens carry the user id in their tag, e.g. "Thread42".
        val userId: String = if (mUniqueFrags.contains(fragmentTag)) extras?.getString("ID", "") ?: "" else ""
        // All hides, removes and the final add or show are queued on this one transaction and are
        // applied together on commit.
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // With no fragment added yet, only the add or show below is queued.
        if (fragmentManager.fragments.isNotEmpty()) {
            // Changes are only queued on the transaction, so the manager's list is not modified
            // while it is being iterated.
            for (frag in fragmentManager.fragments) {
                // Digits are stripped so that a fragment added as "Thread42" compares equal to the
                // bare tag "Thread". A null tag becomes the string "null" and matches no known tag.
                val tag: String = frag.tag.toString().replace("[0-9]".toRegex(), "")

                // On the primary path every added screen is hidden. The secondary path hides only
                // fragments with the same base tag, so whatever already shows stays visible
                // underneath. Sheets and dialogs are not screens and stay as they are.
                if (frag.isAdded && frag !is DialogFragment && (!onSecondary || tag == fragmentTag))
                    transaction.hide(frag)
                // Only fragments listed in mUniqueFrags are pruned: an instance with the same base
                // tag but a different user id suffix is removed, so at most one of them survives
                // per tag. For example, opening "Thread" for user 42 removes an existing
                // "Thread17".
                if (tag == fragmentTag && frag.tag != fragmentTag + userId && mUniqueFrags.contains(tag))
                    // With no "ID" extra the user id is empty, so every suffixed fragment such as
                    // "Thread42" is removed, and only a bare "Thread" is looked up below.
                    transaction.remove(frag)
            }
        }

        // if the tag is found and the frag may be reused, show it, otherwise add a new frag
        val frag: Fragment? = fragmentManager.findFragmentByTag(fragmentTag + userId)
        // A fragment is rebuilt when none exists under this tag, when its tag is in mKillFrags, or
        // when the caller sets recreate. Otherwise the existing instance is shown again with its
        // state.
        if (frag == null || mKillFrags.contains(fragmentTag) || recreate) {
            // Any old fragment under the same tag is removed first, so the add below never leaves
            // two fragments with an identical tag.
            if (frag != null)
                transaction.remove(frag)

            // Extras reach only a fragment built here; a reused fragment keeps the arguments it
            // was created with, so new extras are ignored unless recreate is set or the tag is in
            // mKillFrags.
            val fragment: Fragment? = createFragmentByTag(fragmentTag, extras)
            // An unknown tag yields null from both factories. Returning early skips the commit, so
            // the hides and removes queued above are discarded and the screen stays as it is.
            if (fragment == null) {
                // The user sees a generic error message instead of a screen change.
                NotificationHelper.displayNotification(R.string.error)
                return false
            }
            // The transition is set before the add, so it plays when this transaction first shows
            // the fragment.
            fragment.enterTransition = if (fadeAnimation) Fade() else null
            // With no exit transition, hiding or removing this fragment later happens without
            // animation.
            fragment.exitTransition = null
            // The tag is the base tag plus the user id of the per-user screens, or plus nothing.
            // This is how a thread or a profile is found again for its user.
            transaction.add(parentView.id, fragment, fragmentTag + userId)

        } else {
            // the existing frag is reused
            transaction.show(frag)
        }
        // A state-loss commit lets navigation run even after onSaveInstanceState. The transaction
        // may then be lost on restore instead of throwing.
        transaction.commitAllowingStateLoss()
        // true means the target fragment was queued to be shown or added, not that the transaction
        // has already run.
        return true
    }
}
