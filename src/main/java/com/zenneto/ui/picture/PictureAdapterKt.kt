/*
 * Data binding helper that reuses the RecyclerView's PictureAdapter or installs a new one, then
 * gives it the view model and the list.
 */
@file:JvmName("PictureAdapterKt")

package com.zenneto.ui.picture

import androidx.recyclerview.widget.RecyclerView
import com.zenneto.data.user.picture.UserPicture

fun RecyclerView.bindPictureAdapter(viewModel: PictureScreenViewModel, dataset: List<UserPicture>?) {

    getOrCreateAdapter(this).apply {
        setViewModel(viewModel)
        // A null dataset keeps the list that is already shown.
        if (dataset != null) submitList(dataset)
    }
}

fun getOrCreateAdapter(recyclerView: RecyclerView): PictureAdapter {

    // Any adapter that is not a PictureAdapter, or no adapter at all, is replaced with a new
    // PictureAdapter.
    return if (recyclerView.adapter is PictureAdapter) recyclerView.adapter as PictureAdapter
    else PictureAdapter().also { recyclerView.adapter = it }
}
