/*
 * The private constructor keeps INSTANCE the only object, so == is enough to recognise it.
 */
package unnamed;

/** What Composer.rememberedValue returns for a slot not yet written. */
public final class EmptySentinel {
    public static final EmptySentinel INSTANCE = new EmptySentinel();

    private EmptySentinel() {
    }
}
