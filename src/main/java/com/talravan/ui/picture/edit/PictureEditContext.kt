/*
 * Each screen value carries its keepsPicturesLocal flag as a constructor property, and only
 * REGISTRATION sets it to true.
 */
package com.talravan.ui.picture.edit

/**
 * Screen the picture editor is shown in. During registration the account does not exist yet, so
 * the pictures are kept on the device (keepsPicturesLocal) instead of being uploaded.
 */
enum class PictureEditContext(val keepsPicturesLocal: Boolean) {
    REGISTRATION(true),
    ONBOARDING(false),
    PROFILE_EDIT(false),
}
