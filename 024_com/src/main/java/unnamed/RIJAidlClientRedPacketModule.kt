/*
 * Client-side wrapper over the bound red packet service: each method fetches the service interface
 * through RedPacketServiceBinder, makes one call on it and returns the result. When no service is
 * bound, or when the lookup or the call throws RemoteException, getters return a default and
 * setters do nothing, so callers never see the exception. The defaults are 0, an empty string,
 * false, or null for getLastTaskRowkey. Callbacks passed in are wrapped in binder stubs so the
 * service can answer across the process boundary. Nothing is cached, and every call looks the
 * interface up again.
 */
package unnamed

import android.os.RemoteException
import com.tencent.qphone.base.util.QLog

object RIJAidlClientRedPacketModule {
  @JvmStatic
  fun getInstance(): RIJAidlClientRedPacketModule = this

  /**
   * Looks the service interface up from the binder holder on every call. A null holder and a
   * RemoteException both yield null, and the exception is logged only at color log level.
   */
  private fun fetchAidlInterface(): IRedPacketService? = try {
    RedPacketServiceBinder.aidlInterface?.getAidlService()
  } catch (e: RemoteException) {
    if (QLog.isColorLevel()) {
      QLog.e("RIJAidlClientRedPacketModule", 2, e.message)
    }
    null
  }

  /**
   * Backed by getCount and setMode. On a RedPacketTaskModule these read and write one stored int,
   * so the value is whatever setRedPacketAmount last stored, and 0 before that.
   */
  fun getRedPacketAmount(): Int = try {
    fetchAidlInterface()?.getCount() ?: 0
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    0
  }

  fun setRedPacketAmount(redPacketAmount: Int) {
    try {
      fetchAidlInterface()?.setMode(redPacketAmount)
    } catch (redPacketRemoteException: RemoteException) {
      QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    }
  }

  /**
   * On a RedPacketTaskModule this returns the rowkey last passed to setCurrentContentTaskRowkey.
   * An empty string can also mean that no service is bound or that the call failed.
   */
  fun getCurrentContentTaskRowkey(): String = try {
    fetchAidlInterface()?.getToken() ?: ""
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    ""
  }

  fun setCurrentContentTaskRowkey(rowkey: String) {
    try {
      fetchAidlInterface()?.setAccount(rowkey)
    } catch (redPacketRemoteException: RemoteException) {
      QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    }
  }

  fun getTaskCount(): Int = try {
    fetchAidlInterface()?.getVersion() ?: 0
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    0
  }

  fun setTaskCount(taskCount: Int) {
    try {
      fetchAidlInterface()?.setLevel(taskCount)
    } catch (redPacketRemoteException: RemoteException) {
      QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    }
  }

  /**
   * Reads the manager's priority on the service side; getTaskDuration divides the limit by this
   * same value.
   */
  fun getTaskStatus(): Int = try {
    fetchAidlInterface()?.getPriority() ?: 0
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    0
  }

  /**
   * On a RedPacketTaskModule this is the limit divided by the priority using integer division; for
   * example, a limit of 60 and a priority of 20 give 3.
   */
  fun getTaskDuration(): Int = try {
    fetchAidlInterface()?.getIndex() ?: 0
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    0
  }

  fun getTaskTotal(): Int = try {
    fetchAidlInterface()?.getErrorCode() ?: 0
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    0
  }

  /**
   * Unlike the other getters, this returns null rather than a default string when the service is
   * absent or the call fails.
   */
  fun getLastTaskRowkey(): String? = try {
    fetchAidlInterface()?.getName()
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    null
  }

  fun getTaskRemaining(): Int = try {
    fetchAidlInterface()?.getSize() ?: 0
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    0
  }

  fun setTaskStatus(index: Int) {
    try {
      fetchAidlInterface()?.setIndex(index)
    } catch (redPacketRemoteException: RemoteException) {
      QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    }
  }

  fun getTaskLimit(): Int = try {
    fetchAidlInterface()?.getLimit() ?: 0
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    0
  }

  /**
   * Pairs with setTaskStage: on a RedPacketTaskModule both use the stored timing interval, which
   * starts at 20000.
   */
  fun getTaskStage(): Int = try {
    fetchAidlInterface()?.getStatusCode() ?: 0
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    0
  }

  fun isTaskReady(): Boolean = try {
    fetchAidlInterface()?.isAvailable() ?: false
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    false
  }

  fun isTaskFinished(): Boolean = try {
    fetchAidlInterface()?.isLoggedIn() ?: false
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    false
  }

  fun isTaskEnabled(): Boolean = try {
    fetchAidlInterface()?.isEnabled() ?: false
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    false
  }

  fun setTaskStage(status: Int) {
    try {
      fetchAidlInterface()?.setPriority(status)
    } catch (redPacketRemoteException: RemoteException) {
      QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    }
  }

  /**
   * The callback is wrapped so the service can report progress back over binder. If no service is
   * bound, the callback is never invoked.
   */
  fun requestTask(rowkey: String, id: Int, priority: Int, taskResultCallback: ShareResultCallback?) {
    try {
      fetchAidlInterface()?.requestRedPacket(rowkey, id, priority, AidlRedPacketCallbackAdapter(taskResultCallback))
    } catch (redPacketRemoteException: RemoteException) {
      QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    }
  }

  /**
   * On a RedPacketTaskModule, a false result may also start one task data request for the rowkey.
   */
  fun checkTaskCompleted(rowkey: String): Boolean = try {
    fetchAidlInterface()?.hasPermission(rowkey) ?: false
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    false
  }

  fun isRedPacketReady(): Boolean = try {
    fetchAidlInterface()?.isReady() ?: false
  } catch (redPacketRemoteException: RemoteException) {
    QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
    false
  }

  /**
   * 服务不可用或调用失败时直接回调false
   */
  fun requestShouldDoTaskTiming(serverShouldDoTaskCallback: ServerShouldDoTaskCallback) {
    try {
      val redPacketService: IRedPacketService? = fetchAidlInterface()
      if (redPacketService != null) {
        // A real answer arrives through the adapter, which posts it to the UI handler. The false
        // results below, by contrast, are delivered synchronously on the caller's thread.
        redPacketService.registerListener(ShouldDoTaskTimingCallbackAdapter(serverShouldDoTaskCallback))
      } else {
        serverShouldDoTaskCallback.onTaskTimingResult(false)
      }
    } catch (redPacketRemoteException: RemoteException) {
      QLog.e("RIJAidlClientRedPacketModule", 1, QLog.getStackTraceString(redPacketRemoteException))
      serverShouldDoTaskCallback.onTaskTimingResult(false)
    }
  }
}
