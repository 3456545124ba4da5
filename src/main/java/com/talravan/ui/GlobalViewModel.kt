/*
 * Backs app-wide UI state and one-off navigation events shared across screens. It builds three
 * data view models from injected repositories, forwards state from the device and
 * queued-notification ones, and starts watching FAQ link availability on creation so the help and
 * subscription flags follow the sync repository. Click handlers turn user actions into events
 * posted to eventsLiveData, building legal links from the API base URL and a document id. Session
 * methods launch coroutines on viewModelScope that record misc session starts, ends and the end
 * screen through the session repository.
 */
package com.talravan.ui

import androidx.lifecycle.viewModelScope
import com.talravan.App
import com.talravan.R
import com.talravan.data.config.ApplicationSyncRepository
import com.talravan.data.config.faq.FaqLinkEntity
import com.talravan.data.device.DeviceDataViewModel
import com.talravan.data.device.DeviceRepository
import com.talravan.data.notification.NotificationDataViewModel
import com.talravan.data.notification.NotificationRepository
import com.talravan.data.notification.queuedNotification.QueuedNotificationDataViewModel
import com.talravan.data.notification.queuedNotification.QueuedNotificationRepository
import com.talravan.data.util.session.SessionEntity
import com.talravan.data.util.session.SessionRepository
import com.talravan.domain.usecase.notification.pushSettings.GetPushSettingsUseCase
import com.talravan.domain.usecase.notification.pushSettings.MarkPushSettingsUnsyncedUseCase
import com.talravan.network.HttpsClient
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.ui.registration.step.RegistrationStep
import com.talravan.util.event.Event
import com.talravan.util.event.Events
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class GlobalViewModel @Inject constructor(
    private val syncRepository: ApplicationSyncRepository,
    deviceRepository: DeviceRepository,
    queuedNotificationRepository: QueuedNotificationRepository,
    notificationRepository: NotificationRepository,
    private val getPushSettingsUseCase: GetPushSettingsUseCase,
    private val markPushSettingsUnsyncedUseCase: MarkPushSettingsUnsyncedUseCase,
    private val sessionRepository: SessionRepository,
) : BaseScreenViewModel<GlobalState>() {

    /**
     * These are built here from the repositories rather than injected, so each instance belongs to
     * this view model.
     */
    val deviceDataViewModel = DeviceDataViewModel(deviceRepository)
    val queuedNotificationDataViewModel = QueuedNotificationDataViewModel(queuedNotificationRepository)
    val notificationDataViewModel = NotificationDataViewModel(notificationRepository)

    /**
     * Only the device and queued-notification view models are passed to forwardStateFrom;
     * notificationDataViewModel is not.
     */
    init {
        forwardStateFrom(deviceDataViewModel, queuedNotificationDataViewModel)
        checkFaqAvailability()
    }

    /**
     * State starts as SUCCESS so screens can render at once; the visibility flags keep
     * GlobalState's own values until the first FAQ emission arrives.
     */
    override fun provideInitialState(): GlobalState = GlobalState(UiState(UiState.State.SUCCESS))

    /**
     * Both are thin suspend wrappers, so callers must run them from a coroutine.
     */
    suspend fun getPushSettings() = getPushSettingsUseCase()
    suspend fun markPushSettingsUnsynced() = markPushSettingsUnsyncedUseCase()

    fun startMiscSession(sessionType: SessionEntity.Type) {
        viewModelScope.launch {
            sessionRepository.startMiscSession(sessionType)
        }
    }

    /**
     * Both calls run in one coroutine, so the end of the old session is always issued before the
     * new one starts.
     */
    fun switchMiscSession(endedType: SessionEntity.Type, startedType: SessionEntity.Type) {
        viewModelScope.launch {
            sessionRepository.endMiscSession(endedType)
            sessionRepository.startMiscSession(startedType)
        }
    }

    /**
     * Stores the step's trackingId; clearSessionEndScreen writes null instead.
     */
    fun updateSessionEndScreen(step: RegistrationStep) {
        viewModelScope.launch {
            sessionRepository.updateEndScreen(step.trackingId)
        }
    }

    fun clearSessionEndScreen() {
        viewModelScope.launch {
            sessionRepository.updateEndScreen(null)
        }
    }

    /**
     * combine emits only after both flows have produced a value, then again whenever either
     * changes. Each pair becomes presence flags: a help URL present and a subscription URL null
     * gives isHelpVisible true and isSubscriptionVisible false. Collection lasts until
     * viewModelScope is cancelled.
     */
    fun checkFaqAvailability() {
        viewModelScope.launch {
            combine(
                syncRepository.observeFaqLinkUrl(FaqLinkEntity.Companion.FaqLinkId.HELP_CENTER),
                syncRepository.observeFaqLinkUrl(FaqLinkEntity.Companion.FaqLinkId.MANAGE_SUBSCRIPTION)
            ) { helpCenter, manageSubscription ->
                (helpCenter != null) to (manageSubscription != null)
            }.collect { (hasHelpCenter, hasManageSubscription) ->
                _state.update { state ->
                    state.copy(
                        isHelpVisible = hasHelpCenter,
                        isSubscriptionVisible = hasManageSubscription,
                    )
                }
            }
        }
    }

    /**
     * postValue can be called from any thread and delivers on the main thread; if several values
     * are posted before delivery, observers see only the last.
     */
    fun onClickShop() {
        eventsLiveData.postValue(Event(Events.ClickOnShop()))
    }

    fun onClickTrackingSettings() {
        eventsLiveData.postValue(Event(Events.ClickOnTrackingSettings()))
    }

    // The last format argument of legal_url is the id of the legal document to show
    fun onClickLegalNotices() {
        // legal_url is formatted with the API base URL first and the document id second, here 10;
        // the handlers below differ only in that id.
        eventsLiveData.postValue(
            Event(
                Events.ClickOnLink(
                    url = (App.getString(
                        R.string.legal_url,
                        HttpsClient.getApiUrl(),
                        10
                    )),
                )
            )
        )
    }

    fun onClickTerms() {
        eventsLiveData.postValue(
            Event(
                Events.ClickOnLink(
                    url = (App.getString(
                        R.string.legal_url,
                        HttpsClient.getApiUrl(),
                        8
                    )),
                )
            )
        )
    }

    fun onClickPrivacyPolicy() {
        eventsLiveData.postValue(
            Event(
                Events.ClickOnLink(
                    url = (App.getString(
                        R.string.legal_url,
                        HttpsClient.getApiUrl(),
                        4
                    )),
                )
            )
        )
    }

    fun onClickCookiesPolicy() {
        eventsLiveData.postValue(
            Event(
                Events.ClickOnLink(
                    url = (App.getString(R.string.legal_url, HttpsClient.getApiUrl(), 3)),
                )
            )
        )
    }

    /**
     * The lookup runs on Dispatchers.IO, which is why postValue is used; a null URL posts nothing,
     * so the click is silently ignored.
     */
    fun onFaqClick(faqLinkId: FaqLinkEntity.Companion.FaqLinkId) {
        viewModelScope.launch(Dispatchers.IO) {
            val url = syncRepository.getFaqLinkUrl(faqLinkId)
            if (url != null) {
                eventsLiveData.postValue(Event(Events.ClickOnLink(url, true)))
            }
        }
    }
}
