/*
 * Fills one user row of a list from a User: the picture and its transition name, the pseudo, age
 * and city, the online marker, an optional line for distance or cross count, and which action
 * button shows. Each public overload first runs the shared display bind. It then sets click
 * listeners that call its own listener type for the thread and charm buttons and for the row,
 * which opens the profile. Both overloads send the same user id and picture view.
 */
package com.zenneto.ui.adapter.bind

import android.os.Build
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.data.realmAum.user.User
import com.zenneto.ui.adapter.Ad_Home
import com.zenneto.ui.adapter.Ad_Users
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.util.glide.GlideUtils

object Bind_User {

    fun bind(
        type: Int,
        itemView: View,
        listener: Ad_Home.OnActionListener,
        user: User?,
        position: Int,
        showDistance: Boolean = false,
        showCross: Boolean = false
    ) {
        // setOnClickListener replaces any listener set on the same view earlier, so binding a view
        // again leaves it pointing at the new user.
        bind(type, itemView, user, position, showDistance, showCross)


        // 11: thread button, 12: charm button
        when (type) {
            // The safe call skips layouts without this button; types other than 11 and 12 attach
            // no button listener.
            11 -> itemView.findViewById<ImageButton>(R.id.item_thread)?.setOnClickListener { listener.toThread(user?.id) }
            12 -> itemView.findViewById<ImageButton>(R.id.item_charm)?.setOnClickListener { listener.charm(user?.id) }
        }

        // The picture view is passed along with the id so the profile screen can use it as the
        // shared element named below.
        itemView.findViewById<ConstraintLayout>(R.id.layout).setOnClickListener { listener.toProfileOther(user?.id, itemView.findViewById(R.id.item_picture)) }
    }

    fun bind(
        type: Int,
        itemView: View,
        listener: Ad_Users.OnActionListener,
        user: User?,
        position: Int,
        showDistance: Boolean,
        showCross: Boolean
    ) {
        bind(type, itemView, user, position, showDistance, showCross)


        // 11: thread button, 12: charm button
        when (type) {
            11 -> itemView.findViewById<ImageButton>(R.id.item_thread)?.setOnClickListener { listener.toThread(user?.id) }
            12 -> itemView.findViewById<ImageButton>(R.id.item_charm)?.setOnClickListener { listener.charm(user?.id) }
        }

        itemView.findViewById<ConstraintLayout>(R.id.layout).setOnClickListener { listener.toProfileOther(user?.id, itemView.findViewById(R.id.item_picture)) }
    }

    fun bind(type: Int, itemView: View,
                     user: User?, position: Int,
                     showDistance: Boolean, showCross: Boolean) {

        // A null user or more counts as distance 0 and cross count 0, so the info line stays off
        // unless its flag is set and the value is positive.
        val isDistance = showDistance && (user?.more?.geolocDistance ?: 0.0f) > 0
        val isCross = showCross && (user?.more?.crossCount ?: 0) > 0

        if (Build.VERSION.SDK_INT >= 21) {
            // The transition name holds the user id, so each row's picture has its own name.
            itemView.findViewById<ImageView>(R.id.item_picture).transitionName = AumApp.getString(com.adopteunmec.androidbr.R.string.animation_profile_picture_id, user?.id.toString())
        }
        // The path suffix is added to the cover value to ask for the full-size image.
        val photo = user?.summary?.cover + "/full"
        val pseudo = user?.summary?.pseudo.toString()

        GlideUtils.glideResize(photo, itemView.findViewById(R.id.item_picture))
        itemView.findViewById<TextViewCustomFont>(R.id.item_pseudo).text = pseudo
        // Age and city are written only when an age exists; the plural form follows the age, and
        // the age is also a format argument.
        if (user?.summary?.age != null)
            itemView.findViewById<TextViewCustomFont>(R.id.item_age_city).text = AumApp.getString(com.adopteunmec.androidbr.R.string.search_age_city, AumApp.getQuantityString(com.adopteunmec.androidbr.R.plurals.age, user.summary?.age ?: 0, user.summary?.age), user.summary?.city)
        if (user?.summary?.online == true)
            itemView.findViewById<View>(R.id.item_online).visibility = View.VISIBLE
        else
            itemView.findViewById<View>(R.id.item_online).visibility = View.GONE
        // The info block is hidden when neither value applies or when more is missing.
        if (!isDistance && !isCross || user?.more == null)
            itemView.findViewById<LinearLayout>(R.id.item_more_infos_bloc).visibility = View.GONE
        else {
            itemView.findViewById<LinearLayout>(R.id.item_more_infos_bloc).visibility = View.VISIBLE
            // Distance wins over cross count. Example: 0.25 shows the minimum text with 300, 0.5
            // becomes 500 through the metre text, and 2.4 goes to the kilometre text as a float.
            if (isDistance) {
                itemView.findViewById<TextView>(R.id.item_more_infos).text = if(user!!.more!!.geolocDistance <= 0.3f)
                    AumApp.getString(com.adopteunmec.androidbr.R.string.search_distance_min, 300.toString()) else if(user.more!!.geolocDistance < 1.0f)
                    AumApp.getString(com.adopteunmec.androidbr.R.string.search_distance_m, (user.more!!.geolocDistance * 1000).toInt().toString()) else
                        AumApp.getString(com.adopteunmec.androidbr.R.string.search_distance_km, user.more!!.geolocDistance) }
                else if (isCross)
            {
                val count = user!!.more!!.crossCount
                // A sex of 0 selects cross_boy and any other value selects cross_girl; count is
                // both the plural quantity and the format argument.
                itemView.findViewById<TextView>(R.id.item_more_infos).text = AumApp.getQuantityString(if (user?.summary?.sex == 0) com.adopteunmec.androidbr.R.plurals.cross_boy else com.adopteunmec.androidbr.R.plurals.cross_girl, count, count)
            }
        }
        // Type 11 shows the thread button and 12 shows the charm button; other types leave both
        // visibilities unchanged.
        when (type) {
            11 -> {
                itemView.findViewById<ImageButton>(R.id.item_charm)?.visibility = View.GONE
                itemView.findViewById<ImageButton>(R.id.item_thread)?.visibility = View.VISIBLE
            }
            12 -> {
                itemView.findViewById<ImageButton>(R.id.item_charm)?.visibility = View.VISIBLE
                itemView.findViewById<ImageButton>(R.id.item_thread)?.visibility = View.GONE
            }
        }
    }
}
