/*
 * Builds UniPacket requests for a named servant and function and keeps the names used in protected
 * fields for subclasses. The short getUniPacket overload records the names, then fills in request
 * ID 1, UTF-8 encoding and the current request key.
 */
package com.tencent.belnonor.sdk.wup.servant;

import com.qq.jce.wup.UniPacket;

public class ServantProxyBase {
	/**
	 * 编码 UTF8
	 */
	protected static final String UTF8 = "UTF-8";
	/**
	 * 请求id
	 */
	protected static final int REQUEST_ID = 1;
	/**
	 * servant名称
	 */
	protected String servantName = null;
	/**
	 * 函数名称
	 */
	protected String funcName = null;
	/**
	 * 请求jce对象名
	 */
	protected String requestName = "req";
	/**
	 * 响应 jce对象名
	 */
	protected String responeName = "resp";

	/**
	 * setServantName FuncName
	 */
	private void setServantNameFuncName(String servantName, String funcName) {
		this.servantName = servantName;
		this.funcName = funcName;
	}
	/**
	 * 默认请求名 ,supply servantName FuncName
	 */
	protected UniPacket getUniPacket(String servantName, String funcName,
			Object req) {
		// This must run first, because the fields it sets are what the delegate call below
		// receives.
		setServantNameFuncName(servantName, funcName);
		// The key comes from the requestName field, so a prior setReqName call changes where the
		// request object is stored; the default is "req".
		return getUniPacket(this.servantName, this.funcName, req, REQUEST_ID, UTF8,
				requestName);
	}
	/**
	 * 构造 UniPacket 并放入请求对象
	 */
	protected UniPacket getUniPacket(String servantName, String funcName,
			Object req, int requestId, String encodeName, String requestName) {
		UniPacket uniPacket = new UniPacket();
		uniPacket.setEncodeName(encodeName);
		uniPacket.setRequestId(requestId);
		uniPacket.setServantName(servantName);
		uniPacket.setFuncName(funcName);
		// The request object is stored under the given key, and the receiving side must read it
		// under the same name.
		uniPacket.put(requestName, req);
		return uniPacket;
	}
	
	protected void setReqName(String reqName,String retClassName){
		this.requestName=reqName;
	}
	
	protected void setRespName(String respName){
		this.responeName=respName;
	}
}
