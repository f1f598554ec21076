/*
 * Lets Java code that drives its own coroutine steps emit Compose interactions into a clickable's
 * MutableInteractionSource. The constructor decides once whether a Sink exists, so callers test
 * sink for null before emitting, and the Sink only forwards to the source.
 */
package unnamed;

import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds a clickable's interaction source for ArgumentSuspendLambda; sink is null without one.
 */
public final class ArgumentHolder {
    public final Sink sink;

    public ArgumentHolder(MutableInteractionSource source) {
        this.sink = source == null ? null : new Sink(source);
    }

    /** The source seen with its continuation, as a hand-written coroutine body calls it. */
    public static final class Sink {
        private final MutableInteractionSource source;

        Sink(MutableInteractionSource source) {
            this.source = source;
        }

        // The continuation is typed Object so that Kotlin sees a plain call, not a suspend one.
        @SuppressWarnings("unchecked")
        public Object emit(Interaction interaction, Object continuation) {
            // The suspend emit is reached as a plain call with the continuation last; it returns
            // either the emit's result or the suspended marker, which the caller must hand back
            // unchanged.
            return source.emit(interaction, (Continuation<? super Unit>) continuation);
        }
    }
}
