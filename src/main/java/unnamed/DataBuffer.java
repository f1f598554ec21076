/*
 * Holds one okio Buffer, made with the holder and never replaced.
 */
package unnamed;

import okio.Buffer;

/** The buffer a body source reads into. */
public final class DataBuffer {
    public final Buffer buffer = new Buffer();
}
