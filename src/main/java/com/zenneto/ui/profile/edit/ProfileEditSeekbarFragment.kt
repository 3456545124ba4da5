/*
 * Edits one profile field that has several subfields, with one slider for each subfield. The field
 * config is looked up from its id, either in newInstance or again from the saved bundle after the
 * fragment is recreated. setView then inflates one LoveSeekbar binding per subfield into the
 * container and stores each binding in seekbars under its subfield id. On save, the slider values
 * are gathered into a map of id to text and compared with the stored account values from
 * getUserValues. Only a map that differs is passed to editAccount.
 */
package com.zenneto.ui.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenneto.AumApp
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDao
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.databinding.ProfileEditLoveSeekbarBinding
import com.zenneto.databinding.ProfileEditSeekbarFragmentBinding
import com.zenneto.helper.FragmentHelper
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.customView.LoveSeekbar
import com.zenneto.ui.onboarding.OnboardingFragment

class ProfileEditSeekbarFragment: BaseProfileEditFragment() {
    companion object {
        /**
         * initData runs right after the id is set, so configProfileField is resolved before the
         * fragment is attached. Neither value is put in fragment arguments, which is why
         * onSaveInstanceState writes them out.
         */
        fun newInstance(configProfileFieldId: String?, isOnboardingLastStep: Boolean): ProfileEditSeekbarFragment {
            return ProfileEditSeekbarFragment().also {
                it.configProfileFieldId = configProfileFieldId
                it.initData()
                it.isOnboardingLastStep = isOnboardingLastStep
            }
        }
    }

    private var configProfileFieldId: String? = null
    private var configProfileField: ConfigProfileField? = null
    private var isOnboardingLastStep = false

    lateinit var bind: ProfileEditSeekbarFragmentBinding
    private lateinit var mActivity: TalravanActivity

    /**
     * Keyed by subfield id. Only setView fills this map and saveInfo reads it, so a save made
     * before setView builds an empty map.
     */
    private val seekbars = HashMap<String, ProfileEditLoveSeekbarBinding>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = ProfileEditSeekbarFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mActivity = activity as TalravanActivity

        // Only on recreation. Values set by newInstance are lost with the old instance, so they
        // are read back here from the keys written in onSaveInstanceState.
        savedInstanceState?.let { bundle ->
            configProfileFieldId = bundle.getString("SAVEINSTANCE_CONFIG_PROFILE_FIELD_ID")
            initData()
            isOnboardingLastStep = bundle.getBoolean("SAVEINSTANCE_IS_ONBOARDING_LAST_STEP")
        }

        // The restore runs before super, so the field config is already resolved for whatever the
        // base class does in onViewCreated.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("SAVEINSTANCE_CONFIG_PROFILE_FIELD_ID", configProfileFieldId)
        outState.putBoolean("SAVEINSTANCE_IS_ONBOARDING_LAST_STEP", isOnboardingLastStep)
    }

    private fun initData() {
        configProfileField = ConfigProfileField.getEditConfigProfileField(configProfileFieldId)
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        (FragmentHelper.findFragment(mActivity, "Onboarding") as OnboardingFragment?)?.setChildFragmentGuideline()

        // Sliders are rebuilt only when fromViewCreated is true, so other initUi calls do not
        // reset their positions.
        if (fromViewCreated)
            setView()
    }

    fun setView() {
        // Clearing first stops repeated calls from stacking duplicate rows. Entries in seekbars
        // are overwritten by id.
        bind.container.removeAllViews()
        configProfileField?.let {
            it.subfields?.forEach { subfield ->
                val id = subfield.id ?: return@forEach
                ProfileEditLoveSeekbarBinding.inflate(LayoutInflater.from(AumApp.context)).also {
                    LoveSeekbar.constructView(it, subfield)
                    seekbars[id] = it
                    bind.container.addView(it.root)
                }
            }
        }
    }

    /**
     * Uses the same subfield ids as saveInfo, so the two maps can be compared directly. The
     * boolean passed to getIntValue is true only when the field id is "love_cursors".
     */
    fun getUserValues(account: Account?): HashMap<String, String> =
        HashMap<String, String>().also { hashMap ->
            configProfileField?.subfields?.forEach { subfield ->
                hashMap[subfield.id ?: return@forEach] = "${account?.user?.profile?.getIntValue(subfield.id, configProfileField?.id == "love_cursors")}"
            }
        }

    //Save infos
    override fun saveInfo() {
        if (isEditing()) return
        val newHashMap = HashMap<String, String>()
        // Each slider value is turned into text, and a missing value becomes "-1". For example,
        // sliders a=3 and b unset give {a="3", b="-1"}.
        seekbars.forEach { (id, loveSeekbar) -> newHashMap[id] = loveSeekbar?.seekbar?.value?.toString() ?: "-1" }
        // HashMap equality compares entries and ignores order. If every value is unchanged,
        // editAccount is not called.
        if (getUserValues(AccountDao.get()) != newHashMap)
            editAccount(newHashMap, isOnboardingLastStep)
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
