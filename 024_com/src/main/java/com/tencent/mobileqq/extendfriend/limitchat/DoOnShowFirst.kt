/*
 * Runnable that refreshes the helper's state and then, only when a session and friend uin exist,
 * initializes the cache before refreshing cold-palace data.
 */
package com.tencent.mobileqq.extendfriend.limitchat

import unnamed.AioLimitColdPalaceHelper

class DoOnShowFirst(private val helper: AioLimitColdPalaceHelper): java.lang.Runnable{
    override fun run() {
        // Runs before the null checks, so state is updated even when no session is open.
        helper.updateState()
        val si = helper.chatPie.sessionInfo?:return
        val fromUin = si.curFriendUin?:return
        AioLimitColdPalaceHelper.initCache(helper)
        AioLimitColdPalaceHelper.refreshColdPalace(helper, fromUin, si.curType)
    }
}
