/*
 * Shows sample strings as quoted rows whose font alternates by row index, and reports the tapped
 * string to an OnActionListener. The list can be replaced with update and may be null, in which
 * case there are no rows. The fonts are loaded through AumApp.context, not through the row's own
 * context.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.ui.customView.TextViewCustomFont

class Ad_LoopSamples(private var mDataset: List<String>?) : RecyclerView.Adapter<Ad_LoopSamples.ViewHolder>() {
    private var mListener: OnActionListener? = null

    /**
     * Only replaces the reference, so the caller has to notify the adapter for the rows to change.
     */
    fun update(mDataset: List<String>?) {
        this.mDataset = mDataset
    }

    fun setListener(listener: OnActionListener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Ad_LoopSamples.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_sample, parent, false)
        val viewHolder: ViewHolder = ViewHolder(v)
        return viewHolder
    }

    override fun onBindViewHolder(holder: Ad_LoopSamples.ViewHolder, position: Int) {
        // The !! holds because getItemCount returns zero for a null list, so no row is bound then.
        holder.bind(mDataset!![position], position)
    }

    override fun getItemCount(): Int {
        return if (mDataset != null) mDataset!!.size else 0
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Row 0 and the other even rows get the bold font, and row 1 and the other odd rows get
         * the italic font.
         */
        fun bind(string: String, position: Int) {
            // Each curly quote mark is joined to the text by a non-breaking space, so a line break
            // cannot separate the mark from the text.
            itemView.findViewById<TextViewCustomFont>(com.zenneto.R.id.text).setText("\u201c\u00a0" + string + "\u00a0\u201d")
            // Alternate bold and italic fonts between rows
            itemView.findViewById<TextViewCustomFont>(com.zenneto.R.id.text).setCustomFont(AumApp.context, if (position % 2 == 0) "TimesNewRomanBold.ttf" else "TimesNewRomanItalic.ttf")
            // The listener is read at tap time, so one set after binding still receives taps, and
            // the tap is ignored when none is set.
            itemView.findViewById<LinearLayout>(com.zenneto.R.id.layout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mListener != null) {
                        mListener!!.onLoopSampleClick(string)
                    }
                }
            })
        }
    }

    /**
     * Receives the bare sample string without the quote marks added for display.
     */
    interface OnActionListener {
        fun onLoopSampleClick(sample: String?)
    }
}
