package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmConfig.ConfigValue
import com.zenneto.ui.customView.CheckboxCustom

/**
 * Checkbox list for one filter; the selection is stored as a "|"-separated id string under
 * "Pref_Filter_" plus mValueId, shared by all rows of the list.
 */
class Ad_SearchFilterCheckbox(val mValueId: String, private val mDataset: List<ConfigValue>) :
    RecyclerView.Adapter<Ad_SearchFilterCheckbox.ViewHolder>() {
    private var mOldPref: String? = null

    // Provide a reference to the views for each data item
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ConfigValue) {
            // Reread on every bind so a row reflects selections made by other rows since the last
            // bind.
            mOldPref = sharedPreferences.getString("Pref_Filter_$mValueId", "")

            (itemView.findViewById<View>(com.zenneto.R.id.label) as TextView).text = item.value
            // Stored selection is a "|"-separated list of ids
            for (selectedId in mOldPref!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()) {
                // Ids are matched exactly, so "1" does not match "12". A row is only ever checked
                // here, never unchecked.
                if (selectedId == item.id) {
                    (itemView.findViewById<View>(com.zenneto.R.id.checkbox) as CheckboxCustom).isChecked = true
                }
            }

            (itemView.findViewById<View>(com.zenneto.R.id.checkbox) as CheckboxCustom).setOnCheckedChangeListener { _, isChecked ->
                val editor = sharedPreferences.edit()
                // Reread inside the listener because other rows may have written since bind ran.
                mOldPref = sharedPreferences.getString("Pref_Filter_$mValueId", "")

                if (isChecked) {
                    // Appending always adds a leading "|": empty "" plus id 3 gives "|3", then
                    // "|3|7". Checking an id that is already stored adds it again.
                    editor.putString("Pref_Filter_$mValueId", "$mOldPref|" + item.id)
                } else {
                    val builder = StringBuilder()
                    for (deselectedId in mOldPref!!.split("\\|".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()) {
                        // Skipping empty pieces drops the blank before the leading "|", and every
                        // copy of the unchecked id is removed: "|3|7|3" minus 3 gives "|7".
                        if (deselectedId.isNotEmpty() && deselectedId != item.id) {
                            builder.append("|").append(deselectedId)
                        }
                    }

                    editor.putString("Pref_Filter_$mValueId", builder.toString())
                }
                editor.apply()
            }
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position and a checkbox state never carries over to another item.
     */
    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type
        return position
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Create a new view.
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_checkbox, viewGroup, false)
        return ViewHolder(v)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        val safePosition = viewHolder.layoutPosition
        // Uses layoutPosition instead of the position argument. With one view type per position,
        // both point at the same item.
        viewHolder.bind(mDataset[safePosition])
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = mDataset.size

    companion object {
        /**
         * Mode 0 is Context.MODE_PRIVATE.
         */
        private val sharedPreferences = AumApp.context.getSharedPreferences("AUM_Preferences", 0)
    }
}
