/*
 * Runs one HttpUriRequest in the background and sorts the outcome by type. doInBackground returns
 * a String body, a File or the Throwable that stopped it, and onPostExecute routes it to onSuccess
 * or onFailure. statusCode and failureBody are written in the background and read only after it
 * ends. save streams the body to disk and publishes progress, which onProgressUpdate thins out
 * using the handler's timeout.
 */
package com.evdaza.myosotis.http;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Runs one request of HttpHelper off the main thread and reports to its AsyncHandler on the main
 * thread: the body as a String, or, when a target path is given, the file it was saved to.
 * A download with append set resumes a partial file with a Range request.
 */
public class HttpRequestTask<T> extends AsyncTask<Object, Long, Object> {
	private final DefaultHttpClient client;
	private final HttpContext context;
	private final AsyncHandler<T> handler;
	private final String charset;
	private int statusCode;
	private String failureBody;
	private long lastProgressTime;

	public HttpRequestTask(DefaultHttpClient client, HttpContext context, AsyncHandler<T> handler, String charset) {
		this.client = client;
		this.context = context;
		this.handler = handler;
		this.charset = charset;
	}

	@Override
	protected void onPreExecute() {
		if (handler != null) {
			handler.onStart();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		HttpUriRequest request = (HttpUriRequest) params[0];
		String target = params.length > 1 ? (String) params[1] : null;
		// Only a third param of true turns on resume.
		boolean append = params.length > 2 && (Boolean) params[2];
		try {
			File file = target == null ? null : new File(target);
			// Example: append on with a 5000-byte file gives existing 5000 and a Range of
			// bytes=5000-; a new file or append off gives 0 and no Range.
			long existing = file != null && append && file.exists() ? file.length() : 0;
			if (existing > 0) {
				request.addHeader("Range", "bytes=" + existing + "-");
			}
			HttpResponse response = client.execute(request, context);
			statusCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			// Checked before the >= 300 branch, so a 416 on a resume counts as success and not as
			// a failure.
			if (file != null && statusCode == 416 && existing > 0) {
				// The whole file is already there.
				EntityUtils.consume(entity);
				return file;
			}
			if (statusCode >= 300) {
				failureBody = entity == null ? null : EntityUtils.toString(entity, charset);
				// Returned, not thrown, so onPostExecute passes it to onFailure with the real
				// status code.
				return new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase());
			}
			if (file == null) {
				return entity == null ? "" : EntityUtils.toString(entity, charset);
			}
			// Only a 206 continues at existing; a 200 carries the whole body, so an offset of 0
			// rewrites the file from the start.
			return save(entity, file, statusCode == 206 ? existing : 0);
		} catch (IOException | IllegalStateException e) {
			// IllegalStateException: a URL without a host (an empty image URL).
			failureBody = e.getMessage();
			return e;
		}
	}

	private File save(HttpEntity entity, File file, long offset) throws IOException {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// Example: offset 1000 plus a 4000-byte body gives 5000; an unknown length of -1 gives
		// offset - 1.
		long total = offset + entity.getContentLength();
		InputStream in = entity.getContent();
		OutputStream out;
		try {
			out = new FileOutputStream(file, offset > 0);
		} catch (IOException e) {
			// The input is closed here because the finally below is not reached when the file
			// cannot be opened.
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			long done = offset;
			int n;
			// Cancelling ends the loop early, and the partial file is still returned.
			while ((n = in.read(buffer)) != -1 && !isCancelled()) {
				out.write(buffer, 0, n);
				done += n;
				publishProgress(done, total);
			}
		} finally {
			out.close();
			in.close();
		}
		return file;
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		long now = SystemClock.uptimeMillis();
		if (handler != null && handler.getEnabled()
				&& (now - lastProgressTime >= handler.getTimeout() || values[0].longValue() == values[1].longValue())) {
			lastProgressTime = now;
			handler.onProgress(values[0], values[1]);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		if (handler == null) {
			return;
		}
		if (result instanceof Throwable) {
			// An IOException before any response leaves statusCode at 0, which is reported as -1.
			handler.onFailure((Throwable) result, result instanceof IOException && statusCode == 0 ? -1 : statusCode,
					failureBody);
		} else {
			handler.onSuccess((T) result);
		}
	}
}
