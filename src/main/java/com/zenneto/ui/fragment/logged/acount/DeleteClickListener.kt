/*
 * Handles a tap on delete. It scans the pictures for one flagged as cover and copies it into a
 * fresh UserPicture. When deletion is allowed, it opens a bottom sheet whose button hands off to
 * DeleteConfirmClickListener.
 */
package com.zenneto.ui.fragment.logged.acount

import android.view.View

import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.user.other.UserPicture
import com.zenneto.util.ui.UIUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

class DeleteClickListener(val fragment: F_UserPictures): View.OnClickListener{
	override fun onClick(v: View?) {
		val cover = UserPicture()
		fragment.mPictures.forEach { picture ->
			if (picture.cover)
				cover.set(picture)
		}
		// Proceeds only when cover carries an id after the scan and more than two pictures exist;
		// with exactly two pictures, the error message is broadcast instead.
		if(cover.id != null && fragment.mPictures.size>2){
			val mBottomSheetDialog = BottomSheetDialog(fragment.mActivity)
			UIUtils.initBottomSheetDialog(
				fragment.mActivity, mBottomSheetDialog,
				UIUtils.BottomSheetBtn(R.string.bsa_delete, DeleteConfirmClickListener(this,cover,mBottomSheetDialog)))
		}else
			UIUtils.broadcastMessage(R.string.last_picture_delete_error)
	}
}
