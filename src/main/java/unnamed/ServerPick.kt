/*
 * Turns a server-list pick into a ServerSelection and hands it to an EventDispatcher: DispatchTask
 * reads kind to decide how to cast value, selects, then runs a follow-up callback.
 */
package unnamed

/** A country picked in the server list: connect to its best server. */
class SelectionGroup(@JvmField val country: String)

/** A city of a country picked in the server list. */
class SelectionEntry(@JvmField val country: String, @JvmField val city: String)

/** Where a server-list pick goes (the home screen's connect). */
fun interface EventDispatcher {
    fun select(selection: ServerSelection)
}

/** A server-list pick, run by the list's handler: selects on the dispatcher, then runs [then]. */
class DispatchTask(private val dispatcher: EventDispatcher, private val value: Any, private val then: ZeroArgCallback, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // kind fixes value's type: 11 needs a SelectionGroup, 10 a SelectionEntry, and any other a
        // LogicalServer; a mismatch throws ClassCastException before anything is selected.
        dispatcher.select(when (kind) {
            11 -> ServerSelection(exitCountry = (value as SelectionGroup).country)
            10 -> (value as SelectionEntry).let { ServerSelection(city = it.city, exitCountry = it.country) }
            else -> ServerSelection(serverId = (value as ru.cydetro.next.data.network.LogicalServer).id)
        })
        // Runs only after select returns; a throwing select skips it.
        then.invoke()
    }
}
