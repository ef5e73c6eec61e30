/*
 * Builds a protection-switch processor for outside login, bound to the product value the caller
 * passes.
 */
package com.tencent.belnonor.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectForOutsideLoginSDKProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.belnonor.sdk.apps.security.OutsideLoginSecurityProtectProcessor;

/**
 *用于外部安全保护开关 
 */
public class SecurityProtectForOutsideLoginSDKFactory {
	public static ISecurityProtectForOutsideLoginSDKProcessor getSecurityProtectProcessor(ESDKPRODUCT p) {
		// The product argument goes straight to the constructor, and a new processor is made per
		// call.
		return new OutsideLoginSecurityProtectProcessor(p);
	}
}
