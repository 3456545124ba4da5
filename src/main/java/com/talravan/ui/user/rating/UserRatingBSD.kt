/*
 * Shows a bottom sheet for rating a user, with a Compose screen backed by RatingScreenViewModel.
 * newInstance sets the user id and whether the sheet opened automatically. onViewCreated hands
 * both to the view model, or dismisses when no id is set. The observers expand the sheet when the
 * state asks for it and react to the fetch and post results, closing the sheet on errors.
 * Dismissal is passed on to the view model.
 */
package com.talravan.ui.user.rating

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseBSD::class)
class UserRatingBSD : Hilt_UserRatingBSD() {

    val ratingScreenViewModel: RatingScreenViewModel by viewModels()

    var userId: String? = null
    private var openedAutomatically: Boolean = false

    companion object {

        fun newInstance(userId: String , openedAutomatically: Boolean): UserRatingBSD {
            return UserRatingBSD().apply {
                this.userId = userId
                this.openedAutomatically = openedAutomatically
            }
        }
    }

    override val bsdType: BSDType = BSDType.USER_RATING

    override val content: @Composable () -> Unit = {
        UserRatingScreen(ratingScreenViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null userId leaves nothing to rate, so the sheet closes at once and the view model is
        // never initialised.
        when (userId) {
            null -> dismiss()
            else -> ratingScreenViewModel.init(userId!!, openedAutomatically)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ratingScreenViewModel.onDismiss()
    }

    override fun initObservers() {
        super.initObservers()
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and starts again after each
            // restart, so expand requests are acted on only while the sheet is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ratingScreenViewModel.state.collect {
                    if (it.shouldExpand) {
                        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                        // Tells the view model that the expand request has been carried out.
                        ratingScreenViewModel.onExpandConsumed()
                    }
                }
            }
        }

        ratingScreenViewModel.resultState.observe(viewLifecycleOwner) {
            // Only the fetch and post actions are handled here; results for any other action are
            // ignored.
            when (it.action) {
                ResultState.Action.GET_USER_RATED -> handleGetRatedResult(it)
                ResultState.Action.POST_USER_RATING -> handlePostRatingResult(it)
                else -> return@observe
            }
        }
    }

    /**
     * The sheet's desired state is collapsed; only a state with shouldExpand set expands it.
     */
    override fun desiredBehaviorState(): Int {
        return BottomSheetBehavior.STATE_COLLAPSED
    }

    fun handleGetRatedResult(resultState: ResultState) {
        when (resultState.status) {
            // A failed or errored fetch closes the sheet; other statuses leave it open.
            ResultState.Status.ERROR, ResultState.Status.FAILURE -> dismiss()
            else -> Unit
        }
    }

    fun handlePostRatingResult(resultState: ResultState) {
        when (resultState.status) {
            ResultState.Status.ERROR, ResultState.Status.FAILURE -> dismiss()
            ResultState.Status.SUCCESS -> {
                val currentShowStats = ratingScreenViewModel.state.value.showStats
                // Without the stats screen there is nothing left to show, so close and confirm
                if (!currentShowStats) {
                    dismiss()
                    NotificationHelper.displayNotification(R.string.user_rating_feedback)
                }
                // The APP_REVIEW broadcast goes out after every successful post, whether or not
                // the sheet stays open to show stats.
                BroadcastHelper.throwBroadcast("APP_REVIEW")
            }

            else -> Unit
        }
    }
}
