/*
 * Implements AuthNativeBridge by forwarding the three login arguments, unchanged and in the same
 * order, to a native method.
 */
package ru.cydetro.next.data.network;

public final class AuthNativeBridgeImpl implements AuthNativeBridge {
    /**
     * System.loadLibrary throws UnsatisfiedLinkError if the library cannot be loaded, so no
     * instance exists without it.
     */
    public AuthNativeBridgeImpl() {
        // Loads the native library that implements loginNative.
        System.loadLibrary("next");
    }

    @Override
    public NativeLoginResult login(
            String username,
            String password,
            String secondFactor) {
        return loginNative(username, password, secondFactor);
    }

    private final native NativeLoginResult loginNative(
            String username,
            String password,
            String secondFactor);
}
