/*
 * A final file resource that hands its file unchanged to the base class.
 */
package unnamed;

import java.io.File;

public final class FileResource extends BaseFileResource{
    public FileResource(File file) {
        super(file);
    }
}
