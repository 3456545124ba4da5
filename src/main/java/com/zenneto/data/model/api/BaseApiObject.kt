/*
 * Base for response wrappers, giving each an optional meta block.
 */
package com.zenneto.data.model.api

open class BaseApiObject {
    var meta: Meta? = null
        private set
}
