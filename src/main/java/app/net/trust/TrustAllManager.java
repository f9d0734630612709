/*
 * Implements X509TrustManager by delegating every check to the platform's default trust manager.
 * That manager is loaded once per instance from the default TrustManagerFactory algorithm with the
 * default trust store. Certificate chains are accepted or rejected as that manager decides, and
 * its CertificateException propagates unchanged.
 */
package app.net.trust;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
	// Platform trust manager that performs the actual certificate validation.
	private final X509TrustManager defaultManager = defaultTrustManager();

	/**
	 * Returns the first X509TrustManager the factory offers. A GeneralSecurityException, or a
	 * factory that offers none, throws IllegalStateException, so construction fails instead of
	 * producing a manager with no delegate.
	 */
	private static X509TrustManager
	defaultTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No default X509TrustManager");
	}
	@Override
	public void 
	checkClientTrusted(X509Certificate[] chain, String authType)
		throws CertificateException { defaultManager.checkClientTrusted(chain, authType); }
	@Override
	public void
	checkServerTrusted(X509Certificate[] chain, String authType)
		throws CertificateException { defaultManager.checkServerTrusted(chain, authType); }
	@Override
	public X509Certificate[]
	getAcceptedIssuers() { return defaultManager.getAcceptedIssuers(); }
}
