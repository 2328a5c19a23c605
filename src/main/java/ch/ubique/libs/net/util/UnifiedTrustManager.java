/*
 * Accepts a certificate chain if either the platform's default trust store or a separate local key
 * store trusts it. The default manager is asked first and the local one only when it rejects the
 * chain, and accepted issuers are the two lists joined. addTrustedCertificate builds such a
 * manager for one extra certificate and hands a TLS socket factory using it to
 * HttpLoader.setSslSocketFactory.
 */
package ch.ubique.libs.net.util;

import ch.ubique.libs.apache.http.conn.ssl.SSLConnectionSocketFactory;
import ch.ubique.libs.net.HttpLoader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class UnifiedTrustManager implements X509TrustManager {
	private X509TrustManager localTrustManager;
	private X509TrustManager defaultTrustManager;

	public UnifiedTrustManager(KeyStore localKeyStore) throws KeyStoreException {

		try {
			// A null key store makes the factory load the platform's default trust anchors.
			defaultTrustManager = createTrustManager(null);
			localTrustManager = createTrustManager(localKeyStore);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

	}

	private X509Certificate[] copyOf(X509Certificate[] array, int newLength) {
		X509Certificate[] result = new X509Certificate[newLength];
		// Copies at most newLength elements; the remaining slots stay null for the caller to fill.
		System.arraycopy(array, 0, result, 0, Math.min(array.length, newLength));
		return result;
	}

	private X509TrustManager createTrustManager(KeyStore store) throws KeyStoreException, NoSuchAlgorithmException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(store);

		// The first trust manager is taken and cast, assuming the default algorithm yields an
		// X509TrustManager first.
		return (X509TrustManager) factory.getTrustManagers()[0];

	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		try {
			defaultTrustManager.checkClientTrusted(chain, authType);
		} catch (CertificateException ce) {
			// Only the local manager's exception reaches the caller; the default manager's
			// rejection is discarded.
			localTrustManager.checkClientTrusted(chain, authType);
		}
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		try {
			defaultTrustManager.checkServerTrusted(chain, authType);
		} catch (CertificateException ce) {
			localTrustManager.checkServerTrusted(chain, authType);
		}
	}

	public X509Certificate[] getAcceptedIssuers() {
		X509Certificate[] result1 = defaultTrustManager.getAcceptedIssuers();
		X509Certificate[] result2 = localTrustManager.getAcceptedIssuers();

		// Example: 3 default issuers and 2 local ones give a 5-element array, default issuers at 0
		// to 2 and local ones at 3 and 4.
		X509Certificate[] resultArray = copyOf(result1, result1.length + result2.length);
		System.arraycopy(result2, 0, resultArray, result1.length, result2.length);

		return resultArray;
	}

	public static void addTrustedCertificate(InputStream cert) {
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			InputStream caInput = new BufferedInputStream(cert);
			Certificate ca;
			try {
				ca = cf.generateCertificate(caInput);
			} finally {
				caInput.close();
			}

			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty in-memory key store, which then holds only this
			// certificate under the alias ca.
			keyStore.load(null, null);
			keyStore.setCertificateEntry("ca", ca);

			UnifiedTrustManager trustManager = new UnifiedTrustManager(keyStore);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { trustManager }, null);
			SSLSocketFactory sslsf = context.getSocketFactory();

			HttpLoader.setSslSocketFactory(new SSLConnectionSocketFactory(sslsf, SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER));
		} catch (CertificateException e) {
			// Every failure is only printed, and one before the last step leaves HttpLoader's
			// socket factory unchanged.
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
