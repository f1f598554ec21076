/*
 * Three placements declared in order, so ordinal comparison runs BEFORE, ON, AFTER.
 */
package unnamed;

/** Where a point lies against a range: before, on or after it. */
public enum Position {
    BEFORE,
    ON,
    AFTER
}
