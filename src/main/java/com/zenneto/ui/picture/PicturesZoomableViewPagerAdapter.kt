/*
 * Looping pager adapter for the full-screen gallery, where each page loads one picture into a
 * zoomable image view with Coil. A swipe up or down on an unzoomed picture calls the listener's
 * back(), which PictureGalleryFragment forwards to the back dispatcher. While the picture is
 * zoomed, both swipe callbacks do nothing.
 */
package com.zenneto.ui.picture

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenneto.AumApp
import com.zenneto.databinding.PictureGalleryItemBinding
import com.zenneto.helper.picture.coil.loadWithCoil
import com.zenneto.ui.base.pager.LoopingPager
import com.zenneto.util.OnSwipeTouchListener

class PicturesZoomableViewPagerAdapter(
    private val mDataset: List<String>,
    isInfinite: Boolean,
    private var listener: OnActionListener
) :
    LoopingPager<String>(AumApp.context, mDataset, isInfinite) {

    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): ViewHolder {
        return ViewHolder(PictureGalleryItemBinding.inflate(LayoutInflater.from(container.context), container, false))
    }

    /**
     * listPosition is used directly as an index into mDataset, the same list passed to
     * LoopingPager.
     */
    override fun bindView(holder: LoopingPager.ViewHolder, listPosition: Int, viewType: Int) {
        (holder as ViewHolder).bind(mDataset[listPosition])
    }

    /**
     * Inner class, so the swipe callbacks can reach the adapter's listener.
     */
    inner class ViewHolder(val bind: PictureGalleryItemBinding) : LoopingPager.ViewHolder(bind.root) {

        fun bind(picture: String) {
            bind.itemPicture.apply {
                loadWithCoil(picture, true)

                // Set on every bind, replacing any touch listener the reused view had from its
                // previous picture.
                setOnTouchListener(object : OnSwipeTouchListener(AumApp.context) {

                    override fun onSwipeTop() {
                        // The zoom state is read when the swipe happens, not when the page is
                        // bound.
                        if (!bind.itemPicture.isZoomed) {
                            listener.back()
                        }
                    }

                    override fun onSwipeBottom() {
                        if (!bind.itemPicture.isZoomed) {
                            listener.back()
                        }
                    }
                })
            }
        }
    }

    //Callback
    interface OnActionListener {
        /**
         * Called on a swipe up or down over an unzoomed page.
         */
        fun back()
    }
}
