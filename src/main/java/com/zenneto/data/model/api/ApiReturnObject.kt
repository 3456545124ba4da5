/*
 * Single-object response: one optional data item beside the inherited meta.
 */
package com.zenneto.data.model.api

class ApiReturnObject : BaseApiObject() {
    var data: ApiObject? = null
        private set
}
