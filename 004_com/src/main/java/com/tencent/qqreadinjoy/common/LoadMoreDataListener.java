/*
 * Callback contract with one method that receives a single loadFinished flag.
 */
package com.tencent.qqreadinjoy.common;

public abstract interface LoadMoreDataListener {
	public abstract void onLoadMoreData(boolean loadFinished);
}
