/*
 * Shared by an exchange's body sources: they read the socket through source and record how the
 * body ended in completion.
 */
package unnamed;

import okio.BufferedSource;

/** An HTTP/1 exchange as its body sources see it: the socket source and how the body ended. */
public final class BodyCodec {
    public static final CompletionState INCOMPLETE = CompletionState.TRUNCATED;

    public final BufferedSource source;
    /**
     * Null until a body source records an ending.
     */
    public CompletionState completion;

    public BodyCodec(BufferedSource source) {
        this.source = source;
    }
}
