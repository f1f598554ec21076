package unnamed;

/** The composer wrapper under the short names the route builder calls. */
public final class g01 extends Composer {
    public g01(androidx.compose.runtime.Composer real) {
        super(real);
    }

    public boolean h(Object value) {
        return changed(value);
    }

    public boolean g(boolean value) {
        return changed(value);
    }

    public Object M() {
        return rememberedValue();
    }

    public void h0(Object value) {
        updateRememberedValue(value);
    }

    public boolean P(int flags, boolean changed) {
        return shouldExecute(flags, changed);
    }

    public void S() {
        skipToGroupEnd();
    }
}
