/*
 * X509 trust manager for KeyStoreSslSocketFactory's TLS context. Both delegate managers are built
 * up front in the constructor, so a store that cannot yield an X509 manager fails construction,
 * and with it the socket factory, before any handshake.
 */
package com.common.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Wraps two platform trust managers: one built from the bundled store and one from the default
 * system store.
 */
class KeyStoreTrustManager implements X509TrustManager {
	final KeyStoreSslSocketFactory owner;
	// server certificates are checked against the bundled store, then against the system store
	private final X509TrustManager bundledTrust;
	private final X509TrustManager systemTrust;

	KeyStoreTrustManager(KeyStoreSslSocketFactory socketFactory, KeyStore truststore)
			throws NoSuchAlgorithmException, KeyStoreException {
		this.owner = socketFactory;
		// Built from the caller's store, the same one the socket factory's superclass receives.
		this.bundledTrust = findTrustManager(truststore);
		// A null store makes the factory use the platform's default CA store.
		this.systemTrust = findTrustManager(null);
	}

	/**
	 * Takes the first X509 manager that the default algorithm offers. If there is none it throws,
	 * which fails the whole secured client setup.
	 */
	private static X509TrustManager findTrustManager(KeyStore store)
			throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The store passed to init decides which CAs the returned manager accepts.
		factory.init(store);
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		throw new KeyStoreException("no X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A chain passes if either store validates it. Only the system store's exception reaches
		// the caller.
		try {
			// For example, a chain issued by a CA in the bundled store returns at this call, while
			// one issued by a CA found only in the system store passes at the fallback.
			bundledTrust.checkServerTrusted(chain, authType);
		} catch (CertificateException e) {
			systemTrust.checkServerTrusted(chain, authType);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
