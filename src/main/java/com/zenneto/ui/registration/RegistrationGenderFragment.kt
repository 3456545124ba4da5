/*
 * Shows the registration step where the user picks a gender, binding the layout to a
 * RegistrationScreenViewModel and reacting to its event stream. When the view is created and not
 * hidden, it skips straight ahead if the saved registration already has a gender and
 * RegistrationHelper allows advancing. initUi loads the registration, sets up the entry
 * animations, and chooses the button label and reset visibility by whether this is the first step.
 * A ClickOnRegistrationNext event carrying this fragment's tag plays the exit animation and, after
 * a short delay, asks LaunchActivity to move to the next step.
 */
package com.zenneto.ui.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.adopteunmec.androidbr.R
import com.zenneto.data.config.faq.FaqLink
import com.zenneto.data.config.faq.FaqLinkDao
import com.zenneto.data.registration.RegistrationDao
import com.zenneto.databinding.RegistrationGenderFragmentBinding
import com.zenneto.helper.registration.RegistrationAnimationHelper
import com.zenneto.helper.registration.RegistrationHelper
import com.zenneto.helper.tracking.gtm.GTMEventHelper
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.util.event.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegistrationGenderFragment : BaseFragment() {
    lateinit var bind: RegistrationGenderFragmentBinding
    lateinit var mActivity: LaunchActivity
    private val registrationScreenViewModel : RegistrationScreenViewModel by viewModels()
    /**
     * Holds the last event object passed on, compared by identity, so the same value delivered
     * again to a new observer is not handled twice.
     */
    private var handledEvent: Any? = null

    override val fragmentTag: String = "Reg_Gender"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(visible = false, shadows = false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = RegistrationGenderFragmentBinding.inflate(inflater, container, false)
        bind.lifecycleOwner = this
        bind.registrationScreenViewModel = registrationScreenViewModel
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before anything else here uses it; the cast throws if the host activity is not
        // a LaunchActivity.
        mActivity = (activity as LaunchActivity)
        super.onViewCreated(view, savedInstanceState)
        if (!isHidden) {
            mActivity.checkRedirection(true)

            // check if gender is already set and we need to call next
            val mRegistration = RegistrationDao.get()
            val gender = mRegistration?.gender

            // Both conditions must hold: a missing registration gives a null gender, so the user
            // stays on this step.
            if (RegistrationHelper.needToGoToNextStep(savedInstanceState) && gender != null) {
                mActivity.registrationNext(fragmentTag)
            }
        }
    }

    override fun initOnClickListeners() {
        bind.launchReset.setOnClickListener {
            // The stored registration is deleted before navigating back.
            RegistrationDao.delete()
            mActivity.onBackPressedDispatcher.onBackPressed()
        }
        bind.launchSupport.setOnClickListener {
            // Opens the help-centre FAQ only when both the link and its url exist; otherwise the
            // click does nothing.
            FaqLinkDao.get(FaqLink.Companion.FaqLinkId.HELP_CENTER.id)?.url?.let { mActivity.globalScreenViewModel.onClickOnFAQ(it) }
        }
    }

    override fun initObservers() {
        super.initObservers()
        // The observer is bound to the view lifecycle, so it is removed with this fragment's view;
        // peekContent reads the event without consuming it.
        registrationScreenViewModel.events.observe(viewLifecycleOwner) { event ->
            if (event !== handledEvent) {
                handledEvent = event
                handleAction(event.peekContent() as Events)
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        registrationScreenViewModel.registrationDataViewModel.getRegistration()

        mActivity.hideLogo(false)

        RegistrationAnimationHelper.init(arrayOf(bind.title, bind.subtitle, bind.regGenderGirlBloc, bind.regGenderBoyBloc))

        // Index 0 means this is the first registration step, so the reset and support links are
        // animated in and the button shows the inscription label. On later steps the reset link is
        // removed and the button shows the next label.
        if (RegistrationHelper.getRegistrationFragmentTagIndex(fragmentTag) == 0) {
            RegistrationAnimationHelper.init(arrayOf(bind.launchReset, bind.launchSupport))
            bind.regGenderNext.setText(R.string.inscription)
        } else {
            bind.launchReset.visibility = View.GONE
            bind.regGenderNext.setText(R.string.next)
        }
        bind.promotionalMessageBlank.visibility = if (mActivity.isPromotionalMessageVisible(fragmentTag)) View.VISIBLE else View.GONE
    }

    private fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnRegistrationNext -> {
                // The tag check ignores next-clicks meant for other registration steps that share
                // the event stream.
                if (event.fragmentTag == fragmentTag) next()
            }
            else -> {}
        }
    }

    private fun next() {
        GTMEventHelper.sendRegistrationIntentEvent()
        RegistrationAnimationHelper.next(arrayOf(bind.title, bind.subtitle, bind.regGenderGirlBloc, bind.regGenderBoyBloc, bind.launchReset, bind.launchSupport))
        // The 200 ms delay lets the exit animation play before the activity changes step. This
        // scope is not tied to the fragment's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            mActivity.registrationNext(fragmentTag)
        }
    }
}
