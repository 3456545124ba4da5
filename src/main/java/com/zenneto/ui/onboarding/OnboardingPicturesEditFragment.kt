/*
 * Shows the onboarding version of the picture-editing screen by inflating its own binding and
 * giving the same pictureScreenViewModel to both the root layout and the nested picturesEditBloc.
 * The calls must run in order: onCreateView sets bind, onViewCreated sets mActivity, and initUi
 * then uses mActivity. The smartchoiceSwitch reports a toggle to the view model only when it
 * disagrees with the account's stored feature flag.
 */
package com.zenneto.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenneto.databinding.OnboardingPicturesEditFragmentBinding
import com.zenneto.helper.FragmentHelper
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.picture.BasePicturesEditFragment

class OnboardingPicturesEditFragment : BasePicturesEditFragment() {

    lateinit var bind: OnboardingPicturesEditFragmentBinding
    lateinit var mActivity : LaunchActivity

    override fun initOtherListeners() {
        bind.picturesEditBloc.smartchoiceSwitch.setOnCheckedChangeListener { _, checked ->
            val enabled = pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.value?.features?.smartphotoUserEnabled == checked
            if (!enabled) {
                pictureScreenViewModel.onCheckOnSmartChoice(checked)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = OnboardingPicturesEditFragmentBinding.inflate(inflater, container, false)
        bind.setLifecycleOwner(this)
        bind.pictureScreenViewModel = pictureScreenViewModel
        bind.picturesEditBloc.setLifecycleOwner(this)
        bind.picturesEditBloc.setPictureScreenViewModel(pictureScreenViewModel)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        // Set before super so mActivity is ready if the base class runs initUi from onViewCreated,
        // since initUi reads it.
        mActivity = activity as LaunchActivity
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initUi(fromViewCreated: Boolean) {
        // If no fragment tagged "Onboarding" is found, the safe call skips
        // setChildFragmentGuideline.
        super.initUi(fromViewCreated)
        (FragmentHelper.findFragment(mActivity, "Onboarding") as OnboardingFragment?)?.setChildFragmentGuideline()
    }

}
