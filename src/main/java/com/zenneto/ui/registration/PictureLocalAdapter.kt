/*
 * Shows a list of locally picked pictures in a RecyclerView, where any entry whose picture is null
 * is drawn as an "add" tile instead of a thumbnail. DiffCallback lets submitList work out which
 * rows changed, and getItemViewType chooses which of the two holders onCreateViewHolder builds.
 * The registration view model is stored on the adapter and handed to each holder's data binding at
 * bind time. Because of that, setViewModel should run before rows are bound.
 */
package com.zenneto.ui.registration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenneto.data.registration.PictureLocal
import com.zenneto.databinding.PictureLocalAddItemBinding
import com.zenneto.databinding.PictureLocalItemBinding

class PictureLocalAdapter() : ListAdapter<PictureLocal, RecyclerView.ViewHolder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<PictureLocal>() {

        override fun areItemsTheSame(old: PictureLocal, new: PictureLocal): Boolean {
            // Rows are matched by uri, so an entry whose uri stays the same keeps its row and is
            // only rebound, not removed and re-added.
            return old.uri == new.uri
        }

        override fun areContentsTheSame(old: PictureLocal, new: PictureLocal): Boolean {
            // Relies on PictureLocal's equals: an item with the same uri that is not equal gets
            // its row redrawn.
            return old == new
        }
    }

    companion object {
        private const val type_picture = 0
        private const val type_add = 1
    }

    //################## ViewModel ###################################################################

    var registrationScreenViewModel: RegistrationScreenViewModel? = null
        private set

    fun setViewModel(registrationScreenViewModel: RegistrationScreenViewModel) {
        this.registrationScreenViewModel = registrationScreenViewModel
    }

    //################## Adapter #####################################################################

    override fun getItemViewType(position: Int): Int {
        // For example, a list of two pictured entries followed by one entry with a null picture
        // shows two thumbnails and then one add tile.
        return if (getItem(position).picture != null)
            type_picture
        else
            type_add
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than type_picture inflates the add layout.
        if (viewType == type_picture) {
            val itemBinding = PictureLocalItemBinding.inflate(layoutInflater, parent, false)
            return PictureLocalItemViewHolder(itemBinding)
        } else {
            val itemBinding = PictureLocalAddItemBinding.inflate(layoutInflater, parent, false)
            return PictureLocalAddViewHolder(itemBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder built the holder class that matches this view
        // type.
        if (holder.itemViewType == type_picture)
            (holder as PictureLocalItemViewHolder).bind(position)
        else
            (holder as PictureLocalAddViewHolder).bind()
    }

    //################ Holders #######################################################################

    //################## Picture Local Item View Holder ##############################################

    inner class PictureLocalItemViewHolder(val bind: PictureLocalItemBinding) : RecyclerView.ViewHolder(bind.root) {
        fun bind(pos : Int) {
            // Reads the adapter's view model when the row is bound, so it is null if setViewModel
            // has not yet been called.
            bind.registrationScreenViewModel = registrationScreenViewModel
            bind.pictureLocal = getItem(pos)
        }
    }

    //################## Picture Local Item Add View Holder ##########################################

    inner class PictureLocalAddViewHolder(val bind: PictureLocalAddItemBinding) : RecyclerView.ViewHolder(bind.root) {
        fun bind() {
            bind.registrationScreenViewModel = registrationScreenViewModel
        }
    }
}
