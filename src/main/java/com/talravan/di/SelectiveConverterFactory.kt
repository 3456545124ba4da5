/*
 * Sends only classes annotated with @Serializable to the wrapped kotlinx factory; both converter
 * hooks apply the same check. Returning null tells Retrofit this factory declines the type, so
 * Retrofit tries later or built-in converters and fails to set up the call if none fits.
 */
package com.talravan.di

import kotlinx.serialization.Serializable
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody

class SelectiveConverterFactory(
    @JvmField val kotlinxFactory: Converter.Factory
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Vérifier si la classe est annotée avec @Serializable
        return if (isSerializable(type)) {
            kotlinxFactory.responseBodyConverter(type, annotations, retrofit)
        } else {
            null
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Vérifier si la classe est annotée avec @Serializable
        return if (isSerializable(type)) {
            kotlinxFactory.requestBodyConverter(
                type,
                parameterAnnotations,
                methodAnnotations,
                retrofit
            )
        } else {
            null
        }
    }

    fun isSerializable(type: Type): Boolean {
        val clazz = type as? Class<*> ?: return false
        return clazz.isAnnotationPresent(Serializable::class.java)
    }
}
