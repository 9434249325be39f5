/*
 * Connects the generic HTTP handler to an ApiRequest, passing string bodies and failures to the
 * request's onResponse and onFailure only after canCallback confirms the owning screen is still
 * alive.
 */
package com.evdaza.myosotis.http;

/**
 * 
 * 把请求结果转交给ApiRequest的回调
 * 
 */
@SuppressWarnings("unchecked")
class ApiCallback extends AsyncHandler<String> {
	final ApiRequest apiRequest;

	ApiCallback(ApiRequest apiRequest) {
		this.apiRequest = apiRequest;
	}

	@Override
	public void onSuccess(final String data) {
		super.onSuccess(data);

		if (apiRequest.canCallback()) {
			apiRequest.onResponse(data);
		}
	}

	@Override
	public void onFailure(Throwable error, int statusCode, String content) {
		super.onFailure(error, statusCode, content);

		if (apiRequest.canCallback()) {
			apiRequest.onFailure(statusCode, content);
		}
	}

}
