package com.syteria.commoncode.module.livevideo.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** The state of a room's recorded replay, as the room info carries it. */
public class RecordPlayInfo implements SmartParcelable {
	@NeedParcel
	public int status;

	public RecordPlayInfo() {
	}

	public static RecordPlayInfo recordPlayInfoFromJce(EVBEBEX.RecordPlayInfo jceInfo) {
		if (jceInfo == null) {
			return null;
		}
		RecordPlayInfo info = new RecordPlayInfo();
		info.status = jceInfo.status;
		return info;
	}
}
