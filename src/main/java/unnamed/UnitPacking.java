/*
 * Lets Java build Compose text sizes, which it sees as plain longs: sp from an int, or any unit
 * type from a float.
 */
package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

/** TextUnit values as Java sees them: longs packing the unit type and the value. */
public final class UnitPacking {
    private UnitPacking() {}

    /** value.sp */
    public static long fromInt(int value) {
        return TextUnitKt.getSp(value);
    }

    /** A TextUnit of the given unit type (0x1_0000_0000 is sp). */
    public static long fromFloat(float value, long unitType) {
        return TextUnitKt.pack(unitType, value);
    }
}
