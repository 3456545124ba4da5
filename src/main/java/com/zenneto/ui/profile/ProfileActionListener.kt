/*
 * Profile click callbacks; the last two default to no-ops, so implementers may omit them.
 */
package com.zenneto.ui.profile

interface ProfileActionListener {
    fun onClickOnPreviousPicture(from: String?)
    fun onClickOnGallery(from: String?)
    fun onClickOnNextPicture(from: String?)
    fun onClickOnEditPicture() {}
    fun onClickOnCoverFreemium() {}
}
