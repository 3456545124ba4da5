/*
 * Gives the first index matching currentItem, or 0 for a null list or no match.
 */
package com.zenneto.helper

import java.util.ArrayList

object WheelPickerHelper {
  fun getPosition(items: ArrayList<String>?, currentItem: String?): Int {
    if (items != null) {
      var i = 0
      for (item in items) {
        if (item == currentItem)
          return i
        i += 1
      }
    }
    return 0
  }
}
