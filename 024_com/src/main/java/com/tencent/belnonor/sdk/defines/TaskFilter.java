/*
 * Abstract base for task filters, holding an on/off flag that defaults to false and selection
 * arguments that default to null; both are set through plain setters.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * 任务过滤条件
 */
public abstract class TaskFilter {

	/**
	 * 是否启动
	 */
	protected boolean enableFilter = false;
	
	/**
	 * 过滤参数
	 */
	protected String[] selectionArguments;
	
	public String [] getSelectionArguments() {
		return selectionArguments;
	}
	
	public boolean isEnableFilter() {
		return enableFilter;
	}
	
	public void setEnableFilter(boolean enable) {
		enableFilter = enable;
	}
	
	/**
	 * Stores the array reference as given; null is accepted.
	 */
	public void setSelectionArguments(String [] args) {
		selectionArguments = args;
	}
}
