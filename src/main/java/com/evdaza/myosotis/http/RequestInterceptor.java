/*
 * Runs on each outgoing request, adding Accept-Encoding gzip unless the caller set one, then every
 * entry of helper.headers.
 */
package com.evdaza.myosotis.http;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for gzip bodies and adds the helper's extra headers to every request.
 */
class RequestInterceptor implements HttpRequestInterceptor {
	private final HttpHelper helper;

	RequestInterceptor(HttpHelper helper) {
		this.helper = helper;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		// addHeader appends, so a name already on the request ends up with two values.
		for (Map.Entry<String, String> header : helper.headers.entrySet()) {
			request.addHeader(header.getKey(), header.getValue());
		}
	}
}
