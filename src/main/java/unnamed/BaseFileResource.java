/*
 * Base for resources backed by a single file, fixed when constructed.
 */
package unnamed;

import java.io.File;

/** A resource kept in a file. */
public abstract class BaseFileResource {
    public final File file;

    protected BaseFileResource(File file) {
        this.file = file;
    }
}
