/*
 * Callback contract through which log analysis reports progress, integer error codes and
 * completion.
 */
package com.tencent.mobileqq.debug;

public interface LogToolsHandler$OnAnalysisLogListener {
	void onAnalysisProgress(int value);
	void onAnalysisError(int errorCode);
	void onAnalysisComplete();
}
