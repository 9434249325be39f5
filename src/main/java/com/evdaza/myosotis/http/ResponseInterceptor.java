/*
 * Checks each response's Content-Encoding and, when any element is gzip in any case, wraps the
 * entity in a GzipResponseEntity before HttpRequestTask reads it.
 */
package com.evdaza.myosotis.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unwraps gzip-encoded response bodies.
 */
class ResponseInterceptor implements HttpResponseInterceptor {
	private final HttpHelper helper;

	ResponseInterceptor(HttpHelper helper) {
		this.helper = helper;
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		// A response without a body or without a Content-Encoding is left as it is.
		Header encoding = entity == null ? null : entity.getContentEncoding();
		if (encoding != null) {
			for (HeaderElement element : encoding.getElements()) {
				if (element.getName().equalsIgnoreCase("gzip")) {
					response.setEntity(new GzipResponseEntity(entity));
					// Stopping at the first gzip element wraps the entity only once.
					break;
				}
			}
		}
	}
}
