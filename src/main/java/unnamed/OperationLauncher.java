/*
 * A single static pass-through that lets Java callers reach the Kotlin top-level launchOperation.
 * It adds nothing around the call: the tracer, label, executor and block go through as given.
 */
package unnamed;

import androidx.work.Operation;
import androidx.work.OperationKt;
import androidx.work.Tracer;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** WorkManager's launchOperation: runs {@code block} on {@code executor} as a traced Operation. */
public final class OperationLauncher {
    private OperationLauncher() {}

    public static Operation launch(Tracer tracer, String label, Executor executor, Function0<Unit> block) {
        return OperationKt.launchOperation(tracer, label, executor, block);
    }
}
