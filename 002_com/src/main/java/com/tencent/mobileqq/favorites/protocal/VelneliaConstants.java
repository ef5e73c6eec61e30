/*
 * Both collector URLs are built from Host, so changing Host moves both of them; Magicnum is a
 * fixed integer.
 */
package com.tencent.mobileqq.favorites.protocal;

public interface VelneliaConstants {
	public static final String Host = "collector.cloud.example";
	public static final String Url = "http://" + Host + "/collector.fcg";
	public static final String UploadUrl = "http://uploader." + Host + "/pic_uploader.fcg";
	public static final int Magicnum = 0x20130329;
}
