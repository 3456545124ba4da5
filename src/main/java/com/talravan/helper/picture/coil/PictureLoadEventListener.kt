/*
 * Writes one debug line for each finished picture request, giving the loaded data and where it
 * came from, or the error. The factory decides for each request whether to attach this listener.
 */
package com.talravan.helper.picture.coil

import coil3.EventListener
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.talravan.helper.DebugFeature

/**
 * Logs each finished picture request when the developer setting is on; size probes are left out.
 */
class PictureLoadEventListener : EventListener() {

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        if (!request.isPictureLoadProbe) {
            DebugFeature.PICTURE.debug("loaded ${request.data} from ${result.dataSource}")
        }
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        if (!request.isPictureLoadProbe) {
            DebugFeature.PICTURE.error(message = "failed ${request.data}: ${result.throwable}")
        }
    }

    /**
     * When logging is off, every request gets EventListener.NONE and no listener object is
     * created. A change of the setting only takes effect after CoilPictureConfig.init runs again.
     */
    object Factory : EventListener.Factory {
        override fun create(request: ImageRequest): EventListener =
            if (CoilPictureConfig.isLogEnabled) PictureLoadEventListener() else EventListener.NONE
    }
}
