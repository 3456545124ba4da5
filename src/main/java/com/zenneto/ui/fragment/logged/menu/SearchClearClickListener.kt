/*
 * Deletes the stored searchAudio list in a transaction, then calls the fragment's cleanSearch with
 * the same id.
 */
package com.zenneto.ui.fragment.logged.menu

import android.view.View

class SearchClearClickListener(val search: F_Search):View.OnClickListener{

    override fun onClick(v: View){
        search.mActivity.realm.executeTransaction(SearchClearTransaction(this))
        search.cleanSearch("searchAudio")
    }
}
