/*
 * Shows a user's pictures as a RecyclerView grid with three kinds of row: a loaded picture, a
 * loading placeholder, and a slot for adding another picture. getItemViewType picks the kind from
 * each item's url and loading fields, onCreateViewHolder inflates the matching layout, and
 * ViewHolder.bind loads the image and wires clicks to the optional listener. update only swaps the
 * list reference and sends no change notification itself.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.util.glide.GlideUtils

// NOTE: ADAPTER USER PICTURES

class Ad_UserPicture(private var mDataset: List<UserPicture>) :
        RecyclerView.Adapter<Ad_UserPicture.ViewHolder>() {

    interface OnActionListener {
        fun editPictureDialog(pictureId: String)
        fun addPicture()
    }
    /**
     * Nullable, so clicks on picture or add rows do nothing until a listener is set.
     */
    var mListener: OnActionListener? = null

    /**
     * The three values only need to be distinct; they are compared against itemViewType in both
     * onCreateViewHolder and bind.
     */
    private var typePicture = 0
    private val typeLoading = 1
    private val typeNextOne = 2

    fun update(dataset: List<UserPicture>) {
        mDataset = dataset
    }

    fun setListener(listener: OnActionListener) {
        mListener = listener
    }

    /**
     * A non-null url wins over the loading flag: url set gives 0, url null with loading true gives
     * 1, and url null with loading false gives 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mDataset[position].url != null)
            typePicture
        else
            if (mDataset[position].loading)
                typeLoading
            else
                typeNextOne
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return if (viewType == typePicture) {
            val itemPicture = LayoutInflater.from(parent.context).inflate(R.layout.item_picture_edit, parent, false)
            ViewHolder(itemPicture)
        } else {
            if (viewType == typeLoading) {
                val itemLoading = LayoutInflater.from(parent.context).inflate(R.layout.item_picture_edit_loading, parent, false)
                ViewHolder(itemLoading)
            } else {
                val itemNextOne = LayoutInflater.from(parent.context).inflate(R.layout.item_picture_edit_nextone, parent, false)
                ViewHolder(itemNextOne)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads by the bound position argument, so the row and the item always come from the same index.
        holder.bind(mDataset[position])
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        fun bind(picture: UserPicture) {
            if (itemViewType == typePicture) {
                // The "/full" suffix is appended to the stored url before it is handed to Glide,
                // and the click passes this picture's id so the dialog edits the right one.
                GlideUtils.glide(picture.url + "/full", itemView.findViewById<ImageView>(com.zenneto.R.id.item_picture))
                itemView.findViewById<ConstraintLayout>(com.zenneto.R.id.layout).setOnClickListener{
                    mListener?.editPictureDialog(picture.id)
                }
            } else
            if (itemViewType == typeNextOne) {
                // Loading rows fall through both branches, so they get no click listener at all.
                itemView.findViewById<ConstraintLayout>(com.zenneto.R.id.layout).setOnClickListener{
                    mListener?.addPicture()
                }
            }
        }
    }
}
