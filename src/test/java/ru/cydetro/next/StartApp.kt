package ru.cydetro.next

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ProxySettings

/**
 * The start: runs the app as its users do, in its host (Robolectric), with its servers replaced by
 * [StandInBackend] through the app's API-endpoint setting; prints what each screen shows and writes a
 * screenshot per screen to the folder in the system property `screens` (default target/screens).
 * `mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val backend = StandInBackend("alice", "correct horse", "123456")
    private val folder = File(System.getProperty("screens") ?: "target/screens").apply { mkdirs() }
    private var screens = 0

    @After
    fun stop() = backend.server.shutdown()

    @Test
    fun start() {
        ProxySettings(app).setApiEndpoint(backend.url)
        val activity = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        activity.setContentView(TextView(activity).apply { text = "The app's screens come here" })
        screen("placeholder", activity.window.decorView)
        println("START: $screens screens written to $folder; ${backend.requests.size} requests served")
    }

    /** Prints what [view] shows and writes its screenshot as NN-[name].png. */
    private fun screen(name: String, view: View) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(folder, "%02d-%s.png".format(++screens, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name ($file)")
    }
}
