/*
 * Configures a kotlinx.serialization Json builder for JsonFactory.create. invoke turns on
 * ignoreUnknownKeys on the builder it is given and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

/** Merged lambdas, by index: 19 configures the app's Json, which skips the fields of API replies that the app does not model. */
public final class IndexedLambda implements Function1<JsonBuilder, Unit> {
    private final int index;

    public IndexedLambda(int index) {
        this.index = index;
    }

    @Override
    public Unit invoke(JsonBuilder builder) {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }
}
