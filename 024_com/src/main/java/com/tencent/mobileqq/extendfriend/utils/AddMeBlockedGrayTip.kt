/*
 * Runnable that posts a gray tip with one resource string and an empty nickname into the
 * conversation for the uin and chat type it was built with.
 */
package com.tencent.mobileqq.extendfriend.utils

import unnamed.ColdPalaceHelper
import unnamed.GrayTipSender

class AddMeBlockedGrayTip(private val helper: ColdPalaceHelper, private val uin: String, private val chatType: Int): java.lang.Runnable{
    override fun run() {
        GrayTipSender.send(helper.app, uin, chatType, "",helper.app.application.resources.getString(2131698130),
            459803,"",-1,false,null,-1)
    }
}
