/*
 * Shows up to three of a user's hashtags as chips inside a given container, and hides the
 * container when the hashtag module is off or the user has no hashtags. setHashtags decides
 * visibility and clears old chips, then setHashtagsView inflates one chip per hashtag. Each chip's
 * click sends one of two broadcasts, depending on whether the loop module is enabled.
 * getHashtagStyle gives the shared style only to another user's shared hashtags.
 */
package com.zenneto.helper.user.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.user.User
import com.zenneto.data.user.hashtag.Hashtag
import com.zenneto.databinding.ChipItemBinding
import com.zenneto.helper.BroadcastHelper
import com.zenneto.ui.base.customView.ChipCustom
import io.realm.kotlin.types.RealmList

object ChipsHelper {

    fun setHashtags(user: User?, hashtagsView: ViewGroup, isMe: Boolean) {
        hashtagsView.visibility = when {
            ApplicationDao.isModuleHashtagsEnable && !user?.summary?.hashtags.isNullOrEmpty() -> {
                // Old chips are removed first, so calling this again on the same container
                // replaces the chips instead of adding more.
                hashtagsView.removeAllViews()
                setHashtagsView(hashtagsView, user?.summary?.hashtags, isMe)
                View.VISIBLE
            }
            else -> View.GONE
        }
    }

    fun setHashtagsView(hashtagsView: ViewGroup, hashtags: RealmList<Hashtag>?, isMe: Boolean) {
        hashtags?.takeIf { it.isNotEmpty() }?.let {
            for (hashtag in it.withIndex()) {
                // Only the first three hashtags are displayed
                if (hashtag.index == 3) return
                val hashtagView = ChipItemBinding.inflate(LayoutInflater.from(AumApp.context))
                // The same formatted label is both the chip text and, in loop mode, the search
                // query.
                hashtagView.chip.set(AumApp.getString(R.string.hashtag, hashtag.value.label), getHashtagStyle(hashtag.value, isMe), object : ChipCustom.OnChipListener {
                    override fun onInit(chipCustom: ChipCustom) {}
                    override fun onClick(chipCustom: ChipCustom) {
                        if (ApplicationDao.isModuleLoopEnable) {
                            BroadcastHelper.throwBroadcast("TO_MAGIC_SEARCH", hashMapOf("QUERY" to AumApp.getString(R.string.hashtag, hashtag.value.label)))
                        } else {
                            BroadcastHelper.throwBroadcast("TO_USER_LIST", hashMapOf("KEY" to "hashtags", "HASHTAG_ID" to hashtag.value.id))
                        }
                    }
                })
                // Index 2 is the last chip that can appear, so only it loses its bottom spacer.
                // With one or two hashtags, every chip keeps its spacer.
                hashtagView.bottomSpace.visibility = if (hashtag.index == 2) View.GONE else View.VISIBLE
                hashtagsView.addView(hashtagView.root)
            }
        }
    }

    /**
     * For example, a shared hashtag on the viewer's own profile (isMe true) still gets the plain
     * HASHTAG style.
     */
    fun getHashtagStyle(hashtag: Hashtag, isMe: Boolean) : ChipCustom.Type = if (!isMe && hashtag.isShared) ChipCustom.Type.HASHTAG_SHARED else ChipCustom.Type.HASHTAG

}
