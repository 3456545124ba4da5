/*
 * Turns a list of ThreadMessage items into rows of a RecyclerView conversation. getItemViewType
 * picks one of eight view types from the sender, the time gap to the next item and the fail and
 * local flags. onCreateViewHolder maps each type to a layout, and ViewHolder.bind uses the same
 * type to fill in the date, body, remote status, loader and fail icon. update and setRemoteStatus
 * only swap fields, so the caller has to trigger a rebind, and setListener must run before any
 * failed message is tapped.
 */
package com.zenneto.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.thread.ThreadMessage
import com.zenneto.helper.LogHelper
import com.zenneto.util.Utils
import com.zenneto.util.glide.GlideUtils

class Ad_Thread(private var mDataset: List<ThreadMessage>, private val mUserId: String, private var mRemoteStatus: String?) : RecyclerView.Adapter<Ad_Thread.ViewHolder>() {

    /**
     * This is late-initialised, so a tap on a failed message before setListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mListener: OnActionListener

    /**
     * This only swaps the reference and does not notify the RecyclerView, so the caller must call
     * a notify method afterwards.
     */
    fun update(myDataset: List<ThreadMessage>) {
        this.mDataset = myDataset
    }

    fun setListener(listener: OnActionListener) {
        this.mListener = listener
    }

    interface OnActionListener {
        /**
         * Receives the position, content and type of the failed message that was tapped.
         */
        fun failMessage(position: Int, content: String?, type: String?)
    }

    /**
     * The value is read in bind, so a new status shows only once position 0 is bound again.
     */
    fun setRemoteStatus(mRemoteStatus: String?) {
        this.mRemoteStatus = mRemoteStatus
    }

    companion object {
        // View types; the *_FIRST variants also show the date
        private const val OTHER_FIRST = 0
        private const val OTHER = 1
        private const val ME_FIRST = 2
        private const val ME = 3
        private const val ME_LOCAL_FIRST = 4
        private const val ME_LOCAL = 5
        private const val ME_FAIL_FIRST = 6
        private const val ME_FAIL = 7
    }

    /**
     * Messages whose from equals mUserId get the OTHER types and all others get the ME types. A
     * row drops its date (a type without _FIRST) only when it is not the last item and the next
     * item has the same sender side with a date at most 300 below its own. For example, with date
     * 1000 and a next date of 800, 1100 >= 1000 gives OTHER or ME, while a next date of 600 gives
     * 900 < 1000 and a _FIRST type. The last item always gets a _FIRST type.
     */
    override fun getItemViewType(position: Int): Int {
        if (mDataset[position].fail) {
            LogHelper.d("")
        }
        if (mDataset[position].from == mUserId) {
            return if (mDataset.size != position + 1 && (position + 1 >= mDataset.size || mDataset[position + 1].from == mUserId && mDataset[position + 1].date + 300 >= mDataset[position].date)) {
                OTHER
            } else {
                OTHER_FIRST
            }
        } else if (mDataset.size != position + 1 && (position + 1 >= mDataset.size || mDataset[position + 1].from != mUserId && mDataset[position + 1].date + 300 >= mDataset[position].date)) {
            return when {
                // fail is tested before local, so a message with both flags is treated as failed.
                mDataset[position].fail -> ME_FAIL
                mDataset[position].local -> ME_LOCAL
                else -> ME
            }
        } else {
            return when {
                mDataset[position].fail -> ME_FAIL_FIRST
                mDataset[position].local -> ME_LOCAL_FIRST
                else -> ME_FIRST
            }
        }
    }

    /**
     * ME, ME_LOCAL and ME_FAIL keep the item_message_me layout inflated here, and all three _FIRST
     * ME variants share item_message_me_first.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        var vh: ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_me, parent, false))
        if (viewType == OTHER_FIRST) {
            vh = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_other_first, parent, false))
        } else if (viewType == OTHER) {
            vh = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_other, parent, false))
        } else if (viewType == ME_FIRST || viewType == ME_LOCAL_FIRST || viewType == ME_FAIL_FIRST) {
            vh = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_me_first, parent, false))
        } else if (viewType == ME || viewType == ME_LOCAL) {
        } else if (viewType == ME_FAIL) {
        }
        return vh
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder's layoutPosition is used both to pick the message and as the position later
        // passed to failMessage.
        val pos = holder.layoutPosition
        holder.bind(mDataset[pos], pos)
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return mDataset.size
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(message: ThreadMessage, position: Int) {
            if (itemViewType == OTHER_FIRST || itemViewType == ME_FIRST || itemViewType == ME_LOCAL_FIRST || itemViewType == ME_FAIL_FIRST) {
                // Only the _FIRST types show the date, formatted by Utils.timestampToDateHour.
                itemView.findViewById<TextView>(R.id.item_message_date).text = Utils.timestampToDateHour(message.date)
            }
            when (message.typeMessage) {
                "basket_left", "mail", "basket" -> setMessageTypeMail(itemView, message.content)
                "gif" -> if (message.content != null && message.content!!.contains("[giphy]") && message.content!!.contains("[/giphy]")) {
                    itemView.findViewById<TextView>(R.id.item_mail).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.item_gif).visibility = View.VISIBLE
                    // The id starts after the 7-character [giphy] tag, so "[giphy]abc[/giphy]"
                    // yields abc, which fills the giphy_url string that Glide loads into item_gif.
                    val id = message.content!!.substring(7, message.content!!.indexOf("[/giphy]"))
                    GlideUtils.glide(AumApp.getString( R.string.giphy_url, id), itemView.findViewById<ImageView>(R.id.item_gif))
                } else {
                    setMessageTypeMail(itemView, message.content)
                }

                else -> {
                    // Any type outside the listed ones shows the unknown-type string in italics.
                    setMessageTypeMail(itemView, AumApp.getString(R.string.thread_error_type_unknow))
                    itemView.findViewById<TextView>(R.id.item_mail).setTypeface(null, Typeface.ITALIC)
                }
            }

            // The remote status label appears only on item 0 when it is ME or ME_FIRST and a
            // status is set: "read" gives the read string and any other value gives the new
            // string. Other ME rows hide the label.
            if (position == 0 && (itemViewType == ME || itemViewType == ME_FIRST) && mRemoteStatus != null) {
                itemView.findViewById<TextView>(R.id.item_remote_status).visibility = View.VISIBLE
                if (mRemoteStatus == "read") {
                    itemView.findViewById<TextView>(R.id.item_remote_status).text = AumApp.getString(R.string.mail_status_read)
                } else {
                    itemView.findViewById<TextView>(R.id.item_remote_status).text = AumApp.getString(R.string.mail_status_thread_new)
                }
            } else if ((itemViewType == ME || itemViewType == ME_FIRST) && mRemoteStatus != null) {
                itemView.findViewById<TextView>(R.id.item_remote_status).visibility = View.GONE
            }

            // Pending local messages get greyed text and a visible loader. Not every layout holds
            // a loader, hence the null check before hiding it.
            if (itemViewType == ME_LOCAL_FIRST || itemViewType == ME_LOCAL) {
                (itemView.findViewById(R.id.item_mail) as TextView).setTextColor(AumApp.getColor(R.color.gray_light_translucent50))
                (itemView.findViewById(R.id.loader) as RelativeLayout).setVisibility(View.VISIBLE)
            } else if (itemView.findViewById<View>(R.id.loader) != null) {
                (itemView.findViewById(R.id.loader) as RelativeLayout).setVisibility(View.GONE)
            }
            // Failed messages get greyed text and the fail icon.
            if (itemViewType == ME_FAIL_FIRST || itemViewType == ME_FAIL) {
                (itemView.findViewById(R.id.item_mail) as TextView).setTextColor(AumApp.getColor(R.color.gray_light_translucent50))
                (itemView.findViewById(R.id.fail) as ImageView).setVisibility(View.VISIBLE)

                // The listener is attached only to whichever of the text or the gif the body step
                // above left visible.
                val r = View.OnClickListener { mListener.failMessage(position, message.content, message.typeMessage) }
                if (itemView.findViewById<TextView>(R.id.item_mail).visibility == View.VISIBLE) {
                    itemView.findViewById<TextView>(R.id.item_mail).setOnClickListener(r)
                }
                if (itemView.findViewById<ImageView>(R.id.item_gif).visibility == View.VISIBLE) {
                    itemView.findViewById<ImageView>(R.id.item_gif).setOnClickListener(r)
                }
            } else if (itemView.findViewById<View>(R.id.fail) != null) {
                (itemView.findViewById(R.id.fail) as ImageView).setVisibility(View.GONE)
            }

            itemView.findViewById<LinearLayout>(R.id.layout).hasFocus()
        }

    }

    /**
     * Shows the text body and hides the gif, so a recycled holder that showed a gif switches back
     * to text.
     */
    private fun setMessageTypeMail(view: View, s: String?) {
        view.findViewById<TextView>(R.id.item_mail).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.item_gif).visibility = View.GONE
        view.findViewById<TextView>(R.id.item_mail).text = s
    }

}
