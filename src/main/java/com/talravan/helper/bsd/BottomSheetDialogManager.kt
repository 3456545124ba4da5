/*
 * Keeps bottom sheet dialogs in a FIFO queue so that only one is on screen at a time. The head of
 * the queue is the sheet showing, and the rest wait behind it. Each sheet is shown with its type
 * name as the fragment tag.
 */
package com.talravan.helper.bsd

import com.talravan.ui.base.BaseActivity
import com.talravan.ui.base.bsd.BaseBSD
import java.util.LinkedList
import java.util.Queue

class BottomSheetDialogManager(private val activity: BaseActivity) {
    companion object {
        private val DONT_DISMISS_TYPE = listOf(
            BaseBSD.Companion.BSDType.PROFILE_EDIT,
            BaseBSD.Companion.BSDType.MAGIC_MODE_PROFILE
        )
    }

    var bsdQueue: Queue<BaseBSD> = LinkedList()
        private set

    /**
     * Shows the sheet at once only when nothing is queued; otherwise it waits until
     * removeFirstBSDOnQueueAndShowNextOne pops the sheets ahead of it.
     */
    fun showOrAddToQueue(bsd: BaseBSD) {
        if (bsdQueue.isEmpty()) {
            bsd.show(activity.supportFragmentManager, bsd.bsdType.name)
        }
        bsdQueue.add(bsd)
    }

    /**
     * Drops the head and shows the new head, if there is one; nothing else in this class moves the
     * queue forward.
     */
    fun removeFirstBSDOnQueueAndShowNextOne() {
        bsdQueue.poll()
        bsdQueue.peek()?.let { bsd ->
            bsd.show(activity.supportFragmentManager, bsd.bsdType.name)
        }
    }

    fun isBsdTypeInQueue(bsdType: BaseBSD.Companion.BSDType): Boolean {
        if (bsdQueue.isEmpty()) return false
        bsdQueue.forEach {
            if (it.bsdType == bsdType) {
                return true
            }
        }
        return false
    }

    /**
     * PROFILE_EDIT and MAGIC_MODE_PROFILE sheets are skipped unless withCurrentUser is true.
     */
    fun dismissAllBSD(withCurrentUser: Boolean = false) {
        bsdQueue.forEach { bsd ->
            if (DONT_DISMISS_TYPE.contains(bsd.bsdType).not() || withCurrentUser) {
                bsd.dismiss()
            }
        }
    }

    fun getBSD(bsdType: BaseBSD.Companion.BSDType): BaseBSD? {
        return bsdQueue.find { bsd -> bsd.bsdType === bsdType }
    }
}
