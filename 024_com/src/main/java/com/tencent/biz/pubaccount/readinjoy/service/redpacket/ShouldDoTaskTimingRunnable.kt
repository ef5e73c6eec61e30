/*
 * Runnable that, when run, hands a boolean fixed at construction to the callback of a
 * RedPacketTaskHandler.
 */
package com.tencent.biz.pubaccount.readinjoy.service.redpacket

import unnamed.RedPacketTaskHandler

class ShouldDoTaskTimingRunnable(
        private val handler: RedPacketTaskHandler,
        private val shouldDoTaskTiming: Boolean
) : Runnable {
    override fun run() {
        // The callback is read when run() executes, not at construction.
        handler.callback.shouldDoTaskTiming(shouldDoTaskTiming)
    }
}
