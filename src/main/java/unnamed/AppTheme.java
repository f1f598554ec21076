/*
 * Defines the themes as enum constants whose constructor takes eleven 32-bit ARGB ints and stores
 * each one as a Compose packed colour long. fromName maps a stored name back to its constant
 * through an exact match on name() and falls back to LIGHT otherwise. Each field is final and set
 * once, so a palette can only change by editing its row.
 */
package unnamed;

/**
 * The app's twelve themes, each carrying its colour palette. The values are Compose colours as the
 * UI reads them: packed longs (an sRGB colour's 0xAARRGGBB in the upper 32 bits).
 */
public enum AppTheme {
    //          background  surface     surfaceMuted primary    onPrimary   onSurface   onSurfaceMuted outline  content     iconTint    accent
    LIGHT(      0xFFF7F7FA, 0xFFFFFFFF, 0xFFECECF1, 0xFF6D4AFF, 0xFFFFFFFF, 0xFF1B1B1F, 0xFF5F5F6B, 0xFFC8C8D0, 0xFF1B1B1F, 0xFF5F5F6B, 0xFFD32F2F),
    /**
     * Each row passes its colours in the header's column order, which must match the constructor's
     * parameter order; swapping two columns silently swaps those colours.
     */
    DARK(       0xFF16141C, 0xFF1F1D26, 0xFF2A2733, 0xFF8A6EFF, 0xFFFFFFFF, 0xFFEDEBF3, 0xFFA7A3B5, 0xFF3D3948, 0xFFEDEBF3, 0xFFA7A3B5, 0xFFFF6B6B),
    AMOLED(     0xFF000000, 0xFF0B0B0D, 0xFF17171B, 0xFF8A6EFF, 0xFFFFFFFF, 0xFFF2F2F2, 0xFF9E9EA6, 0xFF2A2A30, 0xFFF2F2F2, 0xFF9E9EA6, 0xFFFF5252),
    GOLD_LIGHT( 0xFFFBF8F1, 0xFFFFFFFF, 0xFFF1EADB, 0xFFB8860B, 0xFFFFFFFF, 0xFF2B2418, 0xFF6B5E45, 0xFFD9CBAA, 0xFF2B2418, 0xFF8A7548, 0xFFC62828),
    GOLD_DARK(  0xFF1A1710, 0xFF241F16, 0xFF2F291D, 0xFFD4A62A, 0xFF1A1710, 0xFFF3EBD8, 0xFFB3A685, 0xFF4A4030, 0xFFF3EBD8, 0xFFC9B27A, 0xFFFF7061),
    GOLD_AMOLED(0xFF000000, 0xFF0D0B07, 0xFF19150D, 0xFFE0B43A, 0xFF000000, 0xFFF5EEDC, 0xFFA89B7C, 0xFF302818, 0xFFF5EEDC, 0xFFC9B27A, 0xFFFF5A4E),
    SURFSHARK(  0xFF0F1E2B, 0xFF16293A, 0xFF1E3449, 0xFF1EBFBF, 0xFF062024, 0xFFE6F1F5, 0xFF9DB4C0, 0xFF2C4760, 0xFFE6F1F5, 0xFF7FD3D3, 0xFFFF6B6B),
    NORD(       0xFF2E3440, 0xFF3B4252, 0xFF434C5E, 0xFF88C0D0, 0xFF2E3440, 0xFFECEFF4, 0xFFABB4C4, 0xFF4C566A, 0xFFECEFF4, 0xFF81A1C1, 0xFFBF616A),
    IPVANISH(   0xFF121A14, 0xFF1A251D, 0xFF223026, 0xFF6CC24A, 0xFF0E1A0F, 0xFFE8F2EA, 0xFFA0B3A5, 0xFF334538, 0xFFE8F2EA, 0xFF8FD46F, 0xFFFF6E6E),
    PUREVPN(    0xFF1B1326, 0xFF241A33, 0xFF2E2240, 0xFFB36BFF, 0xFFFFFFFF, 0xFFF1EAFB, 0xFFB4A6C8, 0xFF43345A, 0xFFF1EAFB, 0xFFC99BFF, 0xFFFF6B81),
    MULLVAD(    0xFF192E45, 0xFF1F3A57, 0xFF264565, 0xFFFFD524, 0xFF192E45, 0xFFFFFFFF, 0xFFB5C2D0, 0xFF35557A, 0xFFFFFFFF, 0xFFFFD524, 0xFFE34039),
    WINDSCRIBE( 0xFF0B1120, 0xFF141C2E, 0xFF1C263B, 0xFF4CE0B3, 0xFF07131A, 0xFFE9EEF7, 0xFF9AA6BC, 0xFF2A3550, 0xFFE9EEF7, 0xFF4CE0B3, 0xFFFF5C7A);

    public final long background;
    public final long surface;
    public final long surfaceMuted;
    public final long primary;
    public final long onPrimary;
    public final long onSurface;
    public final long onSurfaceMuted;
    public final long outline;
    /** Text and content drawn on the background. */
    public final long content;
    public final long iconTint;
    /** The warning accent (e.g. the logout row). */
    public final long accentColor;

    /**
     * Takes int because hex literals such as 0xFF16141C fit a Java int as negative values; packed
     * then widens each one to a long.
     */
    AppTheme(int background, int surface, int surfaceMuted, int primary, int onPrimary, int onSurface,
            int onSurfaceMuted, int outline, int content, int iconTint, int accentColor) {
        this.background = packed(background);
        this.surface = packed(surface);
        this.surfaceMuted = packed(surfaceMuted);
        this.primary = packed(primary);
        this.onPrimary = packed(onPrimary);
        this.onSurface = packed(onSurface);
        this.onSurfaceMuted = packed(onSurfaceMuted);
        this.outline = packed(outline);
        this.content = packed(content);
        this.iconTint = packed(iconTint);
        this.accentColor = packed(accentColor);
    }

    /** Compose's packing of an sRGB colour: androidx.compose.ui.graphics.Color(argb).value. */
    private static long packed(int argb) {
        // The mask widens the int without sign extension, and the shift moves it into the upper
        // half with the lower 32 bits zero; for example, 0xFF6D4AFF becomes 0xFF6D4AFF00000000L.
        return (argb & 0xFFFFFFFFL) << 32;
    }

    /** The theme stored under {@code name}; LIGHT for none or an unknown name. */
    public static AppTheme fromName(String name) {
        // The match on name() is exact and case-sensitive, so "light", an empty string or null all
        // fall through to LIGHT.
        for (AppTheme theme : values()) {
            if (theme.name().equals(name)) return theme;
        }
        return LIGHT;
    }
}
