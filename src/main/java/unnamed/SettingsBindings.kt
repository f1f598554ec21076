/*
 * Callbacks and a composable that bind settings-screen controls to ViewModelState: they start and
 * stop the strategy test, toggle the API bypass, and return a picked port to the previous screen.
 */
package unnamed

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Starts the ByeDPI strategy test. */
class ClickCallback(private val vm: ViewModelState, private val scope: CoroutineScope, private val kind: Int) : ZeroArgCallback {
    override fun invoke(): Any {
        // The start call suspends, so it runs in a coroutine launched in the given scope and the
        // callback returns at once.
        scope.launch { vm.startByeDpiTest() }
        return Unit
    }
}

/** Stops the ByeDPI strategy test. */
class StateActionCallback(private val vm: ViewModelState, private val kind: Int) : ZeroArgCallback {
    override fun invoke(): Any {
        // Stopping is a plain call, made on the caller's thread.
        vm.stopByeDpiTest()
        return Unit
    }
}

/** The obfuscation title bar's switch: the API bypass. */
class ObfuscationContent(private val kind: Int, private val vm: ViewModelState, private val theme: AppTheme) : Content() {
    @Composable override fun Body() {
        // collectAsState makes Body recompose on each new uiState, so the switch follows the
        // stored value.
        val s by vm.uiState.collectAsState()
        Switch(s.apiBypassEnabled, vm::setApiBypassEnabled)
    }
}

/** A picked VPN port: saved as the app's port when global, else handed back to the profile; then back. */
class ToggleCallback(private val isGlobal: Boolean, private val vm: ViewModelState, private val nav: SearchState, private val kind: Int) : (Any?) -> Any {
    override fun invoke(port: Any?): Any {
        // Global picks need an Int; otherwise the value is left under "result" on the previous
        // entry, and nothing is stored if there is none.
        if (isGlobal) vm.setPort(port as Int) else nav.previousBackStackEntry?.savedStateHandle?.set("result", port)
        // Pops after storing, so the previous screen finds the result when it is back on top.
        nav.popBackStack()
        return Unit
    }
}
