/*
 * Confirm button of the delete bottom sheet: asks the fragment to delete the picture passed in
 * (the cover found by DeleteClickListener), then closes the sheet.
 */
package com.zenneto.ui.fragment.logged.acount

import android.view.View

import com.zenneto.data.realmAum.user.other.UserPicture
import com.google.android.material.bottomsheet.BottomSheetDialog

class DeleteConfirmClickListener(private val owner: DeleteClickListener, private val cover: UserPicture,private val bottomSheetDialog: BottomSheetDialog): View.OnClickListener{
	override fun onClick(v: View) {
		owner.fragment.deletePicture(cover.id)
		bottomSheetDialog.dismiss()
	}
}
