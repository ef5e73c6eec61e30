package com.tencent.mobileqq.subaccount;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.SubAccountInfo;

/** Answers about the sub account bound to the signed-in account. */
public class SubAccountAssistantManager {
	private static final SubAccountAssistantManager INSTANCE = new SubAccountAssistantManager();

	public static SubAccountAssistantManager getInstance() {
		return INSTANCE;
	}

	/** The uin of the bound sub account, or null when none is bound. */
	public String getBoundSubUin(QQAppInterface app) {
		SubAccountInfo info = SubAccountDataControll.getInstance().getSubAccountInfo(app);
		return info == null || info.subuin == null || info.subuin.length() == 0 ? null : info.subuin;
	}

	/** The value reports carry about the binding: "1" with a bound sub account, "0" without. */
	public String getReportValue(QQAppInterface app) {
		return getBoundSubUin(app) != null ? "1" : "0";
	}
}
