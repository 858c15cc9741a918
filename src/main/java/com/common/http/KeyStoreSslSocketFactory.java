/*
 * Apache HttpClient socket factory whose sockets come from its own TLS context. That context uses
 * a KeyStoreTrustManager built from the given store, so certificate checks follow that manager's
 * order of stores.
 */
package com.common.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Sockets come from a private TLS context whose only trust manager is KeyStoreTrustManager.
 */
public class  KeyStoreSslSocketFactory extends SSLSocketFactory  {
	final GiftHttpClient owner;
	/**
	 * Initialized after the superclass constructor and before the body below, so a missing TLS
	 * provider throws the declared NoSuchAlgorithmException.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public KeyStoreSslSocketFactory(GiftHttpClient httpClient,KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		// The superclass also receives the store, but both socket methods below use sslContext
		// instead of its context.
		super(truststore);
		owner=httpClient;
		TrustManager tm = new KeyStoreTrustManager(this, truststore);
		// Null key managers mean no client certificate is offered. Null random means the platform
		// default source is used.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket for host and port. With autoClose true,
		// closing the TLS socket also closes the one beneath it.
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}
}
