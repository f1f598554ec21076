package ru.cydetro.next

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import ru.cydetro.next.vpn.ProtonVpnService
import unnamed.ProxySettings

/**
 * The start: runs the app as its users do, in its host (Robolectric): the host creates ProtonNextApp,
 * the launcher sets the API endpoint to [StandInBackend] (the app's servers), launches MainActivity and
 * uses the app through its screens, printing what each shows and writing its screenshot to the folder
 * in the system property `screens` (default target/screens). The VPN service gets the app's service
 * intents as the device would hand them over.
 * `mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val ui = createEmptyComposeRule()
    private val app = RuntimeEnvironment.getApplication() as ProtonNextApp
    private val backend = StandInBackend("alice", "correct horse", "123456")
    private val folder = File(System.getProperty("screens") ?: "target/screens").apply { mkdirs() }
    private var screens = 0
    private val service by lazy { Robolectric.buildService(ProtonVpnService::class.java).create().get() }

    @After
    fun stop() = backend.server.shutdown()

    @Test
    fun start() {
        ProxySettings(app).setApiEndpoint(backend.url)
        ActivityScenario.launch(MainActivity::class.java).use {
            show("start")
        }
        println("START: $screens screens written to $folder; stand-in served ${backend.requests}")
    }

    /** Hands the VPN service the intents the app started, as the device would. */
    private fun relay() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className == ProtonVpnService::class.java.name) service.onStartCommand(intent, 0, 1)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun node(text: String) = ui.onNode(hasText(text, substring = true) and hasClickAction())

    private fun click(text: String) = node(text).performScrollTo().performClick().also { settle() }

    private fun type(field: String, value: String) = ui.onNode(hasSetTextAction() and hasText(field)).performTextReplacement(value)

    private fun waitFor(text: String) = ui.waitUntil(20_000) {
        relay()
        ui.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun settle() {
        relay()
        ui.waitForIdle()
    }

    /** Prints what the screen (and any dialog over it) shows and writes its screenshot as NN-[name].png. */
    private fun show(name: String) {
        settle()
        val lines = ui.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap(::texts)
        // The topmost window: a dialog or menu when one is open, else the activity's.
        val windows = ReflectionHelpers.getField<List<android.view.View>>(
            ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews")
        val view = windows.last()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(folder, "%02d-%s.png".format(++screens, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name ($file)\n" + lines.joinToString("\n") { "   $it" })
    }

    private fun texts(node: SemanticsNode): List<String> {
        val c = node.config
        val line = listOfNotNull(
            c.getOrNull(SemanticsProperties.ToggleableState)?.let { if (it == ToggleableState.On) "[x]" else "[ ]" },
            c.getOrNull(SemanticsProperties.Selected)?.let { if (it) "(*)" else null },
            c.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" },
            c.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ", "<", ">"),
        ).joinToString(" ")
        return listOfNotNull(line.ifBlank { null }) + node.children.flatMap(::texts)
    }
}
