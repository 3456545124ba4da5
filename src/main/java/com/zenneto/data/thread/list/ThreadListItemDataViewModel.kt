/*
 * Holds one Thread in dataLiveData for a single thread list item.
 */
package com.zenneto.data.thread.list

import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.thread.Thread

class ThreadListItemDataViewModel: BaseDataViewModel<Thread>() {

    fun setThread(thread: Thread) {
        dataLiveData.value = thread
    }
}
