/*
 * Handles requests that arrive wrapped in a PluginRequestWrapper: only wrapped requests are marked
 * for encryption, the command id is read from the wrapper, and processStruct unwraps the inner
 * JceStruct for sending.
 */
package com.tencent.huanji.protocol.environment.yyb;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.environment.IRequestSecurityLevelParam;
import com.tencent.huanji.protocol.environment.PackageEnvironmentBase;
import com.tencent.huanji.protocol.environment.PluginRequestWrapper;

public class YYBPackageEnvironment extends PackageEnvironmentBase {

	@Override
	public boolean needEncrypt(JceStruct req) {
		if (req == null) {
			return false;
		}
		return req instanceof PluginRequestWrapper;
	}

	@Override
	public int getCmdId(JceStruct request) {
		if (request == null) {
			return -1;
		}
		// Precondition: a non-null request must be a PluginRequestWrapper, since it is cast
		// directly.
		return ((PluginRequestWrapper) request).cmdId;
	}

	@Override
	public JceStruct processStruct(JceStruct struct) {
		if (struct == null) {
			return null;
		}
		return ((PluginRequestWrapper) struct).jceStruct;
	}

	@Override
	public IRequestSecurityLevelParam getSecurityLevelParam() {
		return new YYBRequestSecurityLevelParam();
	}

}
