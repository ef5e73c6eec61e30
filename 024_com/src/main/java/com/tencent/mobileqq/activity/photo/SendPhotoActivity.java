/*
 * Turns a list of picture file paths passed in through the launching Intent into chat picture
 * messages. onCreate wraps each path in an ImageInfo and hands the activity to a PhotoSendTask.
 * That task calls back through the static entry points to compress each file and to create its
 * message; nothing else in this class calls those two private methods. createPicMessage saves a
 * message record, starts loading its preview drawable and writes the new message id back into the
 * ImageInfo. The peer uin, troop uin and uinType read in onCreate are used by both steps.
 */
package com.tencent.mobileqq.activity.photo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SVIPHandler;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.transfile.PicFowardDbRecordData;
import com.tencent.mobileqq.transfile.TranDbRecord$PicDbRecord;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.utils.ActionMsgUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;

import unnamed.PhotoSendTask;

public class SendPhotoActivity extends BaseActivity {
    public static final String IS_SEND_ORION = "IS_SEND_ORIGIN";
    /**
     * 6 × 1024 × 1024 bytes.
     */
    private static final int FILE_SIZE_6M = 6291456;
    private static final String TAG = "SendPhotoActivity";

    /**
     * Null when the Intent lacks the path list, in which case onCreate finishes without sending
     * anything.
     */
    ArrayList<String> photoPaths;

    private ProgressDialog progressDialog = null;
    private TextView progressText = null;

    /**
     * Holds one entry per path in photoPaths, in the same order, filled once in onCreate before
     * startSend runs.
     */
    public ArrayList<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();

    private int uinType;
    String troopUin;
    public boolean handleDestResult = false;
    String peerUin;
    String selfUin;

    // Entry points for PhotoSendTask, which runs outside this class
    public static void runCompressSendPic(SendPhotoActivity activity, ImageInfo imageInfo) {
        activity.compressSendPic(imageInfo);
    }

    public static void runCreatePicMessage(SendPhotoActivity activity, ImageInfo imageInfo) {
        activity.createPicMessage(imageInfo);
    }

    public static QQAppInterface getAppInterface(SendPhotoActivity activity) {
        return activity.app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        photoPaths = intent.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
        peerUin = intent.getStringExtra("uin");
        troopUin = intent.getStringExtra("troop_uin");
        // When the extras are absent, uinType defaults to 1003 and sizeSpec to 0. A sizeSpec of 2
        // later selects the raw-photo flag in createPicMessage.
        uinType = intent.getIntExtra("uintype", 1003);
        int sizeSpec = intent.getIntExtra("PhotoConst.SEND_SIZE_SPEC", 0);

        this.handleDestResult = intent.getBooleanExtra("PhotoConst.HANDLE_DEST_RESULT", false);

        ImageUtil.log(-1, uinType, true, "image_send_prepare", "SendPhotoActivity.onCreate");
        if (photoPaths != null) {
            for (String url : photoPaths) {
                // imageUrl and localPath both start as the same path. compressSendPic reads
                // localPath and createPicMessage reads imageUrl.
                ImageInfo info = new ImageInfo();
                info.title = peerUin;
                info.imageUrl = url;
                info.localPath = url;
                info.sizeSpec = sizeSpec;
                imageInfoList.add(info);
            }
            // An empty but non-null list still starts the send task.
            startSend();
        } else {
            ImageUtil.log(-1, uinType, true, "image_send_prepared_failed", "SendPhotoActivity.onCreate:paths is null");
            finish();
        }
    }

    void startSend() {
        PhotoSendTask task = new PhotoSendTask(this);
        task.execute();
    }

    /**
     * Builds the stored picture record for one image, saves it as a sent, already-read message and
     * starts loading its thumbnail drawable. The id returned by addMessage ends up in
     * imageInfo.msgId. When imageUrl is null, nothing is saved and msgId is set to 0.
     */
    private void createPicMessage(ImageInfo imageInfo){
        long msgUniqueId = 0;
        if (imageInfo.imageUrl != null) {
            // A sizeSpec of 2 marks the record as a raw photo send; any other value uses the plain
            // send-photo flag.
            String msg = TranDbRecord$PicDbRecord
                    .makeDbRecord(imageInfo.imageUrl, 0, 1, true, null, null, null, null, null, null, 0, (imageInfo.sizeSpec == 2) ? TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_RAW_PHOTO : TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO);
            MessageRecord messageRecord = new MessageRecord();
            messageRecord.selfuin = app.getCurrentAccountUin();
            messageRecord.frienduin = imageInfo.title;
            messageRecord.msg = msg;
            messageRecord.msgtype = -2000;

            messageRecord.isread = true;
            messageRecord.issend = 1;
            messageRecord.istroop = uinType;
            // For uinType 1000 or 1004 the sender uin is the troop uin, even when it is empty. An
            // empty troop uin only produces a log line, and only when color-level logging is on.
            if (uinType == 1000 || uinType == 1004) {
                if ((troopUin == null || troopUin.length() == 0) && QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "createPicMessageToShow : error groupUin:" + troopUin);
                }
                messageRecord.senderuin = troopUin;
            } else {
                messageRecord.senderuin = app.getCurrentAccountUin();
            }
            SVIPHandler chaHandler = (SVIPHandler) app.getBusinessHandler(14);
            chaHandler.fillVipInfo(messageRecord);
            // The returned id becomes both the msg_id drawable header and imageInfo.msgId.
            msgUniqueId = app.getMessageFacade().addMessage(messageRecord, app.getCurrentAccountUin());
            String picUrl = imageInfo.imageUrl;

            URLDrawable drawable = URLDrawable.getDrawable(URLDrawableHelper.generateURL(this,
                    picUrl, null, uinType, 1, null,
                    messageRecord.msgtype, messageRecord.versionCode), null, null, false);
            drawable.addHeader("my_uin", app.getCurrentAccountUin());
            drawable.addHeader("peer_uin", messageRecord.frienduin);
            drawable.addHeader("msg_time", String.valueOf(messageRecord.time));
            drawable.addHeader("need_round_corner", "true");
            drawable.addHeader("msg_id", String.valueOf(msgUniqueId));
            drawable.addHeader("image_dl_extra_info", URLDrawableHelper.createExtraInfo(messageRecord.istroop, messageRecord.versionCode));

            boolean isSend = false;

            String filePath = null;

            // isSend decides further down whether the chosen thumbnail path is attached as the
            // drawable's file header.
            isSend = MsgUtils.isSendFromLocal(messageRecord.issend);
            boolean isShareMsg = ActionMsgUtil.isShareAppActionMsg(messageRecord.msgtype);
            TranDbRecord$PicDbRecord localRecord = new TranDbRecord$PicDbRecord();
            // Re-parses the msg string built above to read its extra flag. Only the forward flag
            // takes the branch that reads a thumbnail path from the record's extras.
            localRecord.parse(messageRecord.msg);
            boolean isFowardData = (localRecord != null && localRecord.extraFlag == TranDbRecord$PicDbRecord.EXTRA_FLAG_FOWARD_PHOTO) ? true : false;
            if (!isShareMsg && messageRecord.msgtype != -3001) {
                PicFowardDbRecordData fowardData = null;
                if (isFowardData) {
                    fowardData = (PicFowardDbRecordData) localRecord.extras;
                    filePath = fowardData.title;
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "createPicMessageToShow isFowardData," + "thumbnail:" + filePath);
                    }
                }
                // Falls back to the thumb path derived from imageUrl when no forward thumbnail
                // file exists. The thumb is generated by compression only if it is missing, the
                // source exists and the drawable has no disk cache. Example: a fresh local photo
                // with no thumb gets compressAIOThumbImg, while a later call for the same path
                // finds the thumb file and skips compression.
                if (filePath == null || !FileUtils.fileExists(filePath)) {
                    filePath = ImageUtil.getThumbPath(this, imageInfo.imageUrl);
                    if (!FileUtils.fileExists(filePath) && FileUtils.fileExists(imageInfo.imageUrl)) {
                        if (!drawable.hasDiskCache()) {
                            if (QLog.isColorLevel()) {
                                QLog.d(TAG, 2, "createPicMessageToShow compressAIOThumbImg");
                            }
                            Context context = BaseApplication.getContext();
                            ImageUtil.compressAIOThumbImg(context, imageInfo.imageUrl, filePath);
                        }
                    }
                }
            } else {
                // Share messages and msgtype -3001 show the original image path instead of a
                // thumbnail.
                filePath = imageInfo.imageUrl;
            }
            if (isSend) {
                drawable.addHeader("file", filePath);
            }
            drawable.downloadImediatly();
        }
        imageInfo.msgId = msgUniqueId;
    }

    /**
     * Reuses one dialog. The first call creates and shows it. Later calls cancel the current
     * dialog, set the new text and show it again if it is no longer showing. messageId is a string
     * resource id.
     */
    public void showProgress(int messageId) {
        if (progressDialog != null) {
            dismissProgress();
        } else {
            progressDialog = new ProgressDialog(this, R.style.addContact_progressDialog);
            progressDialog.setCancelable(true);
            progressDialog.show();
            progressDialog.getWindow().setContentView(R.layout.progress_dialoge);
            progressDialog.setContentView(R.layout.progress_dialoge);
            progressText = (TextView) progressDialog.findViewById(R.id.progress_text);
        }
        progressText.setText(messageId);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Writes a compressed copy of localPath to the path that getToSendPicPath picks for this
     * uinType and sizeSpec. A missing source file is skipped silently. Any exception is swallowed
     * and only logged when color-level logging is on, so the caller gets no failure signal.
     */
    private void compressSendPic(ImageInfo imageInfo) {
        try {
            File file = new File(imageInfo.localPath);
            if (file.exists()) {
                String path = ImageUtil.getToSendPicPath(this, imageInfo.localPath, uinType, imageInfo.sizeSpec);
                ImageUtil.compressPic(1, this, imageInfo.localPath, path, true, imageInfo, uinType);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, e.getMessage());
            }
        }
    }
}
