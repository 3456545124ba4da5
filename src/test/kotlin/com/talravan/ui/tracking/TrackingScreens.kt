/*
 * Shared steps for the tracking tests. waitFor drives the main looper forward in simulated time
 * and polls a condition between steps. clickable searches every Compose semantics tree inside a
 * view hierarchy for a text and returns the node that can receive a click for it.
 */
package com.talravan.ui.tracking

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/* The tracking tests' steps. */

internal fun waitFor(done: () -> Boolean) {
    // Gives at most 600 rounds of 100 ms looper time, about 60 s simulated plus about 30 s of real
    // sleep. It returns without failing on timeout, so callers assert afterwards.
    repeat(600) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return
        // idleFor only advances the main looper, so the real sleep gives work on other threads
        // time to finish.
        Thread.sleep(50)
    }
}

/** The Compose node showing [text] in the window of [root], or its nearest clickable parent. */
internal fun clickable(root: View, text: String): SemanticsNode {
    // Depth-first search that tests a node before its children and returns the first match. A node
    // matches when any entry of its Text property equals the text, ignoring case.
    fun find(node: SemanticsNode): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, ignoreCase = true) } == true }
            ?: node.children.firstNotNullOfOrNull(::find)
    // At a Compose root, walk searches its unmerged tree, where texts stay on their own nodes. If
    // that finds nothing and the view is a group, the elvis falls through to the child views in
    // order.
    fun walk(view: View): SemanticsNode? = (view as? ViewRootForTest)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
    var node = walk(root)
    // Climbs from the text node to the nearest ancestor carrying an OnClick action, since the text
    // itself is usually not the clickable node.
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    // Throws a NullPointerException when the text is not found or no ancestor is clickable.
    return node!!
}
