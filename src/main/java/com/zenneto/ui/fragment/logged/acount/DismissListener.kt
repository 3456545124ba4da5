/*
 * Stateless shared dialog button listener that only dismisses the dialog.
 */
package com.zenneto.ui.fragment.logged.acount

import android.content.DialogInterface

object DismissListener: DialogInterface.OnClickListener{
	override fun onClick(dialog: DialogInterface, which: Int) {
		dialog.dismiss()
	}
}
