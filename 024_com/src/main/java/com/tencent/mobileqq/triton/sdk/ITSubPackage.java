/*
 * Callbacks reporting per-task download progress, then the final file path and success flag.
 */
package com.tencent.mobileqq.triton.sdk;

public interface ITSubPackage {
    public void onProgressChange(long taskId, float progress, long totalSize, long currentSize);
    public void loadFinish(long taskId, String filePath, boolean isSuccess);
}
