/*
 * Contract for a login call that takes a username, a password and a second factor, and returns a
 * NativeLoginResult.
 */
package ru.cydetro.next.data.network;

public interface AuthNativeBridge {
    NativeLoginResult login(
            String username,
            String password,
            String secondFactor);
}
