/*
 * One method hands over a Matrix; each implementer decides how to apply it.
 */
package unnamed;

import android.graphics.Matrix;

/** An element that takes a transform. */
public interface MatrixTarget {
    void setMatrix(Matrix matrix);
}
