/*
 * Lets code that holds a runtime Composer and a changed-flags int run the content root by calling
 * invoke, which forwards both to a lambda that calls ContentRoot.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Merged composable contents, by kind: 13 is MainActivity's content root, the app's themed
 * surface filling the window.
 */
class ComposeContentFactory(private val kind: Int, private val owner: Any) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { ContentRoot() }

    /**
     * The cast works because the Compose compiler gives a composable lambda extra Composer and
     * changed parameters.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
