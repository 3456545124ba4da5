/*
 * Drives the profile-edit sheet as its pager moves. Each page selection sets the sheet's subtitle
 * from the shown field, then fades the two visibility warnings in or out. Which warning shows
 * depends on the field's rule in ProfileFieldDao and, for contacts-and-magic fields, on
 * PreferencesAccountHelper.isAccountBoy(). Scroll-state changes send save and scroll-bar requests
 * to the sheet through actionOnFragment, with the save coming first when a drag begins.
 */
package com.zenneto.ui.profile.edit

import androidx.viewpager2.widget.ViewPager2
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.preferences.PreferencesAccountHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProfileEditBsdViewPagerCallback(private val fields: List<ConfigProfileField>, private val bsd: ProfileEditBSD) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // A field with subfields is represented by its first subfield, both for its label and for
        // the visibility lookup.
        val field = if (fields[position].subfields != null) fields[position].subfields?.first() else fields[position]

        // The love_cursors page gets a fixed label instead of the field's own.
        bsd.bind.subtitle.text = if (fields[position].id == "love_cursors") AumApp.getString(R.string.profile_edit_love_seekbars_label) else field?.getFieldLabel(true)

        val profileField = ProfileFieldDao.get(field?.id)

        // The contacts-and-magic rule is checked first, so a field matching both rules takes this
        // branch.
        if (profileField?.isOnlyVisibleForContactsAndMagic() == true) {
            if(PreferencesAccountHelper.isAccountBoy()) {
                // Records on the sheet which warning wording is in use, so the sheet can read it
                // later.
                bsd.needContactsAndMagicWarningText = true

                // The fades start 50 ms later on the main thread, in a new scope that is not tied
                // to the sheet's lifecycle.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(50L) // Need a better approach...

                    AnimationHelper.viewToggleAlpha(bsd.bind.warningContactsAndMagic, true)
                    AnimationHelper.viewToggleAlpha(bsd.bind.warningContacts, false)
                }
            }
            else {
                bsd.needContactsAndMagicWarningText = false

                CoroutineScope(Dispatchers.Main).launch {
                    delay(50L) // Need a better approach...

                    AnimationHelper.viewToggleAlpha(bsd.bind.warningContactsAndMagic, false)
                    AnimationHelper.viewToggleAlpha(bsd.bind.warningContacts, true)
                }
            }
        }
        else if (profileField?.isOnlyVisibleForContacts() == true) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(50L) // Need a better approach...

                AnimationHelper.viewToggleAlpha(bsd.bind.warningContactsAndMagic, false)
                AnimationHelper.viewToggleAlpha(bsd.bind.warningContacts, true)
            }
        }
        else {
            // With no visibility rule, both warnings are hidden at once, without the delay.
            AnimationHelper.viewToggleAlpha(bsd.bind.warningContactsAndMagic, false)
            AnimationHelper.viewToggleAlpha(bsd.bind.warningContacts, false)
        }
    }
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        when (state) {
            // When a drag begins, a save is requested and the scroll bar is hidden, both before
            // the page changes.
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                // 1 : When the pager starts to be moved
                bsd.actionOnFragment(ProfileEditBSD.ProfileEditActionType.SAVE)
                bsd.actionOnFragment(ProfileEditBSD.ProfileEditActionType.HIDE_SCROLL_BAR)
            }
            // The scroll bar comes back only once the pager is idle; the settling state between
            // the two leaves it hidden.
            ViewPager2.SCROLL_STATE_IDLE -> {
                // 0: When the pager is no longer moved
                bsd.actionOnFragment(ProfileEditBSD.ProfileEditActionType.SHOW_SCROLL_BAR)
            }
            ViewPager2.SCROLL_STATE_SETTLING -> {
                // 2 : When the pager is moved then released
                // Do nothing...
            }
        }
    }
}
