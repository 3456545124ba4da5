/*
 * Represents one row of the news list, holding its News in a NewsDataViewModel and turning taps
 * into events. The full constructor wires the list screen's shared resultStateLiveData and
 * eventsLiveData into both itself and newsDataViewModel before setting the news, so row events
 * reach the list's observers. The no-argument constructor leaves that wiring undone.
 */
package com.zenneto.ui.news

import androidx.lifecycle.MutableLiveData
import com.zenneto.data.ResultState
import com.zenneto.data.news.News
import com.zenneto.data.news.NewsDataViewModel
import com.zenneto.ui.base.BaseScreenViewModel
import com.zenneto.ui.base.state.NeedHandleUiState
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

class NewsScreenViewModel : BaseScreenViewModel<NeedHandleUiState> {

    var newsDataViewModel: NewsDataViewModel = NewsDataViewModel()
    constructor() : super()

    constructor(news: News, resultStateLiveData: MutableLiveData<ResultState>, eventsLiveData: MutableLiveData<Event<Events>>) : this() {
        super.setLiveData(resultStateLiveData, eventsLiveData)
        newsDataViewModel.setLiveData(resultStateLiveData, eventsLiveData)
        newsDataViewModel.setNews(news)
    }

    override fun provideInitialState() = NeedHandleUiState()

    fun getData(): News? {
        return newsDataViewModel.data.value
    }

    // -- business ---------------------------------------------------------------------------------

    fun onClick() {
        // Hidden news posts ClickOnShop instead of ClickOnNews, and nothing is posted while data
        // is null.
        getData()?.let {//let is here just to be sure it is not null
            eventsLiveData.postValue(Event(if (!it.isHidden) Events.ClickOnNews(it) else Events.ClickOnShop()))
        }
    }

    fun onClickOnPicture() {
        // Posts even when data is null, passing a null from value.
        eventsLiveData.postValue(Event(Events.ClickOnPicture(getData()?.from)))
    }

}
