/*
 * Callback interface with one no-argument onEvent method that returns nothing.
 */
package com.tencent.huanji.st;

public interface STListener
{
	public void onEvent();
}
