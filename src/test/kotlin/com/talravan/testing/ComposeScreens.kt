/*
 * Test helpers for Compose under Robolectric. shownTexts walks a view tree depth first and skips
 * any view that is not VISIBLE. For each Compose root it forces measure and layout, then reads the
 * Text semantics of that root's unmerged tree. resumeComposeFrames re-posts the frame callback
 * that Compose's shared main-thread dispatcher is still waiting for.
 */
package com.talravan.testing

import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.coroutines.ContinuationInterceptor

/** The texts the window shows, its Compose screens' included (laid out as Android does when it draws a frame; Robolectric draws none). */
fun shownTexts(view: View): List<String> = when {
    // A view that is invisible or gone hides its whole subtree, so nothing below it is visited or
    // laid out.
    view.visibility != View.VISIBLE -> emptyList()
    // Layout runs before the semantics are read, so the tree reflects the current composition; the
    // unmerged tree keeps each Text node on its own instead of folding it into a parent.
    view is ViewRootForTest -> view.run { measureAndLayoutForTest(); texts(semanticsOwner.unmergedRootSemanticsNode) }
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Each node's own texts come before its children's, so the list follows the tree in pre-order.
 */
private fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

/**
 * Compose's main-thread dispatcher outlives the test that made it, and Robolectric empties the Choreographer between tests:
 * a frame it asked for then never comes, and the screen would not recompose again. It asks anew, as in a fresh process.
 */
fun resumeComposeFrames() {
    // The Main context's ContinuationInterceptor element is the shared dispatcher instance; it is
    // cast so its private fields can be read.
    val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    // Reads a private field of that one instance by reflection; a field that does not exist by
    // this name throws NoSuchFieldException here.
    val field = { name: String -> AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(compose) }
    // The callback is posted only when the dispatcher's flag says a frame is already pending, so a
    // dispatcher with no frame outstanding is left as it is.
    if (field("scheduledFrameDispatch") == true) compose.choreographer.postFrameCallback(field("dispatchCallback") as Choreographer.FrameCallback)
}
