/*
 * Hides all visible notifications through NotificationRepository when this broadcast arrives,
 * doing the work on an IO coroutine while goAsync keeps the broadcast open.
 */
package com.talravan.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talravan.data.notification.NotificationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyFcmDeleteNotificationBroadcastReceiver : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
		val  pendingResult = goAsync()
		CoroutineScope(Dispatchers.IO).launch {
			try {
				NotificationRepository.getNotificationRepository(context).hideAllVisible()
			} finally {
				// In finally, so the broadcast ends even when hiding throws.
				pendingResult.finish()
			}
		}
	}
}
