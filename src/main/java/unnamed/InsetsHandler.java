/*
 * Forwards insets for a type mask to InsetsDispatcher on the inherited builder, first converting
 * the mask to the platform's inset type.
 */
package unnamed;

public class InsetsHandler extends InsetsBase {
    public InsetsHandler() {}

    @Override // unnamed.InsetsBase
    public void applyWindowInsets(int typeMask, WindowInsetsSnapshot windowInsetsSnapshot) {
        InsetsDispatcher.apply(this.builder, InsetsTypes.toPlatformType(typeMask), windowInsetsSnapshot.toInsets());
    }

    public InsetsHandler(InsetsCompat insets) {
        super(insets);
    }
}
