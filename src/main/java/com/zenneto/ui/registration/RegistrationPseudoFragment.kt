/*
 * Runs the pseudonym step of a registration flow hosted by LaunchActivity. The layout is bound to
 * a RegistrationScreenViewModel, and initUi reads the "pseudo" ProfileField to show its length
 * bounds and cap typing. Taps on the shared next action reach this fragment as Events through the
 * view model's events LiveData. Only taps tagged with this fragment's tag trigger validation. A
 * valid pseudo plays the exit animation, then asks the activity to advance. On restore with a
 * stored pseudo, or with the fast-registration dev setting, the step is skipped without user
 * input.
 */
package com.zenneto.ui.registration

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.profileField.ProfileField
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.data.registration.Registration
import com.zenneto.data.registration.RegistrationDao
import com.zenneto.databinding.RegistrationPseudoFragmentBinding
import com.zenneto.helper.KeyboardHelper
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.kotlin.Let
import com.zenneto.helper.registration.RegistrationAnimationHelper
import com.zenneto.helper.registration.RegistrationHelper
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.util.event.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegistrationPseudoFragment : BaseFragment() {

    lateinit var bind: RegistrationPseudoFragmentBinding
    lateinit var mActivity: LaunchActivity
    /**
     * This tag identifies the step both when filtering click events and when calling
     * registrationNext.
     */
    override val fragmentTag = "Reg_Pseudo"
    private val registrationScreenViewModel: RegistrationScreenViewModel by viewModels()
    /**
     * Loaded in initUi; checkBeforeNext falls back to 3 and 13 when the field or its bounds are
     * null.
     */
    var profileFieldPseudo: ProfileField? = null


    override fun setLayoutConfiguration() {
        super.setLayoutConfiguration(fullScreen = false, customFullScreenPadding = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = RegistrationPseudoFragmentBinding.inflate(inflater,container,false)
        bind.lifecycleOwner = this
        bind.registrationScreenViewModel = registrationScreenViewModel
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the host is not a LaunchActivity.
        mActivity = activity as LaunchActivity
        super.onViewCreated(view, savedInstanceState)
        if(!isHidden) {
            val registration = RegistrationDao.get()
            val pseudo = registration?.pseudo
            // Advances at once only when the helper allows it and a pseudo is already stored. A
            // null pseudo keeps the user on this screen.
            if(RegistrationHelper.needToGoToNextStep(savedInstanceState) && pseudo != null){
                mActivity.registrationNext(fragmentTag)
            } else if (DevSettingsHelper.isFastRegistration()) {
                // Dev setting: fill in a debug pseudo and move on automatically
                CoroutineScope(Dispatchers.Main).launch {
                    delay(300)
                    // Fills in the debug pseudo after a 300 ms wait; next() runs from setPseudo's
                    // callback rather than through checkBeforeNext, so no length check applies.
                    registrationScreenViewModel.registrationDataViewModel.setPseudo(AumApp.getString(R.string.debug_pseudo)){
                        next()
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on both hide and show, so the keyboard is closed whenever visibility changes.
        KeyboardHelper.closeKeyboard(bind.regPseudo)
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        val registration: Registration? = registrationScreenViewModel.registrationDataViewModel.registration

        mActivity.hideLogo(false)

        RegistrationAnimationHelper.init(arrayOf(bind.title, bind.subtitle, bind.containerBloc))

        profileFieldPseudo = ProfileFieldDao.get("pseudo")

        // The block runs only when both bounds are non-null; otherwise no explanation text is set
        // and no length filter is added.
        Let(profileFieldPseudo?.minLength , profileFieldPseudo?.maxLength){ minLength, maxLength ->
            bind.regPseudoExplain.text = getString(R.string.inscription_pseudo_text_explain,minLength,maxLength)

            // A maxLength of 0 or less adds no filter. With 13, typing stops at 13 characters.
            if(maxLength > 0){
                bind.regPseudo.filters += InputFilter.LengthFilter(maxLength)
            }
            bind.regPseudoExplain.visibility = View.VISIBLE
        }
    }

    override fun initObservers() {
        super.initObservers()
        registrationScreenViewModel.events.observe(viewLifecycleOwner) { event ->
            event.peekContent().apply { handleAction(this) }
        }
    }

    private fun handleAction(event : Events) {
        when(event){
            is Events.ClickOnRegistrationNext -> {
                if(event.fragmentTag == fragmentTag){
                    checkBeforeNext()
                }
            }
        }
    }

    private fun checkBeforeNext() {
        KeyboardHelper.closeKeyboard(bind.regPseudo)

        var canGoNext = false
        // Null data or a null pseudo leaves canGoNext false, so nothing happens and no disclaimer
        // is shown.
        registrationScreenViewModel.data?.apply {
            val currentPseudo = pseudo
            currentPseudo?.apply {
                // Both bounds are inclusive. With the defaults 3 and 13, "ab" gets the min-length
                // error, a 14-character pseudo gets the max-length error, and "abc" passes.
                if (length < (profileFieldPseudo?.minLength ?: 3)) {
                    AnimationHelper.temporaryDisclaimer(bind.disclaimer, getString(R.string.pseudo_min_length_error), bind.regPseudoExplain)
                } else if (length > (profileFieldPseudo?.maxLength ?: 13)) {
                    AnimationHelper.temporaryDisclaimer(bind.disclaimer,getString(R.string.pseudo_max_length_error), bind.regPseudoExplain)
                } else {
                    canGoNext = true
                }
            }
        }
        if(canGoNext){
            next()
        }
    }

    private fun next(){
        RegistrationAnimationHelper.next(arrayOf(bind.title, bind.subtitle, bind.containerBloc))
        CoroutineScope(Dispatchers.Main).launch {
            // Gives the exit animation 200 ms before the activity switches to the next step.
            delay(200)
            mActivity.registrationNext(fragmentTag)
        }
    }
}
