/*
 * Adapts a list of News items to a RecyclerView feed. Each row uses either a text layout or a
 * picture layout, chosen by getItemViewType from whether the item has a pictureUrl.
 * ViewHolder.bind fills in the sender avatar, the styled message, the optional picture and the
 * timestamp. Taps are routed by news type to the OnActionListener given to setListener, and
 * binding the last row asks that listener to loadMore.
 */
package com.zenneto.ui.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.News
import com.zenneto.data.realmAum.user.User
import com.zenneto.util.Utils
import com.zenneto.util.glide.GlideUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * mDataset is a var so update can swap in a new list; getItemViewType, onBindViewHolder and
 * getItemCount all read whichever list is current.
 */
class Ad_News(private var mDataset: List<News>) : RecyclerView.Adapter<Ad_News.ViewHolder>() {

    companion object

    interface OnActionListener {
        fun loadMore()
        fun toUserPictures()
        fun toProfileOther(other: User?, autoMessage: Boolean)
        fun toThread(other: User?)
    }

    /**
     * Stays null until setListener is called; every use goes through ?. so taps and loadMore do
     * nothing without a listener.
     */
    private var mListener: OnActionListener? = null

    fun update(dataset: List<News>) {
        mDataset = dataset
    }

    fun setListener(listener: OnActionListener) {
        mListener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(news: News) {
            val type = News.Type.getType(news.type)

            // SMARTPHOTO news has no sender avatar, so an empty URL is passed; every other type
            // loads the sender's cover with "/full" appended.
            val pictureUrl = if (type == News.Type.SMARTPHOTO)
                ""
            else
                news.from?.summary?.cover + "/full"

            GlideUtils.glideResize(pictureUrl, itemView.findViewById<CircleImageView>(com.zenneto.R.id.item_from_picture))

            val text: Spannable
            if (type == News.Type.SMARTPHOTO) {
                text = SpannableString(AumApp.getString(R.string.news_type_smartchoice))
                text.setSpan(TextAppearanceSpan(AumApp.context, R.style.NewsTextStyle), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // The pseudo is uppercased before it goes into the message, so the case-sensitive
                // indexOf calls below search for exactly the text that was inserted.
                val pseudo = if (news.from?.summary?.pseudo != null) news.from?.summary?.pseudo!!.toUpperCase() else ""
                text = SpannableString(AumApp.getString(News.Type.getStringId(news.type), pseudo))
                text.setSpan(TextAppearanceSpan(AumApp.context, R.style.NewsTextStyle), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The base style covers the whole text first, then the pseudo style and bold are
                // laid over the first match of the pseudo. For example, "ANNA" at the start of the
                // message gives the span 0..4, and an empty pseudo gives a zero-length span at 0.
                // Unread news uses the unread pseudo style.
                text.setSpan(TextAppearanceSpan(AumApp.context, if (news.unread) R.style.NewsPseudoStyleUnread else R.style.NewsPseudoStyle), text.indexOf(pseudo, 0, false), text.indexOf(pseudo, 0, false) + pseudo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                text.setSpan(StyleSpan(Typeface.BOLD), text.indexOf(pseudo, 0, false), text.indexOf(pseudo, 0, false) + pseudo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            itemView.findViewById<TextView>(com.zenneto.R.id.item_text).text = text

            // Only type 1 rows show the attached picture; these are inflated from
            // item_news_picture for items that have a pictureUrl. Internal pictures get "/full"
            // appended.
            if (itemViewType == 1) {
                itemView.findViewById<ImageView?>(com.zenneto.R.id.item_picture)?.let {
                    GlideUtils.glide(if (news.pictureInternal) news.pictureUrl + "/full" else news.pictureUrl, itemView.findViewById<ImageView>(com.zenneto.R.id.item_picture)!!)
                }
            }

            itemView.findViewById<TextView>(com.zenneto.R.id.item_timestamp).text = Utils.timestampToString(news.timestamp)

            itemView.findViewById<LinearLayout>(com.zenneto.R.id.layout).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    // SUGGESTION opens the third party's profile and does nothing when that is
                    // null. SMARTPHOTO opens the user's own pictures, and a received charm opens
                    // the profile with autoMessage true.
                    when (type) {
                        News.Type.CHARM_RECEIVED -> mListener?.toProfileOther(news.from, true)
                        News.Type.CHARM_ACCEPTED -> mListener?.toThread(news.from)
                        News.Type.BASKET -> mListener?.toThread(news.from)
                        News.Type.MAIL_RECEIVED -> mListener?.toThread(news.from)
                        News.Type.SUGGESTION -> if (news.thirdparty != null) mListener?.toProfileOther(news.thirdparty, false)
                        News.Type.SMARTPHOTO -> mListener?.toUserPictures()
                        else -> mListener?.toProfileOther(news.from, false)
                    }
                }
            })

            // The avatar always opens the sender's profile, whatever the news type.
            itemView.findViewById<CircleImageView>(com.zenneto.R.id.item_from_picture).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    mListener?.toProfileOther(news.from, false)
                }
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        // 0 selects the text-only layout and 1 the picture layout in onCreateViewHolder.
        return if (mDataset[position].pictureUrl == null) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Ad_News.ViewHolder {
        val holder: ViewHolder
        when (viewType) {
            0 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_news_text, parent, false)
                holder = ViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_news_picture, parent, false)
                holder = ViewHolder(v)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pos = holder.layoutPosition
        holder.bind(mDataset[pos])

        //load more items before reaching bottom
        if (pos >= itemCount - 1)
            mListener?.loadMore()
    }

    override fun getItemCount() = mDataset.size
}
