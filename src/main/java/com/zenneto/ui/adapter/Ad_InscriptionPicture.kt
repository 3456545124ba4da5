/*
 * Shows a user's pictures as RecyclerView tiles. Entries with a url get the picture layout and
 * entries without one get the loading layout. The list is held by reference and can be replaced
 * through update. On each bind the holder checks the view type again from the current list. Only
 * picture entries load an image with Glide and get a tap handler. A tap passes the picture id to
 * the OnActionListener that was last set, and nothing happens if none is set.
 */
package com.zenneto.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.ui.customView.SquareWidthLayout
import com.zenneto.util.glide.GlideUtils

class Ad_InscriptionPicture(private var context: Context, private var mDataset: List<UserPicture>?) : RecyclerView.Adapter<Ad_InscriptionPicture.ViewHolder>() {
    /**
     * View type codes: 0 marks a picture entry and 1 a loading entry, and both onCreateViewHolder
     * and bind compare against typePicture.
     */
    private var typePicture = 0
    private val typeLoading = 1
    private var mListener: OnActionListener? = null

    /**
     * Only swaps the list reference and notifies nothing, so refreshing the RecyclerView is left
     * to the caller.
     */
    fun update(dataset: List<UserPicture>) {
        mDataset = dataset
    }

    fun setListener(listener: OnActionListener) {
        mListener = listener
    }

    // Entries without an url yet are still uploading
    override fun getItemViewType(position: Int): Int {
        return if (mDataset?.get(position)?.url != null) typePicture else typeLoading
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Ad_InscriptionPicture.ViewHolder {
        val holder: ViewHolder
        // A loading tile gets the loading layout and no further binding work, because bind acts
        // only on picture entries.
        if (viewType == typePicture) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_inscription_picture, parent, false)
            holder = ViewHolder(v)
            return holder
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_inscription_picture_loading, parent, false)
            holder = ViewHolder(v)
            return holder
        }
    }

    override fun onBindViewHolder(holder: Ad_InscriptionPicture.ViewHolder, position: Int) {
        // The bound position is passed so bind() re-derives the view type from the current list,
        // not the one the holder was created for.
        holder.bind(mDataset?.get(position), position)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is never reached with a null list.
        return if (mDataset != null) mDataset!!.size else 0
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(picture: UserPicture?, position: Int) {
            if (getItemViewType(position) == typePicture) {
                // The lookup skips layouts that have no item_picture view, and the full-size image
                // is requested by appending "/full" to the url, so "abc" becomes "abc/full".
                if (itemView.findViewById<ImageView>(com.zenneto.R.id.item_picture) != null) {
                    GlideUtils.glide(picture?.url + "/full", itemView.findViewById<ImageView>(com.zenneto.R.id.item_picture)!!)
                    // The listener is read at tap time, so one set after binding still receives
                    // taps from this tile.
                    itemView.findViewById<SquareWidthLayout>(com.zenneto.R.id.layout).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (mListener != null) {
                                mListener!!.editPictureDialog(picture?.id)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Receives the id of a tapped picture tile, which is null when the bound entry or its id is
     * null.
     */
    interface OnActionListener {
        fun editPictureDialog(pictureId: String?)
    }
}
