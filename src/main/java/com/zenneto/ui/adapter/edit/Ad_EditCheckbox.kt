/*
 * Backs a multi-choice checkbox list that edits a pipe-separated string of ConfigValue ids. The
 * init block parses the saved string into mValue, the list of checked ids. Each row's listener
 * adds or removes its id there and refreshes the count label through setCount. A value flagged
 * unique excludes all others: checking it, or checking anything while it is on, clears every
 * selection first, and checked reads the result back.
 */
package com.zenneto.ui.adapter.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmConfig.ConfigValue
import com.zenneto.ui.customView.CheckboxCustom
import com.zenneto.util.ui.UIUtils

class Ad_EditCheckbox(
    private val mList: RecyclerView,
    private var value: String?,
    private val mDataset: List<ConfigValue>,
    private val mMax: Int,
    private val mCountTextView: TextView
) : RecyclerView.Adapter<Ad_EditCheckbox.ViewHolder>() {
    private val mValue = ArrayList<String>()
    private var itemUniqueId: String? = null
    private var uniqueChecked = false

    init {
        // Extract the previous data
        if (!value.isNullOrEmpty() && value != "null") {
            var items = value!!.split("\\|".toRegex())
            // Trailing empty pieces are dropped, so "a|b|" splits into a, b and an empty string,
            // and is cut at the last non-empty index 1 to give a, b.
            if (items.isNotEmpty() && items.size > items.indexOfLast { it.isNotEmpty() }) {
                items = items.subList(0, items.indexOfLast { it.isNotEmpty() } + 1)
            }
            mValue.addAll(items)
        }

        for (item in mDataset) {
            if (item.unique) {
                itemUniqueId = item.id
                break
            }
        }

        // Only the first unique item in mDataset is tracked, and uniqueChecked starts true when
        // the saved ids already include it.
        itemUniqueId?.let { id ->
            if (mValue.contains(id)) {
                uniqueChecked = true
            }
        }

        setCount()
    }

    private fun getCheckedCount(): Int {
        return mValue.size
    }

    /**
     * Each id is followed by a pipe, so a, b gives "a|b|" and an empty selection gives an empty
     * string, which the init parsing reads back unchanged.
     */
    val checked: String
        get() {
            val checked = StringBuilder()
            for (i in mValue) {
                checked.append(i).append("|")
            }

            return checked.toString()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_checkbox, parent, false)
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
     * Only rows attached to mList are unchecked on screen; rows off screen take their state from
     * mValue when bound again.
     */
    private fun uncheckedAll() {
        mValue.clear()
        uniqueChecked = false

        val childCount = mList.childCount
        for (i in 0 until childCount) {
            val holder = mList.getChildViewHolder(mList.getChildAt(i)) as ViewHolder
            val itemView = holder.itemView
            itemView.findViewById<CheckboxCustom>(com.zenneto.R.id.checkbox).isChecked = false
        }
    }

    private fun setCount() {
        if (mMax > 0) {
            mCountTextView.text = AumApp.getString(R.string.edit_checkbox_count, getCheckedCount(), mMax)
        }
    }

    /**
     * Each position gets its own view type, so a holder is only reused for its own position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var binding = false

        fun bind(item: ConfigValue) {
            with(itemView) {
                findViewById<TextView>(com.zenneto.R.id.label).text = item.value

                // Determine if it's selected (data saved)
                binding = true
                // While binding is true the listener returns early, so restoring the saved state
                // here does not run a listener set by an earlier bind of this holder.
                if (mValue.contains(item.id)) {
                    if (item.unique) {
                        uniqueChecked = true
                    }
                    findViewById<CheckboxCustom>(com.zenneto.R.id.checkbox).isChecked = true
                } else {
                    findViewById<CheckboxCustom>(com.zenneto.R.id.checkbox).isChecked = false
                }
                binding = false

                // Checkbox checked
                findViewById<CheckboxCustom>(com.zenneto.R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
                    if (binding) return@setOnCheckedChangeListener
                    // A unique item, or any new check while the unique one is on, wipes every
                    // selection first.
                    if (item.unique || (uniqueChecked && isChecked))
                        uncheckedAll()

                    var allowedChecked = true
                    if (isChecked) {
                        if (item.unique) {
                            uniqueChecked = true
                        }
                        // Re-checks this box, since uncheckedAll may have just unchecked it.
                        findViewById<CheckboxCustom>(com.zenneto.R.id.checkbox).isChecked = true
                    }

                    // max possible choice
                    if (mMax != 0 && isChecked && getCheckedCount() >= mMax) {
                        // With mMax 3 and three ids stored, a fourth check finds 3 >= 3, so the
                        // box is reverted and the id is not added; mMax 0 sets no limit.
                        findViewById<CheckboxCustom>(com.zenneto.R.id.checkbox).isChecked = false
                        UIUtils.broadcastMessage(R.string.profile_edit_check_max)
                        allowedChecked = false
                    }

                    // A rejected check also runs remove, which changes nothing because the id was
                    // never added.
                    if (isChecked && allowedChecked)
                        mValue.add(item.id!!)
                    else
                        mValue.remove(item.id)

                    setCount()
                }

                findViewById<LinearLayout>(com.zenneto.R.id.layout).setOnClickListener {
                    findViewById<CheckboxCustom>(com.zenneto.R.id.checkbox).isChecked =
                        !findViewById<CheckboxCustom>(com.zenneto.R.id.checkbox).isChecked
                }
            }
        }

    }

}
