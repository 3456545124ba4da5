/*
 * Edits one numeric profile field through a dropdown. initData resolves the field config and its
 * ProfileField, which supplies the range, step, unit and subtitle. initUi records the stored value
 * as text, then setSpinner builds the option list from minValue to maxValue, puts a placeholder
 * label in front and preselects the account's current value. The selection callback keeps a
 * cleaned numeric string in newValue. saveInfo passes that value to editAccount only when it
 * differs from storedValue.
 */
package com.zenneto.ui.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.data.config.profileField.ProfileField
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.databinding.ProfileEditSpinnerFragmentBinding
import com.zenneto.extension.StringExtension.capitalize
import com.zenneto.extension.StringExtension.cleanString
import com.zenneto.helper.FragmentHelper
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.customView.SpinnerCustom
import com.zenneto.ui.onboarding.OnboardingFragment

class ProfileEditSpinnerFragment: BaseProfileEditFragment() {
    companion object {
        /**
         * The id and flag are set on the instance, not in arguments, so onSaveInstanceState
         * persists them for recreation.
         */
        fun newInstance(configProfileFieldId: String?, isOnboardingLastStep: Boolean): ProfileEditSpinnerFragment {
            return ProfileEditSpinnerFragment().also {
                it.configProfileFieldId = configProfileFieldId
                it.initData()
                it.isOnboardingLastStep = isOnboardingLastStep
            }
        }
    }

    private var configProfileFieldId: String? = null
    private var configProfileField: ConfigProfileField? = null
    private var profileField: ProfileField? = null
    private var isOnboardingLastStep = false

    lateinit var bind: ProfileEditSpinnerFragmentBinding
    private lateinit var mActivity: TalravanActivity

    /**
     * Option texts shown in the dropdown. After setSpinner, index 0 always holds the placeholder
     * label.
     */
    private val values = ArrayList<String>()

    /**
     * newValue stays null until a selection is made. saveInfo returns early on null, so leaving
     * without a choice saves nothing.
     */
    private var newValue: String? = null
    private var storedValue: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = ProfileEditSpinnerFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mActivity = activity as TalravanActivity

        savedInstanceState?.let { bundle ->
            configProfileFieldId = bundle.getString("SAVEINSTANCE_CONFIG_PROFILE_FIELD_ID")
            initData()
            isOnboardingLastStep = bundle.getBoolean("SAVEINSTANCE_IS_ONBOARDING_LAST_STEP")
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("SAVEINSTANCE_CONFIG_PROFILE_FIELD_ID", configProfileFieldId)
        outState.putBoolean("SAVEINSTANCE_IS_ONBOARDING_LAST_STEP", isOnboardingLastStep)
    }

    private fun initData() {
        configProfileField = ConfigProfileField.getEditConfigProfileField(configProfileFieldId)
        // This lookup needs configProfileField, which is resolved on the line above, so the order
        // of these two lines matters.
        profileField = ProfileFieldDao.get(configProfileField?.id)
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        (FragmentHelper.findFragment(mActivity, "Onboarding") as OnboardingFragment?)?.setChildFragmentGuideline()

        bind.subtitle.text = profileField?.subtitle?.capitalize()

        val account = AccountDao.get()

        //User value
        val userValue = account?.user?.profile?.getIntValue(configProfileField?.id)
        // Kept as text so it compares directly with newValue; for example, 175 becomes "175".
        storedValue = "$userValue"

        setSpinner(account)
    }

    fun setSpinner(account: Account?) {
        val label = AumApp.getString(R.string.profile_edit_spinner_placeholder)
        // Clearing first keeps repeated calls from duplicating the options.
        values.clear()
        // A missing bound defaults to 0, and a missing step defaults to 1.
        val minValue: Int = profileField?.minValue ?: 0
        val maxValue: Int = profileField?.maxValue ?: 0
        val step = profileField?.step ?: 1
        values.addAll(SpinnerCustom.setValueArrayList(minValue, maxValue, step, profileField?.unit, true))
        // The label is inserted after the range is built, so every range entry shifts up by one.
        values.add(0, label)

        //Selected item
        val item = account?.user?.profile?.let {
            it.getValue(configProfileField)
        }
        // The profile's value is matched by exact text. If no option matches, indexOf gives -1 and
        // the placeholder at index 0 is preselected.
        val index = values.indexOf(item)

        // Choosing the placeholder stores "-1". Otherwise the unit suffix and a leading "< " or ">
        // " are stripped before cleanString. For example, "> 200 cm" with unit "cm" becomes "200 "
        // before cleaning. The assignment only happens when the field has a unit.
        SpinnerCustom.setSpinner(bind.spinnerContainer, bind.dropdown, values, values[if (index != -1) index else 0]) { selected ->
            profileField?.unit?.let { unit ->
                newValue = if (selected == label) "-1" else selected.removeSuffix(unit).removePrefix("< ").removePrefix("> ").cleanString()
            }
        }
    }

    //Save infos
    override fun saveInfo() {
        if (isEditing()) return
        val newValueSafe = newValue ?: return
        // Nothing is sent when the chosen value equals the stored one.
        if (storedValue != newValueSafe) {
            // Without a config id there is no key to save under, so nothing is sent.
            val id = configProfileField?.id ?: return
            editAccount(hashMapOf(id to newValueSafe), isOnboardingLastStep)
        }
    }

    override fun setScrollBar() {
        bind.dataContainer.isVerticalScrollBarEnabled = true
    }

    override fun hideScrollBar() {
        bind.dataContainer.isVerticalScrollBarEnabled = false
    }

    override fun closeKeyboard() {
        //empty
    }
}
