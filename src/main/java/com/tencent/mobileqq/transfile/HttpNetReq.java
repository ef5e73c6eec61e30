package com.tencent.mobileqq.transfile;

import android.os.Handler;

import java.io.OutputStream;
import java.util.HashMap;

/**
 * An HTTP request. Callers fill it in under the field names of the version they were written for
 * (url, requestUrl or mReqUrl; outPath, outputPath or mOutPath; requestProperties, headers or
 * requestHeaders; ...); the engine reads the first one set of each group.
 */
public class HttpNetReq extends NetReq {
	public static final int HTTP_GET = 0;
	public static final int HTTP_POST = 1;

	public String url;
	public String requestUrl;
	public String mReqUrl;
	/** File the body is saved to; a ".tmp" file beside it is used until it is complete. */
	public String outPath;
	public String outputPath;
	public String mOutPath;
	public OutputStream outStream;
	public int httpMethod = HTTP_GET;
	public int mHttpMethod = HTTP_GET;
	public int requestType;
	public int businessType;
	public String fileId;
	public int mode;
	public boolean breakResumeMode;
	public boolean supportBreakDown;
	public boolean supportBreakResume;
	public long rangeStart;
	public long startOffset;
	public int timeout = 30000;
	public Handler handler;
	public byte[] sendData = new byte[0];
	public HashMap<String, String> requestProperties = new HashMap<String, String>();
	public HashMap<String, String> headers = new HashMap<String, String>();
	public HashMap<String, String> requestHeaders = new HashMap<String, String>();
	public INetEngine.IBreakDownFix breakDownFix;
	public INetEngine.IBreakDownFix mBreakDownFix;

	public String getUrl() {
		if (url != null) {
			return url;
		}
		return requestUrl != null ? requestUrl : mReqUrl;
	}

	public String getOutPath() {
		if (outPath != null) {
			return outPath;
		}
		return outputPath != null ? outputPath : mOutPath;
	}

	public OutputStream getOutputStream() {
		return outputStream != null ? outputStream : outStream;
	}

	public boolean isPost() {
		return httpMethod == HTTP_POST || mHttpMethod == HTTP_POST;
	}

	public INetEngine.IBreakDownFix getBreakDownFix() {
		return breakDownFix != null ? breakDownFix : mBreakDownFix;
	}

	/** All request headers set under any of the three names. */
	public HashMap<String, String> getAllHeaders() {
		HashMap<String, String> all = new HashMap<String, String>(requestHeaders);
		all.putAll(headers);
		all.putAll(requestProperties);
		return all;
	}

	public long getStartOffset() {
		return Math.max(Math.max(range, rangeStart), startOffset);
	}
}
