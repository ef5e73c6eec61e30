package com.tencent.mobileqq.myapp.net;

import com.tencent.sc.net.HttpResponseException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.message.BasicHeader;

/** Sends one request of QZoneNetTask: the body with the given headers; the answer's body comes back. */
public class Http
{
	public static final int TIMEOUT = 20000;

	/** An answer other than 200 is thrown as HttpResponseException with its code. */
	public static byte[] sendRequest(String url, byte[] data, String method, BasicHeader[] headers) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			if (headers != null)
				for (BasicHeader h : headers)
					conn.setRequestProperty(h.getName(), h.getValue());
			if (data != null && "POST".equals(method))
			{
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
				throw new HttpResponseException(code);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			in.close();
			return body.toByteArray();
		}
		finally
		{
			conn.disconnect();
		}
	}
}
