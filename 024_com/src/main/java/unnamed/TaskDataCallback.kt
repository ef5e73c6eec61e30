/*
 * Once non-null task data arrives for a row key, this removes that key through the module's
 * removeAccount; null data changes nothing.
 */
package unnamed

import com.tencent.biz.pubaccount.readinjoy.redpacket.RedPacketTaskData

internal class TaskDataCallback(private val module: RedPacketTaskModule, private val rowKey: String): RedPacketTaskDataListener {
  override fun onTaskData(data: RedPacketTaskData?) {
    if (data != null) {
      module.removeAccount(rowKey)
    }
  }
}
