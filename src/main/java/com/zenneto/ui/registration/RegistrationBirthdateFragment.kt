/*
 * Runs the birthdate step of registration: three spinners for day, month and year write each
 * picked date into the registration data view model, and a valid date moves the activity to the
 * next step. Entry comes from onViewCreated, which may skip the screen or fill in a debug date,
 * and from the activity-scoped events stream, where a next click carrying this tag triggers
 * validation. next() plays the exit animation, then waits briefly and asks the activity to
 * advance.
 */
package com.zenneto.ui.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.registration.RegistrationDao
import com.zenneto.data.registration.RegistrationDataViewModel
import com.zenneto.databinding.RegistrationBirthdateFragmentBinding
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.dropdown.BirthdateSpinnerHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.registration.RegistrationAnimationHelper
import com.zenneto.helper.registration.RegistrationHelper
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.util.event.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegistrationBirthdateFragment : BaseFragment() {

    /**
     * The same tag is passed to registrationNext and compared in handleAction, so changing it
     * affects both.
     */
    override var fragmentTag = "Reg_Birthdate"

    lateinit var mActivity: LaunchActivity

    lateinit var bind: RegistrationBirthdateFragmentBinding

    /**
     * Scoped to the activity, so this view model outlives the fragment and its view.
     */
    private val registrationScreenViewModel: RegistrationScreenViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = RegistrationBirthdateFragmentBinding.inflate(inflater, container, false).apply {
            // A lifecycle owner is needed for LiveData expressions in the binding layout to
            // update.
            lifecycleOwner = this@RegistrationBirthdateFragment
            registrationScreenViewModel = this@RegistrationBirthdateFragment.registrationScreenViewModel
        }
        return bind.root
    }

    override fun setLayoutConfiguration() {
        super.setLayoutConfiguration(null, false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated, so mActivity is ready for any base-class hook run from
        // there.
        mActivity = activity as LaunchActivity

        super.onViewCreated(view, savedInstanceState)

        // A hidden fragment neither skips ahead nor auto-fills.
        if (isHidden) return

        val birthdateValue = RegistrationDao.get()?.birthdate
        // Skips the screen only when a birthdate is already stored and the helper reports that it
        // is time to advance.
        if (RegistrationHelper.needToGoToNextStep(savedInstanceState) && birthdateValue != null) {
            mActivity.registrationNext(fragmentTag)
        } else if (DevSettingsHelper.isFastRegistration()) {
            // Dev shortcut: fill in a debug birthdate and move on
            CoroutineScope(Dispatchers.Main).launch {
                delay(300L)
                // The callback goes straight to next() without passing through checkBeforeNext.
                registrationScreenViewModel.registrationDataViewModel.setBirthdate(AumApp.getString(R.string.debug_birthdate)) { next() }
            }
        }
    }

    override fun initObservers() {
        super.initObservers()

        // Observed with the view lifecycle as owner, so the observer is removed with the view;
        // peekContent does not consume the event, and the tag check below limits handling to this
        // screen.
        registrationScreenViewModel.events.observe(viewLifecycleOwner) { event -> handleAction(event.peekContent()) }
    }

    private fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnRegistrationNext -> {
                // Events tagged for other screens are ignored, as this observer also receives
                // them.
                if (event.fragmentTag == fragmentTag) checkBeforeNext()
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        val registrationViewModel: RegistrationDataViewModel = registrationScreenViewModel.registrationDataViewModel
        registrationViewModel.registration

        // Gender 1 selects the girl subtitle; any other value, or no stored registration, gives
        // the boy one.
        bind.subtitle.text = if (RegistrationDao.get()?.gender == 1) AumApp.getString(R.string.reg_birthdate_girl) else AumApp.getString(R.string.reg_birthdate_boy)

        mActivity.hideLogo(false)

        RegistrationAnimationHelper.init(
            arrayOf(
                bind.title, bind.subtitle,
                bind.birthdateDateDays, bind.birthdateDateDaysArrow,
                bind.birthdateDateMonths, bind.birthdateDateMonthsArrow,
                bind.birthdateDateYears, bind.birthdateDateYearsArrow
            )
        )

        // The spinners start from the stored birthdate, which may be null; every change is written
        // through to the view model.
        BirthdateSpinnerHelper.init(bind.birthdateDateYears, bind.birthdateDateMonths, bind.birthdateDateDays, RegistrationDao.get()?.birthdate) { d ->
            registrationScreenViewModel.registrationDataViewModel.setBirthdate(d)
        }
    }

    fun checkBeforeNext() {
        // A null date means the current spinner selections do not form a valid date.
        val date = BirthdateSpinnerHelper.getDate(bind.birthdateDateYears, bind.birthdateDateMonths, bind.birthdateDateDays)
        if (date != null) {
            next()
        } else {
            NotificationHelper.displayNotification(R.string.birthdate_not_valid)
        }
    }

    private fun next() {
        // Uses the same views, in the same order, as the init call in initUi.
        RegistrationAnimationHelper.next(
            arrayOf(
                bind.title, bind.subtitle,
                bind.birthdateDateDays, bind.birthdateDateDaysArrow,
                bind.birthdateDateMonths, bind.birthdateDateMonthsArrow,
                bind.birthdateDateYears, bind.birthdateDateYearsArrow
            )
        )

        CoroutineScope(Dispatchers.Main).launch {
            // The 200 ms pause lets the exit animation run before the activity moves to the next
            // step.
            delay(200L)
            mActivity.registrationNext(fragmentTag)
        }
    }
}
