package com.tencent.mobileqq.app;

/**
 * The outcome of injecting the app's extra class libraries: resultCode 0 when they load, 2 when
 * the first try fails and the splash retries later, 1 when the retry fails too; errorInfo tells why.
 */
public class SystemClassLoaderInjector$InjectResult {
	public int resultCode;
	public String errorInfo;
}
