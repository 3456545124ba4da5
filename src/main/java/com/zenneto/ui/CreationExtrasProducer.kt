/*
 * Supplies view model creation extras from the given producer, or from the activity's defaults
 * when no producer was given.
 */
package com.zenneto.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val extrasProducer : (() ->  CreationExtras)?,
                             private val activity : ComponentActivity) : () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
