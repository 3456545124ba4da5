/*
 * Shows a list of image URLs as pages of a looping pager: each page view is inflated from the
 * autopromo item layout, and bindView then loads the URL at its position into the page's picture
 * through GlideUtils.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.ui.adapter.helper.LoopingPager
import com.zenneto.util.glide.GlideUtils

class Ad_AutopromoViewpager(private val mDataset: List<String>, looping: Boolean) : LoopingPager<String>(AumApp.context, mDataset, looping) {

    override fun inflateView(position: Int, container: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(container.context).inflate(R.layout.item_autopromo_viewpager, container, false)
    }

    override fun bindView(convertView: View, position: Int, viewType: Int) {
        // The position is used directly as an index into mDataset, so it must lie in 0 until
        // mDataset.size.
        val url = mDataset[position]
        GlideUtils.glide(url, convertView.findViewById<ImageView>(com.zenneto.R.id.item_picture))
    }
}
