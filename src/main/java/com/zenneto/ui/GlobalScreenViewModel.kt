package com.zenneto.ui

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.network.HttpsClient
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

/**
 * Turns screen clicks into one-shot Event objects posted on eventsLiveData for the observing
 * screen to handle. Beyond the default NeedHandleUiState it keeps no state. Because postValue is
 * used, these methods can be called from any thread.
 */
class GlobalScreenViewModel : BaseScreenViewModel<NeedHandleUiState>() {

    override fun provideInitialState(): NeedHandleUiState {
        return NeedHandleUiState()
    }

    fun onClickShop() {
        eventsLiveData.postValue(Event(Events.ClickOnShop()))
    }

    fun onClickCharmsButton() {
        eventsLiveData.postValue(Event(Events.ToUserListFragment("userCharms")))
    }

    fun onClickTrackingSettings() {
        eventsLiveData.postValue(Event(Events.ClickOnTrackingSettings()))
    }

    fun onClickLegalNotices() {
        // The legal links are built from the legal_url resource with the API base URL and an
        // integer argument; these four methods differ only in that integer.
        eventsLiveData.postValue(Event(Events.ClickOnLink(AumApp.getString(R.string.legal_url, HttpsClient.getApiUrl(), 10))))
    }

    fun onClickTerms() {
        eventsLiveData.postValue(Event(Events.ClickOnLink(AumApp.getString(R.string.legal_url, HttpsClient.getApiUrl(), 2))))
    }

    fun onClickPrivacyPolicy() {
        eventsLiveData.postValue(Event(Events.ClickOnLink(AumApp.getString(R.string.legal_url, HttpsClient.getApiUrl(), 4))))
    }

    fun onClickCookiesPolicy() {
        eventsLiveData.postValue(Event(Events.ClickOnLink(AumApp.getString(R.string.legal_url, HttpsClient.getApiUrl(), 3))))
    }

    fun onClickOnFAQ(faqLinkUrl: String) {
        // The FAQ URL is passed unchanged, with the extra flag set to true, unlike the legal
        // links.
        eventsLiveData.postValue(Event(Events.ClickOnLink(faqLinkUrl, true)))
    }

}
