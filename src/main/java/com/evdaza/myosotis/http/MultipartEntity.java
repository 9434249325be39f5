/*
 * Collects text and binary parts in an httpmime MultipartEntityBuilder and acts as an HttpEntity
 * by forwarding every entity method to the entity built from it. The build happens once, on the
 * first entity method called, so every addPart must come before the entity goes to the client;
 * parts added later are not sent.
 */
package com.evdaza.myosotis.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * A multipart/form-data body of text fields and file streams, built by httpmime.
 */
class MultipartEntity implements HttpEntity {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final MultipartEntityBuilder builder = MultipartEntityBuilder.create()
			.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(UTF8);
	private HttpEntity entity;

	public void addPart(String key, String value) {
		builder.addTextBody(key, value, ContentType.create("text/plain", UTF8));
	}

	public void addPart(String key, String fileName, InputStream stream, boolean isLast) {
		// The content type defaults to application/octet-stream.
		addPart(key, fileName, stream, "application/octet-stream", isLast);
	}

	public void addPart(String key, String fileName, InputStream stream, String type, boolean isLast) {
		// The stream is read when the body is written, so it must stay open until then; a stream
		// part has no known length, so the built entity reports -1.
		builder.addBinaryBody(key, stream, ContentType.create(type), fileName);
	}

	private HttpEntity entity() {
		// Built once and cached, so later calls all see the same body.
		if (entity == null) {
			entity = builder.build();
		}
		return entity;
	}

	@Override
	public boolean isRepeatable() { return entity().isRepeatable(); }
	@Override
	public boolean isChunked() { return entity().isChunked(); }
	@Override
	public long getContentLength() { return entity().getContentLength(); }
	@Override
	public Header getContentType() { return entity().getContentType(); }
	@Override
	public Header getContentEncoding() { return entity().getContentEncoding(); }
	@Override
	public InputStream getContent() throws IOException { return entity().getContent(); }
	@Override
	public void writeTo(OutputStream out) throws IOException { entity().writeTo(out); }
	@Override
	public boolean isStreaming() { return entity().isStreaming(); }
	@Override
	@Deprecated
	public void consumeContent() throws IOException { entity().consumeContent(); }
}
