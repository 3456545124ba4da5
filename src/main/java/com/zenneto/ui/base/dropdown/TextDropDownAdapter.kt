/*
 * Adapts a list of strings for a spinner, rendering both the closed view and the dropdown rows
 * through setView with a single text item layout. setView reuses a recycled TextView or inflates a
 * new one, hides the hint entry from the dropdown, sets the text case and picks a color through
 * getTextColor.
 */
package com.zenneto.ui.base.dropdown

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.databinding.DropdownTextItemBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.extension.StringExtension

open class TextDropDownAdapter(
    var mDataset: List<String>,
    val hint: String?,
    val capitalize : Boolean = false,
    val isEmphasized: Boolean = false
) : ArrayAdapter<String>(
    AumApp.context,
    R.layout.dropdown_text_item, mDataset
), SpinnerAdapter {

    var selectedItem : String? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return setView(position,convertView, parent,false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return setView(position,convertView, parent, true)
    }

    fun setView(position: Int, vi: View?, parent: ViewGroup, isDropdownView: Boolean): View {
        // A recycled view is bound only if it is a TextView. Anything else, including the bare
        // View returned for the hint, is discarded and a fresh item is inflated.
        val bind = vi?.let {
            if(it is TextView){
                DropdownTextItemBinding.bind(it)
            }
            else{
                null
            }
        } ?: DropdownTextItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val item = getItem(position)

        // The empty View lets the hint show as the selected value while it never appears as a
        // choosable row. Any item equal to the hint text is hidden the same way.
        if (isDropdownView && item == hint) {
            return View(context)
        }

        // With capitalize false the text is lowercased, so "Paris" shows as "paris". A null item
        // gives null text.
        bind.value.text = if(capitalize) StringExtension.capitalize(item) else item?.lowercase()
        bind.value.setTextColor(getTextColor(isDropdownView))

        return bind.root
    }

    /**
     * Returns colorPrimaryDark for the closed spinner view and colorPrimary for dropdown rows.
     */
    fun getTextColor(isDropdownView: Boolean): Int {
        return ResourceExtension.getColor(
            if (if(isEmphasized){!isDropdownView}else{!isDropdownView}) R.color.colorPrimaryDark else R.color.colorPrimary
        )
    }


}
