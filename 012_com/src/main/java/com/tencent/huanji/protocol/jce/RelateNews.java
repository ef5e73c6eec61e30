/*
 * Holds a related-news block in the Jce tagged format: three strings at tags 0 to 2, a list of
 * NewsInfo at tag 3, and two bytes and a count at tags 4 to 6. Every tag is optional on read.
 * writeTo skips null reference fields but always writes the three numbers.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RelateNews extends JceStruct {
	public String title;
	public String actionUrl;
	public String actionText;
	public ArrayList infos;
	public byte isNew;
	public byte type;
	public int maxDisplayCount;

	/**
	 * Leaves infos null, so writeTo omits tag 3 until a list is set; the three numbers start at 0.
	 */
	public RelateNews() {
		this.title = "";
		this.actionUrl = "";
		this.actionText = "";
	}

	public RelateNews(String title, String actionUrl, String actionText, ArrayList infos, byte isNew, byte type,
			int maxDisplayCount) {
		this.title = title;
		this.actionUrl = actionUrl;
		this.actionText = actionText;
		this.infos = infos;
		this.isNew = isNew;
		this.type = type;
		this.maxDisplayCount = maxDisplayCount;
	}

	public void readFrom(JceInputStream jis) {
		this.title = jis.readString(0, false);
		this.actionUrl = jis.readString(1, false);
		this.actionText = jis.readString(2, false);
		// When tag 3 is missing, the template is returned in its place.
		this.infos = ((ArrayList) jis.read(cache_infos, 3, false));
		this.isNew = jis.read(this.isNew, 4, false);
		this.type = jis.read(this.type, 5, false);
		this.maxDisplayCount = jis.read(this.maxDisplayCount, 6, false);
	}

	public void writeTo(JceOutputStream jos) {
		if (this.title != null)
			jos.write(this.title, 0);
		if (this.actionUrl != null)
			jos.write(this.actionUrl, 1);
		if (this.actionText != null)
			jos.write(this.actionText, 2);
		if (this.infos != null)
			jos.write(this.infos, 3);
		jos.write(this.isNew, 4);
		jos.write(this.type, 5);
		jos.write(this.maxDisplayCount, 6);
	}

	/**
	 * This initializer runs before the static block below, so the list exists when the NewsInfo
	 * template is added; that element tells the reader to decode tag 3 as NewsInfo structs.
	 */
	static ArrayList cache_infos = new ArrayList();
	static {
		NewsInfo newsInfo = new NewsInfo();
		cache_infos.add(newsInfo);
	}
}
