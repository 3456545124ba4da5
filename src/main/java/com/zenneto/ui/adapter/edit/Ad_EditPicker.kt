/*
 * Backs a single-choice radio list over ConfigValue items, with value holding the selected id.
 * Each bind checks the row whose id matches value. A row's listener unchecks every attached row
 * before re-checking itself and storing its id, so at most one visible row shows as selected.
 */
package com.zenneto.ui.adapter.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.adopteunmec.androidbr.R
import com.zenneto.data.realmConfig.ConfigValue
import com.zenneto.ui.customView.RadioButtonCustom

class Ad_EditPicker(
    private val mList: RecyclerView,
    var value: String?,
    private val mDataset: List<ConfigValue>
) : RecyclerView.Adapter<Ad_EditPicker.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_radiobutton, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataset[holder.layoutPosition]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    /**
     * Only rows attached to mList are reset; off-screen rows take their state from value when
     * bound again.
     */
    private fun uncheckedAll() {
        val childCount = mList.childCount
        for (i in 0 until childCount) {
            val holder = mList.getChildViewHolder(mList.getChildAt(i)) as ViewHolder
            val itemView = holder.itemView
            itemView.findViewById<RadioButtonCustom>(com.zenneto.R.id.radiobutton).isChecked = false
        }
    }

    /**
     * One view type per position, so a holder is only reused for its own position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ConfigValue) {
            with(itemView) {
                findViewById<TextView>(com.zenneto.R.id.label).text = item.value

                // Determine if it's selected (data saved)
                findViewById<RadioButtonCustom>(com.zenneto.R.id.radiobutton).isChecked =
                    value != null && value == item.id

                // RadioButton checked
                findViewById<RadioButtonCustom>(com.zenneto.R.id.radiobutton).setOnCheckedChangeListener { _, isChecked ->
                    uncheckedAll()
                    // Unchecking never clears value, so the last chosen id stays selected.
                    if (isChecked) {
                        findViewById<RadioButtonCustom>(com.zenneto.R.id.radiobutton).isChecked = true
                        value = item.id
                    }
                }

                findViewById<LinearLayout>(com.zenneto.R.id.layout).setOnClickListener {
                    // The row only checks an unchecked button, so tapping the selected row does
                    // not deselect it.
                    if (!findViewById<RadioButtonCustom>(com.zenneto.R.id.radiobutton).isChecked)
                        findViewById<RadioButtonCustom>(com.zenneto.R.id.radiobutton).isChecked =
                            !findViewById<RadioButtonCustom>(com.zenneto.R.id.radiobutton).isChecked
                }
            }
        }

    }
}
