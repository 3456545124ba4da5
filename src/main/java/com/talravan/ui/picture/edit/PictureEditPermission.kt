/*
 * Plain two-value enum naming either the camera or the storage permission request.
 */
package com.talravan.ui.picture.edit

/**
 * Permission the picture editor asked for before going on with the camera or the gallery.
 */
enum class PictureEditPermission {
    CAMERA,
    STORAGE_ACCESS,
}
