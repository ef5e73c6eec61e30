/*
 * Holds one transferred file's path, name and session id in public mutable fields.
 */
package com.tencent.huanji.wifihotspot.logic;

/** 
 *@Description 传输文件名，路径，sessionid
*/
public class WifiTransferFileOptionLogic$FileItem {
	/**
	 * Protected, so only same-package code or subclasses can create items.
	 */
	protected WifiTransferFileOptionLogic$FileItem() {
	}

	public String filePath;
	public String fileName;
	public String sessionId;
}
