/*
 * Holds fixed design values: float spacings, a column count, a default shape and font weight, and
 * text sizes and letter spacing packed into longs by UnitPacking.
 */
package unnamed;

public abstract class SpacingTokens {
    public static final float HairlineWidth;
    public static final float SmallSpacing;
    public static final float MediumSpacing;
    public static final float LargeSpacing;
    public static final float XLargeSpacing;
    /**
     * As a compile-time constant, 5 is copied into the code of classes that read it, so changing
     * it requires recompiling those classes.
     */
    public static final int ColumnCount = 5;
    public static final AlignmentValue DefaultShape;
    public static final long BodyTextSize = UnitPacking.fromInt(14);
    public static final FontWeights DefaultFontWeight;
    public static final long TitleTextSize = UnitPacking.fromInt(20);
    public static final long LetterSpacing = UnitPacking.fromFloat(0.1F, 4294967296L);

    static {
        // The local is reused: 1 goes to HairlineWidth, then 8 goes to both SmallSpacing and
        // MediumSpacing, so those two are always equal.
        float value = (float)1;
        HairlineWidth = value;
        value = (float)8;
        SmallSpacing = value;
        MediumSpacing = value;
        LargeSpacing = (float)12;
        XLargeSpacing = (float)24;
        DefaultShape = Alignments.standard;
        DefaultFontWeight = FontWeights.DEFAULT_WEIGHT;
    }
}
