/*
 * Performs one POST request and reports the outcome in a Bundle. setUrl splits any query string
 * off the URL and turns its pairs into a form-encoded body. execute then creates a client, applies
 * the proxy, checks the cancelled flag before and after sending, and stores the status code under
 * "status". Only 200 and 206 responses go on to header and body parsing, and the client's
 * connection manager is shut down at the end of every call.
 */
package com.gardatec.android.qqplugin.network;

import android.os.Bundle;

import com.gardatec.android.qqplugin.util.DebugLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class HttpRequestTask extends BaseRequest
{
	private final static String TAG = HttpRequestTask.class.getSimpleName();
	/**
	 * Created in each constructor and reused, so an entity set by an earlier call stays in place
	 * unless a later call replaces it.
	 */
	private HttpPost request;

	public HttpRequestTask()
	{
		super();
		request = new HttpPost();
	}

	public HttpRequestTask(boolean isPost)
	{
		super(isPost);
		request = new HttpPost();
	}

	@Override
	public Bundle execute(String url)
	{
		DebugLog.logDebug(TAG, "startRun", "request URL = ", url);

		Bundle result = new Bundle();
		// A malformed URL returns a result holding only what onInvalidUrl adds; a null url throws
		// here, because setUrl calls indexOf on it.
		if (!setUrl(url))
		{
			onInvalidUrl(result);
			return result;
		}
		prepareResult(result);

		HttpClient httpClient = null;
		try
		{
			httpClient = createHttpClient();

			// Asks the server for gzip or deflate content.
			request.setHeader("Accept-Encoding", "gzip,deflate");
			if (request.getURI() == null)
			{
				onInvalidUrl(result);
				return result;
			}
			// 设置代理
			if (proxy != null)
			{
				httpClient.getParams().setParameter("http.route.default-proxy", proxy);
			}

			// Checked both before and after the blocking call, so a cancel made during the call
			// takes effect only after the call returns.
			if (cancelled)
			{
				onCancelled(result);
				return result;
			}

			// 发起请求
			HttpResponse response = httpClient.execute(request);
			if (cancelled)
			{
				onCancelled(result);
				return result;
			}
			int statusCode = response.getStatusLine().getStatusCode();
			result.putInt("status", statusCode);
			DebugLog.logDebug(TAG, "startRun", "http_resp status = ", statusCode);
			// Any other status, such as 404, aborts the request and returns without parsing
			// headers or body.
			if (statusCode != 200 && statusCode != 206)
			{
				request.abort();
				return result;
			}

			// 设置返回参数
			parseResponseHeaders(result, response);
			parseResponseBody(result, response);

		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (SocketException e)
		{
			e.printStackTrace();
		}
		catch (SocketTimeoutException e)
		{
			// Only a timeout gets a dedicated callback; other failures are printed and the partly
			// filled result is returned. This catch has to come before the one for IOException,
			// its supertype.
			e.printStackTrace();
			onTimeout(result);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		finally
		{
			// Each call builds its own client, so its connections are released here on every exit
			// path.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	public boolean setFormParams(List<NameValuePair> formParams)
	{
		if (formParams == null || formParams.isEmpty())
			return false;
		boolean result = false;

		UrlEncodedFormEntity entity;
		try
		{
			// No charset is passed, so the library's default form charset applies.
			entity = new UrlEncodedFormEntity(formParams);
		}
		catch (UnsupportedEncodingException e)
		{
			return false;
		}
		if (request != null)
		{
			request.setEntity(entity);
			result = true;
		}
		return result;
	}

	public boolean setUrl(String url)
	{
		boolean result = false;
		URI uri;

		try
		{
			int index = url.indexOf('?');
			if (index > 0)
			{
				// The return value is ignored; an empty query yields null pairs, so no new entity
				// is set.
				setFormParams(parseParams(url.substring(index + 1)));
				url = url.substring(0, index);
			}
			uri = new URI(url);
		}
		catch (URISyntaxException e)
		{
			e.printStackTrace();
			return false;
		}

		if (request != null)
		{
			request.setURI(uri);
			result = true;
		}
		return result;
	}

	private List<NameValuePair> parseParams(String params)
	{
		if (params == null || params.length() <= 0)
			return null;

		String[] pramArray = params.split("&");
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();

		for (int i = 0; i < pramArray.length; i++)
		{
			int index = pramArray[i].indexOf("=");
			// Skips pieces with no '=', an empty name or an empty value, so "a=1&b=&=c&d" keeps
			// only a=1. "k=v=w" splits at the first '=' into k and v=w.
			if (index <= 0 || index >= pramArray[i].length() - 1)
				continue;
			formParams.add(new BasicNameValuePair(pramArray[i].substring(0, index), pramArray[i].substring(index + 1)));
		}
		return formParams;
	}
}
