/*
 * Lazily builds one Apache HttpClient whose thread-safe connection manager serves http on port 80
 * and https on port 443, and returns that instance to every caller until shutdownHttpClient
 * releases its connections. Both methods synchronize on the class, so creation and shutdown never
 * interleave. A caller that kept the old client after a shutdown still holds its shut-down
 * connection manager.
 */
package com.torvedor.android.framework.provider.httpClient;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * One HttpClient shared by every request. Each request brings its own timeouts in its params.
 */
public class HttpClientFactory {

	private static HttpClient httpClient;

	public static synchronized HttpClient getInstance() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			// The manager and the client share one empty params object, so no client-wide timeouts
			// are set here.
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
		}
		return httpClient;
	}

	/**
	 * Closes the connections; the next getInstance creates a new client.
	 */
	public static synchronized void shutdownHttpClient() {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}
}
