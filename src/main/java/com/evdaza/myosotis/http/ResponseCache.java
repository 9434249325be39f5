/*
 * Serves a URL's bytes from Volley's cache when present, and otherwise queues a FileCacheRequest
 * to fetch them. A single static queue is created lazily from the first context given and is
 * shared by all instances.
 */
package com.evdaza.myosotis.http;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

public class ResponseCache {

	private static RequestQueue cache=null;

	FileCacheRequest request;
	Object tag;
	Response.Listener<byte[]> listener;
	Response.ErrorListener errorListener;

	public ResponseCache(Context context,Response.Listener<byte[]> listener,Response.ErrorListener errorListener) {
		if(cache==null){
			cache= Volley.newRequestQueue(context);
		}
		this.listener=listener;
		this.errorListener=errorListener;
	}

	public boolean load(String url) {
		boolean shouldUpdateCache = true;
		// Volley's default cache key for a GET is its URL, so this looks up the same entry the
		// request would fill.
		Cache.Entry entry=cache.getCache().get(url);
		request = new FileCacheRequest(url, listener, errorListener);
		// On a miss the request is queued and true is returned; the listener fires later with the
		// network bytes.
		if(entry==null){
			request.setDelivered(true);
			cache.add(request);
		}else{
			byte[] data=entry.data;
			// On a hit the listener runs at once on the caller's thread, whether or not the entry
			// has expired, and false means nothing is fetched.
			request.getListener().onResponse(data);
			shouldUpdateCache=false;
		}

		return shouldUpdateCache;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return this.tag;
	}

	public FileCacheRequest getRequest(){
		return request;
	}
}
