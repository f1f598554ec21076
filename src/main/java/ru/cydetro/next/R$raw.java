/*
 * Integer resource ids for the app's raw resources, one per file.
 */
package ru.cydetro.next;

public final class R$raw {
    public static int keep = 2131755008;
    public static int privacy_policy = 2131755009;

    private R$raw() {
    }
}
