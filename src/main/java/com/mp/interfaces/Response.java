package com.mp.interfaces;

/**
 * Callback used by the web-service and transfer helpers: code identifies the request, response
 * carries its result and extra any additional data.
 */
public interface Response {

	public interface OnResponse {
		void onResponse(int code, Object response, Object extra);
	}
}
