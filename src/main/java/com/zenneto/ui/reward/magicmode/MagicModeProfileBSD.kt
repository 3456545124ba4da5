/*
 * Shows a user's magic-mode profile in a bottom sheet, with tabs and a countdown of the time left
 * on the "magic" reward. When the view is created, it gives the user to a shared screen view
 * model, starts a one-second timer coroutine and builds a ViewPager2 whose tabs depend on which
 * app modules are enabled. It also pauses the swipe card animation. On dismiss, it removes the tab
 * fragments from the activity's fragment manager, cancels the timer and restarts the swipe
 * animation. Every tab fragment gets the same view model instance.
 */
package com.zenneto.ui.reward.magicmode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.reward.RewardDao
import com.zenneto.data.user.User
import com.zenneto.databinding.MagicModeProfileBsdBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.FragmentHelper
import com.zenneto.helper.MagicModeHelper
import com.zenneto.helper.TimestampHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseSubFragment
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel
import com.zenneto.ui.reward.magicmode.more.BaseMagicModeFragment
import com.zenneto.ui.reward.magicmode.more.MagicModeAstroloveFragment
import com.zenneto.ui.reward.magicmode.more.MagicModeRatingFragment
import com.zenneto.ui.reward.magicmode.more.MagicModeRivalsFragment
import com.zenneto.ui.reward.magicmode.more.MagicModeSurveyFragment
import com.zenneto.ui.swipe.SwipeFragment
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MagicModeProfileBSD(val user: User, val isSurveyFirst: Boolean?) : Hilt_MagicModeProfileBSD(){
    override var bsdType = BaseBSD.Companion.BSDType.MAGIC_MODE_PROFILE
    lateinit var mActivity : LoggedActivity

    private val magicModeProfileScreenViewModel: MagicModeProfileScreenViewModel by viewModels()
    lateinit var bind : MagicModeProfileBsdBinding
    override fun provideBinding(inflater: LayoutInflater,
                                container: ViewGroup?): ViewBinding {
        bind = MagicModeProfileBsdBinding.inflate(inflater, container, false)
        return bind
    }

    /**
     * Keeps the countdown coroutine so that onDismiss can cancel it. Its scope is a standalone
     * CoroutineScope that is not tied to this sheet's lifecycle.
     */
    var dynamicTimerJob: Job? = null

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        // mActivity must be set before bind() runs, because the pager adapter is built from it and
        // onDismiss also uses it.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
        // The user goes into the shared view model before the tab fragments are created with that
        // same view model.
        magicModeProfileScreenViewModel.magicModeProfileDataViewModel.userDataViewModel.setUser(user)
        bind()
        (FragmentHelper.findFragmentStartingWithTag(mActivity, "Swipe") as SwipeFragment?)?.stopCardAnimation()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The adapter is built from the activity, so the tab fragments live in the activity's
        // fragment manager rather than this sheet's child manager. Without this removal they would
        // stay behind after the sheet closes.
        removeAllViewPagerFragments()
        // Stops the endless loop in animateDynamicTimer. Otherwise it would keep writing to bind
        // after the sheet is gone.
        dynamicTimerJob?.cancel()
        (FragmentHelper.findFragmentStartingWithTag(mActivity, "Swipe") as SwipeFragment?)?.reInitCardAnimation()
    }

    fun bind(){
        animateDynamicTimer()
        setViewpager()
    }

    /**
     * Each list entry is a single-entry map. createFragment hands back that map's prebuilt
     * fragment instance instead of creating a new one.
     */
    inner class MagicModeProfileViewPagerAdapter(var views: ArrayList<HashMap<Int, BaseSubFragment>>) : FragmentStateAdapter(mActivity) {
        override fun getItemCount(): Int = views.size

        override fun createFragment(position: Int): Fragment =
            views[position].values.first()
    }

    fun setViewpager() {
        val views = getViews(isSurveyFirst)
        bind.magicModeViewPager.adapter = MagicModeProfileViewPagerAdapter(views)

        // The tab title is the string resource stored as the key of the same map that supplies the
        // page fragment.
        TabLayoutMediator(bind.magicModeTabLayout, bind.magicModeViewPager) { tab, position ->
            tab.text = AumApp.getString(views[position].keys.first())
        }.attach()
        bind.magicModeTabLayout.setTabTextColors(ResourceExtension.getColor(R.color.intermediate_light_gray),
                                                 ResourceExtension.getColor(R.color.colorPrimaryDark))
    }

    fun animateDynamicTimer() {
        val reward = RewardDao.get("magic")
        // Refreshes the remaining time every second and closes the sheet once it has run out
        dynamicTimerJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                // If there is no "magic" reward, the duration is treated as 0.
                val duration = reward?.remainingDuration() ?: 0
                if (MagicModeHelper.checkDurationFinish(duration))
                    dismiss()
                // The text is still updated in the same pass that calls dismiss().
                bind.magicModeTimer.text = TimestampHelper.getMinutesAndSeconds(duration)
                delay(1000)
            }
        }
    }

    // Each tab is a single-entry map from its title string resource to its fragment
    fun getViews(isSurveyFirst: Boolean?) : ArrayList<HashMap<Int, BaseSubFragment>>{
        return ArrayList<HashMap<Int, BaseSubFragment>>().apply {
            val astroloveFragment : MagicModeAstroloveFragment? =
                if (ApplicationDao.isModuleAstroLoveEnable()) MagicModeAstroloveFragment.newInstance(magicModeProfileScreenViewModel) else null
            val ratingFragment : MagicModeRatingFragment? =
                if (ApplicationDao.isModuleUserRatingStatsEnable()) MagicModeRatingFragment.newInstance(magicModeProfileScreenViewModel) else null
            val surveyFragment : MagicModeSurveyFragment? =
                if (ApplicationDao.isModuleMatchingSurveyEnable()) MagicModeSurveyFragment.newInstance(magicModeProfileScreenViewModel) else null
            val rivalsFragment = MagicModeRivalsFragment.newInstance(magicModeProfileScreenViewModel)

            if (isSurveyFirst == true && surveyFragment != null)
                add(hashMapOf(R.string.magic_mode_category_survey to surveyFragment))
            else if (astroloveFragment != null)
                    add(hashMapOf(R.string.profile_staticfield_astrolove to astroloveFragment))

            if (ratingFragment != null)
                add(hashMapOf(R.string.magic_mode_category_rating to ratingFragment))

            // contains works by map equality: same key and same fragment instance. This stops
            // astrolove from being added twice when it already went first because survey was
            // missing. Trace, all modules enabled: isSurveyFirst true gives survey, rating,
            // astrolove, rivals. False or null gives astrolove, rating, survey, rivals. With
            // survey disabled and isSurveyFirst true: astrolove, rating, rivals.
            if (isSurveyFirst == true && astroloveFragment != null && !contains(hashMapOf(R.string.profile_staticfield_astrolove to astroloveFragment)))
                add(hashMapOf(R.string.profile_staticfield_astrolove to astroloveFragment))
            else if (surveyFragment != null && !contains(hashMapOf(R.string.magic_mode_category_survey to surveyFragment)))
                add(hashMapOf(R.string.magic_mode_category_survey to surveyFragment))
            // Rivals has no module check, so it is always present and always the last tab.
            add(hashMapOf(R.string.magic_mode_category_rivals to rivalsFragment))
        }
    }

    fun removeAllViewPagerFragments(){
        val fragments = mActivity.supportFragmentManager.fragments
        with(mActivity.supportFragmentManager.beginTransaction()) {
            fragments.forEach {
                // This removes every BaseMagicModeFragment in the activity's manager, not only the
                // ones created by this sheet.
                if (it is BaseMagicModeFragment)
                    remove(it)
            }
            // The commit runs synchronously, so the fragments are gone before onDismiss continues.
            // It is allowed even after the activity's state has been saved.
            commitNowAllowingStateLoss()
        }
    }
}
