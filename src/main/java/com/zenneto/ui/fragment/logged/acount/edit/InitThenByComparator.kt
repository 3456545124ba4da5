/*
 * Asks the wrapped comparator first and breaks its ties with natural string order, e.g. length
 * then alphabetical.
 */
package com.zenneto.ui.fragment.logged.acount.edit

class InitThenByComparator<T>(private val thisComparator: Comparator<String>) : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        val compare = thisComparator.compare(a, b)
        return if (compare == 0) compareValues(a, b) else compare
    }
}
