/*
 * The value is fixed at construction and read back unchanged through floatValue.
 */
package unnamed;

/** A boxed float. */
public final class FloatHolder {
    private final float value;

    public FloatHolder(float value) {
        this.value = value;
    }

    public float floatValue() {
        return value;
    }
}
