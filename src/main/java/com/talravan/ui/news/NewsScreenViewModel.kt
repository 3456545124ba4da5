/*
 * Wraps one News item as its own screen view model and turns clicks into events. Its
 * NewsDataViewModel is registered with forwardStateFrom in init, before the secondary constructor
 * stores the news through setNews. Clicks post on eventsLiveData.
 */
package com.talravan.ui.news

import com.talravan.data.news.NewsDataViewModel
import com.talravan.domain.news.News
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.base.state.NeedHandleUiState
import com.talravan.util.event.Event
import com.talravan.util.event.Events

class NewsScreenViewModel() : BaseScreenViewModel<NeedHandleUiState>() {

    var newsDataViewModel: NewsDataViewModel = NewsDataViewModel()
        private set

    val data: News? get() = newsDataViewModel.data.value as News?

    constructor(news: News) : this() {
        newsDataViewModel.setNews(news)
    }

    init {
        forwardStateFrom(newsDataViewModel)
    }

    override fun provideInitialState() = NeedHandleUiState()

    fun onClick() {
        // Nothing is posted while no news is loaded.
        data?.let {
            eventsLiveData.postValue(
                Event(
                    when {
                        // When the sender is hidden, the click opens the shop instead of the news.
                        it.from?.isHidden == true -> Events.ClickOnShop()
                        else -> Events.ClickOnNews(it)
                    }
                )
            )
        }
    }

    fun onClickOnPicture() {
        // Unlike onClick, this posts even when data is null, and then the user is null.
        eventsLiveData.postValue(
            Event(
                Events.ClickOnPicture(user = data?.from)
            )
        )
    }

}
