/*
 * Sends an answer to a question check: the constructor nests uin, question and answer in an s_user
 * wrapped by s_pwdright and attaches it to a mobile_sub_pwdright_req, and getPwdRightRsp casts the
 * reply back.
 */
package com.syteria.protocol.request.homepage;

import NS_MOBILE_MAIN_PAGE.mobile_sub_pwdright_req;
import NS_MOBILE_MAIN_PAGE.mobile_sub_pwdright_rsp;
import NS_MOBILE_MAIN_PAGE.s_pwdright;
import NS_MOBILE_MAIN_PAGE.s_user;

import com.syteria.protocol.request.QZoneRequest;

/**
 * 回答问题
 */
public class QZoneAnswerQuestionRequest extends QZoneRequest {
    private static final String CMD_STRING = "verifyPwdRight";

    public QZoneAnswerQuestionRequest(long uin, long visituin, String question, String answer) {
        super(CMD_STRING);
        mobile_sub_pwdright_req req = new mobile_sub_pwdright_req();
        // The outer request takes visituin while the nested user takes uin, so swapping the first
        // two constructor arguments changes which id lands where.
        req.uin = visituin;
        s_user user = new s_user();
        user.uin = uin;
        user.question = question;
        user.answer = answer;
        req.pwdright = new s_pwdright(user);
        request = req;
    }

    public mobile_sub_pwdright_rsp getPwdRightRsp() {
        return (mobile_sub_pwdright_rsp) response;
    }

    @Override
    public String getCacheKey() {
        return getBaseCacheKey();
    }

    @Override
    public String getCmdName() {
        return CMD_STRING;
    }
}
