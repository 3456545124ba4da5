/*
 * Text cleanup helpers built on app string resources: trimming, turning "<br />" into newlines,
 * sentence capitalisation and compacting arrays of strings.
 */
package com.zenneto.helper

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.util.ui.UIUtils

object StringHelper {

  fun getString(strRes: Int, vararg arg: Any) = AumApp.getString(strRes, *arg)

  fun cleanCapSentenceString(input: String?): String? {
    var out = input
    out = out?.trim()
    out = StringHelper.cleanNewLines(out)
    out = UIUtils.toCapSentence(out)
    return out
  }

  fun cleanNewLines(input: String?): String? {
    var out = input
    //Nettoyage de texte
    if (out != null) {
      out = out.replace("<br />", "\n")
    }
    return out
  }

  fun setStringNotSet(str: String?): String? = if (str != null && str.isNotEmpty()) str else getString(R.string.not_set)

  /**
   * Trims every entry in place; empty counts the non-blank ones. Example: ["a", " ", "b"] gives
   * empty 2 and a new array ["a", "b"]; all blank gives null; none blank returns the same array.
   */
  fun cleanStringArray(arrayData: Array<String>?) : Array<String>? {

    if (arrayData != null) {
      var empty = 0
      for (i in arrayData.indices) {
        arrayData[i] = arrayData[i].trim()
        if (arrayData[i].isNotEmpty())
          empty += 1
      }
      if (empty != arrayData.size) return if (empty == 0) null else getCleanedArrayString(empty, arrayData)
    }
    return arrayData
  }

  private fun getCleanedArrayString(size: Int, arrayData: Array<String>): Array<String>? {
    val cleanedArray = Array(size) { "" }
    for (i in 0 until size)
      cleanedArray[i] = ""
    var j = 0
    // The same index drives the outer loop and the fill position
    while (j < size) {
      for (i in arrayData.indices) {
        arrayData[i] = arrayData[i].trim()
        if (arrayData[i].isNotEmpty()) cleanedArray[j++] = arrayData[i]
      }
      // Since size equals the non-blank count, one inner pass fills every slot and leaves j at
      // size, so the loop ends after this increment.
      j++
    }
    return cleanedArray
  }

}
