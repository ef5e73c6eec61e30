package com.syteria.component.network.uploader.adapter;

import unnamed.UploadTaskCallback;

/**
 * The picture uploader for a qun (group) album: an image upload that also carries the app id,
 * the session key, the upload name and flag, and whether it is a photo upload, and reports to
 * the qun upload request through an UploadTaskCallback.
 */
public class UploadUPPTaskAdapter extends UploadImageTaskAdapter {
    private byte[] uploadData;
    private String uploadName;
    private String extendInfo;
    private String sessionKey;
    private int uploadFlag;
    private boolean photoUpload;

    @Override
    public int getUploadType() {
        return UPLOADTYPE_QZONE_UPP;
    }

    public void setUploadData(byte[] uploadData) {
        this.uploadData = uploadData;
    }

    public void setUploadName(String uploadName) {
        this.uploadName = uploadName;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setTitle(String title) {
        setPicTitle(title);
    }

    public void setDescription(String description) {
        setPicDesc(description);
    }

    public void setPhotoUpload(boolean photoUpload) {
        this.photoUpload = photoUpload;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setCallback(UploadTaskCallback callback) {
        setUploadCallback(callback);
    }
}
