/*
 * Base callback for HttpHelper requests, with empty start, progress, success and failure hooks,
 * plus an enabled flag and a timeout of 1000 that only getters expose.
 */
package com.evdaza.myosotis.http;

/**
 * 异步请求的回调的基类
 *
 */
public abstract class AsyncHandler<T> {

	private boolean enabled = true;
	private int timeout=1000;
	public boolean getEnabled() {
		return enabled;
	}

	public int getTimeout(){return timeout;}

	public void onStart() {

	}

	public void onProgress(long progress, long total) {

	}

	public void onSuccess(T response) {

	}

	public void onFailure(Throwable error, int code, String response) {

	}
}
