package com.tencent.mobileqq.filemanager.data;

/**
 * VelneLiaClassificationType: the fields that callers read and write.
 */
public class VelneLiaClassificationType {
	public int count;
	public String typeKey;
}
