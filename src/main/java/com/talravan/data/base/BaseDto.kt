package com.talravan.data.base

/**
 * Base DTO contract for mapping to an entity.
 */
interface BaseDto {
    fun toEntity(): Any
    /**
     * By default the list is ignored and the single-DTO mapping is used.
     */
    fun toEntity(dtos: List<BaseDto?>): Any = toEntity()
}
