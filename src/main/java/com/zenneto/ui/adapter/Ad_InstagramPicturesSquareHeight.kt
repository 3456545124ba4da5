/*
 * Lays out Instagram pictures as square tiles inside SquareHeightLayout views. Entries flagged
 * link become a "more" tile and the rest become thumbnail tiles. The list is fixed at
 * construction. On bind, the holder takes both the entry and its type from the layout position.
 * Thumbnails load through Glide with no placeholder, and a tap on one reports its position, while
 * a tap on the more tile calls instagramClickToInsta. Click handlers are attached only when a
 * listener already exists at bind time, so setListener must run before the rows are bound.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.user.instagram.UserInstagramPicture
import com.zenneto.ui.customView.SquareHeightLayout
import com.zenneto.util.glide.GlideUtils

class Ad_InstagramPicturesSquareHeight constructor(mDataset: List<UserInstagramPicture>) : RecyclerView.Adapter<Ad_InstagramPicturesSquareHeight.ViewHolder>() {
    /**
     * Assigned once in the init block from the constructor parameter of the same name and never
     * replaced, so this adapter has no update path.
     */
    private val mDataset: List<UserInstagramPicture>
    private var mListener: OnActionListener? = null
    fun setListener(listener: OnActionListener) {
        mListener = listener
    }

    // Link entries are shown as a "more" tile leading to Instagram
    override fun getItemViewType(position: Int): Int {
        return if (mDataset[position].link) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Ad_InstagramPicturesSquareHeight.ViewHolder {
        val holder: ViewHolder
        // Any non-zero type gets the more layout and type 0 gets the picture layout.
        if (viewType != 0) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_instagram_square_height_more, parent, false)
            holder = ViewHolder(v)
            return holder
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_instagram_square_height_picture, parent, false)
            holder = ViewHolder(v)
            return holder
        }
    }

    override fun onBindViewHolder(holder: Ad_InstagramPicturesSquareHeight.ViewHolder, position: Int) {
        // Both the entry and the type check in bind use the holder's layout position instead of
        // the position argument.
        holder.bind(mDataset[holder.getLayoutPosition()], holder.getLayoutPosition())
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(picture: UserInstagramPicture, position: Int) {
            if (getItemViewType(position) == 0) {
                // A picture layout without item_picture skips image loading but can still get its
                // click handler.
                if (itemView.findViewById<ImageView>(com.zenneto.R.id.item_picture) != null) {
                    GlideUtils.glideWithoutPlaceholder(picture.thumb, itemView.findViewById<ImageView>(com.zenneto.R.id.item_picture)!!)
                }
                // Skipped when no listener is set yet, so a listener set later reaches only rows
                // bound after that.
                if (mListener != null) {
                    itemView.findViewById<SquareHeightLayout>(com.zenneto.R.id.layout).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (mListener != null) {
                                // Reports the position captured at bind time, so the third tile
                                // reports 2.
                                mListener!!.instagramClick(position)
                            }
                        }
                    })
                }
            } else if (getItemViewType(position) == 1) {
                // The more tile's tap carries no position.
                if (mListener != null) {
                    itemView.findViewById<SquareHeightLayout>(com.zenneto.R.id.layout).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (mListener != null) {
                                mListener!!.instagramClickToInsta()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * instagramClick receives a thumbnail's index in the list, and instagramClickToInsta comes
     * from the link tile.
     */
    interface OnActionListener {
        fun instagramClick(position: Int)
        fun instagramClickToInsta()
    }

    companion object {}

    /**
     * Runs after the property declarations and fills the read-only mDataset.
     */
    init {
        this.mDataset = mDataset
    }
}
