/*
 * Describes one request: url, GET or POST method, optional post parameters and cookies. Subclasses
 * receive the response together with the elapsed cost in handleResponse.
 */
package com.tencent.qqpicshow.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseReqContext {
	
	public static final int GET = 0;
	public static final int POST = 1;
	
	public String url;
	public int method;
	public List<NameValuePair> postParams;	
	public List<NameValuePair> cookies;
	
	public abstract void handleResponse(HttpResponse response,long cost);
	
	public void addPostParams(String key, String value){
		if(postParams == null){
			postParams = new ArrayList<NameValuePair>();
		}
		postParams.add(new BasicNameValuePair(key, value));
	}
	
	/**
	 * Returns null when there are no cookies; otherwise each pair adds " name=value;", so a=1 and
	 * b=2 give " a=1; b=2;".
	 */
	public String genCookieString(){
		if(cookies == null || cookies.size() == 0){
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < cookies.size(); i++){
			sb.append(String.format(" %s=%s;", cookies.get(i).getName(), cookies.get(i).getValue()));
		}
		return sb.toString();
	}

}
