/*
 * Defines the callback an upload reports its outcome through, along with the outcome values.
 */
package com.tencent.feedback.upload;

public interface OnUploadFinshed {
    public static enum UploadResult {
        UploadOk,
        UploadFail,
        UploadError
    }
    public void onUploadFinshed(AbstractUploadDatas.UploadDataType uploadType, UploadResult result, String info);
}
