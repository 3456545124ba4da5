/*
 * start drives the app from launch to its first screen and passes each screen to show. show lets
 * the main looper run, draws the window into a PNG and gathers texts through collectTexts.
 * collectTexts walks the view tree and switches to the semantics tree at a Compose root, so view
 * texts and Compose texts land in one list in tree order. The backend server is stopped in
 * finally, even when a step throws.
 */
package com.talravan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.talravan.testing.startAndroidEnvironment
import androidx.fragment.app.FragmentActivity
import com.talravan.ui.DispatchActivity
import com.talravan.ui.tracking.TrackingConsentFragment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * README's start command (not part of the test run): starts the backend stand-in, boots App under
 * Robolectric, starts DispatchActivity as the launcher does, follows it to the screen it opens and
 * writes what a person sees: start.dir/screen.png and the visible texts in start.dir/texts.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ProgramStart {

    @Test
    fun start() {
        // The port comes from TALRAVAN_STUB_PORT and defaults to 8080; a non-numeric value throws
        // before the server is started.
        val server = stubs.backend.start(System.getProperty("TALRAVAN_STUB_PORT")?.toInt() ?: 8080, seed = 3)
        try {
            startAndroidEnvironment()
            val app = RuntimeEnvironment.getApplication()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, DispatchActivity::class.java.name)
            val dispatcher = Robolectric.buildActivity(DispatchActivity::class.java, launcher).setup()
            val dispatch = dispatcher.get()
            // The activity the dispatcher asked to start, read from Robolectric's record rather
            // than launched by it.
            val next = shadowOf(dispatch).nextStartedActivity
            // Android ends the dispatcher once it has finished (no window, no broadcasts any more); Robolectric leaves that to us.
            if (dispatch.isFinishing) dispatcher.pause().stop().destroy()
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(next.component!!.className) as Class<Activity>
            // visible() attaches the window, so the decor view has a size to draw.
            val activity = Robolectric.buildActivity(screen, next).setup().visible().get()
            val dir = File(System.getProperty("start.dir") ?: "target/start").apply { mkdirs() }
            show(activity, dir, "screen")
            // On a first start the tracking-consent screen covers the launch screen: answer it as a
            // person would ("Continue without accepting") and show what comes next.
            val consent = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("Minor_Tracking_Consent")
            if (consent is TrackingConsentFragment) {
                consent.redirectAfterTrackingConsent(false)
                show(activity, dir, "screen-after-consent")
            }
        } finally {
            server.stop()
        }
    }

    private fun show(activity: Activity, dir: File, name: String) {
        // Thirty rounds of idling, each followed by a 100 ms sleep, about three seconds in all,
        // let posted main thread work and background loads settle before drawing.
        repeat(30) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>().also { collectTexts(root, it) }
        File(dir, "$name.txt").writeText(texts.joinToString("\n"))
        println("Screen: ${activity.javaClass.simpleName}, picture: ${File(dir, "$name.png").absolutePath}")
        println("Visible texts:\n" + texts.joinToString("\n") { "  $it" })
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.visibility != View.VISIBLE) return
        // A Compose root is read through its unmerged semantics, node by node, and a TextView adds
        // its text unless that text is blank.
        when (view) {
            is ViewRootForTest -> collectTexts(view.semanticsOwner.unmergedRootSemanticsNode, into)
            is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let(into::add)
        }
        // Children are visited after the view itself, so a parent's text comes before its
        // children's.
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }

    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        // A node may hold several Text entries, and all of them are added; an editable field adds
        // its current input too.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into.add(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { into.add(it.text) }
        node.children.forEach { collectTexts(it, into) }
    }
}
