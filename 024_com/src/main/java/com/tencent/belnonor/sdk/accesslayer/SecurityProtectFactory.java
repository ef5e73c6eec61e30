/*
 * Returns a new SecurityProtectProcessorImpl, typed as ISecurityProtectProcessor, on every call,
 * so callers never share an instance from here.
 */
package com.tencent.belnonor.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectProcessor;
import com.tencent.belnonor.sdk.apps.security.SecurityProtectProcessorImpl;

public class SecurityProtectFactory {

	public static ISecurityProtectProcessor getSecurityProtectProcessor() {
		return new SecurityProtectProcessorImpl();
	}

}
