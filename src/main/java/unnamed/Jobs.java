/*
 * Creates a new SupervisorJob with no parent on every call, so each call starts its own
 * independent job tree.
 */
package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

/** The parent job of the app's shared scope: a supervisor, so one failed task does not cancel the others. */
public final class Jobs {
    private Jobs() {}

    public static CompletableJob newJob() {
        return SupervisorKt.SupervisorJob(null);
    }
}
