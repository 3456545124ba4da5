/*
 * Declares an open serializable base class carrying an optional meta field that defaults to null.
 */
package com.talravan.data.api

import kotlinx.serialization.Serializable

/**
 * The null default lets decoding accept input that omits meta.
 */
@Serializable
open class BaseApiObjectDto(val meta: MetaDto? = null) {
}
