package com.tencent.mobileqq.transfile;

import java.util.HashMap;

/**
 * The answer to a NetReq. result is RESULT_OK or RESULT_FAIL; on failure errCode/errorCode carry
 * the reason and errDesc/errDescription/errorDescription/errorMsg its text (the engine fills every
 * name, as callers read different ones). The request stands under req, mReq and request.
 */
public class NetResp {
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAIL = 1;

	public NetReq req;
	public NetReq mReq;
	public NetReq request;
	public int result = RESULT_FAIL;
	public int mResult = RESULT_FAIL;
	public int resultCode = RESULT_FAIL;
	public long errCode;
	public long errorCode;
	public long resCode;
	public String errDesc = "";
	public String errDescription = "";
	public String errorDescription = "";
	public String errorMsg = "";
	public String mErrDesc = "";
	/** HTTP status of the answer, 0 if none came. */
	public int httpCode;
	public long fileSize;
	public long contentLength;
	public long contentOffset;
	public long writtenSize;
	public byte[] respData;
	public HashMap<String, String> headers = new HashMap<String, String>();
	public HashMap<String, String> respHeaders = new HashMap<String, String>();
	public HashMap<String, String> respProperties = new HashMap<String, String>();

	public NetResp(NetReq req) {
		this.req = req;
		this.mReq = req;
		this.request = req;
	}

	public void setResult(int result, long errCode, String desc) {
		this.result = result;
		this.mResult = result;
		this.resultCode = result;
		this.errCode = errCode;
		this.errorCode = errCode;
		this.resCode = errCode;
		String d = desc == null ? "" : desc;
		this.errDesc = d;
		this.errDescription = d;
		this.errorDescription = d;
		this.errorMsg = d;
		this.mErrDesc = d;
	}

	public void putHeader(String name, String value) {
		headers.put(name, value);
		respHeaders.put(name, value);
	}
}
