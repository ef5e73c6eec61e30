/*
 * Receives the timing answer as a binder stub and hands it to the local ServerShouldDoTaskCallback
 * by posting a task to the UI handler.
 */
package unnamed

import com.tencent.mobileqq.app.ThreadManager

class ShouldDoTaskTimingCallbackAdapter internal constructor(val serverShouldDoTaskCallback: ServerShouldDoTaskCallback) : ShouldDoTaskTimingCallbackStub() {
  override fun onShouldDoTaskTimingCallback(timing: Boolean) {
    // 切回主线程回调结果
    ThreadManager.getUIHandler().post { serverShouldDoTaskCallback.onTaskTimingResult(timing) }
  }
}
