/*
 * Declares the full state of one upload or download request: file identity (path, name, MD5,
 * checksum), slicing position (offset, slice index and size, total size, uploaded bytes),
 * timestamps, flags such as paused, finished and verified, a status listener, session, retry
 * count, priority and error code. Most values come as get/set pairs, so an implementation is a
 * mutable record that transfer code reads and updates as slices go out.
 */
package com.tencent.component.filetransfer.base;

public abstract interface IRequestMsg
{
  /**
   * The codes from -100 to -103 are the ones named as errors; the codes from 0 to 4 are named for
   * steps of a transfer.
   */
  public static final int EVT_AUTH_FAILED = -103;
  public static final int EVT_COMPLETE = 0;
  public static final int EVT_MD5_ERROR = -102;
  public static final int EVT_REQUIRE_VERIFY = 2;
  public static final int EVT_SLICE = 1;
  public static final int EVT_SLICE_ERROR = -101;
  public static final int EVT_SLICE_OK = 4;
  public static final int EVT_SYS_ERROR = -100;
  public static final int EVT_VERIFY_FAILED = 3;

  /**
   * getCreateTime, isAborted and isSucceeded have no matching setter in this interface, so only
   * the implementing class decides their values, for example through cancel or reset.
   */
  public abstract void cancel();

  public abstract long getCreateTime();

  public abstract Object getExtra();

  public abstract String getFileMd5();

  public abstract IFileMsg getFileMsg();

  public abstract String getFileName();

  public abstract String getFilePath();

  public abstract boolean isVerified();

  public abstract boolean isPaused();

  public abstract int getErrorCode();

  public abstract boolean isAborted();

  public abstract IProcessorListener getListener();

  public abstract RequestType getRequestType();

  /**
   * The data is a byte array while its length is a separate long value; this interface does not
   * tie the two together.
   */
  public abstract byte[] getData();

  public abstract long getDataLength();

  public abstract String getUploadId();

  /**
   * This per-request timeout sits beside the separate timeout argument taken by
   * IPhotoTimeoutMonitor.addRequestWithTimeout.
   */
  public abstract long getTimeout();

  public abstract long getOffset();

  public abstract int getSliceSize();

  public abstract long getTotalSize();

  public abstract boolean isFinished();

  public abstract boolean isCompressed();

  public abstract long getEndTime();

  public abstract int getSessionId();

  public abstract String getChecksum();

  public abstract void setChecksum(String checksum);

  public abstract boolean isSucceeded();

  public abstract long getLastUpdateTime();

  public abstract int getState();

  public abstract void setState(int state);

  public abstract void setLastUpdateTime(long lastUpdateTime);

  public abstract int getProgress();

  public abstract void setProgress(int progress);

  public abstract void setFilePath(String filePath);

  public abstract int getRetryCount();

  public abstract int getPriority();

  public abstract void setPriority(int priority);

  public abstract void setSessionId(int sessionId);

  public abstract void setData(byte[] data);

  public abstract void setDataLength(long dataLength);

  public abstract void setListener(IProcessorListener listener);

  public abstract void setRequestType(RequestType requestType);

  public abstract void setSliceIndex(int sliceIndex);

  public abstract void setUploadId(String uploadId);

  public abstract void setTimeout(long timeout);

  public abstract int getSliceIndex();

  public abstract long getStartTime();

  public abstract String getServerUrl();

  public abstract void setStartTime(long startTime);

  public abstract void setTotalSize(long totalSize);

  public abstract void setSliceSize(int sliceSize);

  public abstract void setServerUrl(String serverUrl);

  public abstract void setOffset(long offset);

  public abstract void setFileMsg(IFileMsg fileMsg);

  public abstract void setEndTime(long endTime);

  public abstract void setExtra(Object extra);

  public abstract void setCompressed(boolean isCompressed);

  public abstract void setVerified(boolean isVerified);

  public abstract void setRetryCount(int retryCount);

  public abstract void setErrorCode(int errorCode);

  public abstract void setPaused(boolean isPaused);

  public abstract void setFinished(boolean isFinished);

  public abstract void setFileName(String fileName);

  public abstract void reset();

  public abstract void setFileMd5(String md5);

  public abstract long getUploadedBytes();

  public abstract void setUploadedBytes(long uploadedBytes);

  /**
   * Tells whether the request sends a file or fetches one.
   */
  public static enum RequestType
  {
    REQ_TYPE_UPLOAD,
    REQ_TYPE_DOWNLOAD
  }
}
