/*
 * Cleans a server certificate chain for OkHttp by passing it to Android's
 * X509TrustManagerExtensions.checkServerTrusted, which returns the chain as validated for the
 * given host. Equality and hashing depend only on the identity of the wrapped trust manager, so
 * two cleaners over the same manager are interchangeable, and the extensions object plays no part
 * in either. A validation failure comes out of clean as an SSLPeerUnverifiedException that keeps
 * the original exception as its cause.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.CertificateChainCleaner;

public final class CertificateCleaner extends CertificateChainCleaner {
   public final X509TrustManager trustManager;
   public final X509TrustManagerExtensions trustManagerExtensions;

   public CertificateCleaner(X509TrustManager trustManager, X509TrustManagerExtensions trustManagerExtensions) {
      super();
      this.trustManager = trustManager;
      this.trustManagerExtensions = trustManagerExtensions;
   }

   @Override
   public final boolean equals(Object o) {
      boolean result;
      // trustManager is compared by reference, not with equals, which matches hashCode's use of
      // System.identityHashCode.
      if (o instanceof CertificateCleaner && ((CertificateCleaner)o).trustManager == this.trustManager) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return System.identityHashCode(this.trustManager);
   }

   @Override
   public final List clean(List chain, String hostname) {
      // toArray with a zero-length array allocates an X509Certificate[] of the right size, and any
      // element of another type makes it throw ArrayStoreException.
      X509Certificate[] certificates = (X509Certificate[])chain.toArray(new X509Certificate[0]);
      try {
         // "RSA" is passed as the auth type on every call, alongside the hostname the caller gave.
         List<X509Certificate> trusted = this.trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname);
         return trusted;
      } catch (CertificateException e) {
         // The message and the cause are both kept. Because sneakyThrow never returns, the throw
         // keyword here only satisfies the compiler, and clean can throw a checked exception it
         // does not declare.
         SSLPeerUnverifiedException unverified = new SSLPeerUnverifiedException(e.getMessage());
         unverified.initCause(e);
         throw sneakyThrow(unverified);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so nothing is checked at run time and the same
      // object is thrown unchanged.
      throw (T) thrown;
   }
}
