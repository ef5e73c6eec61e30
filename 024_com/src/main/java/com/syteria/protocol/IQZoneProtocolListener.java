/*
 * Single-method listener given a UniAttribute result, a request id and a package string.
 */
package com.syteria.protocol;

import com.qq.jce.wup.UniAttribute;

public abstract interface IQZoneProtocolListener {
	public abstract void onProtocolResult(UniAttribute result, int requestId,
			String strPackage);
}
