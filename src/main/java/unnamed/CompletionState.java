/*
 * A body ends as FINISHED or TRUNCATED; BodySource records TRUNCATED when a read fails.
 */
package unnamed;

/** How a response body ended. */
public enum CompletionState {
    FINISHED,
    TRUNCATED
}
