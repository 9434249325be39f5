/*
 * Wraps an HTTP entity so that reading its content inflates gzip data as it streams.
 */
package com.evdaza.myosotis.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * HTTP请求压缩数据的工具类
 *
 */
class GzipResponseEntity extends HttpEntityWrapper {
	public GzipResponseEntity(HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public InputStream getContent() throws IOException {
		return new GZIPInputStream(wrappedEntity.getContent());
	}

	@Override
	public long getContentLength() {
		// -1 reports the length as unknown, because the inflated size differs from the wrapped
		// compressed length.
		return -1;
	}
}
