/*
 * Tap handler that asks for confirmation before an Instagram disconnect, using a yes/cancel dialog
 * where yes runs InstagramDisconnectListener and cancel only dismisses.
 */
package com.zenneto.ui.fragment.logged.acount

import android.content.DialogInterface
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp

class InstagramDisconnectClickListener(val fragment: F_UserPictures): View.OnClickListener{
	override fun onClick(v: View?) {
		val dialog = AlertDialog.Builder(fragment.mActivity)
			.setMessage(fragment.getString(R.string.dialog_instagram_disconnect))
			.setPositiveButton(fragment.getString(R.string.dialog_yes),InstagramDisconnectListener(this))
			.setNegativeButton(fragment.getString(R.string.dialog_cancel),DismissListener)
			.create()
		dialog.show()
		// The button is looked up after show(), since AlertDialog creates its buttons at that
		// point; this recolors cancel pink.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AumApp.getColor(R.color.pink))
	}
}
