/*
 * Receives upload outcomes from AbsUploadManager: onProgress with the file length and a position,
 * then onComplete, or onFailure.
 */
package com.tencent.component.filetransfer.base;

public interface FileUploadCallback {
    void onFailure();
    void onProgress(long fileLength, long readLength);
    void onComplete(IRequestMsg requestMsg, Object imageLoader);
}
