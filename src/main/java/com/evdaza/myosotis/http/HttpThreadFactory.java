/*
 * Gives each new pool thread a numbered name, HttpHelper #1, #2 and so on; the atomic counter
 * keeps concurrent calls from sharing a number.
 */
package com.evdaza.myosotis.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of HttpHelper's pool.
 */
class HttpThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "HttpHelper #" + count.getAndIncrement());
	}
}
