/*
 * Keeps the magic-mode screen's ninja switch in step with the server. A toggle updates the state
 * at once, saves the prior value and asks NinjaDataViewModel to post or delete. Results come back
 * through updateUI, which adopts, keeps or rolls back the value. Rewards are fetched straight from
 * RewardRepository.
 */
package com.talravan.ui.reward.magicmode

import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.ninja.NinjaData
import com.talravan.data.ninja.NinjaDataViewModel
import com.talravan.data.ninja.NinjaRepository
import com.talravan.data.reward.RewardRepository
import com.talravan.ui.base.BaseScreenViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MagicModeScreenViewModel @Inject constructor(
    ninjaRepository: NinjaRepository,
    private val rewardRepository: RewardRepository,
) : BaseScreenViewModel<MagicModeState>() {

    private val ninjaDataViewModel = NinjaDataViewModel(ninjaRepository)

    // State shown before the last toggle, restored when the request fails
    private var ninjaStateBeforeToggle: Boolean? = null

    init {
        // Results passed to this callback reach updateUI, which picks the switch value.
        ninjaDataViewModel.updateScreenViewModel = { result -> updateUI(result) }
        forwardStateFrom(ninjaDataViewModel)
    }

    override fun provideInitialState(): MagicModeState {
        return MagicModeState()
    }

    /**
     * Seeds the switch from the caller without sending a request or saving a value to roll back
     * to.
     */
    fun initNinja(isNinjaEnabled: Boolean) {
        _state.value = _state.value.copy(isNinjaEnabled = isNinjaEnabled)
    }

    fun onNinjaToggle(isNinjaEnabled: Boolean) {
        // This snapshot lets a failed request restore the switch: true toggled to false, then
        // ERROR, brings back true.
        ninjaStateBeforeToggle = _state.value.isNinjaEnabled
        _state.value = _state.value.copy(isNinjaEnabled = isNinjaEnabled)
        toggleNinja(isNinjaEnabled)
    }

    suspend fun getMagicReward() = rewardRepository.getMagic()

    /**
     * Only sends the request and does not touch the state, unlike onNinjaToggle.
     */
    fun toggleNinja(isNinjaEnabled: Boolean) {
        if (isNinjaEnabled) {
            ninjaDataViewModel.postNinja()
        } else {
            ninjaDataViewModel.deleteNinja()
        }
    }

    private fun updateUI(result: Result) {
        // A SUCCESS with null data or a null flag keeps the current value, as do statuses other
        // than SUCCESS, ERROR and FAILURE.
        val isNinjaEnabled = when (result.status) {
            ResultState.Status.SUCCESS -> {
                val ninjaData = result.data as NinjaData?
                ninjaData?.isNinjaEnabled ?: _state.value.isNinjaEnabled
            }
            ResultState.Status.ERROR,
            ResultState.Status.FAILURE -> {
                ninjaStateBeforeToggle ?: _state.value.isNinjaEnabled
            }
            else -> {
                _state.value.isNinjaEnabled
            }
        }
        _state.value = _state.value.copy(isNinjaEnabled = isNinjaEnabled)
    }
}
