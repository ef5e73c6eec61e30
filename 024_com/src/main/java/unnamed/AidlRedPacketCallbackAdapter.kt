/*
 * Forwards a remote progress report to the wrapped share-result callback, and does nothing when
 * that callback is null.
 */
package unnamed

class AidlRedPacketCallbackAdapter internal constructor(private val taskResultCallback: ShareResultCallback?) : ReportTaskProgressCallbackStub() {

  override fun reportProgress(success: Boolean, message: String?) {
    taskResultCallback?.onShareResult(success, message)
  }
}
