/*
 * Fills a FlowLayout with one styled TextView per hashtag, added after any views already in the
 * layout. A null list adds nothing. The style is chosen for each hashtag, and when openSearch is
 * set each view opens a hashtag search through the logged-in activity.
 */
package com.zenneto.util.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.Hashtag
import com.zenneto.ui.activity.main.Ac_Logged
import com.nex3z.flowlayout.FlowLayout
import io.realm.RealmList

object UIHashtagsUtils {

    fun setHashtagsView(
            activity: Activity,
            context: Context,
            hashtags: RealmList<Hashtag>?,
            hashtagsView: FlowLayout, openSearch: Boolean = false,
            compress: Boolean = false,
            italicShared: Boolean = false
    ) {
        if(hashtags !=null) for (hashtag in hashtags) {
            // compress takes priority over the other flags. A shared hashtag gets the italic style
            // only when italicShared is set, and this applies in both the compressed and the
            // normal style sets.
            val tv = when {
                compress -> if (italicShared && hashtag.isShared) TextView(ContextThemeWrapper(context, R.style.Hashtag_Compress_Italic), null, 0)
                else TextView(ContextThemeWrapper(context, R.style.Hashtag_Compress), null, 0)
                italicShared && hashtag.isShared -> TextView(ContextThemeWrapper(context, R.style.Hashtag_Italic), null, 0)
                else -> TextView(ContextThemeWrapper(context, R.style.Hashtag), null, 0)
            }
            tv.text = context.getString(R.string.hashtag, hashtag.label)
            if (openSearch) {
                tv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // A click does nothing unless the activity is an Ac_Logged. The search
                        // extra is the id and the label joined by one space, for example "12
                        // music".
                        if (activity is Ac_Logged) {
                            val bundle = Bundle()
                            bundle.putBoolean("EXTRA_SEARCH_BACK", true)
                            bundle.putString("EXTRA_SEARCH_HASHTAG", hashtag.id.toString() + " " + hashtag.label)
                            activity.toSearch(bundle)
                        }
                    }
                })
            }
            hashtagsView.addView(tv)
        }
    }
}
