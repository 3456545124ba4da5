package com.talravan.util.event

/**
 * Wraps some content that is handed out only once through getContentIfNotHandled.
 */
open class Event(private val content: Any?) {

    /**
     * Once the content has been returned, every later call gives null, even when the content
     * itself was null.
     */
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): Any? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
