/*
 * Sends GET, POST and download requests on Apache's DefaultHttpClient, running each in a
 * background HttpRequestTask whose outcome reaches an AsyncHandler. Each instance has its own
 * client and context over a thread-safe pooled connection manager, with request and response
 * interceptors and a retry handler. All instances share a static three-thread pool used on
 * Honeycomb and later. GET and download put parameters in the URL query, while POST sends them as
 * a form or multipart body built by RequestParams.
 */
package com.evdaza.myosotis.http;

import android.os.Build;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * 发送HTTP请求的工具类
 *
 */
public class HttpHelper {

	/**
	 * Static defaults shared by every instance: 10 connections per route, 10000 ms timeouts and 5
	 * retries given to RetryHandler.
	 */
	private static int maxConnectionsPerRoute = 10;
	private static int timeout = 10000;
	private static  int retryCount=5;

	private final DefaultHttpClient httpClient;
	private final HttpContext httpContext;
	private static int threadPoolSize=3;
	private static final ThreadFactory threadFactory = new HttpThreadFactory();
	/**
	 * The fixed pool lets at most three requests run at once across the process on API 11 and
	 * later; further tasks wait in its queue.
	 */
	private static final Executor executor=Executors.newFixedThreadPool(threadPoolSize, threadFactory);
	private String charset="utf-8";
	final Map<String, String> headers;


	public HttpHelper() {
		//设置最大连接数,超时时间
		final HttpParams httpParams = new BasicHttpParams();
		// This is how long to wait for a free pooled connection; socket read and connect timeouts
		// below use the same 10000 ms.
		ConnManagerParams.setTimeout(httpParams, timeout);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(maxConnectionsPerRoute));
		// The total cap equals the per-route cap, so one host can use the whole pool.
		ConnManagerParams.setMaxTotalConnections(httpParams, 10);
		HttpConnectionParams.setSoTimeout(httpParams, timeout);
		HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

		//设置支持http和https协议
		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		final ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

		// A synchronized context, because the one context object is shared by requests running on
		// several pool threads.
		this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		this.httpClient = new DefaultHttpClient(cm, httpParams);

		// Both interceptors receive this helper, so they can reach its state.
		this.httpClient.addRequestInterceptor(new RequestInterceptor(this));
		this.httpClient.addResponseInterceptor(new ResponseInterceptor(this));
		this.httpClient.setHttpRequestRetryHandler(new RetryHandler(retryCount));
		headers = new HashMap<String, String>();
	}

	public void get(String url, AsyncHandler<?> responseHandler) {
		get(url, null, responseHandler);
	}

	public void get(String url, RequestParams params, AsyncHandler<?> responseHandler) {
		final HttpUriRequest request = new HttpGet(buildUrl(url, params));
		execute2(httpClient, httpContext, request, null, responseHandler);
	}

	public void post(String url, RequestParams params, AsyncHandler<?> responseHandler) {
		// Parameters go in the body, not the URL; null params give no entity and the POST is sent
		// without a body.
		postEntity(url, buildEntity(params), null, responseHandler);
	}

	public void postEntity(String url, HttpEntity entity, String contentType, AsyncHandler<?> responseHandler) {
		final HttpPost request = new HttpPost(url);
		execute2(httpClient, httpContext, attachEntity(request, entity), contentType, responseHandler);
	}

	public HttpRequestTask<File> download(String url, String target, boolean append, AsyncHandler<File> responseHandler) {
		return download(url,null,target,append,responseHandler);
	}

	public HttpRequestTask<File> download(String url, RequestParams params, String target, boolean append, AsyncHandler<File> responseHandler) {
		final HttpUriRequest request = new HttpGet(buildUrl(url, params));
		final HttpRequestTask<File>task=new HttpRequestTask<File>(httpClient, httpContext, responseHandler, charset);
		// On API 4 to 10, AsyncTask.execute already runs tasks in parallel; from Honeycomb it runs
		// them one at a time, so the shared pool is passed explicitly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.DONUT) {
			throw new UnsupportedOperationException("This class can only be used on API 4 and newer.");
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// The target path and append flag travel as task arguments next to the request.
			task.execute(request,target,append);
		} else {
			task.executeOnExecutor(executor,request,target,append);
		}
		// The task is returned so the caller keeps a handle on the running download.
		return task;
	}

	protected <T> void execute2(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest request, String contentType, AsyncHandler<T> responseHandler) {
		// A null contentType leaves the header as the entity or interceptors set it.
		if (contentType != null) {
			request.addHeader("Content-Type", contentType);
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.DONUT) {
			throw new UnsupportedOperationException("This class can only be used on API 4 and newer.");
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			new HttpRequestTask<T>(client, httpContext, responseHandler,charset).execute(request);
		}else {
			new HttpRequestTask<T>(client, httpContext, responseHandler,charset).executeOnExecutor(executor,request);
		}
	}

	public static String buildUrl(String url, RequestParams params) {
		// For url "/a" with params holding x=1 this gives "/a?x=1"; non-null but empty params
		// still append a bare "?", and a url that already has a query gets a second "?".
		return url + (params != null ? ("?" + params.toUrlEncodedString()) : "");
	}

	private HttpEntity buildEntity(RequestParams params) {
		// A null entity tells attachEntity to leave the request body unset.
		return params != null ? params.toEntity() : null ;
	}

	private HttpEntityEnclosingRequestBase attachEntity(HttpEntityEnclosingRequestBase request, HttpEntity entity) {
		if (entity != null) {
			request.setEntity(entity);
		}
		return request;
	}


}
