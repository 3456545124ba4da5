/*
 * Compares lists by size and distinct elements, so [a,a,b] matches [a,b,b].
 */
package com.zenneto.extension

object ListExtension {

    fun <T> List<T>.equalsIgnoreOrder(otherList: List<T>) =
        this.size == otherList.size && this.toSet() == otherList.toSet()
}
