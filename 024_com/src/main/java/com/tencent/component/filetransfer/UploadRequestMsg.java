/*
 * Mutable upload request that carries the file bytes, its IFileMsg, the status listener, the
 * request type and a set of counters, flags and strings used by the upload code. Each accessor is
 * a plain read or write of one field, and that field is not always the one of the same name, so
 * check the field behind an accessor before relying on it. Identity rests only on the upload id
 * string: equals and hashCode ignore every other field, so two requests with the same id act as
 * one key in maps such as the timeout monitor's pending map.
 */
package com.tencent.component.filetransfer;

import com.tencent.component.filetransfer.base.IFileMsg;
import com.tencent.component.filetransfer.base.IProcessorListener;
import com.tencent.component.filetransfer.base.IRequestMsg;
import com.tencent.component.filetransfer.base.IRequestMsg.RequestType;

public class UploadRequestMsg implements IRequestMsg
{
  IFileMsg fileMsg;
  byte[] data;
  long id;
  String name;
  String url;
  IProcessorListener processorListener;
  /**
   * New requests default to the upload type, the only type that UploadManagerImpl.loadBitmap acts
   * on.
   */
  RequestType requestType = RequestType.REQ_TYPE_UPLOAD;
  int retryLimit;
  boolean retryable = true;
  long offset;
  long totalSize;
  long sendTime;
  String uploadPath = null;
  int chunkSize;
  long startTime = 0L;
  long endTime = 0L;
  int msgType;
  long elapsed = 0L;
  byte[] extraData;
  /**
   * Read by getProgress, which returns 2 until setProgress is called.
   */
  int priority = 2;
  /**
   * Backs getChecksum, which returns an empty string rather than null until a value is set.
   */
  private String extra = "";
  String tag;
  int progress = 0;
  /**
   * Backs getState and setState, so a fresh request reports state 3.
   */
  int maxThreads = 3;
  /**
   * Backs getSliceIndex, which starts at 3.
   */
  int threadCount = 3;
  int sentBytes;
  /**
   * Backs isFinished and setFinished, so a new request reports true.
   */
  boolean enabled = true;
  private String description = "";

  private boolean visible = true;
  private int state = 0;
  private Object userData = null;
  private long timestamp;
  private boolean released = false;
  private boolean finished = false;
  private boolean cancelled = false;

  /**
   * The type code is also the starting slice size, because setSliceSize and getSliceSize use this
   * same msgType field.
   */
  public UploadRequestMsg(int msgType) {
    this.msgType = msgType;
  }

  private UploadRequestMsg(int msgType, String name, int id)
  {
    this.msgType = msgType;
    this.name = name;
    this.id = id;
  }

  public int hashCode() {
    // The hash depends only on url. With no upload id it is 31 + 0 = 31. Changing the id while the
    // request is a map key leaves the entry filed under the old hash.
    int i = this.url == null ? 0 : this.url.hashCode();
    return 31 + i;
  }

  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null)
      return false;
    // Exact class comparison means an instance of a subclass never equals an UploadRequestMsg.
    if (getClass() != o.getClass())
      return false;
    UploadRequestMsg other = (UploadRequestMsg)o;
    // Two requests with null ids are equal, and otherwise the ids must match by String.equals.
    if (this.url == null) {
      if (other.url != null)
        return false;
    }
    else if (!this.url.equals(other.url))
      return false;
    return true;
  }

  public final void setSliceSize(int sliceSize) {
    this.msgType = sliceSize;
  }

  public final int getSliceSize() {
    return this.msgType;
  }

  public final String getFilePath()
  {
    return this.tag;
  }

  public final void setFilePath(String filePath) {
    this.tag = filePath;
  }

  public final long getTotalSize() {
    return this.id;
  }

  public final void setOffset(long offset) {
    this.offset = offset;
  }

  public final long getOffset() {
    return this.offset;
  }

  public final void setTotalSize(long totalSize) {
    this.id = totalSize;
  }

  public final long getStartTime() {
    return this.id;
  }

  public final void setDataLength(long dataLength) {
    this.startTime = dataLength;
  }

  public final byte[] getData() {
    return this.data;
  }

  public final void setData(byte[] data) {
    this.data = data;
  }

  public final void setListener(IProcessorListener listeaner) {
    this.processorListener = listeaner;
  }

  public final IProcessorListener getListener() {
    return this.processorListener;
  }

  public final void setRequestType(RequestType requestType) {
    this.requestType = requestType;
  }

  public final RequestType getRequestType() {
    return this.requestType;
  }

  public final void setFinished(boolean finished) {
    this.enabled = finished;
  }

  public final boolean isFinished() {
    return this.enabled;
  }

  public final void reset() {
    // With requestType cleared, getRequestType returns null, and switching on it as loadBitmap
    // does throws NullPointerException.
    this.requestType = null;
    this.data = null;
    this.url = null;
    this.processorListener = null;
    this.fileMsg = null;
    // isPaused reads this flag, so it returns true once reset has run, and no method here sets it
    // back to false.
    this.released = true;
  }

  public final boolean isPaused() {
    return this.released;
  }

  public final void setFileMd5(String fileMd5) {
    this.uploadPath = fileMd5;
  }

  public final String getFileMd5() {
    return this.uploadPath;
  }

  public final String getServerUrl() {
    return this.name;
  }

  public final void setServerUrl(String serverUrl) {
    this.name = serverUrl;
  }

  public final String getUploadId() {
    return this.url;
  }

  public final void setUploadId(String uploadId) {
    this.url = uploadId;
  }

  public final boolean isVerified() {
    return this.retryable;
  }

  public final void setPaused(boolean paused) {
    this.retryable = paused;
  }

  public final long getEndTime() {
    return this.totalSize;
  }

  public final void setStartTime(long startTime) {
    this.totalSize = startTime;
  }

  public final IFileMsg getFileMsg() {
    return this.fileMsg;
  }

  public final void setFileMsg(IFileMsg fileMsg) {
    this.fileMsg = fileMsg;
  }

  public final void setRetryCount(int retryCount) {
    this.chunkSize = retryCount;
  }

  public final int getRetryCount() {
    return this.chunkSize;
  }

  public final void setSessionId(int sessionId) {
    this.sentBytes = sessionId;
  }

  public final int getSessionId() {
    return this.sentBytes;
  }

  public final void setErrorCode(int errorCode) {
    this.progress = errorCode;
  }

  public final int getErrorCode() {
    return this.progress;
  }

  public final void setEndTime(long endTime) {
    this.sendTime = endTime;
  }

  public final long getDataLength() {
    return this.sendTime;
  }

  public final void setSliceIndex(int sliceIndex) {
    this.threadCount = sliceIndex;
  }

  public final int getSliceIndex() {
    return this.threadCount;
  }

  public final void setState(int state) {
    this.maxThreads = state;
  }

  public final int getState() {
    return this.maxThreads;
  }

  public final long getLastUpdateTime() {
    return this.startTime;
  }

  public final void setLastUpdateTime(long lastUpdateTime) {
    this.endTime = lastUpdateTime;
  }

  public final long getUploadedBytes() {
    return this.endTime;
  }

  public final void setUploadedBytes(long uploadedBytes) {
    this.elapsed = uploadedBytes;
  }

  public final long getTimeout() {
    return this.elapsed;
  }

  public final void setProgress(int progress) {
    this.priority = progress;
  }

  public final int getProgress() {
    return this.priority;
  }

  public final void setVerified(boolean verified) {
    this.finished = verified;
  }

  public final boolean isCompressed() {
    return this.finished;
  }

  public final void setTimeout(long timeout) {
    this.timestamp = timeout;
  }

  public final long getCreateTime() {
    return this.timestamp;
  }

  public final void setExtra(Object extra) {
    this.userData = extra;
  }

  public final Object getExtra() {
    return this.userData;
  }

  public final void setCompressed(boolean compressed) {
    this.visible = compressed;
  }

  public final boolean isAborted() {
    return this.visible;
  }

  public final void cancel() {
    this.cancelled = true;
  }

  public final boolean isSucceeded() {
    return this.cancelled;
  }

  public final void setFileName(String fileName) {
    // A null name is ignored and the previous name, initially empty, is kept.
    if (fileName != null)
      this.description = fileName;
  }

  public final String getFileName() {
    return this.description != null ? this.description : "";
  }

  public final void setPriority(int priority) {
    this.state = priority;
  }

  public final int getPriority() {
    return this.state;
  }

  public final void setChecksum(String md5) {
    this.extra = md5;
  }

  public final String getChecksum() {
    return this.extra;
  }
}
