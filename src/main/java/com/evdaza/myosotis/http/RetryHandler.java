package com.evdaza.myosotis.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Sends a failed request again up to maxRetries times, but not after a timeout, an unknown host
 * or an SSL failure, which a second try would not mend.
 */
class RetryHandler implements HttpRequestRetryHandler {
	private final int maxRetries;

	RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		if (executionCount > maxRetries) {
			return false;
		}
		return !(exception instanceof InterruptedIOException)
				&& !(exception instanceof UnknownHostException)
				&& !(exception instanceof SSLException);
	}
}
