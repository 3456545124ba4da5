/*
 * Stores one News item in the inherited dataLiveData, replacing the previous one.
 */
package com.zenneto.data.news

import com.zenneto.data.base.BaseDataViewModel

class NewsDataViewModel : BaseDataViewModel<News>() {

	fun setNews(news: News) {
		this@NewsDataViewModel.dataLiveData.value = news
	}
}
