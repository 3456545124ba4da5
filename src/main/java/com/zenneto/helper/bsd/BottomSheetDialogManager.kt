/*
 * Shows bottom sheets one at a time for an activity. The head of the queue is the sheet on screen,
 * and a new sheet is shown at once only when the queue is empty.
 * removeFirstBSDOnQueueAndShowNextOne must be called once the shown sheet closes so that the next
 * one appears.
 */
package com.zenneto.helper.bsd

import com.zenneto.ui.base.BaseActivity
import com.zenneto.ui.base.bsd.BaseBSD
import java.util.LinkedList
import java.util.Queue

class BottomSheetDialogManager(private val activity: BaseActivity) {

    var bsdQueue: Queue<BaseBSD> = LinkedList() // BottomSheetDialog Queue
        private set

    fun showOrAddToQueue(bottomSheetDialog: BaseBSD) {
        if (bsdQueue.isEmpty()) {
            bottomSheetDialog.show(activity.supportFragmentManager, bottomSheetDialog.bsdType.name)
        }
        // The sheet is queued even when shown at once, so it becomes the head that the next poll
        // removes.
        bsdQueue.add(bottomSheetDialog)
    }

    fun removeFirstBSDOnQueueAndShowNextOne() {
        bsdQueue.poll()
        bsdQueue.peek()?.let { it.show(activity.supportFragmentManager, it.bsdType.name) }
    }

    fun isBsdTypeInQueue(bsdType: BaseBSD.Companion.BSDType): Boolean {
        if (bsdQueue.isEmpty()) {
            return false
        }
        bsdQueue.forEach {
            if (it.bsdType == bsdType) {
                return true
            }
        }
        return false
    }

    /**
     * This only dismisses sheets and leaves every entry queued. PROFILE_EDIT sheets are skipped
     * unless cantBlockDismiss is true.
     */
    fun dismissAllBSD(cantBlockDismiss: Boolean = false) {
        bsdQueue.forEach { bsd ->
            if (!DONT_DISMISS_TYPE.contains(bsd.bsdType) || cantBlockDismiss) {
                bsd.dismiss()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : BaseBSD> getBSD(type: BaseBSD.Companion.BSDType): T? = bsdQueue.firstOrNull { it.bsdType == type } as? T

    companion object {
        private val DONT_DISMISS_TYPE = listOf(BaseBSD.Companion.BSDType.PROFILE_EDIT)
    }
}
