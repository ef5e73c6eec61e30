/*
 * Builds one image-upload adapter per picture path and starts only the adapter at currentIndex
 * through the shared UploadService. uploadType stays 4, so every adapter gets sourceFlag 0, an
 * empty thumb path with thumb type 7, business type 12303 and repost enabled. All adapters report
 * to one ShuoShuoUploadCallback bound to this request. handleUploadResponse folds a finished
 * upload into the owning QZoneUploadShuoShuoTask's picture list and extras. isCurrentUploading can
 * only be true after uploadPictures has filled uploadAdapters.
 */
package com.syteria.protocol.request;

import FileUpload.MultiPicInfo;

import NS_MOBILE_OPERATION.PicInfo;

import android.text.TextUtils;

import com.qq.jce.wup.UniAttribute;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.UploadFileResponse;
import com.syteria.business.task.QZoneUploadShuoShuoTask;
import com.tencent.component.network.uploader.UploadAbstractTaskAdapter;
import com.tencent.component.network.uploader.UploadBaseTaskAdapter;
import com.tencent.component.network.uploader.UploadService;
import com.tencent.component.network.uploader.adapter.UploadImageTaskAdapter;
import com.tencent.component.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ShuoShuoUploadCallback;

public class QZoneUploadShuoShuoRequest extends QZoneRequest {
    private static final String ERROR_MSG_NO_FILE = "文件不存在或者已经损坏，上传失败！";
    private static final String TAG = "QZoneUploadShuoShuoRequest";
    public String content = "";
    /**
     * Zero-based position of the picture this request starts. It is also copied into each
     * adapter's MultiPicInfo and compared with totalCount to decide whether anything is left.
     */
    public int currentIndex;
    private boolean isNeedRepost = false;
    public long lastUploadTime = 0;
    private long sessionId;
    private String albumId;
    /**
     * Filled in the same order as picPaths, so index currentIndex selects the adapter for
     * picPaths.get(currentIndex). Each uploadPictures call appends to it until clearAdapters
     * empties it.
     */
    public ArrayList<UploadImageTaskAdapter> uploadAdapters = new ArrayList();
    /**
     * Built with a reference to this request, so every adapter created here shares one callback
     * object.
     */
    UploadAbstractTaskAdapter.OnUploadCallback uploadCallback = new ShuoShuoUploadCallback(this);
    private List<String> picPaths;
    private String thumbPath;
    private String picUrl;
    private int uploadMode;
    private String uploadTag;
    /**
     * Nothing shown changes this value. The 4 selects the first branch of the thumb check and
     * business type 12303.
     */
    private int uploadType = 4;
    public int totalCount;
    private boolean syncFlag;

    public QZoneUploadShuoShuoRequest(String content, List<String> picPaths, int currentIndex, int totalCount, long sessionId, boolean syncFlag, String uploadTag) {
        super((String) null);
        this.content = content;
        this.albumId = "";
        this.picPaths = picPaths;
        this.thumbPath = null;
        this.picUrl = null;
        this.uploadMode = 2;
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
        this.sessionId = sessionId;
        this.syncFlag = syncFlag;
        // Field initializers run before the constructor body, so uploadType is already 4 here and
        // isNeedRepost becomes true.
        this.isNeedRepost = (this.uploadType == 0) || (this.uploadType == 4);
        this.uploadTag = uploadTag;
    }

    @Override
    public final String getCmdName() {
        return "null";
    }

    @Override
    public final String getRequestBody() {
        return null;
    }

    /**
     * Copies this request's album, URL, sync, repost, tag, mode, session and batch position into a
     * new adapter. It ties the adapter to the file at path and the shared upload callback. The
     * same photo bytes go to every adapter.
     */
    private UploadImageTaskAdapter createUploadAdapter(byte[] bytePhoto, String path) {
        UploadImageTaskAdapter uploader = new UploadImageTaskAdapter();
        ((UploadBaseTaskAdapter) uploader).uin = LoginData.getInstance().getUin();
        uploader.appName = "mqq";
        uploader.entryType = 0;
        uploader.photoData = bytePhoto;
        uploader.init();
        uploader.setTitle("");
        uploader.setAlbumId(this.albumId);
        uploader.setPicUrl(this.picUrl);
        uploader.setSyncFlag(this.syncFlag);
        uploader.setNeedRepost(this.isNeedRepost);
        uploader.setUploadTag(this.uploadTag);
        if ((this.uploadType == 4) || (this.uploadType == 1) || (this.uploadType == 3)) {
            uploader.sourceFlag = 0;
            uploader.setThumbPath("");
            uploader.setThumbType(7);
        } else {
            uploader.sourceFlag = 1;
            if (TextUtils.isEmpty(this.thumbPath)) {
                uploader.setThumbType(1);
            } else {
                uploader.setThumbType(0);
                uploader.setThumbPath(this.thumbPath);
            }
        }
        if (this.uploadType == 0) {
            uploader.setBusinessType(12301);
        } else if (this.uploadType == 1) {
            uploader.setBusinessType(12302);
        } else if ((this.uploadType == 4) || (this.uploadType == 3)) {
            uploader.setBusinessType(12303);
        }
        uploader.setUploadMode(this.uploadMode);
        // Any positive totalCount marks a batch: a totalCount of 3 gives 1, and 0 gives 0.
        uploader.setBatchFlag(this.totalCount > 0 ? 1 : 0);
        uploader.setSessionId(this.sessionId);
        // Carries the batch size and this picture's position. For example, totalCount 3 and
        // currentIndex 1 give iBatUploadNum 3 and iCurUpload 1.
        MultiPicInfo extrPicInfo = new MultiPicInfo();
        extrPicInfo.iBatUploadNum = this.totalCount;
        extrPicInfo.iCurUpload = this.currentIndex;
        uploader.setMultiPicInfo(extrPicInfo);
        uploader.prepare();
        File file = new File(path);
        uploader.uploadFile = file;
        uploader.setUploadCallback(this.uploadCallback);

        return uploader;
    }

    public final void uploadPictures(byte[] bytePhoto) {
        // A null or empty picPaths adds no adapters.
        if ((this.picPaths != null) && (this.picPaths.size() != 0)) {
            for (String srcPath : this.picPaths) {
                this.uploadAdapters.add(createUploadAdapter(bytePhoto, srcPath));
            }
        }
        // only the picture at the current index is started here
        if (this.currentIndex < this.totalCount) {
            UploadService.getInstance().upload(this.uploadAdapters.get(this.currentIndex));
        }
    }

    /**
     * Reports through the inherited callback, which must be set. A result of 0 maps StrResult to
     * "success", and any other value maps it to "fail".
     */
    private void notifyResult(int result, String msg) {
        UniAttribute uniAttr = new UniAttribute();
        uniAttr.setEncodeName("utf8");

        uniAttr.put("ReplyCode", Integer.valueOf(result));
        uniAttr.put("StrResult", result == 0 ? "success" : "fail");
        uniAttr.put("isUseNew", Boolean.valueOf(true));

        this.callback.onResult(uniAttr, result, msg);
    }

    public final boolean isCurrentUploading() {
        // The checks short-circuit, so the list is read only when it is non-empty and currentIndex
        // is below totalCount.
        return ((this.uploadAdapters != null) && (!this.uploadAdapters.isEmpty()) && (this.currentIndex < this.totalCount)) && UploadService.getInstance().isUploading(this.uploadAdapters.get(this.currentIndex));
    }

    public final void clearAdapters() {
        this.uploadAdapters.clear();
    }

    /**
     * Maps a file's MIME type to a picture-type code: 1 for JPEG, an unknown type or any unlisted
     * type, 3 for PNG and 2 for GIF. A null path or an exception from getMimeType leaves 1.
     */
    public static int getImageType(String path) {
        int result = 1;
        try {
            if (path != null) {
                String mineType = ImageUtil.getMimeType(path);
                if ((mineType == null) || (mineType.equalsIgnoreCase("image/jpeg")) || (mineType.equalsIgnoreCase("image/jpg")))
                    result = 1;
                else if (mineType.equalsIgnoreCase("image/png"))
                    result = 3;
                else if (mineType.equalsIgnoreCase("image/gif"))
                    result = 2;
            }
        }
        catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Requires the inherited task to be a QZoneUploadShuoShuoTask. The first response's URL
     * becomes extraText only while extraText is empty, so earlier results are kept.
     */
    private void handleUploadResponse(UploadFileResponse rsp, String originUrl) {
        QZoneUploadShuoShuoTask shuoShuoTask = (QZoneUploadShuoShuoTask) this.task;
        if (shuoShuoTask.mediaInfo.picinfolist == null) {
            shuoShuoTask.mediaInfo.picinfolist = new ArrayList();
        }
        if (TextUtils.isEmpty(shuoShuoTask.extraText)) {
            shuoShuoTask.extraText = rsp.url;
        }
        PicInfo picInfo = new PicInfo();
        picInfo.picheight = rsp.height;
        picInfo.picwidth = rsp.width;
        picInfo.pictype = getImageType(originUrl);
        picInfo.albumid = rsp.albumId;
        picInfo.pictureid = rsp.photoId;
        picInfo.sloc = rsp.slocId;
        shuoShuoTask.mediaInfo.picinfolist.add(picInfo);


        if (shuoShuoTask.extras == null) {
            shuoShuoTask.extras = new HashMap();
        }
        if (!rsp.originUploadUrl.startsWith("file://")) {
            rsp.originUploadUrl = ("file://" + rsp.originUploadUrl);
        }
        // Keyed by clientFakeKey, so a second response with the same key replaces the earlier URL.
        shuoShuoTask.extras.put(rsp.clientFakeKey, rsp.originUploadUrl);
    }

    private int getRemainingCount() {
        // For example, totalCount 3 and currentIndex 1 give 2.
        return this.totalCount - this.currentIndex;
    }

    private String getCurrentPicPath() {
        int index = this.currentIndex;
        // once all pictures are done, point at the last one
        if (this.currentIndex == this.totalCount) {
            index = -1 + this.totalCount;
        }
        // picPaths must hold more than index entries, or get throws.
        String curPath = this.picPaths.get(index);
        return curPath;
    }
}
