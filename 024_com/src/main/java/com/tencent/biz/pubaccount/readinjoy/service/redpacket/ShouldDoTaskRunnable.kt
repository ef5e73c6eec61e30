/*
 * Captures a boolean and, when run, passes it to the outer object's callback.
 */
package com.tencent.biz.pubaccount.readinjoy.service.redpacket

import unnamed.ShouldDoTaskTimingCallback

class ShouldDoTaskRunnable(outer: ShouldDoTaskTimingCallback, shouldDoTask: Boolean) : Runnable {

    private val shouldDoTask = shouldDoTask

    private val outer = outer

    override fun run() {
        // Reads callback at run time, not at construction.
        outer.callback.shouldDoTask(shouldDoTask)
    }

}
