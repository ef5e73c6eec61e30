/*
 * Collects request parameters as text values and content bodies keyed by name, and converts them
 * into either a multipart entity or a URL-encoded form string. Both maps are concurrent, so
 * entries can be added while another thread builds an entity. Only the text map takes part in the
 * name-value and URL-encoded forms.
 */
package com.syteria.network.http;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	protected ConcurrentHashMap stringParams = new ConcurrentHashMap();
	protected ConcurrentHashMap fileParams = new ConcurrentHashMap();
	private static String ENCODING = "UTF-8";
	private void putParam(String key, String value) {
        // ConcurrentHashMap rejects null keys and values, so null pairs are dropped silently
        // instead of throwing.
        if (key != null && value != null) {
        	stringParams.put(key, value);
        }
    }
	
	private void putFile(String key, ContentBody file) {
        if (key != null && file != null) {
        	fileParams.put(key, file);
        }
    }

	/**
	 * A name may sit in both maps at once, so removal clears it from each.
	 */
	private void removeParam(String key) {
    	stringParams.remove(key);
    	fileParams.remove(key);
    }
	
	public final HttpEntity toMultipartEntity() throws UnsupportedEncodingException {
		MultipartEntity entity = new MultipartEntity();
		Set paramSet = stringParams.entrySet();
		Map.Entry entry;
		// Each part is added in the loop's update step, after the body has fetched the entry. Text
		// parts come before file parts, each group in map iteration order rather than insertion
		// order.
		for (Iterator iterator = paramSet.iterator(); iterator.hasNext(); entity.addPart((String) entry.getKey(), new StringBody((String) entry.getValue(), Charset.forName(ENCODING)))) {
			entry = (Map.Entry) iterator.next();
		}

		paramSet = fileParams.entrySet();
		Map.Entry entry2;
		for (Iterator iterator1 = paramSet.iterator(); iterator1.hasNext(); entity.addPart((String) entry2.getKey(), (ContentBody) entry2.getValue())) {
			entry2 = (Map.Entry) iterator1.next();
		}
		return entity;
	}

	private List toNameValueList() {
		LinkedList params = new LinkedList();
		Set paramSet = stringParams.entrySet();
		Map.Entry entry;
		for (Iterator iterator = paramSet.iterator(); iterator.hasNext(); params.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()))) {
			entry = (Map.Entry) iterator.next();
		}
		return params;
	}

	protected final String toUrlEncodedString() {
		LinkedList params = new LinkedList();
		Set paramSet = stringParams.entrySet();
		Map.Entry entry;
		for (Iterator iterator = paramSet.iterator(); iterator.hasNext(); params.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()))) {
			entry = (Map.Entry) iterator.next();
		}
		// For example, a single value "a b" under key q formats as q=a+b.
		return URLEncodedUtils.format(params, ENCODING);
	}
	
	private void clear() {
    	// Fresh maps are swapped in instead of emptying the old ones, so an iteration already
    	// running over the old maps is unaffected.
    	stringParams = new ConcurrentHashMap();
    	fileParams = new ConcurrentHashMap();
    }
}
