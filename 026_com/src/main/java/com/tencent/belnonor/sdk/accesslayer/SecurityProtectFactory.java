/*
 * Creates account security protection processors and hides the SecurityProtectProcessorImpl class
 * behind its interface.
 */
package com.tencent.belnonor.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectProcessor;
import com.tencent.belnonor.sdk.apps.security.SecurityProtectProcessorImpl;

/**
 * 账号安全保护工厂
 */
public class SecurityProtectFactory {
	public static ISecurityProtectProcessor getSecurityProtectProcessor() {
		// A new processor is built on every call, so callers share no processor state through this
		// factory.
		return new SecurityProtectProcessorImpl();
	}
}
