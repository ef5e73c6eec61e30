/*
 * Holds a network task together with a protocol listener as one pair.
 */
package com.tencent.huanji.protocol;

public class ProtocolRequestStruct {
	public NetWorkTask task;
	public IProtocolListener listener;
}
