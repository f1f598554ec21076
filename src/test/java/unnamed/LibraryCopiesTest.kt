/*
 * Tests two pieces: the flow relay, which runs an owner's transform for each upstream value, and
 * the only-child selector over a small node tree.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The copies of library code: the latest-value flow relay and the only-child selector. */
class LibraryCopiesTest {
    @Test
    fun aNewUpstreamValueWaitsUntilThePreviousTransformHasEnded() = runBlocking {
        val firstStarted = CompletableDeferred<Unit>()
        val running = AtomicInteger()
        val most = AtomicInteger()
        // The second value is emitted while the first transform is still sleeping. most records
        // the highest number of transforms running at once, so 1 means they never overlapped.
        val owner = Owner(flow { emit(1); firstStarted.await(); emit(2) }) {
            most.accumulateAndGet(running.incrementAndGet(), ::maxOf)
            firstStarted.complete(Unit)
            Thread.sleep(200)
            running.decrementAndGet()
        }
        // Runs on Default so the upstream and the transform can be on different threads.
        withContext(Dispatchers.Default) { FlowRelay().collectAll(owner, FlowCollector {}, this) }
        assertEquals(1, most.get())
    }

    @Test
    fun onlyOfTypeSkipsSiblingsThatAreNotElements() {
        fun element(name: String) = object : ElementNode() { override fun name() = name }
        val a = element("a")
        // The plain sibling between a and b is not an element.
        val children = listOf(a, object : SiblingNode() {}, element("b"))
        // Every child gets the same parent, which returns the whole list.
        children.forEach { it.parent = ChildrenContainer { children } }
        // With these arguments the selector matches a, which it only does if the plain sibling is
        // skipped.
        assertTrue(OnlyChildSelector(null, true).matches(a))
    }
}
