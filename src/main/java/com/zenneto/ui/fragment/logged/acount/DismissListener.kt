package com.zenneto.ui.fragment.logged.acount

import android.content.DialogInterface

/**
 * Stateless, so one shared instance serves every dialog.
 */
object DismissListener: DialogInterface.OnClickListener{
	override fun onClick(di: DialogInterface, position: Int) {
		di.dismiss()
	}
}
