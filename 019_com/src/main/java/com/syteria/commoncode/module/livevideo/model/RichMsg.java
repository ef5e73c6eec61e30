/*
 * Holds a pass-through message item with a type code, a content string and a correspond string,
 * converted from EVBEBEX.RichMsg lists.
 */
package com.syteria.commoncode.module.livevideo.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

//直播透传结构体
public class RichMsg implements SmartParcelable{
	/**
	 * The defaults 0 and "" apply only to objects built here; the factory overwrites them with the
	 * wire values as they are.
	 */
	@NeedParcel
	public int type = 0;
	@NeedParcel
	public String content = ""; 
	@NeedParcel
	public String correspond = ""; 

	public RichMsg() {}

	public RichMsg(int type, String content, String correspond) {
		this.type = type;
		this.content = content;
		this.correspond = correspond;
	}

	/**
	 * A null or empty input returns an empty list; otherwise each element's three fields are
	 * copied, so the output keeps the input's order and length.
	 */
	public static ArrayList<RichMsg> richMsgFromJce(ArrayList<EVBEBEX.RichMsg> rich_msg) {
		ArrayList<RichMsg> list = new ArrayList<RichMsg>();
		if (rich_msg != null && rich_msg.size()>0) {
			for(EVBEBEX.RichMsg jce : rich_msg) {
				RichMsg msg = new RichMsg();
				msg.type = jce.type;
				msg.content = jce.content;
				msg.correspond = jce.correspond;
				list.add(msg);
			}
		}
		return list;
	}
}
