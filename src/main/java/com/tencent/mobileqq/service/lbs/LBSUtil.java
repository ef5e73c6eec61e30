package com.tencent.mobileqq.service.lbs;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.QQAppInterface;

/** Card requests of the profile screens, sent through the runtime's net engine. */
public class LBSUtil {
	/** Asks for uin's card again (its face changed as of faceTimeStamp); the card observers hear the answer. */
	public static void getMakeFriendsCard(QQAppInterface engine, String uin, byte type, long faceTimeStamp) {
		CardHandler handler = (CardHandler) engine.getBusinessHandler(3);
		if (handler != null) {
			handler.requestCard(uin, 0);
		}
	}

	/**
	 * Changes one field of the signed-in account's card (loginUin, here uin): field 2 is the cover
	 * picture given by data. The card observers hear the answer.
	 */
	public static void setCard(String loginUin, String uin, int field, byte op, Object value, byte[] data, Object extra1,
			Object extra2) {
		QQAppInterface app = (QQAppInterface) com.tencent.common.app.BaseApplicationImpl.getApplication().getRuntime();
		CardHandler handler = (CardHandler) app.getBusinessHandler(3);
		if (handler != null) {
			handler.modifyCardInfo(field, op, value, data, extra1, extra2);
		}
	}
}
