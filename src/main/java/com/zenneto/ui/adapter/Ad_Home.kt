/*
 * Feeds the home screen list, where each HomeCell fills one of several optional fields and that
 * field decides the row's view type, layout and binder. Views are inflated per type and filled by
 * Bind_Home or Bind_User, which receive the registered OnActionListener to send taps back to the
 * caller. Binding the last row also asks the listener to load more. User rows get a position
 * counted from the first user row bound.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.adopteunmec.androidbr.R
import com.zenneto.data.model.home.Home
import com.zenneto.data.realmAum.Autopromo
import com.zenneto.data.realmAum.user.User
import com.zenneto.ui.adapter.bind.Bind_Home
import com.zenneto.ui.adapter.bind.Bind_User
import com.zenneto.ui.customView.TextViewCustomFont

class Ad_Home(private var mDataset: List<Home.HomeCell>, private val paymentIsEnable: Boolean, private val mMeBoy: Boolean) : RecyclerView.Adapter<Ad_Home.ViewHolder>() {

    /**
     * Position of the first user row bound; stays -1 until then and is never reset afterwards.
     */
    private var firstUserPos = -1

    // Adapters
    var homeAutopromoAdapter: Ad_AutopromoViewpager? = null
        /**
         * Read-only outside the adapter; replaced whenever an autopromo row is bound.
         */
        private set

    // Listener
    private lateinit var mListener: OnActionListener

    fun setListener(listener: OnActionListener) {
        this.mListener = listener
    }

    /**
     * Callbacks the row binders invoke for taps and paging; the caller supplies the implementation
     * through setListener.
     */
    interface OnActionListener {

        fun loadMore()

        fun charm(userID: Long?)

        fun toCharms()

        fun toBaskets()

        fun toVisits()

        fun toLabArticle(articleID: String)

        fun toAutopromo(autopromo: Autopromo)

        fun toFeature()

        fun toProfileOther(userID: Long?, itemRoot: View)

        fun toShop()

        fun toThread(userID: Long?)

        fun toLocalProducts()
    }

    /**
     * The first non-null field in this order wins, so a cell with both a title and a button
     * becomes a title row. A cell with none of these fields is treated as a user row.
     */
    override fun getItemViewType(i: Int): Int {
        return when {
            mDataset[i].notification != null -> TYPE_NOTIFICATION
            mDataset[i].charmsLeft != null -> TYPE_CHARMS_LEFT
            mDataset[i].homeAutopromos != null -> TYPE_AUTOPROMOS
            mDataset[i].title != null -> TYPE_TITLE
            mDataset[i].button != null -> TYPE_BUTTON
            mDataset[i].feature != null -> TYPE_FEATURE
            mDataset[i].lab != null -> TYPE_LAB_ARTICLE
            else -> {
                // When mMeBoy is true and the user's summary has sex 1, the row gets the action
                // layout, white if already in contact and black otherwise; every other user gets
                // the plain user layout.
                if (mMeBoy && mDataset[i].user?.summary != null && mDataset[i].user!!.summary!!.sex == 1) {
                    return if (mDataset[i].user != null && mDataset[i].user!!.summary != null && mDataset[i].user!!.summary!!.inContact) {
                        TYPE_USER_WHITE
                    } else {
                        TYPE_USER_BLACK
                    }
                }
                TYPE_USER
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(when (viewType) {
            TYPE_NOTIFICATION -> R.layout.item_home_notifications
            TYPE_CHARMS_LEFT -> R.layout.item_home_charms_left
            TYPE_AUTOPROMOS -> R.layout.item_home_autopromo
            TYPE_TITLE -> R.layout.item_home_title
            TYPE_BUTTON -> R.layout.item_home_button
            TYPE_FEATURE -> R.layout.item_home_feature
            TYPE_LAB_ARTICLE -> R.layout.item_home_labarticle
            TYPE_USER -> R.layout.item_user
            // Both white and black user rows share one layout.
            TYPE_USER_WHITE, TYPE_USER_BLACK -> R.layout.item_user_action
            else -> R.layout.item_empty
        }, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pos = holder.layoutPosition
        val cell = mDataset[pos]

        when (holder.itemViewType) {
            TYPE_NOTIFICATION -> holder.bindHomeNotification(cell.notification)
            TYPE_CHARMS_LEFT -> holder.bindHomeCharmsLeft(cell.charmsLeft)
            // The previous autopromo adapter is passed in, and whatever the binder returns
            // replaces it.
            TYPE_AUTOPROMOS -> this.homeAutopromoAdapter = holder.bindHomeAutopromos(cell.homeAutopromos)
            TYPE_TITLE -> holder.bindHomeTitle(cell.title)
            TYPE_BUTTON -> holder.bindHomeButton(cell.type, cell.button)
            TYPE_FEATURE -> holder.bindHomeFeature(cell.feature)
            TYPE_LAB_ARTICLE -> holder.bindHomeLab(cell.lab)
            TYPE_USER, TYPE_USER_WHITE, TYPE_USER_BLACK -> {
                if (firstUserPos == -1) {
                    firstUserPos = pos
                }
                // If the first user row bound sat at position 4, the row at 7 gets
                // relevantPosition 3. The base is the first position bound, not the lowest one.
                val relevantPosition = pos - firstUserPos
                holder.bindUser(cell.user, relevantPosition)
            }
        }

        // With 20 cells, binding position 19 triggers loadMore; it fires again each time that last
        // row is rebound.
        if (pos >= itemCount - 1) {
            mListener.loadMore()
        }
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindHomeNotification(notificationData: Home.HomeNotification?) {
            Bind_Home.bindNotifications(itemView, mListener, notificationData)
        }

        fun bindHomeCharmsLeft(data: Home.HomeCharmsLeft?) {
            Bind_Home.bindCharmsLeft(itemView, mListener, data, paymentIsEnable)
        }

        fun bindHomeAutopromos(data: Home.HomeAutopromos?): Ad_AutopromoViewpager? {
            return Bind_Home.bindAutopromos(itemView, mListener, data, homeAutopromoAdapter)
        }

        fun bindHomeTitle(title: String?) {
            itemView.findViewById<TextViewCustomFont>(com.zenneto.R.id.item_title).text = title
        }

        fun bindHomeButton(type: String?, title: String?) {
            itemView.findViewById<TextView>(com.zenneto.R.id.home_button).text = title
            itemView.findViewById<TextView>(com.zenneto.R.id.home_button).setOnClickListener {
                // Only the "homeUsersMoreButton" type reacts to clicks; any other type, or null,
                // leaves the button doing nothing.
                if (type != null) {
                    when (type) {
                        "homeUsersMoreButton" -> mListener.toLocalProducts()
                    }
                }
            }
        }

        fun bindHomeFeature(feature: Home.HomeFeature?) {
            Bind_Home.bindFeature(itemView, mListener, feature)
        }

        fun bindHomeLab(lab: Home.HomeLab?) {
            Bind_Home.bindLab(itemView, mListener, lab)
        }

        fun bindUser(user: User?, relevantPosition: Int) {
            // The view type lets the binder tell plain, white and black user rows apart.
            Bind_User.bind(itemViewType, itemView, mListener, user, relevantPosition)
        }
    }

    companion object {
        private const val TYPE_NOTIFICATION = 0
        private const val TYPE_CHARMS_LEFT = 1
        private const val TYPE_AUTOPROMOS = 2
        private const val TYPE_TITLE = 3
        private const val TYPE_BUTTON = 4
        private const val TYPE_FEATURE = 5
        private const val TYPE_LAB_ARTICLE = 6
        private const val TYPE_USER = 10
        private const val TYPE_USER_WHITE = 11
        private const val TYPE_USER_BLACK = 12
    }
}
