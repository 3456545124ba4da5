package com.zenneto.helper.bsd

import com.zenneto.ui.base.bsd.TalravanBSD
import java.util.HashMap

object BSDQueueHelper {

    var bsdQueue: HashMap<TalravanBSD, BSDHelper.BSD_TYPE> = HashMap<TalravanBSD, BSDHelper.BSD_TYPE>()

    /**
     * Show a BottomSheetDialog and add it to the BSD queue
     * @param bottomSheetDialog is the BottomSheetDialog to show and add to the queue
     * @param bsdType will be used to check if a BottomSheetDialog of this type is already in the queue
     */
    fun showAndAddToQueue(
        bottomSheetDialog: TalravanBSD,
        bsdType: BSDHelper.BSD_TYPE
    ) {
        // Only the first dialog is shown at once. Later ones wait in the queue until checkQueue
        // runs on dismissal.
        if (bsdQueue.isEmpty()) {
            bottomSheetDialog.show()
        }

        // At most one dialog per type is kept. A dialog whose type is already queued is dropped,
        // though it may have been shown just above if the queue was empty.
        if (!bsdQueue.containsValue(bsdType)) {
            bsdQueue[bottomSheetDialog] = bsdType
        }
    }

    /**
     * Check if the queue is empty or not after a BottomSheetDialog is dismissed.
     * If the queue is not empty, show the next BottomSheetDialog
     */
    fun checkQueue(bottomSheetDialog: TalravanBSD) {
        // Must run on every dismissal, or the queue stays non-empty and no later dialog is ever
        // shown.
        bsdQueue.remove(bottomSheetDialog)
        if (bsdQueue.isNotEmpty()) {
            // HashMap has no insertion order, so the next dialog shown is whichever entry
            // iteration yields first, not the oldest one added.
            bsdQueue.entries.first().key.show()
        }
    }

    /**
     * Check if a BottomSheetDialog of this type is in the queue or not
     */
    fun isBsdTypeInQueue(bsdType: BSDHelper.BSD_TYPE): Boolean {
        return bsdQueue.containsValue(bsdType)
    }
}
