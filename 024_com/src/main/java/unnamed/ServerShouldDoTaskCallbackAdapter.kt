/*
 * Delivers a timing result from the manager to the remote ShouldDoTaskTimingCallback. A
 * RemoteException from that call is printed and logged, not rethrown.
 */
package unnamed

import android.os.RemoteException
import com.tencent.qphone.base.util.QLog

internal class ServerShouldDoTaskCallbackAdapter(private val callback: ShouldDoTaskTimingCallback): ServerShouldDoTaskCallback {
  override fun onTaskTimingResult(result: Boolean) {
    try
    {
      callback.onShouldDoTaskTimingCallback(result)
    }
    catch (e: RemoteException)
    {
      e.printStackTrace()
      QLog.e("RIJAidlServerRedPacketModule", 1, QLog.getStackTraceString(e))
    }
  }
}
