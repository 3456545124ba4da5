/*
 * Checks the length of a zip code on each keystroke against the related config field's format, but
 * only while the fragment's trigger flag is set. A value that is too short or too long marks the
 * city invalid and stores an error under the field id. Otherwise the error is cleared, the value
 * goes under "zip" in the profile-edit params, and the geo service is asked for the country's
 * cities, with the fragment's callback handling the reply.
 */
package com.zenneto.ui.fragment.logged.acount.edit

import android.text.Editable
import android.text.TextWatcher
import com.adopteunmec.androidbr.R
import com.zenneto.data.realmConfig.ConfigRelation
import com.zenneto.network.HttpsClient
import com.zenneto.network.service.S_Geo

class ZipcodeTextWatcher(private val edit: F_ProfileEdit, private val configRelation: ConfigRelation, private val countryCode: String) : TextWatcher {

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (edit.mZipcodeChangedTrigger && configRelation.field?.format != null) {
            val value = s.toString()
            when {
                // With minLength 5 and maxLength 8, "123" takes the first branch, "123456789" the
                // second and "12345" the third.
                value.length < configRelation.field?.format?.minLength!!  -> {
                    edit.cityInvalid = true
                    edit.errors[configRelation.field?.id!!] = edit.getString(R.string.zipcode_min_length_error)
                }
                value.length > configRelation.field?.format?.maxLength!!  -> {
                    edit.cityInvalid = true
                    edit.errors[configRelation.field?.id!!] = edit.getString(R.string.zipcode_max_length_error)
                }
                else                                                     -> {
                    edit.errors.remove(configRelation.field!!.id)
                    edit.mActivity.getParamsProfileEdit()["zip"] = value
                    // A request is sent for every keystroke that leaves the length in range.
                    HttpsClient
                            .getInstance()
                            .createApiService(S_Geo::class.java)
                            .getCities(countryCode, value)
                            .enqueue(edit.getCitiesCallback)
                }
            }
        }
    }
}
