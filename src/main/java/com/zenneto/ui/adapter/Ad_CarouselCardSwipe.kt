/*
 * Turns card models into carousel card views. getView reuses or inflates the card layout, loads
 * the user's full-size cover picture, and fills in the pseudo and an age-and-city line. Tapping
 * the picture opens that user's profile through the logged-in activity, with "carousel" passed as
 * the source.
 */
package com.zenneto.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.util.glide.GlideUtils
import com.ixvirex.model.CardModel

class Ad_CarouselCardSwipe(private val mLoggedActivity: Ac_Logged) : ArrayAdapter<CardModel>(AumApp.context, R.layout.item_carousel_cardswipe) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // A recycled convertView is reused as it is, and only a null one is inflated, so every
        // field below is written again on each call to replace what the recycled view showed
        // before.
        if (view == null) {
            val inflater = AumApp.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.item_carousel_cardswipe, parent, false)
        }

        val cover = getItem(position)?.userCover
        val pseudo = getItem(position)?.userPseudo
        // A missing item gives age 0, which still picks a plural form and a number for the age
        // text.
        val age = getItem(position)?.userAge ?: 0
        val city = getItem(position)?.userCity

        view?.findViewById<ImageView>(R.id.item_picture)?.let {
            GlideUtils.glide(cover + "/full", it)
            // The click reads getItem(position) when the tap happens rather than the values
            // captured above, and asserts that the item is non-null.
            it.setOnClickListener { mLoggedActivity.toProfileOther(getItem(position)!!.userId, true, "carousel") }
        }

        view?.findViewById<TextView>(R.id.carousel_pseudo)?.text = pseudo
        view?.findViewById<TextView>(R.id.carousel_age_city)?.text = AumApp.getString(R.string.search_age_city, AumApp.getQuantityString(R.plurals.age, age, age), city)

        return view!!
    }
}
