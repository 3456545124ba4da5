/*
 * Orders strings by length only, shorter first; strings of equal length compare as 0.
 */
package com.zenneto.ui.fragment.logged.acount.edit

class InitLengthComparator<T> : Comparator<String> {
    override fun compare(a: String, b: String): Int = when {
        a.length < b.length  -> -1
        a.length > b.length  ->  1
        else                ->  0
    }
}
