package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** A room message that the anchor moved the live to another phone (message type 14). */
public class ChangeMobileMsg implements SmartParcelable {
	@NeedParcel
	public String userId = "";
	@NeedParcel
	public String nick = "";
	@NeedParcel
	public String portrait = "";
	@NeedParcel
	public String backInfo = "";
	@NeedParcel
	public int relativeTime;

	public ChangeMobileMsg() {
	}

	/** A null message gives an empty one. */
	public static ChangeMobileMsg changeMobileMsgFromJce(ZALMEFEN.ChangeMobileMsg jceMsg) {
		ChangeMobileMsg m = new ChangeMobileMsg();
		if (jceMsg == null) {
			return m;
		}
		m.userId = jceMsg.userId;
		m.nick = jceMsg.nick;
		m.portrait = jceMsg.portrait;
		m.backInfo = jceMsg.backInfo;
		m.relativeTime = jceMsg.relativeTime;
		return m;
	}

	public static ZALMEFEN.ChangeMobileMsg changeMobileMsgToJce(ChangeMobileMsg m) {
		ZALMEFEN.ChangeMobileMsg jceMsg = new ZALMEFEN.ChangeMobileMsg();
		if (m == null) {
			return jceMsg;
		}
		jceMsg.userId = m.userId;
		jceMsg.nick = m.nick;
		jceMsg.portrait = m.portrait;
		jceMsg.backInfo = m.backInfo;
		jceMsg.relativeTime = m.relativeTime;
		return jceMsg;
	}
}
