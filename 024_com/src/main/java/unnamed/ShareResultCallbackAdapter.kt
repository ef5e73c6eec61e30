/*
 * Passes a share result on to a remote progress callback, and ignores a null callback.
 */
package unnamed

internal class ShareResultCallbackAdapter(private val callback: ReportTaskProgressCallback?): ShareResultCallback {
  override fun onShareResult(success: Boolean, message: String?) {
    callback?.reportProgress(success, message)
  }
}
