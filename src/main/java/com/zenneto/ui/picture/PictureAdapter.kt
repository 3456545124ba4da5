/*
 * Shows a list of UserPicture entries, using one of three layouts for each entry: a loaded
 * picture, an upload in progress, or an add button. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it. The view model
 * that the loaded-picture and add-button bindings receive is shared across the adapter and set
 * through setViewModel.
 */
package com.zenneto.ui.picture

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenneto.data.user.picture.UserPicture
import com.zenneto.databinding.PictureAddItemBinding
import com.zenneto.databinding.PictureItemBinding
import com.zenneto.databinding.PictureLoadingItemBinding

class PictureAdapter : ListAdapter<UserPicture, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * It can only be changed through setViewModel. Until that is called it is null, and bindings
     * receive null.
     */
    var pictureScreenViewModel: PictureScreenViewModel? = null
        private set

    fun setViewModel(pictureScreenViewModel: PictureScreenViewModel) {
        this.pictureScreenViewModel = pictureScreenViewModel
    }

    // 0: loaded picture, 1: picture being uploaded, 2: add button
    override fun getItemViewType(position: Int): Int {

        // The checks run in order, so an item with urlSmall set counts as loaded even if loading
        // is true. An item with urlSmall null and loading false gets type 2.
        return if (getItem(position).urlSmall != null) {
            0
        } else if (getItem(position).loading) {
            1
        } else {
            2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {

            0 -> {
                val bind = PictureItemBinding.inflate(layoutInflater, parent, false)
                PictureViewHolder(bind)
            }

            1 -> {
                val bind = PictureLoadingItemBinding.inflate(layoutInflater, parent, false)
                PictureLoadingViewHolder(bind)
            }

            else -> {
                val bind = PictureAddItemBinding.inflate(layoutInflater, parent, false)
                PictureAddViewHolder(bind)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder.itemViewType) {
            0 -> (holder as PictureViewHolder).bind(position)
            // The loading layout needs no data, so nothing is bound.
            1 -> Unit
            else -> (holder as PictureAddViewHolder).bind()
        }
    }

    /**
     * It is an inner class so it can read the adapter's getItem and pictureScreenViewModel
     * directly.
     */
    inner class PictureViewHolder(val bind: PictureItemBinding) : RecyclerView.ViewHolder(bind.root) {

        fun bind(pos: Int) {
            bind.pictureScreenViewModel = pictureScreenViewModel
            bind.userPicture = getItem(pos)
        }
    }

    inner class PictureAddViewHolder(val bind: PictureAddItemBinding) : RecyclerView.ViewHolder(bind.root) {
        fun bind() {
            bind.pictureScreenViewModel = pictureScreenViewModel
        }
    }

    inner class PictureLoadingViewHolder(val bind: PictureLoadingItemBinding) : RecyclerView.ViewHolder(bind.root)

    companion object
}
