/*
 * Runnable that posts a gray tip built from two string resources into the current conversation and
 * then sends one report event.
 */
package com.tencent.mobileqq.extendfriend.limitchat

import unnamed.AioLimitColdPalaceHelper
import unnamed.GrayTipSender
import unnamed.ReportUtil

class AddBanishColdPalaceGrayTip(private val helper: AioLimitColdPalaceHelper): java.lang.Runnable{
    override fun run() {
        // Stops without tip or report if the session or activity is missing.
        val sessionInfo = helper.chatPie.sessionInfo ?: return
        val activity = helper.activity ?: return
        GrayTipSender.send(helper.app, sessionInfo.curFriendUin, sessionInfo.curType, sessionInfo.curFriendNick,
            activity.resources.getString(2131698128),
            459802,
            activity.resources.getString(2131698129),
            57,false,null,-1)
        ReportUtil.report(null,"dc00898", "", "","0X800B2C2", "0X800B2C2",0,0,"","","","")
    }
}
