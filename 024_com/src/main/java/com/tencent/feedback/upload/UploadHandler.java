package com.tencent.feedback.upload;

/**
 * Sends one batch of upload data and reports the outcome through the callback.
 */
public interface UploadHandler {
    
    /**
     * do upload
     * 
     * @param uploadDatas
     *            the upload datas
     * @param uploadResult
     *            the upload result
     * @param userTag
     *            the user tag
     */
    abstract void doUpload(AbstractUploadDatas uploadDatas, OnUploadFinshed uploadResult, Object userTag);
}
