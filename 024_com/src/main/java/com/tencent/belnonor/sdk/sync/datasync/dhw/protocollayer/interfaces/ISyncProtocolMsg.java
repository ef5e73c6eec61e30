/*
 * Empty placeholder class with no fields and only a no-argument constructor.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

/**
 * 协议层消息通知
 *
 */
public class ISyncProtocolMsg {
	
	public ISyncProtocolMsg(){
		
	}
}
