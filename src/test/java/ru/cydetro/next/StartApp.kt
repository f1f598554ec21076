package ru.cydetro.next

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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

    private var walked = false

    @After
    fun stop() {
        backend.server.shutdown()
        println("START: ${if (walked) "walked every job" else "stopped"}; $screens screens in $folder; the stand-in servers answered " +
            backend.requests.groupingBy { it }.eachCount())
    }

    @Test
    fun start() {
        val settings = ProxySettings(app)
        settings.setApiEndpoint(backend.url)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            show("welcome")
            click("Sign in")
            signIn("wrong horse"); waitFor("Incorrect login credentials"); show("login-wrong-password")
            signIn("correct horse"); waitFor("CH#1"); show("home")
            type("Search countries", "berl"); show("search")
            type("berl", "")
            click("CH#1"); waitFor("Disconnect"); show("connected")
            click("Pause"); waitFor("Resume"); show("paused")
            click("Resume"); waitFor("Disconnect"); show("resumed")
            click("Disconnect"); waitFor("Connect"); show("disconnected")
            click("Kill switch"); show("kill-switch-info"); back()

            click("Settings"); show("settings")
            click("Connection"); toggle("Kill switch"); toggle("Connect on start"); show("connection"); back()
            click("Split tunnelling"); toggle("Split tunnelling"); click("Only selected apps"); show("split-tunnelling"); back()
            for (label in listOf("Show connection notifications", "Obfuscate the tunnel", "Spoof country", "Send no country",
                    "Send crash reports", "Send usage analytics", "Report non-fatal errors", "Report app freezes",
                    "Attach logs to reports", "Send metrics", "Performance monitoring", "Session replay")) toggle(label)
            show("settings-toggles")
            click("Network"); toggle("Bypass blocking for the app's API"); click("Bypass method"); show("network-byedpi"); back()
            click("Obfuscation"); click("Test bypass strategies"); waitFor("Stop test"); show("byedpi-testing")
            waitFor("Test bypass strategies"); click("Strategy test results"); show("byedpi-results")
            androidx.test.espresso.Espresso.pressBack(); settle(); back()
            click("Appearance"); click("Theme"); show("theme-dialog"); click("Nord"); click("Close")
            click("Server load display"); show("load-display-menu"); click("Percentage"); show("appearance")
            back(); click("Updates"); click("Check for updates now"); waitFor("An update is available")
            click("Check frequency"); show("updates"); back()
            click("Privacy policy"); show("privacy-policy"); back()
            click("API address"); type("", ""); click("Save"); click("API address"); show("api-address-kept-after-empty"); back()
            click("Backup"); click("Export settings")
            scenario.onActivity { exportTo(it, File(folder, "backup.json")) }; waitFor("Exported"); show("backup"); back()
            click("Log out"); waitFor("User name"); show("logged-out")

            click("Network"); click("Bypass method"); click("Bypass method"); show("network-warp"); back()
            signIn("correct horse"); waitFor("CH#1"); show("home-signed-in-through-warp")
        }
        // Opened again: the session, the theme and the load display as saved.
        ActivityScenario.launch(MainActivity::class.java).use { waitFor("CH#1"); show("reopened") }
        println("Saved settings: " + settings.prefs.all.toSortedMap())
        walked = true
    }

    private fun signIn(password: String) {
        type("User name", "alice"); type("Password", password); type("Two-factor code", "123456")
        click("Sign in", hasText("Sign in") and hasClickAction())
    }

    /** Answers the app's document picker (the backup's "create document") with [file], as the device's picker would. */
    private fun exportTo(activity: android.app.Activity, file: File) {
        val request = shadowOf(activity).nextStartedActivityForResult
        val document = android.net.Uri.parse("content://documents/document/${file.name}")
        shadowOf(app.contentResolver).registerOutputStreamSupplier(document) { file.outputStream() }
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(document))
    }

    private fun back() = click("Back", hasContentDescription("Back"))

    /** Flips the switch on the row labelled [label]. */
    private fun toggle(label: String) {
        runCatching { ui.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(label)) }
        val switches = ui.onAllNodes(isToggleable()).fetchSemanticsNodes()
        val switch = ui.onAllNodes(hasText(label)).fetchSemanticsNodes().firstNotNullOf { text ->
            switches.firstOrNull { it.boundsInRoot.center.y in text.boundsInRoot.top..text.boundsInRoot.bottom }
        }
        click(label, SemanticsMatcher("switch of $label") { it.id == switch.id })
    }

    /** Hands the VPN service the intents the app started, as the device would. */
    private fun relay() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className == ProtonVpnService::class.java.name) service.onStartCommand(intent, 0, 1)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks what shows [text] (or has it as its description), scrolled into view first. */
    private fun click(text: String, matcher: SemanticsMatcher = (hasText(text, substring = true) or hasContentDescription(text)) and hasClickAction()) {
        runCatching { ui.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(matcher) }
        ui.onAllNodes(matcher).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        settle()
    }

    private fun type(field: String, value: String) {
        ui.onAllNodes(hasSetTextAction() and hasText(field, substring = true)).onFirst().performTextReplacement(value)
        settle()
    }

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
            c.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text.replace(Regex("\\s+"), " ").trim().take(160) },
            c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ", "<", ">"),
        ).joinToString(" ")
        return listOfNotNull(line.ifBlank { null }) + node.children.flatMap(::texts)
    }
}
