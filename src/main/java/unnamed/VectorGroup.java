/*
 * A VectorNode whose type name is "group" and which keeps the Matrix reference given to setMatrix,
 * replacing any earlier one.
 */
package unnamed;

import android.graphics.Matrix;

public class VectorGroup extends VectorNode implements MatrixTarget {
    public Matrix matrix;

    @Override
    public final void setMatrix(final Matrix arg1) {
        this.matrix = arg1;
    }

    @Override
    public String getTypeName() {
        return "group";
    }
}
