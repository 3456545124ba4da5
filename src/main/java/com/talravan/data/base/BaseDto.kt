package com.talravan.data.base

import com.talravan.data.api.ApiObjectDto

/**
 * Base DTO contract for mapping to an entity.
 */
interface BaseDto {
    fun toEntity(): Any?
    /**
     * By default the list is ignored and the single-DTO mapping is used.
     */
    fun toEntity(includes: List<ApiObjectDto>?): Any? = toEntity()
}
