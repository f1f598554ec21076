/*
 * Wraps a periodic request builder set to WorkManager's minimum interval of fifteen minutes. The
 * work spec it exposes is the one build() reads, so changes to it must come before build().
 */
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.model.WorkSpec;

import java.util.concurrent.TimeUnit;

/**
 * WorkManager's periodic request builder as UpdateCheckScheduler uses it: the caller sets the
 * interval, flex and constraints on the builder's work spec, then builds.
 */
public final class WorkRequestBuilder {
    private final PeriodicWorkRequest.Builder builder;

    public WorkRequestBuilder(int kind, Class<? extends ListenableWorker> workerClass) {
        builder = new PeriodicWorkRequest.Builder(workerClass, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the builder's live spec, not a copy.
     */
    public WorkSpec getSpec() {
        return builder.getWorkSpec$work_runtime_release();
    }

    public PeriodicWorkRequest build() {
        return builder.build();
    }
}
