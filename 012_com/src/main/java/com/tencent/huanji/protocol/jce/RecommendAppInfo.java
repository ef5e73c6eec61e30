/*
 * Describes one recommended app in the Jce tagged format, with sixteen fields on tags 0 to 15,
 * declared in tag order. Tags 0 to 6 (id, package, name, icon, type, description and extra bytes)
 * are required on read and always written. Tags 7 to 15 are optional on read; writeTo skips their
 * string and list fields when null but always writes the numeric ones. Two static templates, a
 * one-byte array and a list holding one empty string, tell the reader to decode tag 6 as bytes and
 * tag 11 as a list of strings.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RecommendAppInfo extends JceStruct {
	public long appId;
	public String pkgName;
	public String appName;
	public String iconUrl;
	public byte type;
	public String desc;
	/**
	 * Null after the no-argument constructor, while writeTo writes tag 6 with no null check, so
	 * set it before writing.
	 */
	public byte[] extraData;
	public int versionCode = 0;
	public double averageRating = 0.0D;
	public long fileSize = 0L;
	public String url = "";
	public ArrayList friendsIocnList;
	public long apkId = 0L;
	public byte needReport = 0;
	public String editorIntro = "";
	public String category = "";

	/**
	 * Gives every string field an empty value, so the strings at tags 1, 2, 3 and 5, which writeTo
	 * writes unguarded, have something to encode; extraData and friendsIocnList stay null.
	 */
	public RecommendAppInfo() {
		this.pkgName = "";
		this.appName = "";
		this.iconUrl = "";
		this.desc = "";
		this.url = "";
		this.editorIntro = "";
		this.category = "";
	}

	public RecommendAppInfo(long appId, String pkgName, String appName, String iconUrl, byte type,
			String desc, byte[] extraData, int versionCode, double averageRating, long fileSize, String url,
			ArrayList friendsIocnList, long apkId, byte needReport, String editorIntro, String category) {
		this.appId = appId;
		this.pkgName = pkgName;
		this.appName = appName;
		this.iconUrl = iconUrl;
		this.type = type;
		this.desc = desc;
		this.extraData = extraData;
		this.versionCode = versionCode;
		this.averageRating = averageRating;
		this.fileSize = fileSize;
		this.url = url;
		this.friendsIocnList = friendsIocnList;
		this.apkId = apkId;
		this.needReport = needReport;
		this.editorIntro = editorIntro;
		this.category = category;
	}

	public void readFrom(JceInputStream jis) {
		this.appId = jis.read(this.appId, 0, true);
		this.pkgName = jis.readString(1, true);
		this.appName = jis.readString(2, true);
		this.iconUrl = jis.readString(3, true);
		this.type = jis.read(this.type, 4, true);
		this.desc = jis.readString(5, true);
		// Required: when tag 6 is missing, the reader throws rather than returning the one-byte
		// template.
		this.extraData = ((byte[]) jis.read(cache_extraData, 6, true));
		// Optional reads pass in the current value, so a missing tag keeps it; on a fresh
		// instance, versionCode stays 0.
		this.versionCode = jis.read(this.versionCode, 7, false);
		this.averageRating = jis.read(this.averageRating, 8, false);
		this.fileSize = jis.read(this.fileSize, 9, false);
		this.url = jis.readString(10, false);
		this.friendsIocnList = ((ArrayList) jis.read(cache_friendsIocnList, 11, false));
		this.apkId = jis.read(this.apkId, 12, false);
		this.needReport = jis.read(this.needReport, 13, false);
		this.editorIntro = jis.readString(14, false);
		this.category = jis.readString(15, false);
	}

	public void writeTo(JceOutputStream jos) {
		jos.write(this.appId, 0);
		jos.write(this.pkgName, 1);
		jos.write(this.appName, 2);
		jos.write(this.iconUrl, 3);
		jos.write(this.type, 4);
		jos.write(this.desc, 5);
		jos.write(this.extraData, 6);
		jos.write(this.versionCode, 7);
		jos.write(this.averageRating, 8);
		jos.write(this.fileSize, 9);
		// Guards cover only the optional reference fields; apkId and needReport at tags 12 and 13
		// are primitives and are always written.
		if (this.url != null)
			jos.write(this.url, 10);
		if (this.friendsIocnList != null)
			jos.write(this.friendsIocnList, 11);
		jos.write(this.apkId, 12);
		jos.write(this.needReport, 13);
		if (this.editorIntro != null)
			jos.write(this.editorIntro, 14);
		if (this.category != null)
			jos.write(this.category, 15);
	}

	static byte[] cache_extraData;
	static ArrayList cache_friendsIocnList;
	static {
		// The single zero byte only marks tag 6 as a byte array for the reader.
		cache_extraData = (byte[]) new byte[1];
		((byte[]) cache_extraData)[0] = 0;
		cache_friendsIocnList = new ArrayList();
		// One empty string marks tag 11 as a list of strings.
		cache_friendsIocnList.add("");
	}
}
