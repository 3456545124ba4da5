/*
 * Builds the astrolove compatibility row for another member's profile, returning a tappable label
 * view or null when the row should not appear.
 */
package com.zenneto.helper.user.profile.staticfield

import android.view.View
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.user.User
import com.zenneto.helper.user.profile.UserProfileSubViewHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.show
import com.zenneto.ui.profile.astrolove.AstroloveBSD

object AstroHelper {
    fun addAstroOnProfile(
        activity: LoggedActivity,
        user: User?,
        needExtraTopSpace: Boolean
    ): View? {
        // A null user, the viewer's own profile, a disabled astrolove module or missing or
        // unavailable astro fields all lead to the null return below.
        if (
            user != null
            && !user.me
            && ApplicationDao.isModuleAstroLoveEnable()
        ) {
            if (user.fields != null
                && user.fields!!.isAstroAvailable
            ) {
                return UserProfileSubViewHelper.getClickableLabelTextView(
                    AumApp.getStringFromStringKey("profile_staticfield_astrolove"),
                    AumApp.getString(R.string.percent, user.fields?.astroPercent?.toInt()),
                    true,
                    { AstroloveBSD(user).show(activity) },
                    needExtraTopSpace
                )
            }
        }
        return null
    }
}
