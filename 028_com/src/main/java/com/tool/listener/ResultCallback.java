/*
 * Base for request callbacks that holds a Context; all three hooks have empty bodies, so
 * subclasses override only the ones they need.
 */
package com.tool.listener;

import android.content.Context;

/**
 *结果回调
 *
 */
public abstract class ResultCallback<T> {
	
	public Context context;
	
	public ResultCallback(final Context context) {
		super();
		this.context = context;
	}
	
	public void onSuccess(final T result) {
	}
	public void onMessage(final String message) {
	}
	public void onFailure(final String message, final String errorCode) {
	}
		
}
