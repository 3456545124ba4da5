package com.talravan.ui.compose.composable.common

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class NextPageCollector(
    private val previousSnapshot: Ref.ObjectRef<NextPageSnapshot?>,
    private val isArmed: MutableState<Boolean>,
    private val lastAskedItemCount: Ref.ObjectRef<Int?>,
    private val onNext: () -> Unit
) : FlowCollector<NextPageSnapshot> {
    override suspend fun emit(value: NextPageSnapshot) {
        // Computed before previousSnapshot is overwritten, since rearms compares against the prior
        // snapshot.
        val rearms = rearms(value, previousSnapshot.element)

        if (rearms) {
            isArmed.value = true
        }

        previousSnapshot.element = value

        // Load the next page if armed, or re-armed by this snapshot
        val shouldLoadNextPages = value.isArmed || rearms

        // Order matters: leaving the bottom resets the guard before any loading or arming check
        // runs.
        when {
            !value.bottomReach.isReached -> {
                // Bottom is not reached anymore
                // Let's clear latest asked item count
                lastAskedItemCount.element = null
            }

            // While a page is loading, nothing is requested, even if armed.
            value.loading != null -> {
                // nothing to do
            }

            shouldLoadNextPages -> {
                // Disarm until something re-arms the next page trigger
                isArmed.value = false
                // Keep latest item count asked to not ask again on another onNext trigger
                lastAskedItemCount.element = value.bottomReach.itemCount

                onNext()
            }

            // Without a drag, a list that cannot scroll asks once per item count, so an unchanged
            // count never triggers onNext twice.
            !value.canScrollForward && lastAskedItemCount.element != value.bottomReach.itemCount -> {
                lastAskedItemCount.element = value.bottomReach.itemCount

                onNext()
            }
        }
    }
}
