/*
 * Pairs an integer error code with a JCE structure payload.
 */
package com.tencent.huanji.protocol;

import com.qq.taf.jce.JceStruct;

public class SoPackageResult {
	public int errorCode;
	public JceStruct data;
}
