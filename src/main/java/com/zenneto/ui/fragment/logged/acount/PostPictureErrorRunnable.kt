/*
 * Runnable that broadcasts the given string resource message when run.
 */
package com.zenneto.ui.fragment.logged.acount

import com.zenneto.util.ui.UIUtils

class PostPictureErrorRunnable(private val error: Int) : Runnable{
	override fun run() {
		UIUtils.broadcastMessage(error)
	}
}
