/*
 * Delegates every host-name check to OkHostnameVerifier. A false result, where the certificate
 * names don't cover the requested host, makes OkHttp reject the connection rather than send the
 * call.
 */
package unnamed

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * The API client's host-name check: the API host and each mirror must present a certificate for
 * the host the call was sent to (RFC 2818 matching, as OkHttp does by default).
 */
class MirrorHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession): Boolean =
        OkHostnameVerifier.verify(hostname, session)
}
