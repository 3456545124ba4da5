/*
 * Exposes a single thread as this item's data by writing it into the inherited dataLiveData.
 */
package com.talravan.data.thread.list

import com.talravan.data.base.BaseDataViewModel
import com.talravan.domain.thread.Thread

class ThreadListItemDataViewModel : BaseDataViewModel() {

    fun setThread(thread: Thread) {
        dataLiveData.value = thread
    }
}
