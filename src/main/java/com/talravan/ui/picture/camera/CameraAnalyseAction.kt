/*
 * Two-value marker of the analysis screen's in-progress action: sending or cancelling.
 */
package com.talravan.ui.picture.camera

/**
 * What the analysis screen is already doing with the captured picture; while set, further taps
 * are ignored.
 */
enum class CameraAnalyseAction {
    SENDING,
    CANCELLING,
}
