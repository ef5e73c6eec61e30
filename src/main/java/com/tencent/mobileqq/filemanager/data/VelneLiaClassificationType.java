package com.tencent.mobileqq.filemanager.data;

public class VelneLiaClassificationType {
	public int count;
	public String typeKey;
}
