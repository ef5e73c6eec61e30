/*
 * Runs a request message as an Apache HttpClient call built by the given factory, and accepts
 * request interceptors.
 */
package com.tencent.component.filetransfer.base;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;

public interface IPhotoHttpClient
{
	public HttpResponse execute3(IRequestMsg re, IPhotoRequestFactory factory);

	void addInterceptor2(HttpRequestInterceptor interceptor);
}
