/*
 * Shows one checkbox row per GeoResult and keeps the set of checked ids in shared preferences.
 * Each bind reads the stored string to set the row's starting state, then installs a listener that
 * rewrites that string when the row is toggled.
 */
package com.zenneto.ui.adapter

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.model.geo.GeoResult
import kotlinx.android.synthetic.main.item_checkbox.view.*

class Ad_DepartementCheckbox(private val mDataset: List<GeoResult>) : RecyclerView.Adapter<Ad_DepartementCheckbox.ViewHolder>() {

    companion object {
        /**
         * Opened once, when the companion is first used, and shared by every adapter instance and
         * every row.
         */
        val sharedPreferences: SharedPreferences = AumApp.context.getSharedPreferences("AUM_Preferences", MODE_PRIVATE)
    }

    private var mOldPref: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_checkbox, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataset[holder.layoutPosition])
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: GeoResult) {
            // The selected subregion ids are stored as one '|'-separated string
            mOldPref = sharedPreferences.getString("Pref_Filter_subregion", "")
            itemView.label.text = item.label

            // Empty pieces at the end are dropped, so a stored value like "|12|34|" still yields
            // "12" and "34"; the row starts unchecked and is checked only if its id is found.
            itemView.checkbox.setOnCheckedChangeListener(null)
            itemView.checkbox.isChecked = false
            for (s in mOldPref!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                if (s == item.id.toString()) {
                    itemView.checkbox.isChecked = true
                }
            }

            itemView.checkbox.setOnCheckedChangeListener { _, isChecked ->
                val editor = sharedPreferences.edit()
                // Re-read at toggle time, because other rows may have changed the stored value
                // since this row was bound.
                mOldPref = sharedPreferences.getString("Pref_Filter_subregion", "")
                if (isChecked) {
                    // Each added id is prefixed with '|', so starting from "" and checking 12 then
                    // 34 stores "|12" then "|12|34".
                    editor.putString("Pref_Filter_subregion", mOldPref + "|" + item.id)
                } else {
                    // Unchecking rebuilds the string from the stored pieces, each again prefixed
                    // with '|', and skips the empty piece that the leading '|' produces.
                    val builder = StringBuilder()
                    for (s in mOldPref!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                        if (s.isNotEmpty() && s != item.id) {
                            builder.append("|").append(s)
                        }
                    }
                    editor.putString("Pref_Filter_subregion", builder.toString())
                }
                editor.apply()
            }

            // A tap on the label goes through the checkbox listener, so it is persisted the same
            // way as a tap on the box.
            itemView.label.setOnClickListener { itemView.checkbox.isChecked = !itemView.checkbox.isChecked }
        }
    }
}
