package com.tencent.biz.common.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Plain HTTP requests of the app's web features: one request, answered with the server's response
 * (the caller reads its status, headers and body).
 */
public class HttpUtil
{
	private static final int DEFAULT_CONN_TIMEOUT = 20000;
	private static final int DEFAULT_SO_TIMEOUT = 30000;

	/** As the full form, with the default timeouts. */
	public static HttpResponse openRequest(Context context, String url, String host, String method, Bundle params,
			Bundle headers) throws IOException
	{
		return openRequest(context, url, host, method, params, headers, DEFAULT_CONN_TIMEOUT, DEFAULT_SO_TIMEOUT);
	}

	/**
	 * Sends a GET or POST to url: params go in the query of a GET and as a form body of a POST;
	 * headers are added as they are, and host, when given, is sent as the Host header.
	 */
	public static HttpResponse openRequest(Context context, String url, String host, String method, Bundle params,
			Bundle headers, int connTimeout, int soTimeout) throws IOException
	{
		HttpRequestBase request;
		if ("POST".equalsIgnoreCase(method)) {
			HttpPost post = new HttpPost(url);
			if (params != null && !params.isEmpty()) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (String key : params.keySet()) {
					Object value = params.get(key);
					pairs.add(new BasicNameValuePair(key, value == null ? "" : String.valueOf(value)));
				}
				post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			}
			request = post;
		} else {
			Uri.Builder builder = Uri.parse(url).buildUpon();
			if (params != null) {
				for (String key : params.keySet()) {
					Object value = params.get(key);
					builder.appendQueryParameter(key, value == null ? "" : String.valueOf(value));
				}
			}
			request = new HttpGet(builder.build().toString());
		}
		if (!TextUtils.isEmpty(host)) {
			request.setHeader("Host", host);
		}
		if (headers != null) {
			for (String key : headers.keySet()) {
				Object value = headers.get(key);
				if (value != null) {
					request.setHeader(key, String.valueOf(value));
				}
			}
		}
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, connTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, soTimeout);
		return client.execute(request);
	}

	/** Sends the request as openRequest does, with no Host header, and returns the response body as text. */
	public static String openUrl(Context context, String url, String method, Bundle params, Bundle headers)
			throws IOException
	{
		return EntityUtils.toString(openRequest(context, url, null, method, params, headers).getEntity(), "UTF-8");
	}

	/** Sends the request as openUrl does and returns the response body as bytes (an icon, a picture). */
	public static byte[] openUrlForByte(Context context, String url, String method, Bundle params, Bundle headers)
			throws IOException
	{
		return EntityUtils.toByteArray(openRequest(context, url, null, method, params, headers).getEntity());
	}

	/** The response body of a request as bytes; a response without a body is an IOException. */
	public static byte[] requestBytes(Context context, String url, String method, Bundle params, Bundle headers)
			throws IOException
	{
		byte[] body = openUrlForByte(context, url, method, params, headers);
		if (body == null)
			throw new IOException("no body: " + url);
		return body;
	}

	/**
	 * The short links of the given links, under the same keys. No short-link service is reachable
	 * from this build, so each link comes back as given, as when that service fails.
	 */
	public static HashMap<String, String> getShortUrls(HashMap<String, String> urls)
	{
		return new HashMap<String, String>(urls);
	}

	/** The body of a response as text (UTF-8 unless the response names its charset); null with no body. */
	public static String readHttpResponse(HttpResponse response) throws IOException
	{
		if (response == null || response.getEntity() == null)
			return null;
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}

	/** Whether url is an http or https address with a host. */
	public static boolean isValidUrl(String url)
	{
		if (TextUtils.isEmpty(url))
			return false;
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
	}

	/** Whether the device has a connected network. */
	public static boolean isNetworkAvailable(Context context)
	{
		return com.tencent.mobileqq.utils.NetworkUtil.isNetworkAvailable(context);
	}

	/** The type of the device's network, as {@link com.tencent.mobileqq.utils.NetworkUtil#getNetworkType()} gives it. */
	public static int getNetworkType()
	{
		return com.tencent.mobileqq.utils.NetworkUtil.getNetworkType();
	}

	/** The text with the HTML escapes of a shared page's title put back (&amp;lt; to <, &amp;amp; to & ...); null stays null. */
	public static String unescape(String text)
	{
		if (text == null) {
			return null;
		}
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&nbsp;", " ").replace("&amp;", "&");
	}
}
