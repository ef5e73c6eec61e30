package com.syteria.protocol.request;

import FileUpload.MultiPicInfo;
import FileUpload.stPoi;

import com.qq.jce.wup.UniAttribute;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.network.uploader.adapter.UploadImageTaskAdapter;

import java.io.File;

/**
 * The upload step of a photo upload task (QZoneUploadPicTask): one picture of a batch, sent
 * through the picture uploader (UploadImageTaskAdapter) rather than as a WNS request. The
 * arguments are the ones the task keeps, in its order: the source, the picture's path, the local
 * feed's client key, the album, the picture's text, the privacy flag, the batch size and this
 * picture's place in it, the batch id, the watermark flag, the place, the upload time and the
 * publish box id (the tag). Until the upload is answered it may be cancelled.
 */
public class QZoneUploadPicRequest extends QZoneRequest {
    private final UploadImageTaskAdapter adapter;
    private final String tag;
    private boolean answered;

    public QZoneUploadPicRequest(int source, String picPath, String clientKey, String albumId, String description,
            int isPrivate, int batchTotal, int batchIndex, long batchId, boolean waterMark, stPoi poi, long uploadTime, String tag) {
        super((String) null);
        this.tag = tag;
        this.adapter = new UploadImageTaskAdapter();
        this.adapter.setUin(LoginData.getInstance().getUin());
        this.adapter.setFile(picPath == null ? null : new File(picPath));
        this.adapter.setFakeFeedsClientKey(clientKey);
        this.adapter.setAlbumId(albumId);
        this.adapter.setPicDesc(description);
        this.adapter.setBitmapFlag(isPrivate);
        this.adapter.setBatchId(batchId);
        MultiPicInfo multiPicInfo = new MultiPicInfo();
        multiPicInfo.iBatUploadNum = batchTotal;
        multiPicInfo.iCurUpload = batchIndex;
        this.adapter.setMultiPicInfo(multiPicInfo);
        this.adapter.setWatermarked(waterMark);
        this.adapter.setPoi(poi);
        this.adapter.setUploadTime(uploadTime);
    }

    /** The uploader that sends the picture. */
    public UploadImageTaskAdapter getUploadAdapter() {
        return this.adapter;
    }

    public String getTag() {
        return this.tag;
    }

    /** True until the upload has been answered. */
    public boolean isCancelable() {
        return !this.answered;
    }

    @Override
    public void onResult(UniAttribute attributes, int code, String msg) {
        super.onResult(attributes, code, msg);
        this.answered = true;
    }
}
