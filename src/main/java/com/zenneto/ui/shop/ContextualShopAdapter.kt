/*
 * Checks for a lone last cell, e.g. count 5, position 4.
 */
package com.zenneto.ui.shop

internal fun isLastItemCentered(countItem: Int, position: Int): Boolean = (countItem % 2 != 0 && (position == countItem - 1))
