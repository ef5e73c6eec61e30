/*
 * Builds a mobile_sub_pwdright_req sent as verifyPwdRight. The request itself targets ownerUin,
 * while a nested s_user carries the other uin with the question and answer, wrapped in an
 * s_pwdright. getResponse casts the parent's response field to mobile_sub_pwdright_rsp.
 */
package com.syteria.protocol.request;

import NS_MOBILE_MAIN_PAGE.mobile_sub_pwdright_req;
import NS_MOBILE_MAIN_PAGE.mobile_sub_pwdright_rsp;
import NS_MOBILE_MAIN_PAGE.s_pwdright;
import NS_MOBILE_MAIN_PAGE.s_user;

public class QZoneAnswerQuestionRequest extends QZoneRequest {
	public QZoneAnswerQuestionRequest(long uin, long ownerUin, String question, String answer) {
		super(CMD_STRING);
		mobile_sub_pwdright_req req = new mobile_sub_pwdright_req();
		// The request's uin is ownerUin, not the answering uin, which goes into s_user below;
		// swapping the two arguments changes which account each field names.
		req.setUin(ownerUin);
		s_user user = new s_user();
		user.setUin(uin);
		user.setQuestion(question);
		user.setAnswer(answer);
		s_pwdright right = new s_pwdright(user);
		req.setPwdright(right);
		this.request = req;
	}

	@Override
	public final String getCommandName() {
		return CMD_STRING;
	}

	private mobile_sub_pwdright_rsp getResponse() {
		return (mobile_sub_pwdright_rsp) response;
	}

	private static final String CMD_STRING = "verifyPwdRight";

	@Override
	public final String serialize() {
		return buildPacket();
	}
}
