/*
 * Edits one text field of the user's profile and saves it when the keyboard closes. newInstance
 * stores the field id and resolves its ConfigProfileField and ProfileField through initData. After
 * a restore, onViewCreated reads the id back from the saved state and runs initData again. setView
 * then configures the EditText from the ProfileField and fills it with the stored value, kept in
 * oldValue. The text watcher refreshes the style, character counter and minimum-length warning on
 * each change. Tapping the container or the Done action calls closeKeyboard, which runs the checks
 * in saveInfo before sending the value through editAccount.
 */
package com.zenneto.ui.profile.edit

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.data.config.profileField.ProfileField
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.databinding.ProfileEditTextFragmentBinding
import com.zenneto.extension.StringExtension.capitalize
import com.zenneto.extension.StringExtension.cleanString
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.KeyboardHelper
import com.zenneto.helper.user.profile.UserProfileSubViewHelper
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.onboarding.OnboardingFragment

class ProfileEditTextFragment : BaseProfileEditFragment() {

    /**
     * Value last loaded or saved for this field; setEdittextStyle uses it to style the current
     * text against it.
     */
    private var oldValue: String? = null

    /**
     * Written to the saved state so initData can resolve the field again after the fragment is
     * recreated.
     */
    private var configProfileFieldId: String? = null

    private var configProfileField: ConfigProfileField? = null
    private var profileField: ProfileField? = null

    /**
     * Passed to editAccount when the value is saved.
     */
    private var isOnboardingLastStep = false

    // Resources
    private lateinit var mActivity: TalravanActivity
    lateinit var bind: ProfileEditTextFragmentBinding

    companion object {

        /**
         * These values are plain fields, not arguments, so onSaveInstanceState has to write them
         * out for a recreated fragment to get them back.
         */
        fun newInstance(configProfileFieldId: String?, isOnboardingLastStep: Boolean): ProfileEditTextFragment {
            val frag = ProfileEditTextFragment()
            frag.configProfileFieldId = configProfileFieldId
            frag.initData()
            frag.isOnboardingLastStep = isOnboardingLastStep
            return frag
        }
    }

    override fun initOnClickListeners() {
        bind.container.setOnClickListener { closeKeyboard() }
    }

    override fun initOtherListeners() {

        bind.edittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(edittable: Editable?) {

                // Drop the last character when the text ends with three line breaks
                val text = edittable.toString()
                // The size is taken before any deletion, so the counter and the warning below get
                // the length from before the trim.
                val size = text.length
                // Example: "ab\n\n\n" has size 5, and deleting range 4..5 leaves "ab\n\n", so the
                // text never ends with more than two line breaks.
                if (text.endsWith("\n\n\n") && edittable != null) {
                    edittable.delete(size - 1, size)
                }

                UserProfileSubViewHelper.setEdittextStyle(bind.edittext, oldValue)
                profileField?.let { field ->
                    if ((field.maxLength ?: 0) > 0) displayCharacterLimit(size)
                    field.minLength?.let {
                        displayWarningMinimumCharacter(it.toInt(), size)
                    }
                }
            }
        })

        // Returning true consumes the Done action. closeKeyboard also saves, so pressing Done
        // commits the text.
        bind.edittext.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                closeKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = ProfileEditTextFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mActivity = activity as TalravanActivity
        // Restores the id and flag before calling super, so configProfileField and profileField
        // are filled again on the recreated fragment.
        if (savedInstanceState != null) {
            configProfileFieldId = savedInstanceState.getString("SAVEINSTANCE_CONFIG_PROFILE_FIELD_ID")
            initData()
            isOnboardingLastStep = savedInstanceState.getBoolean("SAVEINSTANCE_IS_ONBOARDING_LAST_STEP")
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("SAVEINSTANCE_CONFIG_PROFILE_FIELD_ID", configProfileFieldId)
        outState.putBoolean("SAVEINSTANCE_IS_ONBOARDING_LAST_STEP", isOnboardingLastStep)
    }

    /**
     * Either lookup can give null. Most later code then skips its work through safe calls.
     */
    private fun initData() {
        this.configProfileField = ConfigProfileField.getEditConfigProfileField(configProfileFieldId)
        profileField = ProfileFieldDao.get(configProfileField?.id)
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // A fragment found under the "Onboarding" tag is cast to OnboardingFragment.
        FragmentHelper.findFragment(mActivity, "Onboarding")?.let {
            (it as OnboardingFragment).setChildFragmentGuideline()
        }

        // The subtitle and the EditText contents are set only on the view-creation pass, so user
        // input is not overwritten.
        if (fromViewCreated) {
            bind.subtitle.text = profileField?.subtitle?.capitalize()
            setView()
        }
    }

    private fun setView() {
        // Reloads profileField so setView uses the current record rather than the one loaded in
        // newInstance.
        profileField = ProfileFieldDao.get(configProfileField?.id)
        oldValue = getOldProfileSubFieldValue()
        profileField?.let { profileField ->
            profileField.type?.let { type ->
                bind.edittext.inputType = if (type == "longtext") {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                } else {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                }
                // A null maxLength installs no length filter, so the field accepts input of any
                // length.
                bind.edittext.filters = profileField.maxLength?.let { arrayOf<InputFilter>(LengthFilter(it)) } ?: arrayOf<InputFilter>()
                // Longtext shows up to 8 lines with multi-line input. Every other type is limited
                // to one line.
                bind.edittext.maxLines = if (type == "longtext") 8 else 1

                // Only "text" fields get the Done action, so a longtext keeps Enter for line
                // breaks.
                if (type == "text") {
                    bind.edittext.imeOptions = EditorInfo.IME_ACTION_DONE
                }
            }
        }

        UserProfileSubViewHelper.setEdittextStyle(bind.edittext, oldValue)
        // The not-set placeholder text is never copied into the box, which then stays empty.
        if (oldValue != AumApp.getString(R.string.not_set)) {
            bind.edittext.setText(oldValue?.cleanString())
        }
        displayCharacterLimit(bind.edittext.text.length)
    }

    /**
     * Example: size 12 with maxLength 140 formats the counter with 12 and 140. A null or zero
     * maxLength hides it.
     */
    private fun displayCharacterLimit(size: Int) {
        bind.maxLimit.visibility = if ((profileField?.maxLength ?: 0) > 0) {
            bind.maxLimit.text = AumApp.getString(R.string.counter, size, profileField?.maxLength)
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Example: minimum 10 and length 4 shows the warning; length 10 or more hides it.
     */
    fun displayWarningMinimumCharacter(minLengthLimit: Int, textLength: Int) {
        val isVisible = minLengthLimit > textLength
        bind.errorText.visibility = if (isVisible) {
            bind.errorText.text = AumApp.getString(R.string.profile_edit_text_warning_min, minLengthLimit)
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Custom-setup fields give a value only for "pseudo", taken from the user's summary; any other
     * custom field gives null.
     */
    fun getOldProfileSubFieldValue(): String? {
        val user = AccountDao.get()?.user
        return if (configProfileField?.setup?.custom == true) {
            if (configProfileField?.id == "pseudo" && user != null) {
                user.summary?.pseudo
            } else null
        } else {
            user?.let { configProfileField?.getValue(user) }
        }
    }

    /**
     * Blank text can be saved only when a real stored value exists, which clears it. Non-blank
     * text can be saved when the raw text differs from the stored value.
     */
    fun canSave(): Boolean {
        return if (bind.edittext.text.toString().isBlank()) {
            getOldProfileSubFieldValue()?.let { oldValue ->
                oldValue != AumApp.getString(R.string.not_set)
            } ?: false
        } else bind.edittext.text.toString().isNotBlank() && bind.edittext.text.toString() != getOldProfileSubFieldValue()
    }

    /**
     * Example: minLength 5 with the box cleared gives 5 > 0, so the value is blocked, including a
     * blank one that would clear the field.
     */
    fun isLimitedByMinLength(): Boolean {
        profileField?.let { field ->
            field.minLength?.let {
                return it.toInt() > bind.edittext.text.toString().length
            }
        }
        return false
    }

    /**
     * A save runs only when not already editing, the text can be saved, and it meets the minimum
     * length. The cleaned text is sent as a one-entry map keyed by the field id.
     */
    override fun saveInfo() {
        if (!isEditing() && canSave() && !isLimitedByMinLength()) {
            this.configProfileField?.id?.let { id ->
                bind.edittext.text.toString().cleanString().let { newValue ->
                    editAccount(hashMapOf<String, String>().apply {
                        put(id, newValue)
                    }, isOnboardingLastStep)
                    // oldValue takes the cleaned text, so the style is recomputed against the
                    // newly saved value.
                    this.oldValue = newValue
                    UserProfileSubViewHelper.setEdittextStyle(bind.edittext, oldValue)
                }
            }
        }
    }

    override fun setScrollBar() {
        bind.dataContainer.isVerticalScrollBarEnabled = true
    }

    override fun hideScrollBar() {
        bind.dataContainer.isVerticalScrollBarEnabled = false
    }

    /**
     * Every path that closes the keyboard also tries to save.
     */
    override fun closeKeyboard() {
        KeyboardHelper.closeKeyboard(bind.edittext)
        saveInfo()
    }
}
