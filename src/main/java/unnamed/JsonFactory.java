/*
 * Builds a Json instance from Json.Default's settings plus whatever the configure lambda changes,
 * such as IndexedLambda turning on ignoreUnknownKeys.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

/** kotlinx.serialization's Json { … } builder. */
public final class JsonFactory {
    private JsonFactory() {}

    public static Json create(Function1<? super JsonBuilder, Unit> configure) {
        return JsonKt.Json(Json.Default, configure);
    }
}
