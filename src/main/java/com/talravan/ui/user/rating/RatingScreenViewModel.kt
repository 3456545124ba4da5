/*
 * Drives a rating screen from the Results of a RatingDataViewModel. init stores the user id and
 * the opened-automatically flag, then requests whether that user is already rated. Selecting a
 * criterion posts a rating only after init has set userId, and dismissal hands the stored flag to
 * the data view model. Every Result goes through updateUI, which rebuilds the whole RatingState.
 */
package com.talravan.ui.user.rating

import com.talravan.data.Result
import com.talravan.data.ResultState.Status
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.user.rating.Rating
import com.talravan.data.user.rating.RatingData
import com.talravan.data.user.rating.RatingDataViewModel
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.ui.compose.UiState.State
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RatingScreenViewModel : BaseScreenViewModel<RatingState> {
    // UI
    override fun provideInitialState() = RatingState(
        uiState = UiState(State.LOADING)
    )

    // Data/Business logic
    private val ratingDataViewModel: RatingDataViewModel

    private var userId: String? = null

    /**
     * Stays false until init runs, so a dismiss before init is handled as a manual opening.
     */
    private var openedAutomatically: Boolean = false

    /**
     * Initialisation du viewModel avec les repositories fournis
     */
    @Inject constructor(
        ratingRepository: RatingRepository,
        ratingConditionRepository: RatingConditionRepository
    ) : super() {
        ratingDataViewModel =
            RatingDataViewModel(ratingRepository, ratingConditionRepository)
        ratingDataViewModel.updateScreenViewModel = ::updateUI
        forwardStateFrom(ratingDataViewModel)
    }

    /**
     * Initialise le userId, puis vérifie si le rating est déjà effectué pour afficher ensuite le rating ou le statut
     */
    fun init(userId: String, openedAutomatically: Boolean) {
        this.userId = userId
        this.openedAutomatically = openedAutomatically

        ratingDataViewModel.getRated(userId)
    }

    /**
     * Envoi la valeur au serveur
     */
    fun onCriteriaSelected(criteria: Rating.Companion.Criteria) {
        userId?.let {
            ratingDataViewModel.postRating(it, criteria)
        }
    }

    fun onDismiss() {
        ratingDataViewModel.handleDismiss(openedAutomatically)
    }

    /**
     * Called on the view to notify the ViewModel that the expand has been consumed.
     */
    fun onExpandConsumed() {
        // copy keeps the other fields, so only the one-shot expand request is cleared.
        _state.value = _state.value.copy(
            shouldExpand = false
        )
    }

    private fun updateUI(result: Result) {
        // On loading, error or failure the previous rating data is kept, so the screen does not
        // lose what it already shows.
        val ratingData = if (result.status == Status.SUCCESS) {
            result.data as RatingData?
        } else {
            _state.value.ratingData
        }
        // Modifie les données concernant les stats que le rating affiche
        val shouldShowRatingStats = ratingData?.rating?.canDisplay()
            ?: false && ApplicationCache.isModuleUserRatingStatsEnabled
        val statsAlreadyShown = _state.value.showStats

        val newUiState = when (result.status) {
            Status.SUCCESS -> UiState(State.SUCCESS)
            Status.LOADING -> UiState(State.LOADING)
            Status.ERROR, Status.FAILURE ->
                UiState(State.COMMON_ERROR, result.errorMessage)
            else -> _state.value.uiState
        }

        // shouldExpand is true only when stats start showing: previous showStats false and now
        // true gives true, and a later result with stats still shown gives false.
        _state.value = RatingState(
            uiState = newUiState,
            ratingData = ratingData,
            showStats = shouldShowRatingStats,
            shouldExpand = shouldShowRatingStats && !statsAlreadyShown
        )
    }
}
