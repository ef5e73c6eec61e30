/*
 * Single-method callback that receives a method name and its result string.
 */
package com.tool.listener;

/**
 * 请求结果监听
 *
 */
public interface ResultListener {

	void onResult(String method, String result);
}
