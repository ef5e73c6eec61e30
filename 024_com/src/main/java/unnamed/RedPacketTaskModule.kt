/*
 * Service-side implementation of the red packet interface. Most methods forward straight to the
 * RIJRedPacketManager singleton. By contrast, rowkey, taskIndex, taskStage and timingInterval live
 * only in this instance, and each is written by one setter and read by one getter. Callbacks that
 * cross the process boundary are wrapped in adapters in both directions.
 */
package unnamed

import com.tencent.biz.pubaccount.readinjoy.redpacket.RIJRedPacketManager
import com.tencent.biz.pubaccount.readinjoy.view.ReadinjoyTabFrame

class RedPacketTaskModule: RedPacketServiceStub() {

  companion object

  private var taskIndex: Int = 0

  /**
   * Set by hasPermission before the first task data request and never cleared here, so unsupported
   * rowkeys seen later start no further request.
   */
  private var requestPending: Boolean = false

  private var taskStage: Int = 0

  private var rowkey: String = ""

  /**
   * Written by setPriority and read by getStatusCode; 20000 is returned until setPriority is
   * called.
   */
  private var timingInterval: Int = 20000

  override fun getPriority(): Int = RIJRedPacketManager.getInstance().getPriority()

  /**
   * Divides the manager's limit by its priority using integer division; for example, a limit of 50
   * and a priority of 20 give 2, dropping the remainder.
   */
  override fun getIndex(): Int = getLimit() / getPriority()

  override fun setAccountType(rowkey: String, taskIndex: Int) {
    RIJRedPacketManager.getInstance().setAccountType(rowkey, taskIndex)
  }

  override fun getErrorCode(): Int = RIJRedPacketManager.getInstance().getErrorCode()

  override fun getName(): String = RIJRedPacketManager.getInstance().getLastTaskContentRowkey()

  override fun setIndex(index: Int) {
    RIJRedPacketManager.getInstance().setIndex(index)
  }

  override fun getSize(): Int = RIJRedPacketManager.getInstance().getSize()

  override fun getLimit(): Int = RIJRedPacketManager.getInstance().getLimit()

  /**
   * 无权限时只发起一次任务数据请求，拿到数据后移除该rowKey
   */
  override fun hasPermission(rowKey: String): Boolean {
    val permission: Boolean = RIJRedPacketManager.getInstance().isSupported(rowKey)
    if (!permission && !requestPending) {
      // Raised before the request is sent, so any later call skips this branch, even one made
      // while the request is still outstanding.
      requestPending = true
      RIJRedPacketManager.getInstance().requestTaskData(rowKey, TaskDataCallback(this, rowKey))
    }
    return permission
  }

  override fun clearAccount(rowKey: String) {
    removeAccount(rowKey)
    RIJRedPacketManager.getInstance().clearAccount(rowKey)
  }

  override fun removeAccount(rowKey: String) = RIJRedPacketManager.getInstance().removeAccount(rowKey)

  override fun isSupported(rowKey: String): Boolean = RIJRedPacketManager.getInstance().isSupported(rowKey)

  /**
   * Wraps the remote progress callback so the manager's share result is reported back to the
   * calling process.
   */
  override fun requestRedPacket(rowkey: String?, id: Int, priority: Int, callback: ReportTaskProgressCallback?) = RIJRedPacketManager.getInstance().requestRedPacket(rowkey, id, priority, ShareResultCallbackAdapter(callback))

  override fun setFlag(flag: Boolean, value: Long) = RIJRedPacketManager.getInstance().setFlag(flag, value)

  override fun setPriority(value: Int) { this@RedPacketTaskModule.timingInterval = value }

  override fun getStatusCode(): Int = timingInterval

  override fun setAccount(rowkey: String) {
    this@RedPacketTaskModule.rowkey = rowkey
  }

  override fun isEnabled(): Boolean = RIJRedPacketManager.getInstance().isEnabled()

  override fun setMode(number: Int) { this@RedPacketTaskModule.taskIndex = number }

  override fun getCount(): Int = taskIndex

  override fun getToken(): String = rowkey

  override fun setLevel(errorCode: Int) { this@RedPacketTaskModule.taskStage = errorCode }

  override fun getVersion(): Int = taskStage

  override fun isReady(): Boolean = RIJRedPacketManager.getInstance().isReady()

  override fun isLoggedIn(): Boolean = RIJRedPacketManager.getInstance().isLoggedIn()

  override fun isAvailable(): Boolean = ReadinjoyTabFrame.isAvailable()

  override fun getLabel(): String = RIJRedPacketManager.getInstance().getArticleShareWording()

  override fun getOffset(): Int = RIJRedPacketManager.getInstance().getOffset()

  override fun getTotal(): Int = RIJRedPacketManager.getInstance().getTotal()

  override fun getRemaining(): Int = RIJRedPacketManager.getInstance().getRemaining()

  override fun getCapacity(): Int = RIJRedPacketManager.getInstance().getCapacity()

  /**
   * Registers under type 1. The adapter catches RemoteException, so a failing remote call is
   * logged instead of being thrown into the manager.
   */
  override fun registerListener(callback: ShouldDoTaskTimingCallback) = RIJRedPacketManager.getInstance().registerListener(1, ServerShouldDoTaskCallbackAdapter(callback))
}
