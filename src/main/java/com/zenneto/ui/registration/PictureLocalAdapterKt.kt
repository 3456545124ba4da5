/*
 * Data binding helper that reuses the RecyclerView's PictureLocalAdapter, or installs a new one,
 * then gives it the view model and the latest list.
 */
@file:JvmName("PictureLocalAdapterKt")

package com.zenneto.ui.registration

import androidx.recyclerview.widget.RecyclerView
import com.zenneto.data.registration.PictureLocal

fun RecyclerView.bindPictureLocalAdapter(viewModel: RegistrationScreenViewModel, dataset: List<PictureLocal>?) {
    val adapter = getOrCreateAdapter(this)
    with (adapter) {
        setViewModel(viewModel)
        // A null dataset leaves the list already shown in place, while the view model is still
        // updated.
        if (dataset != null) {
            submitList(dataset)
        }
    }
}

fun getOrCreateAdapter(recyclerView: RecyclerView): PictureLocalAdapter {
    // Any other adapter already on the view is replaced by a new PictureLocalAdapter.
    return if (recyclerView.adapter is PictureLocalAdapter) {
        recyclerView.adapter as PictureLocalAdapter
    } else {
        val adapter = PictureLocalAdapter()
        recyclerView.adapter = adapter
        adapter
    }
}
