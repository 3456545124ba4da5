/*
 * Supplies the activity's view model store each time it is invoked.
 */
package com.zenneto.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity : ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
