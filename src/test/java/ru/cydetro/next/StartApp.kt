/*
 * Runs one launch. The endpoint is set before the activity starts, and the test waits until a Sign
 * in text appears. It then gathers every node's text from the semantics tree and draws the decor
 * view into a bitmap. The After step always stops the backend and reports whether a screen was
 * saved.
 */
package ru.cydetro.next

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ProxySettings

/**
 * The start: runs the app in its host (Robolectric), which creates ProtonNextApp; sets the app's API
 * endpoint to [StandInBackend] (the stand-in servers), launches MainActivity, prints what its first
 * screen shows and writes its screenshot to the folder in the system property `screens` (default
 * target/screens).
 * `mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * An empty rule, because ActivityScenario, not the rule, launches the activity.
     */
    @get:Rule
    val ui = createEmptyComposeRule()
    private val app = RuntimeEnvironment.getApplication() as ProtonNextApp
    private val backend = StandInBackend("alice", "correct horse", "123456")
    private val folder = File(System.getProperty("screens") ?: "target/screens").apply { mkdirs() }
    /**
     * Stays null unless the screenshot was written, which makes the After line report stopped.
     */
    private var shown: File? = null

    @After
    fun stop() {
        backend.server.shutdown()
        println("START: ${shown?.let { "first screen in $it" } ?: "stopped"}; the stand-in servers at ${backend.url}")
    }

    @Test
    fun start() {
        ProxySettings(app).setApiEndpoint(backend.url)
        // Inside the scenario, waitUntil allows 20 seconds and throws if no Sign in text shows up,
        // so a stuck start fails the test.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            ui.waitUntil(20_000) { ui.onAllNodes(hasText("Sign in")).fetchSemanticsNodes().isNotEmpty() }
            val lines = ui.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap(::texts)
            val file = File(folder, "01-welcome.png")
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The configured 360 by 640 dp screen at xhdpi's scale of 2 is 720 by 1280 pixels,
                // and native graphics mode makes draw render real pixels.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // PNG is lossless, so the quality value has no effect.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("== welcome ($file)\n" + lines.joinToString("\n") { "   $it" })
            shown = file
        }
    }

    /**
     * Walks the tree depth-first and makes one line per node: its text parts joined by spaces,
     * then its content descriptions in angle brackets. For example, text Sign in with the
     * description logo gives Sign in <logo>. Blank lines are skipped, but the node's children are
     * still visited.
     */
    private fun texts(node: SemanticsNode): List<String> {
        val c = node.config
        val line = listOfNotNull(
            c.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
            c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ", "<", ">"),
        ).joinToString(" ")
        return listOfNotNull(line.ifBlank { null }) + node.children.flatMap(::texts)
    }
}
