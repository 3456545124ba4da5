/*
 * Binds message threads to RecyclerView rows, showing each thread's user picture, date, pseudo,
 * status, last connection and title, and passes taps and swipe actions to an OnActionListener. The
 * rows, the load-more check and the swipe buttons all read the same mDataset by position. For that
 * reason the list passed to update must match what the RecyclerView currently shows. When the last
 * row is bound, onBindViewHolder asks the listener for more data. updateSwipeHelper builds a
 * ThreadSwipeHelper whose delete and block buttons report the swiped position and that thread's
 * user back through the listener.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.thread.Thread
import com.zenneto.data.realmAum.user.User
import com.zenneto.ui.adapter.helper.ThreadSwipeHelper
import com.zenneto.util.Utils
import com.zenneto.util.glide.GlideUtils
import com.zenneto.util.ui.UIUtils

import de.hdodenhof.circleimageview.CircleImageView

class Ad_Threads(var mDataset: List<Thread>, private val recyclerView: RecyclerView) : RecyclerView.Adapter<Ad_Threads.ViewHolder>() {

    /**
     * Null until setListener is called; every callback goes through a safe call, so events fired
     * before then are dropped.
     */
    private var mListener: OnActionListener? = null
    /**
     * Stays null until updateSwipeHelper runs; callers can read it, but only this class replaces
     * it.
     */
    var threadSwipeHelper : ThreadSwipeHelper? = null
        private set

    interface OnActionListener {
        fun toProfileOther(otherUser: User?)
        fun toThread(otherUser: User?)
        fun deleteThread(position: Int, otherUserId: Long?)
        fun blockUser(position: Int, otherUser: User?)
        fun loadMore()
    }

    // PUBLIC
    fun update(dataset: List<Thread>) {
        // Only swaps the list reference; no notify call is made here, so the caller has to tell
        // the RecyclerView that the rows changed.
        mDataset = dataset
    }

    fun setListener(listener: OnActionListener) {
        mListener = listener
    }

    // INHERITED
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_thread, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(thread: Thread) {

            // Hides the forward arrow only on landscape tablets.
            if (UIUtils.isTabletLandscape()) {
                itemView.findViewById<ImageView>(R.id.forward).visibility = View.GONE
            }

            // Appends the "/full" suffix to the user's cover path before Glide resizes it into the
            // round picture.
            val cover = "${thread.user?.summary?.cover}/full"
            GlideUtils.glideResize(cover, itemView.findViewById<CircleImageView>(R.id.item_picture))
            itemView.findViewById<TextView>(R.id.item_date).text = Utils.timestampToString(thread.timestamp)

            // The pseudo, status and last-connection views are filled only when the user summary
            // has a pseudo.
            if (thread.user?.summary?.pseudo != null) {
                itemView.findViewById<TextView>(R.id.item_pseudo).text = thread.user?.summary?.pseudo
                // Any status other than "new", "read" or "replied" matches no branch and leaves
                // the pseudo colour and status text untouched.
                when (thread.status) {
                    "new" -> {
                        // New threads get a pink pseudo, while read and replied ones use the
                        // lighter pink with gray status text.
                        itemView.findViewById<TextView>(R.id.item_pseudo).setTextColor(AumApp.getColor(R.color.pink))
                        itemView.findViewById<TextView>(R.id.item_status).setTextColor(AumApp.getColor(R.color.pink_light))
                        itemView.findViewById<TextView>(R.id.item_status).text = AumApp.getString(R.string.mail_status_new)
                    }
                    "read" -> {
                        itemView.findViewById<TextView>(R.id.item_pseudo).setTextColor(AumApp.getColor(R.color.pink_light))
                        itemView.findViewById<TextView>(R.id.item_status).setTextColor(AumApp.getColor(R.color.gray_light))
                        itemView.findViewById<TextView>(R.id.item_status).text = AumApp.getString(R.string.mail_status_read)
                    }
                    "replied" -> {
                        itemView.findViewById<TextView>(R.id.item_pseudo).setTextColor(AumApp.getColor(R.color.pink_light))
                        itemView.findViewById<TextView>(R.id.item_status).setTextColor(AumApp.getColor(R.color.gray_light))
                        itemView.findViewById<TextView>(R.id.item_status).text = AumApp.getString(R.string.mail_status_replied)
                    }
                }

                val lastConnexion = Utils.getLastConnexion(thread.user?.summary)
                itemView.findViewById<TextView>(R.id.item_timestamp).text = lastConnexion
            }

            val title = UIUtils.toCapSentence(thread.title)
            itemView.findViewById<TextView>(R.id.item_title).text = title

            // Click listeners are only attached for threads with a user; otherwise they are
            // cleared so a recycled holder does not keep those of the thread it showed before.
            if (thread.user != null) {
                itemView.findViewById<CircleImageView>(R.id.item_picture).setOnClickListener(object: View.OnClickListener {
                    override fun onClick(view: View) {
                        mListener?.toProfileOther(thread.user)
                    }
                })

                itemView.findViewById<LinearLayout>(R.id.layout).setOnClickListener(object: View.OnClickListener {
                    override fun onClick(view: View) {
                        mListener?.toThread(thread.user)
                    }
                })
            } else {
                itemView.findViewById<CircleImageView>(R.id.item_picture).setOnClickListener(null)
                itemView.findViewById<LinearLayout>(R.id.layout).setOnClickListener(null)
            }
        }
    }

    override fun getItemCount() = mDataset.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The bind position argument is used, so the item fetched matches the adapter data
        // being bound even while layout changes are pending.
        val thread = mDataset[position]
        holder.bind(thread)

        // Positions run up to itemCount - 1, so this fires only for the last row; with 20 threads,
        // binding position 19 calls loadMore, and rebinding that row calls it again.
        if (position >= itemCount - 1) {
            mListener?.loadMore()
        }
    }

    fun updateSwipeHelper() {
        // Each call builds a new helper from the app context and this adapter's RecyclerView,
        // replacing the previous one.
        threadSwipeHelper = object: ThreadSwipeHelper(AumApp.context, recyclerView) {
            // Delete is always added first; block is added only when isBlocked is exactly
            // true-false, so a null summary or null flag still counts as not blocked.
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>, position: Int) {
                underlayButtons.add(UnderlayButton(AumApp.getString(R.string.threads_swipe_delete), R.drawable.ic_delete, ContextCompat.getColor(AumApp.context, R.color.pink), object: UnderlayButtonClickListener {
                    override fun onClick(position: Int) {
                        // Indexes mDataset with the position given at click time, so the list must
                        // still hold that thread when the button is tapped.
                        mListener?.deleteThread(position, mDataset[position].user?.id)
                    }
                }))

                if (mDataset[position].user?.summary?.isBlocked == true) return

                underlayButtons.add(UnderlayButton(AumApp.getString(R.string.threads_swipe_block), R.drawable.ic_block, ContextCompat.getColor(AumApp.context, R.color.gray_dark), object: UnderlayButtonClickListener {
                    override fun onClick(position: Int) {
                        mListener?.blockUser(position, mDataset[position].user)
                    }
                }))
            }
        }
    }
}
