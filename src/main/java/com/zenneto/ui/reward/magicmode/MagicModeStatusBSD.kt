/*
 * Shows a bottom sheet with a reward's magic mode progress and a self-scrolling carousel of
 * feature descriptions. On view creation the description list is padded for looping. bind then
 * plays the progress bar up to the reward's percentage and chains into an icon animation chosen by
 * that percentage. At 100 or more, the sheet replaces itself with MagicModeBSD. A main-thread
 * coroutine advances the carousel every four seconds, and a page callback snaps it back from the
 * trailing copy to the first real page; both share currentViewpagerPosition.
 */
package com.zenneto.ui.reward.magicmode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.reward.Reward
import com.zenneto.data.reward.RewardDao
import com.zenneto.databinding.MagicModeInformationsItemBinding
import com.zenneto.databinding.MagicModeStatusBsdBinding
import com.zenneto.extension.StringExtension
import com.zenneto.helper.TimestampHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.bsd.BaseBSD.Companion.BSDType
import com.zenneto.ui.base.bsd.show
import com.zenneto.ui.base.customView.LottieAnimationViewCustom.playLottieAnimation
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MagicModeStatusBSD(private var reward: Reward?, private val isCancelable: Boolean = true) : BaseBSD() {

    /**
     * Index the auto-scroll last moved to; it starts at 1, the first real page after the leading
     * copy, is incremented by animateViewpager and is reset by the page callback and onDismiss.
     */
    private var currentViewpagerPosition = 1
    private var viewpagerJob : Job? = null
    private lateinit var bind: MagicModeStatusBsdBinding
    private lateinit var mActivity: LoggedActivity

    override val bsdType: BSDType
        get() = BSDType.MAGIC_MODE_STATUS

    /**
     * Icon animations for the three progress bands picked in animateIcon.
     */
    private val animationsByState: List<Int> = listOf(
        R.raw.lottie_magicmode_status_1,
        R.raw.lottie_magicmode_status_2,
        R.raw.lottie_magicmode_status_3)

    /**
     * Built while the instance is constructed, so RewardDao is read then; it holds five pages
     * until onViewCreated pads it to seven.
     */
    private val magicModeInformations: ArrayList<MagicModeInformations> = getMagicModeInformations()

    /**
     * Percent on a 0 to 100 scale, 0 when no reward is given; it is divided by 100 for the
     * progress bar.
     */
    private var progressPercent: Float = reward?.progress ?: 0f

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        bind = MagicModeStatusBsdBinding.inflate(inflater, container, false)
        return bind
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast fails if the host is not a LoggedActivity; the reference is kept to show
        // MagicModeBSD later.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)

        // Copies of the last and first pages at both ends so the pager can loop
        magicModeInformations.add(0, magicModeInformations.last())
        // With pages A to E, the list becomes E, A, B, C, D, E, A.
        magicModeInformations.add(magicModeInformations[1])
        bind()
        setCancelable(isCancelable)
    }

    /**
     * A null argument keeps the current reward and replays the animations with it; a non-null one
     * replaces both reward and progress first.
     */
    fun bind(refreshReward : Reward? = null) {
        if (refreshReward != null) {
            reward = refreshReward
            progressPercent = refreshReward.progress
        }

        animateCompletionProgressBar()
        setDescriptionViewPager()
    }

    fun animateCompletionProgressBar() = with(bind) {
        // The bar stops at a fraction of its animation, so 75 percent gives 0.75; the label shows
        // the truncated integer, so 75.6 reads 75.
        magicModeProgressbar.setMaxProgress(progressPercent / 100)
        // The icon animation starts only when this one ends.
        magicModeProgressbar.playLottieAnimation(false, false, doOnEnd = { animateIcon() })
        magicModeCompletionPercent.text = AumApp.getString(R.string.percent, progressPercent.toInt())
    }

    fun animateIcon() = with(bind) {
        // Below 49 picks the first animation, below 99 the second, and 100 or more the third; for
        // example, 60 gives the second.
        magicModeIcon.setAnimation(when{
            progressPercent < 49f -> animationsByState[0]
            progressPercent < 99f -> animationsByState[1]
            progressPercent >= 100f -> animationsByState[2]
            else -> animationsByState[0]
        })
        magicModeIcon.playLottieAnimation(false, false) {
            // Only a full reward closes this sheet, once the icon finishes, and opens MagicModeBSD
            // with the same reward.
            if (progressPercent >= 100f) {
                dismiss()
                MagicModeBSD(reward, true).show(mActivity)
            }
        }
    }

    fun setDescriptionViewPager() = with(bind) {
        val adapter = MagicModeInformationViewPagerAdapter(magicModeInformations)
        magicModeViewPager.adapter = adapter


        // Pages move only through the timer, not by swiping.
        magicModeViewPager.isUserInputEnabled = false
        magicModeViewPager.currentItem = 1

        // One tab per adapter item, seven here; the tabs are disabled so they cannot change the
        // page, and the two for the padding copies are hidden, leaving five indicators.
        TabLayoutMediator(magicModeTabLayout, magicModeViewPager) { _, _ -> }.attach()

        (magicModeTabLayout.getChildAt(0) as? ViewGroup)?.children?.forEach {
            it.isEnabled = false
        }

        val firstTab = (magicModeTabLayout.getChildAt(0) as? ViewGroup)?.getChildAt(0)
        firstTab?.visibility = View.GONE



        val lastTab = (magicModeTabLayout.getChildAt(0) as? ViewGroup)?.getChildAt(adapter.itemCount - 1)
        lastTab?.visibility = View.GONE

        magicModeViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if(state == ViewPager2.SCROLL_STATE_IDLE){ //Met le viewpager sur la première page après avoir terminé le swipe si c'est la dernière page
                    // Index 6 is the copy of the first page, so jumping to 1 without animation
                    // shows the same content and restarts the counter.
                    if(magicModeViewPager.currentItem == adapter.itemCount - 1){
                        currentViewpagerPosition = 1
                        magicModeViewPager.setCurrentItem(currentViewpagerPosition, false)
                    }
                }
            }
        })
        animateViewpager()
    }

    fun animateViewpager() = with(bind) {
        // Cancelling first keeps a rebind from running two timers.
        viewpagerJob?.cancel()
        // Runs on the main dispatcher because the loop touches the pager; each tick moves to the
        // next index, 2 through 6, before the callback resets it.
        viewpagerJob = CoroutineScope(Dispatchers.Main).launch {
            while(isActive){
                delay(4000)
                magicModeViewPager.setCurrentItem(++currentViewpagerPosition, true)
            }
        }
    }

    private fun getMagicModeInformations(): ArrayList<MagicModeInformations> {
        // The ghost page's text embeds this reward's maxTtl as formatted by TimestampHelper.
        val magicReward = RewardDao.get("magic")
        return arrayListOf(
            MagicModeInformations(R.string.magic_mode_desc_ghost_title, AumApp.getString(R.string.magic_mode_desc_ghost_desc, TimestampHelper.getHourOrMinutesFromMilliSecondTtl(magicReward?.maxTtl)) ),
            MagicModeInformations(R.string.profile_staticfield_astrolove, R.string.magic_mode_desc_astrolove_desc),
            MagicModeInformations(R.string.magic_mode_category_survey, R.string.magic_mode_desc_survey_desc),
            MagicModeInformations(R.string.magic_mode_category_rating, R.string.magic_mode_desc_ratings_desc),
            MagicModeInformations(R.string.magic_mode_category_rivals, R.string.magic_mode_desc_admirers_desc),
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        energyEcoJob.cancel()
        viewpagerJob?.cancel()
        // Set to 0 so the next increment lands on index 1.
        currentViewpagerPosition = 0
    }

    inner class MagicModeInformationViewPagerAdapter(var dataset: ArrayList<MagicModeInformations>) : RecyclerView.Adapter<MagicModeInformationViewPagerAdapter.ViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val bind = MagicModeInformationsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(bind)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder) {
            // The title resource is resolved and capitalised at bind time; the description was
            // already resolved when the item was built.
            bind.magicModeDescTitle.text = with(StringExtension) { AumApp.getString(dataset[position].title).capitalize() }
            bind.magicModeDescText.text = dataset[position].description
        }

        /**
         * Counts the outer list, which is the same object passed in as dataset.
         */
        override fun getItemCount(): Int = magicModeInformations.size

        inner class ViewHolder(val bind: MagicModeInformationsItemBinding): RecyclerView.ViewHolder(bind.root)
    }

    inner class MagicModeInformations(val title: Int, val description: String){
        /**
         * Resolves a description resource to its text immediately.
         */
        constructor(title: Int, description: Int) : this (title, AumApp.getString(description))
    }

    /**
     * Initialised in declaration order with the instance; onDismiss cancels it.
     */
    private val energyEcoJob = setEnergyJob(30000)

    companion object
}
