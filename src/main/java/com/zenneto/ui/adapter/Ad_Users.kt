/*
 * Shows a list of users with one of two row layouts, choosing the row type from the viewer flag
 * and each user's summary. All per-row drawing and click wiring is handed to Bind_User along with
 * the row type, listener and display flags. When loadMore is enabled, binding the last row asks
 * the listener for more data. setListener must run before any row is bound, because every bind
 * reads the listener.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.user.User
import com.zenneto.ui.adapter.bind.Bind_User

// NOTE: ADAPTER USER

class Ad_Users(private var mDataset: List<User>,
               private val mMeBoy: Boolean,
               private val loadMore: Boolean = false,
               private val geoloc: Boolean = false,
               private val cross: Boolean = false
               ) :
        RecyclerView.Adapter<Ad_Users.ViewHolder>() {

    interface OnActionListener {
        fun toProfileOther(userId: Long?, v: View)
        fun charm(userId: Long?)
        fun toThread(userId: Long?)
        fun loadMore()
    }
    /**
     * lateinit: reading it before setListener throws UninitializedPropertyAccessException, and
     * each bind reads it.
     */
    private lateinit var mListener: OnActionListener

    fun update(dataset: List<User>) {
        mDataset = dataset
    }

    override fun getItemViewType(position: Int): Int {
        // With mMeBoy true and summary sex 1, inContact true gives 11 and false gives 12; a false
        // mMeBoy, a null summary or any other sex gives 10.
        return if (mMeBoy && mDataset[position].summary != null && mDataset[position].summary!!.sex == 1)
            if (mDataset[position].summary != null && mDataset[position].summary!!.inContact)
                11
            else
                12
        else
            10
    }

    fun setListener(listener: OnActionListener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Types 11 and 12 share the action layout; Bind_User receives itemViewType to tell them
        // apart.
        if (viewType == 11 || viewType == 12) {
            val item = LayoutInflater.from(parent.context).inflate(R.layout.item_user_action, parent, false)
            return ViewHolder(item)
        }
        val item = LayoutInflater.from(parent.context).inflate(R.layout.item_user, parent, false)
        return ViewHolder(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentPos = position

        holder.bind(mDataset[currentPos], currentPos)

        // With 20 users, binding position 19 calls loadMore, and it fires again each time that
        // last row is rebound.
        if (loadMore)
            if (currentPos >= itemCount - 1) {
                mListener.loadMore()
            }
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User, position: Int) {
            Bind_User.bind(itemViewType, itemView, mListener, user, position, geoloc, cross)
        }
    }
}
