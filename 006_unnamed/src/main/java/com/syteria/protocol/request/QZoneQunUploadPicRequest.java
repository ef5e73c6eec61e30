/*
 * Uploads one picture to a qun album through UploadService instead of a WNS payload. The
 * constructor only stores the upload settings. uploadData turns them into an UploadUPPTaskAdapter
 * and submits it, and reportResult packs the outcome into a UniAttribute for the listener. The
 * task is kept in uploadTask, which uploadData and cancelUpload share, so cancelling only works
 * after uploadData has run.
 */
package com.syteria.protocol.request;

import FileUpload.MultiPicInfo;
import FileUpload.stPoi;

import com.qq.jce.wup.UniAttribute;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.UploadFileResponse;
import com.syteria.component.network.uploader.UploadService;
import com.syteria.component.network.uploader.adapter.UploadUPPTaskAdapter;

import java.io.File;

import unnamed.UploadTaskCallback;

public class QZoneQunUploadPicRequest extends QZoneRequest {
    public static final int TARGET_QUN_UPLOAD_PHOTO = 1;
    public String albumId;
    private int batchIndex;
    private long batchId;
    private int batchTotal;
    public String extraInfo;
    public String filePath;
    public long lastUpdateTime = -1;
    private stPoi poiInfo;
    private String picDesc;
    private String picTitle;
    public String sessionKey;
    private int uploadFlag;
    public long uploadId;
    private boolean isPhotoUpload;
    public String uploadName;
    private int uploadType;
    private UploadUPPTaskAdapter uploadTask;

    public QZoneQunUploadPicRequest(int uploadType, String uploadName, String sessionKey, String extraInfo, String picDesc, String filePath, stPoi poiInfo, int uploadFlag, String albumId, long batchId, int batchTotal, int batchIndex) {
        // No command name is passed; getCmd returns the text "null".
        super((String) null);
        this.logTag = getClass().getSimpleName();
        this.uploadType = uploadType;
        this.uploadName = uploadName;
        this.sessionKey = sessionKey;
        this.picTitle = "";
        this.picDesc = picDesc;
        this.filePath = filePath;
        this.poiInfo = poiInfo;
        this.albumId = albumId;
        // Only uploadType 1, the TARGET_QUN_UPLOAD_PHOTO value, marks the upload as a photo.
        this.isPhotoUpload = this.uploadType == 1;
        this.uploadFlag = uploadFlag;
        this.extraInfo = extraInfo;
        this.batchId = batchId;
        this.batchTotal = batchTotal;
        this.batchIndex = batchIndex;
    }

    @Override
    public String getCmd() {
        return "null";
    }

    @Override
    public String getServiceName() {
        return getWnsCmd();
    }

    public boolean cancelUpload() {
        // Returns UploadService's answer, or false when uploadData has not yet built a task.
        if (this.uploadTask != null) {
            return UploadService.getInstance().cancel(this.uploadTask);
        }
        return false;
    }

    public void uploadData(byte[] data) {
        // The task must be built before it is handed to UploadService, because upload receives
        // this.uploadTask.
        startUpload(data);
        UploadService.getInstance().upload(this.uploadTask);
    }

    public final void reportResult(int ret, UploadFileResponse response, String msg) {
        UniAttribute uniAttr = new UniAttribute();
        uniAttr.setEncodeName("utf8");
        // Any nonzero ret maps to ReplyCode -1 and "fail", while ret itself is passed to onResult.
        // For example, ret 5 gives ReplyCode -1 and codes 5 and 5.
        uniAttr.put("ReplyCode", ret == 0 ? 0 : -1);
        uniAttr.put("StrResult", ret == 0 ? "success" : "fail");
        uniAttr.put("isUseNew", true);
        if (response != null) {
            uniAttr.put("response", response);
        }
        // Requires listener to be set; a null listener throws NullPointerException.
        this.listener.onResult(uniAttr, ret, ret, msg);
    }

    private void startUpload(byte[] data) {
        this.uploadTask = new UploadUPPTaskAdapter();
        this.uploadTask.setUin(LoginData.getInstance().getUin());
        this.uploadTask.setAppId("mqun");
        this.uploadTask.setUploadData(data);
        this.uploadTask.setUploadName(this.uploadName);
        this.uploadTask.setExtendInfo("");
        this.uploadTask.setTitle(this.picTitle);
        this.uploadTask.setDescription(this.picDesc);
        this.uploadTask.setPhotoUpload(this.isPhotoUpload);
        this.uploadTask.setAlbumId(this.albumId);
        // The task's upload type is always 1; the uploadType field only decides the photo flag.
        this.uploadTask.setUploadType(1);
        this.uploadTask.setSessionKey(this.sessionKey);
        this.uploadTask.setBatchId(this.batchId);
        this.uploadTask.setUploadFlag(this.uploadFlag);
        // Records the batch position: the total number of pictures and this picture's index.
        MultiPicInfo batInfo = new MultiPicInfo();
        batInfo.iBatUploadNum = this.batchTotal;
        batInfo.iCurUpload = this.batchIndex;
        this.uploadTask.setMultiPicInfo(batInfo);
        // filePath must be non-null, since new File(null) throws NullPointerException.
        this.uploadTask.setFile(new File(this.filePath));
        this.uploadTask.setPoi(this.poiInfo);
        this.uploadTask.setCallback(new UploadTaskCallback(this));
    }
}
