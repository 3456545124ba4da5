/*
 * Shows the matching survey as a bottom sheet whose Compose content is driven by a fragment-scoped
 * SurveyScreenViewModel. initUi starts the view model, and initObservers watches its state,
 * closing the sheet when the state asks for it or reports an error. Every dismissal passes through
 * onDismiss, which lets the view model send answers first. An error closes the sheet, then shows a
 * notification on the activity.
 */
package com.talravan.ui.survey

import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talravan.App
import com.talravan.R
import com.talravan.helper.notification.NotificationHelper
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.BSDBaseListener
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType
import com.talravan.ui.survey.composable.MatchingSurveyScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@AndroidEntryPoint(BaseBSD::class)
class MatchingSurveyBSD(override var baseListener: BSDBaseListener?) : Hilt_MatchingSurveyBSD() {

    // The system recreates a shown sheet through this constructor; the survey then works and its
    // answers are sent, but closing it refreshes no profile or cards, having no listener.
    constructor() : this(null)

    val surveyScreenViewModel: SurveyScreenViewModel by viewModels()

    override val bsdType: BSDType
        get() = BSDType.MATCHING_SURVEY

    override val content: @Composable (() -> Unit) =
        { MatchingSurveyScreen(surveyScreenViewModel) }

    override fun initObservers() {
        super.initObservers()

        // Collection runs only while the view is at least STARTED and restarts each time it
        // returns there.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                surveyScreenViewModel.state.collect {
                    when {
                        // This check comes first, so a state that both requests dismissal and
                        // carries an error closes without a notification.
                        it.shouldDismiss -> dismiss()

                        it.uiState.isErrorType() -> {
                            quitBSD(it.uiState.errorMessage)
                        }
                    }
                }
            }
        }
    }

    override fun initUi() {
        surveyScreenViewModel.init()
    }

    override fun onDismiss(di: DialogInterface) {
        // This also runs for the dismiss from quitBSD, so answers are offered for sending whether
        // the sheet closes normally or on error.
        surveyScreenViewModel.sendAnswersIfNeeded()
        super.onDismiss(di)
    }

    fun quitBSD(errorMessage: String?) {
        dismiss()
        // This runs on the activity's scope, so it can outlive the dismissed sheet. The 300 ms
        // delay lets the sheet close first. With no activity, no notification is shown.
        activity?.lifecycleScope?.launch {
            delay(300.milliseconds)
            NotificationHelper.displayNotification(errorMessage ?: App.getString(R.string.error))
        }
    }
}
