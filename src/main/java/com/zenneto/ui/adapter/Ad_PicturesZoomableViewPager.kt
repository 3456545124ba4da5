/*
 * Shows a list of picture URLs as zoomable full-size pages on top of LoopingPager. Each page loads
 * its URL into a TouchImageView. A vertical swipe on a picture that is not zoomed calls the
 * listener's back.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.ui.adapter.helper.LoopingPager
import com.zenneto.util.OnSwipeTouchListener
import com.zenneto.util.glide.GlideUtils
import com.ortiz.touchview.TouchImageView

class Ad_PicturesZoomableViewPager(dataset: List<String>, isLooping: Boolean) : LoopingPager<String>(AumApp.context, dataset, isLooping) {

    interface OnActionListener {
        fun back()
    }

    /**
     * This is lateinit, so setListener must be called before the first swipe, or reading it
     * throws.
     */
    private lateinit var mListener: OnActionListener

    private val mDataset = dataset

    fun setListener(listener: OnActionListener) {
        mListener = listener
    }

    override fun inflateView(position: Int, container: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(container.context).inflate(R.layout.item_picture_gallery, container, false)
    }

    override fun bindView(convertView: View, position: Int, viewType: Int) {
        val picture = convertView.findViewById<View>(R.id.item_picture) as TouchImageView

        GlideUtils.glide(mDataset[position], picture)

        picture.setOnTouchListener(object : OnSwipeTouchListener(AumApp.context) {
            override fun onSwipeTop() {
                // The zoom check keeps a vertical swipe from closing the gallery while the picture
                // is enlarged.
                if (!picture.isZoomed)
                    mListener.back()
            }

            override fun onSwipeBottom() {
                if (!picture.isZoomed)
                    mListener.back()
            }
        })
    }
}
