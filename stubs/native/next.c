/*
 * Stand-in for the app's native library "next" (libnext.so), which can't be had: the JNI entry
 * point of AuthNativeBridgeImpl.loginNative. It hands the sign-in to the Java half of the
 * stand-in, ru.cydetro.next.data.network.NextNativeLogin.login, and returns its result (or lets
 * its exception through). Built by the Maven build (tools/build-native.sh) into target/native.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL
Java_ru_cydetro_next_data_network_AuthNativeBridgeImpl_loginNative(
        JNIEnv *env, jobject self, jstring username, jstring password, jstring secondFactor) {
    (void) self;
    /* Called from a native method, FindClass searches the caller's class loader. */
    jclass login = (*env)->FindClass(env, "ru/cydetro/next/data/network/NextNativeLogin");
    if (login == NULL) {
        return NULL;
    }
    jmethodID run = (*env)->GetStaticMethodID(env, login, "login",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)"
            "Lru/cydetro/next/data/network/NativeLoginResult;");
    if (run == NULL) {
        return NULL;
    }
    jobject result = (*env)->CallStaticObjectMethod(env, login, run, username, password, secondFactor);
    (*env)->DeleteLocalRef(env, login);
    return result;
}
