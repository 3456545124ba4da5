/*
 * Holds one News value; setNews overwrites it in the inherited data holder.
 */
package com.talravan.data.news

import androidx.compose.runtime.Stable
import com.talravan.data.base.BaseDataViewModel
import com.talravan.domain.news.News

@Stable
class NewsDataViewModel : BaseDataViewModel() {

    fun setNews(news: News) { dataLiveData.value = news }

}
