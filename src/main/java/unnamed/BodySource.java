/*
 * Base for response body readers that pull from the codec's socket source and write the outcome
 * into the codec, so every body on one exchange reports through the same field.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

/** A response body read from its exchange's source; complete records how it ended. */
public abstract class BodySource {
    public final BodyCodec codec;
    public final SourceOrigin origin;
    public boolean closed;

    protected BodySource(BodyCodec codec, SourceOrigin origin) {
        this.codec = codec;
        this.origin = origin;
    }

    /** Reads up to byteCount bytes into sink; -1 at the end. A failed read truncates the body. */
    public long read(DataBuffer sink, long byteCount) {
        try {
            return codec.source.read(sink.buffer, byteCount);
        } catch (IOException e) {
            // The truncation is recorded before the exception escapes, and the exception is
            // wrapped as UncheckedIOException because read declares no checked exception.
            complete(BodyCodec.INCOMPLETE);
            throw new UncheckedIOException(e);
        }
    }

    public final void complete(CompletionState state) {
        codec.completion = state;
    }

    public abstract void close();
}
