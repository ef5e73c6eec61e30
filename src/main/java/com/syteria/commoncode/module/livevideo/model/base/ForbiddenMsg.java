package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** A room message that a user was silenced or let speak again (message types 11 and 12). */
public class ForbiddenMsg implements SmartParcelable {
	@NeedParcel
	public String userId = "";
	@NeedParcel
	public String msg = "";
	@NeedParcel
	public int relativeTime;

	public ForbiddenMsg() {
	}

	/** A null message gives an empty one. */
	public static ForbiddenMsg forbiddenMsgFromJce(ZALMEFEN.ForbiddenMsg jceMsg) {
		ForbiddenMsg m = new ForbiddenMsg();
		if (jceMsg == null) {
			return m;
		}
		m.userId = jceMsg.userId;
		m.msg = jceMsg.msg;
		m.relativeTime = jceMsg.relativeTime;
		return m;
	}

	public static ZALMEFEN.ForbiddenMsg forbiddenMsgToJce(ForbiddenMsg m) {
		ZALMEFEN.ForbiddenMsg jceMsg = new ZALMEFEN.ForbiddenMsg();
		if (m == null) {
			return jceMsg;
		}
		jceMsg.userId = m.userId;
		jceMsg.msg = m.msg;
		jceMsg.relativeTime = m.relativeTime;
		return jceMsg;
	}
}
