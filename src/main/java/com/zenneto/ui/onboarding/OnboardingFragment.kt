/*
 * Runs an onboarding flow that shows one profile-editing child fragment per configured step inside
 * a container, with Next and Skip buttons and a progress bar. When the view is first created,
 * setOrderedStep builds the ordered step list from the onboarding config, and setChildFragment
 * swaps in the fragment for the current position. onNext and onPrevious move that position, pass
 * over address steps whose city is already confirmed, and animate the bar from a precomputed
 * logarithmic table. Next saves the current child before moving on. The flow hands over to the
 * logged activity after the last step, after repeated skips, or when the account view model
 * reports an onboarding account edit.
 */
package com.zenneto.ui.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.ResultState
import com.zenneto.data.account.AccountDao
import com.zenneto.data.account.AccountDataViewModel
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.databinding.OnboardingFragmentBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.animation
import com.zenneto.helper.FragmentHelper
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.profile.edit.BaseProfileEditFragment
import kotlin.math.pow

class OnboardingFragment : BaseFragment() {
    companion object

    private lateinit var mActivity: LaunchActivity
    private val accountDataViewModel: AccountDataViewModel by activityViewModels()
    override var fragmentTag: String = "Onboarding"
    private val onboardingConfig = ConfigProfileField.getOnboardingConfigList()
    /**
     * Table entries are indexed by position, so a config of 5 steps gives 5 entries, for indices 0
     * to 4.
     */
    private val logarithmicalAnimationValues =
        getLogarithmicalAnimationValues(onboardingConfig?.size?.minus(1) ?: 0)
    lateinit var bind: OnboardingFragmentBinding

    /**
     * Ordered copy of the config that position indexes; it is filled by setOrderedStep.
     */
    private var onboardingConfigSteps: ArrayList<ConfigProfileField>? = null
    var position = 0

    /**
     * Counts consecutive Skip presses; Next and onPrevious reset it to 0.
     */
    private var bypassCounter = 0

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(hasToolbar = false, hasBottomBar = false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        bind = OnboardingFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // mActivity is set before super.onViewCreated runs, so anything that call triggers can
        // already reach it.
        mActivity = activity as LaunchActivity
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initOnClickListeners() {
        bind.next.setOnClickListener {
            // Steps other than picture_edit are saved through the child found by the step's id
            // before moving on.
            onboardingConfigSteps?.get(position)?.let { config ->
                if (config.style != "picture_edit") {
                    val fragment = FragmentHelper.findChildFragment(
                        this,
                        config.id,
                    ) as BaseProfileEditFragment?
                    fragment?.saveInfo()
                }
            }
            bypassCounter = 0

            onNext()
        }

        bind.skip.setOnClickListener {
            bypassCounter++
            onNext()
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Observed with the view as owner, so each new view does not add another callback.
        accountDataViewModel.resultState.observe(viewLifecycleOwner) {
            // Only EDIT_ACCOUNT_ONBOARDING navigates; other actions, including the
            // GET_ACCOUNT_ONBOARDING request made in initUi, are ignored.
            when (it.action) {
                ResultState.Action.EDIT_ACCOUNT_ONBOARDING -> {
                    mActivity.toLoggedActivity()
                }
                else -> return@observe
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        mActivity.hideLogo(true)

        if (fromViewCreated) {
            // setOrderedStep reads the account from AccountDao right away rather than waiting for
            // this request's result.
            accountDataViewModel.getAccount(true, false, true, false, true,
                ResultState.Action.GET_ACCOUNT_ONBOARDING)

            setOrderedStep()
        }
    }

    private fun onNext() {
        // Three skips in a row end the onboarding
        if (bypassCounter >= 3) {
            mActivity.toLoggedActivity()
            return
        }

        // With a null config the bound becomes 0, so position never advances and the else branch
        // runs.
        if (position < onboardingConfig?.size?.minus(1) ?: 0) {
            position++
            animateProgressBar()
            val config = onboardingConfigSteps?.get(position)
            config?.let {
                // A bypassed step calls onNext again, which re-checks the skip count and the
                // bounds before moving one step further.
                if(needByPass(it)) {
                    onNext()
                } else {
                    setChildFragment()
                }
            }
        } else {
            // On the last step the flow only leaves when the child is not a profile edit fragment
            // or is not in editing mode.
            onboardingConfigSteps?.get(position)?.let {
                val currentFragment = FragmentHelper.findChildFragment(this, it.id)
                when (currentFragment) {
                    is BaseProfileEditFragment -> {
                        if (!currentFragment.isEditing) {
                            mActivity.toLoggedActivity()
                        }
                    }
                    else -> mActivity.toLoggedActivity()
                }
            }
        }
    }

    fun onPrevious() {
        // At position 0 this does nothing; bypassed steps are passed over backwards, just as
        // onNext does going forwards.
        if (position > 0) {
            bypassCounter = 0
            position--
            animateProgressBar()
            val config = onboardingConfigSteps?.get(position)
            config?.let {
                if(needByPass(it)) {
                    onPrevious()
                } else {
                    setChildFragment()
                }
            }
        }
    }

    private fun setOrderedStep() {
        val user = AccountDao.get()?.user
        val hasPicture = user?.hasPicture() ?: false
        var userConfig = onboardingConfig
        onboardingConfigSteps = arrayListOf()

        if (userConfig != null) {
            if (!hasPicture) {
                // Users without a picture get the picture step first
                userConfig = userConfig.filter {
                    it.style != "picture_edit"
                }
                onboardingConfigSteps?.addAll(userConfig)

                userConfig = onboardingConfig
                // firstOrNull adds nothing if no picture_edit step exists in the config.
                userConfig?.firstOrNull {
                    it.style == "picture_edit"
                }?.let { onboardingConfigSteps?.add(0, it) }
            } else {
                onboardingConfigSteps?.addAll(userConfig)
            }
        }

        setChildFragment()
    }

    private fun setChildFragment() {
        val config = onboardingConfigSteps?.get(position)
        // A null step list sends the user straight to the logged activity instead of showing a
        // step.
        if (config == null) {
            mActivity.toLoggedActivity()
            return
        }
        // The lambda builds the fragment for this step's id.
        FragmentHelper.setChildFragment(
            bind.container, childFragmentManager,
            config.id,
        ) { getTypedFragment(config) }

        // On the last step, Next reads as finish and Skip is hidden.
        val isLast = position == onboardingConfig?.size?.minus(1)
        bind.next.text = AumApp.getString(if (isLast) R.string.finish else R.string.onboarding_next)
        bind.skip.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    fun setChildFragmentGuideline() {
        // Picture steps use the minimum top guideline and all other steps use the maximum.
        val currentStep = onboardingConfigSteps?.get(position)
        currentStep?.let { config ->
            bind.guidelineTop.setGuidelinePercent(
                if (config.style == "picture_edit")
                    ResourceExtension.getFloat(R.dimen.onboarding_top_guideline_min)
                else ResourceExtension.getFloat(R.dimen.onboarding_top_guideline_max)
            )
        }
    }

    fun sendCapturePicture(pictureUri: Uri?) {
        // A captured picture URI goes to the current step, but only when it is the pictures edit
        // fragment.
        val currentStep = onboardingConfigSteps?.get(position)
        currentStep?.let { config ->
            val fragment = FragmentHelper.findChildFragment(
                this,
                config.id,
            ) as OnboardingPicturesEditFragment?
            fragment?.sendCapturePicture(pictureUri)
        }
    }

    // The address step is skipped once the city has been confirmed
    private fun needByPass(configProfileField: ConfigProfileField) : Boolean {
        // Only address steps can be bypassed, and only when confirmCity equals 1.
        return when(configProfileField.style) {
            "address" -> AccountDao.get()?.user?.more?.confirmCity == 1
            else -> false
        }
    }

    private fun getTypedFragment(configProfileField: ConfigProfileField): BaseFragment {
        return when (configProfileField.style) {
            "picture_edit" -> OnboardingPicturesEditFragment()
            else -> {
                // The flag passed in is true when the current position is the last index of the
                // config.
                FragmentHelper.getProfileEditFragment(
                    configProfileField,
                    position == (onboardingConfig?.size?.minus(1) ?: 0),
                )
            }
        }
    }

    private fun animateProgressBar() {
        // Progress is 100 minus the remaining value, so with 5 steps position 1 gives 100 minus
        // 31.6, which is 68.
        animation(
            bind.completionProgress,
            (100.0.minus(logarithmicalAnimationValues[position])).toInt(),
        )
    }

    // Remaining progress per step, falling logarithmically from 100 down to 0
    private fun getLogarithmicalAnimationValues(onboardingStepsSize: Int): List<Double> {
        // With 4 as input, base is 0.5, giving 100, 31.6, 10, 3.16 and 1; the bar then shows 0,
        // 68, 90, 96 and 100.
        val base = 2.0 / onboardingStepsSize.toDouble()
        val values = mutableListOf<Double>()

        for (i in 0..onboardingStepsSize) {
            var finalValue = 100.0.div(10.0.pow(i * base))
            // For any positive input the last entry is 100 divided by 10 squared, which is exactly
            // 1, so it snaps to 0 and the bar ends full.
            if (finalValue <= 1.0)
                finalValue = 0.0
            values.add(finalValue)
        }

        return values
    }
}
