/*
 * Pages through a list of picture URLs on top of LoopingPager, which receives the looping flag.
 * Each page inflates item_picture_viewpager and loads its URL through Glide.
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

class Ad_PicturesViewPager(dataset: List<String>, isLooping: Boolean = false, private val isBlur: Boolean = false) : LoopingPager<String>(AumApp.context, dataset, isLooping) {

    private val mDataset = dataset

    override fun inflateView(position: Int, container: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(container.context).inflate(R.layout.item_picture_viewpager, container, false)
    }

    override fun bindView(convertView: View, position: Int, viewType: Int) {
        // The two flags are passed as !isBlur and isBlur, so exactly one of them is true.
        GlideUtils.glideResizeCircle(mDataset[position], convertView.findViewById<View>(R.id.item_picture) as ImageView, !isBlur, isBlur)
    }
}
