/*
 * Wraps a list response: the data and included objects, plus a links block whose next value is
 * exposed directly. firstItem is null when data is empty, and toastMessage broadcasts the
 * inherited meta message only when one is present.
 */
package com.zenneto.data.model.api

import com.zenneto.util.ui.UIUtils

class ApiReturn : BaseApiObject() {
    private var links: Links? = null
    val data: List<ApiObject> = ArrayList()
    var included: List<ApiObject> = ArrayList()
        private set
    val next: String?
        get() {
            return links?.next
        }
    val firstItem: ApiObject?
        get() {
            return if (data.size > 0) data[0] else null
        }

    //region classes

    inner class Links {
        var next: String? = null
            private set
    }
    //endregion

    fun toastMessage() {
        if (meta?.message != null) UIUtils.broadcastMessage(meta?.message)
    }
}
