/*
 * Extension that binds magic-search criteria to a LinearLayout; binding here consists only of
 * telling the given view model that its data was updated.
 */
package com.zenneto.ui.search

import android.widget.LinearLayout
import com.zenneto.data.search.magicSearch.MagicSearchGeneratorProfileCriteria
import com.zenneto.ui.search.magicSearch.MagicSearchGeneratorScreenViewModel

fun LinearLayout.bindView(
  magicSearchGeneratorScreenViewModel: MagicSearchGeneratorScreenViewModel,
  data: List<MagicSearchGeneratorProfileCriteria>?
) {
  magicSearchGeneratorScreenViewModel.onDataUpdated()
}
