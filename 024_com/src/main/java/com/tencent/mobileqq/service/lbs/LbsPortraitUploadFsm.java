/*
 * Uploads a local portrait image to a server in slices of up to 1 MiB and drives the upload with a
 * table-based state machine. The constructor checks the file, hashes it with MD5 and opens a
 * stream for reading it; handleEvent(EVT_START_UPLOAD) then sends the first slice. Each server
 * reply arrives in onHttpResponse and is mapped to an event, doAction runs the side effects for
 * the current state, and the next state is read from stateTransitGrid. Every transition passes
 * through preTransit and postTransit, which arm and cancel a delayed timeout message on the
 * handler given to setHandler. Progress is reported both as handler messages carrying a FileMsg
 * and as calls to registered ProgressObservers. On completion the file key is stored and local
 * copies of the image are written.
 */
package com.tencent.mobileqq.service.lbs;

import KQQFS.HttpUploadResp;
import KQQFS.VerifyCode;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import com.qq.taf.jce.HexUtil;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mobileqq.activity.VerifyCodeActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IProcessor;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class LbsPortraitUploadFsm implements ProgressObservable, IProcessor {
    /**
     * Largest number of bytes sent in one request, 1 MiB; a file of at most this size goes out in
     * a single request.
     */
    protected static final int CHUNK_SIZE = 1048576;
    /**
     * Event codes are the column indexes of stateTransitGrid. Server reply codes 0 to 3 map to
     * EVT_UPLOAD_COMPLETE, EVT_UPLOAD_SLICE, EVT_REQUIRE_VERIFY and EVT_VERIFY_FAILED, while
     * EVT_START_UPLOAD, EVT_FAILED and EVT_USER_ABORT are raised through handleEvent.
     */
    public static final int EVT_FAILED = 6;
    public static final int EVT_INVALID = -1;
    public static final int EVT_REQUIRE_VERIFY = 3;
    public static final int EVT_START_UPLOAD = 0;
    public static final int EVT_UPLOAD_COMPLETE = 2;
    public static final int EVT_UPLOAD_SLICE = 1;
    public static final int EVT_USER_ABORT = 7;
    public static final int EVT_VERIFY_FAILED = 4;
    public static final int EVT_VERIFY_OK = 5;
    /**
     * State codes are the row indexes of stateTransitGrid. From INIT only START_UPLOAD leads on,
     * to UPLOADING. UPLOADING stays put on a slice, a verify request or a verify OK; it moves to
     * END_OK on completion and to END_FAILED on verify failure. END_OK absorbs events 0 to 5, and
     * every row leads to END_FAILED on EVT_FAILED and to USER_ABORT on EVT_USER_ABORT.
     */
    public static final int STATE_CHECKING_VERIFY_CODE = 3;
    public static final int STATE_END_FAILED = 5;
    public static final int STATE_END_OK = 4;
    public static final int STATE_INIT = 0;
    public static final int STATE_INVALID = -1;
    public static final int STATE_REQUIRING_VERIFY_CODE = 2;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_USER_ABORT = 6;
    // next state, indexed by [current state][event]
    protected static final int[][] stateTransitGrid = {{1, -1, -1, -1, -1, -1, 5, 6}, {-1, 1, 4, 1, 5, 1, 5, 6},
            {-1, -1, -1, 2, -1, -1, 5, 6}, {-1, -1, -1, -1, 5, 4, 5, 6}, {4, 4, 4, 4, 4, 4, 5, 6},
            {5, 5, 5, 5, 5, 5, 5, 6}, {6, 6, 6, 6, 6, 6, 5, 6}};
    /**
     * Receives progress messages and the delayed timeout message. It is null until setHandler is
     * called and again after clearReferences; while it is null, updates are only logged.
     */
    private Handler handler;
    /**
     * Holds -1 until the first slice and 0 for it. After that it is one more than the sequence
     * number the server echoes back. It is also passed to buildUserInfo for the verify-code
     * screen.
     */
    protected int uploadSeq = -1;
    /**
     * Byte offset of the slice being sent, taken from the server's reply; sendMessageToUpdate adds
     * the current request's sent length to it.
     */
    protected int fromPos = 0;
    /**
     * Filled from the first 34 bytes of the server's file key on completion; getFileKey hands out
     * this same array.
     */
    protected byte[] fileKey = new byte[34];
    /**
     * Starts at STATE_INIT and changes only through a lookup in stateTransitGrid, made after the
     * action for the event has run.
     */
    protected int currentState = 0;
    protected ArrayList observers = new ArrayList<>();
    protected QQApplication app;
    protected File file;
    /**
     * Chooses what happens on completion: either the sync call plus the HD and custom head files,
     * or the add-portrait call plus a 120-size thumbnail.
     */
    private boolean syncToPc;
    private int uploadType;
    protected String filePath;
    protected Activity activity;
    private int imgFormat;
    protected int fileSize;
    private FileMsg fileMsg;
    /**
     * Always CHUNK_SIZE; it decides whether the remaining bytes fit in one request.
     */
    private int sliceSize;
    protected byte[] fileMd5;
    /**
     * Read sequentially, one slice after another, and never repositioned, so each slice holds the
     * bytes that follow the previous one.
     */
    protected BufferedInputStream fileStream;
    /**
     * One random value per instance, sent with every slice and with the verify-code user info.
     */
    protected int randomKey;

    /**
     * Checks run in this order: non-empty path, existing file, non-null activity, supported image
     * format. Each failure throws before any stream is opened. The file is then read once in full
     * to compute its MD5, and a second stream is opened for slicing.
     */
    public LbsPortraitUploadFsm(String filePath, boolean sync2Pc, int uploadType, QQApplication app, Activity act) throws Exception {
        this.app = app;
        if (filePath == null || "".equals(filePath)) {
            throw new FileNotFoundException("Exception : no file path. a file path must be provided");
        }
        this.file = new File(filePath);
        if (!this.file.exists()) {
            throw new FileNotFoundException("Exception: file :'" + filePath + "' does not exist");
        }
        this.syncToPc = sync2Pc;
        this.uploadType = uploadType;
        this.filePath = filePath;
        this.activity = act;
        this.imgFormat = LbsPortraitUtil.getImgFormat(filePath);
        if (act == null) {
            throw new Exception("the activity containing FSM is null");
        }
        if (LbsPortraitUtil.IMG_FMT_INVALID == this.imgFormat) {
            throw new Exception("Exception: only support bmp,gif,jpg,png. file format invalid:" + filePath);
        }
        FileInputStream fis = new FileInputStream(filePath);
        // The length is cast to int, so every size and offset in this class is limited to the int
        // range.
        this.fileSize = (int) this.file.length();
        this.fileMsg = new FileMsg(app.currentUin, filePath, FileMsg.TYPE_SEND);
        this.sliceSize = CHUNK_SIZE;
        this.fileMsg.fileSize = this.fileSize;
        this.fileMsg.actionType = 1;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[65536];
            // Reads 64 KiB at a time until read returns -1, feeding each chunk into the digest.
            // The finally block closes the stream even when hashing fails, and any failure is
            // rethrown wrapped.
            while (true) {
                int len = fis.read(buf);
                if (len <= 0) {
                    break;
                }
                md.update(buf, 0, len);
            }
            this.fileMd5 = md.digest();
        } catch (Exception e) {
            throw new Exception(e);
        } finally {
            fis.close();
        }
        // The buffer size equals the file size, so the whole file fits in the buffer. A
        // zero-length file makes this constructor throw, because BufferedInputStream rejects a
        // buffer size of zero.
        this.fileStream = new BufferedInputStream(new FileInputStream(filePath), this.fileSize);
        this.randomKey = new Random().nextInt();
    }

    /**
     * Must be called before the upload starts, or neither the timeout nor the handler updates will
     * happen.
     */
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Maps a decoded reply to an event and runs one transition: timeout bookkeeping, the state's
     * action, the table lookup, then timeout cancellation. Reply codes 0, 1, 2 and 3 give events
     * 2, 1, 3 and 4. Any other code, or a response that is not an HttpUploadResp, gives
     * EVT_INVALID, for which no action runs.
     */
    private void handleResponse(JceStruct rsp) {
        int evt;
        if (rsp instanceof HttpUploadResp) {
            switch (((HttpUploadResp) rsp).iReplyCode) {
                case 0:
                    evt = 2;
                    break;
                case 1:
                    evt = 1;
                    break;
                case 2:
                    evt = 3;
                    break;
                case 3:
                    evt = 4;
                    break;
                default:
                    evt = -1;
                    break;
            }
        } else {
            evt = -1;
        }
        // The action runs before currentState moves, so doAction sees the state the event arrived
        // in, not the state it leads to.
        preTransit(this.currentState, evt);
        if (evt != -1) {
            doAction(this.currentState, evt, rsp);
        }
        this.currentState = stateTransitGrid[this.currentState][evt];
        postTransit(this.currentState, evt);
    }

    /**
     * Entry point for locally raised events, for example EVT_START_UPLOAD or EVT_USER_ABORT. It
     * runs the same four steps as a server reply but passes a null response, so it suits events
     * whose actions do not read one. Example: from STATE_INIT, handleEvent(EVT_START_UPLOAD) sends
     * the first slice and moves to STATE_UPLOADING.
     */
    public final void handleEvent(int evt) {
        preTransit(this.currentState, evt);
        if (evt != -1) {
            doAction(this.currentState, evt, null);
        }
        this.currentState = stateTransitGrid[this.currentState][evt];
        postTransit(this.currentState, evt);
    }

    // restarts the 25 s upload timeout while the upload is starting or sending slices
    private void preTransit(int curState, int evt) {
        // Any pending timeout is dropped first, so at most one is queued. It is re-armed only when
        // a start or slice event arrives in INIT or UPLOADING, which gives each sent slice a fresh
        // window.
        if (this.handler != null && this.handler.hasMessages(131073)) {
            this.handler.removeMessages(131073);
        }
        if ((curState == 0 || 1 == curState) && (evt == 0 || 1 == evt) && this.handler != null) {
            this.handler.sendEmptyMessageDelayed(131073, 25000L);
        }
    }

    // stops the timeout once a verify code is required or the upload has ended
    private void postTransit(int newState, int evt) {
        // Runs after currentState has changed, so it tests the new state. The timer armed in
        // preTransit for a slice event survives, because UPLOADING is not one of the states tested
        // here.
        if (this.handler != null && this.handler.hasMessages(131073)
                && (3 == evt || 4 == newState || 5 == newState || 6 == newState)) {
            this.handler.removeMessages(131073);
        }
    }

    /**
     * Applies the same reply-code mapping as handleResponse but runs no transition; unknown codes
     * and other response types yield EVT_INVALID.
     */
    private static int parseEvent(JceStruct rsp) {
        int evt = -1;
        if (rsp instanceof HttpUploadResp) {
            switch (((HttpUploadResp) rsp).iReplyCode) {
                case 0:
                    evt = 2;
                    break;
                case 1:
                    evt = 1;
                    break;
                case 2:
                    evt = 3;
                    break;
                case 3:
                    evt = 4;
                    break;
                default:
                    break;
            }
        }
        return evt;
    }

    /**
     * Runs the side effects chosen by the state the event arrived in. Only INIT, UPLOADING,
     * REQUIRING_VERIFY_CODE and USER_ABORT have actions; every other state ignores all events. The
     * inState* methods below repeat these branches one state at a time.
     */
    private void doAction(int curState, int evt, JceStruct rsp) {
        switch (curState) {
            case 0:
                switch (evt) {
                    case 0:
                        // Starts from sequence 0 at offset 0. A file larger than one slice sends
                        // only its first 1048576 bytes here.
                        this.uploadSeq = 0;
                        this.fromPos = 0;
                        try {
                            byte[] data;
                            if (this.fileSize > this.sliceSize) {
                                data = new byte[this.sliceSize];
                                // fromPos is 0 at this point, so as the array offset it makes the
                                // read fill data from its start.
                                this.fileStream.read(data, this.fromPos, this.sliceSize);
                            } else {
                                data = new byte[this.fileSize];
                                this.fileStream.read(data, this.fromPos, this.fileSize);
                            }
                            // The returned request is stored in fileMsg before sendMessageToUpdate
                            // runs, because that method reads request.sentLength.
                            this.fileMsg.request = LbsPortraitUtil.sendUploadPortraitReq(this.app, Long.parseLong(this.app.currentUin),
                                    this.randomKey, this.uploadSeq, this.fileSize, this.fileMd5, this.fromPos, data.length, data,
                                    this.syncToPc, this.uploadType, this.imgFormat, this);
                            sendMessageToUpdate(1001);
                            notifyProgress(1, 0, 0, this.fileSize);
                            break;
                        } catch (IOException e) {
                            QLog.d("photo", e.toString());
                            break;
                        }
                    default:
                        break;
                }
                break;
            case 1:
                {
                    // A null response casts without error; upRsp is dereferenced only in the
                    // EVT_UPLOAD_SLICE branch.
                    HttpUploadResp upRsp = (HttpUploadResp) rsp;
                    switch (evt) {
                        case 1:
                            // Takes the next sequence number and offset from the server's reply.
                            // Example: for a 2621440-byte file, a reply with uSeq 0 and uFromPos
                            // 1048576 gives sequence 1. The 1572864 remaining bytes exceed one
                            // slice, so 1048576 bytes are read. A later reply at 2097152 leaves
                            // 524288 bytes, which are read as the final slice.
                            this.uploadSeq = upRsp.uSeq + 1;
                            this.fromPos = upRsp.uFromPos;
                            this.fileMsg.transferedSize = this.fromPos;
                            sendMessageToUpdate(1002);
                            try {
                                byte[] data;
                                if (this.fileSize - this.fromPos > this.sliceSize) {
                                    data = new byte[this.sliceSize];
                                    this.fileStream.read(data, 0, data.length);
                                } else {
                                    data = new byte[this.fileSize - this.fromPos];
                                    this.fileStream.read(data, 0, data.length);
                                }
                                // Unlike the first slice, the returned request is not stored, so
                                // fileMsg.request keeps referring to the first request.
                                LbsPortraitUtil.sendUploadPortraitReq(this.app, Long.parseLong(this.app.currentUin), this.randomKey,
                                        this.uploadSeq, this.fileSize, this.fileMd5, this.fromPos, data.length, data, this.syncToPc,
                                        this.uploadType, this.imgFormat, this);
                                break;
                            } catch (IOException e) {
                                QLog.d("photo", e.toString());
                                break;
                            } catch (Exception e2) {
                                QLog.d("photo", e2.toString());
                                break;
                            }
                        case 2:
                            QLog.d("photo", "UPLOAD complete");
                            onUploadComplete(rsp);
                            // Traffic is recorded only on this path, not when completion arrives
                            // in REQUIRING_VERIFY_CODE.
                            this.app.trafficStats.addTraffic(1, 0, (long) this.fileSize);
                            notifyProgress(4, 2, this.fileSize, this.fileSize);
                            break;
                        case 3:
                            // The verify screen is shown, and the transition table keeps the state
                            // at UPLOADING.
                            requireVerifyCode(rsp);
                            break;
                        // Failure and abort both notify observers with type 5, told apart by the
                        // second argument: 3 for failure, 2 for abort. Both then release
                        // references, so later events find no handler and no observers.
                        case 6:
                            sendMessageToUpdate(1005);
                            notifyProgress(5, 3, 0, this.fileSize);
                            clearReferences();
                            break;
                        case 7:
                            sendMessageToUpdate(1004);
                            notifyProgress(5, 2, 0, this.fileSize);
                            clearReferences();
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 2:
                switch (evt) {
                    case 2:
                        QLog.d("photo", "UPLOAD complete");
                        onUploadComplete(rsp);
                        notifyProgress(4, 2, this.fileSize, this.fileSize);
                        break;
                    case 3:
                        requireVerifyCode(rsp);
                        break;
                    default:
                        break;
                }
                break;
            // In USER_ABORT every event repeats the abort notice but releases no references.
            case 6:
                sendMessageToUpdate(1004);
                notifyProgress(5, 2, 0, this.fileSize);
                break;
            default:
                break;
        }
    }

    /**
     * Performs the same steps as the INIT branch of doAction for EVT_START_UPLOAD; every other
     * event does nothing.
     */
    private void inStateInit(int evt) {
        switch (evt) {
            case 0:
                this.uploadSeq = 0;
                this.fromPos = 0;
                try {
                    byte[] data;
                    if (this.fileSize > this.sliceSize) {
                        data = new byte[this.sliceSize];
                        this.fileStream.read(data, this.fromPos, this.sliceSize);
                    } else {
                        data = new byte[this.fileSize];
                        this.fileStream.read(data, this.fromPos, this.fileSize);
                    }
                    this.fileMsg.request = LbsPortraitUtil.sendUploadPortraitReq(this.app, Long.parseLong(this.app.currentUin),
                            this.randomKey, this.uploadSeq, this.fileSize, this.fileMd5, this.fromPos, data.length, data,
                            this.syncToPc, this.uploadType, this.imgFormat, this);
                    sendMessageToUpdate(1001);
                    notifyProgress(1, 0, 0, this.fileSize);
                    break;
                } catch (IOException e) {
                    QLog.d("photo", e.toString());
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Performs the same branches as the UPLOADING case of doAction: next slice, completion, verify
     * request, failure and abort.
     */
    private void inStateUploading(int evt, JceStruct rsp) {
        HttpUploadResp upRsp = (HttpUploadResp) rsp;
        switch (evt) {
            case 1:
                this.uploadSeq = upRsp.uSeq + 1;
                this.fromPos = upRsp.uFromPos;
                this.fileMsg.transferedSize = this.fromPos;
                sendMessageToUpdate(1002);
                try {
                    byte[] data;
                    if (this.fileSize - this.fromPos > this.sliceSize) {
                        data = new byte[this.sliceSize];
                        this.fileStream.read(data, 0, data.length);
                    } else {
                        data = new byte[this.fileSize - this.fromPos];
                        this.fileStream.read(data, 0, data.length);
                    }
                    LbsPortraitUtil.sendUploadPortraitReq(this.app, Long.parseLong(this.app.currentUin), this.randomKey,
                            this.uploadSeq, this.fileSize, this.fileMd5, this.fromPos, data.length, data, this.syncToPc,
                            this.uploadType, this.imgFormat, this);
                    break;
                } catch (IOException e) {
                    QLog.d("photo", e.toString());
                    break;
                } catch (Exception e2) {
                    QLog.d("photo", e2.toString());
                    break;
                }
            case 2:
                QLog.d("photo", "UPLOAD complete");
                onUploadComplete(rsp);
                this.app.trafficStats.addTraffic(1, 0, (long) this.fileSize);
                notifyProgress(4, 2, this.fileSize, this.fileSize);
                break;
            case 3:
                requireVerifyCode(rsp);
                break;
            case 6:
                sendMessageToUpdate(1005);
                notifyProgress(5, 3, 0, this.fileSize);
                clearReferences();
                break;
            case 7:
                sendMessageToUpdate(1004);
                notifyProgress(5, 2, 0, this.fileSize);
                clearReferences();
                break;
            default:
                break;
        }
    }

    /**
     * Records the server's file key and reports it through either the sync call or the add call.
     * It then writes a screen-sized copy of the image under a path derived from the key, followed
     * by either the HD and 40-pixel head files or a 120-size thumbnail. The completion update and
     * the reference release run even when the image work throws an IOException, which is
     * swallowed.
     */
    private void onUploadComplete(JceStruct rsp) {
        HttpUploadResp upRsp = (HttpUploadResp) rsp;
        QLog.d("photo", "UPLOAD complete");
        // Copies exactly 34 bytes, so a key shorter than that makes arraycopy throw.
        System.arraycopy(upRsp.vFileKey, 0, this.fileKey, 0, 34);
        String filekeystr = HexUtil.bytes2HexStr(this.fileKey);
        // Stores the key as hex together with the source path under fixed preference names; commit
        // writes them synchronously.
        SharedPreferences pref = this.app.getSharedPreferences("LBS_PORTRAIT", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("LAST_PORTRAIT_FILEKEY", filekeystr);
        editor.putString("LAST_PORTRAIT_PATH", this.filePath);
        editor.commit();
        // A missing timestamp entry for this account reads as 0.
        int timeStamp = pref.getInt(this.app.currentUin + "_TIMESTAMP", 0);
        if (!this.syncToPc) {
            LbsPortraitUtil.addLbsPortrait(this.app.getServiceHelper(), Long.parseLong(this.app.currentUin), this.fileKey, timeStamp, null);
        } else {
            LbsPortraitUtil.syncToPcPortrait(this.app.getServiceHelper(), Long.parseLong(this.app.currentUin), this.fileKey, null);
        }
        DisplayMetrics metrics = BaseApplication.getContext().getResources().getDisplayMetrics();
        DisplayMetrics scaleMetrics = BaseApplication.getContext().getResources().getDisplayMetrics();
        int widthPixels = scaleMetrics.widthPixels;
        int heightPixels = scaleMetrics.heightPixels;
        // Example: a 720x1280 screen has a longer edge of 1280, which is at least 800, so the 960
        // path is used. A 480x800 screen also qualifies; a 480x640 screen gets the 640 path.
        int bigImgScale = (widthPixels > heightPixels ? widthPixels : heightPixels) >= 800 ? LbsPortraitUtil.IMG_SCALE_960
                : LbsPortraitUtil.IMG_SCALE_640;
        String imgsavepath;
        if (LbsPortraitUtil.IMG_SCALE_960 == bigImgScale) {
            imgsavepath = LbsPortraitUtil.getPortrailPath(filekeystr, LbsPortraitUtil.IMG_SCALE_960);
        } else {
            imgsavepath = LbsPortraitUtil.getPortrailPath(filekeystr, LbsPortraitUtil.IMG_SCALE_640);
        }
        try {
            File file = new File(imgsavepath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Width and height are read from the source file at filePath.
            BitmapFactory.Options option = ImageUtil.getImageOptions(new FileInputStream(this.filePath));
            int targetWidth = option.outWidth;
            int targetHeight = option.outHeight;
            // An image whose longer edge exceeds the screen's longer edge is scaled down by one
            // ratio, which keeps its proportions; any other image is copied unchanged. Example:
            // 3000x2000 on a 720x1280 screen gives a ratio of 3000/1280 = 2.34375 and a target of
            // 1280x853.
            int longerScreenEdge = Math.max(metrics.widthPixels, metrics.heightPixels);
            int longerEdge = Math.max(targetHeight, targetWidth);
            if (longerEdge > longerScreenEdge) {
                float ratio = (float) longerEdge / longerScreenEdge;
                ImageUtil.compressImagetoSize(BaseApplication.getContext(), this.filePath, imgsavepath, (int) (targetWidth / ratio),
                        (int) (targetHeight / ratio));
            } else {
                ImageUtil.transferFile(this.filePath, imgsavepath);
            }
            if (this.syncToPc) {
                // Replaces this account's HD head file with a copy of the source image, then
                // writes a 40 by 40 head image as well.
                String hdPath = AppConstants.PATH_HEAD_HD + this.app.currentUin + ".png";
                File hdFile = new File(hdPath);
                if (hdFile.exists()) {
                    hdFile.delete();
                }
                ImageUtil.transferFile(this.filePath, hdPath);
                ImageUtil.transImage(this.filePath, AppConstants.PATH_CUSTOM_HEAD + this.app.currentUin + ".png", 40, 40, 100);
                // Looks up the card for the account's uin in the store named after the reply's
                // lFromMID and sets its face id to the new file key.
                EntityManager em = QQApplication.getEntityManagerFactory("" + upRsp.lFromMID).createEntityManager();
                Card card = (Card) em.find(Card.class, this.app.getAccount().getUin());
                if (card != null) {
                    card.vQQFaceID = this.fileKey;
                    em.update(card, false);
                }
                em.close();
                // Delivers a successful avatar-URL result, carrying the uin from the reply, to the
                // app's action listener.
                FromServiceMsg respMsg = new FromServiceMsg("" + upRsp.lFromMID, "AvatarInfoSvr.GetAvatarUrlReq");
                respMsg.extraData.putString("uin", String.valueOf(upRsp.lFromMID));
                respMsg.setMsgSuccess();
                try {
                    this.app.getActionListener().onActionResult(respMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    int shorterEdge = Math.min(targetWidth, targetHeight);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize shrinks the decode so the shorter edge ends up near 120.
                    // Example: a shorter edge of 2000 gives 2000/120 = 16; an edge of 120 or less
                    // gives 1, which decodes at full size.
                    options.inSampleSize = shorterEdge > 120 ? shorterEdge / 120 : 1;
                    Bitmap bitmap = BitmapFactory.decodeFile(this.filePath, options);
                    // The thumbnail is a centered square scaled to the 120 size, then compressed
                    // as JPEG at quality 70.
                    Bitmap thumB = ImageUtil.centerSquareScaleBitmap(bitmap, LbsPortraitUtil.IMG_SCALE_120);
                    ByteArrayOutputStream bitoutput = new ByteArrayOutputStream();
                    thumB.compress(Bitmap.CompressFormat.JPEG, 70, bitoutput);
                    bitmap.recycle();
                    String thumbPath = LbsPortraitUtil.getPortrailPath(HexUtil.bytes2HexStr(this.fileKey),
                            LbsPortraitUtil.IMG_SCALE_120);
                    File thumbFile = new File(thumbPath);
                    // createNewFile returns false when the file already exists. An existing
                    // thumbnail for this key therefore ends this step with an exception, caught
                    // below, and the thumbnail is not rewritten.
                    if (!thumbFile.createNewFile()) {
                        thumB.recycle();
                        throw new Exception("create file failed: " + thumbPath);
                    }
                    FileOutputStream fos = new FileOutputStream(thumbFile);
                    fos.write(bitoutput.toByteArray());
                    thumB.recycle();
                    fos.close();
                } catch (OutOfMemoryError e2) {
                    this.app.releaseMemory();
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (IOException e4) {
        }
        // Sent after all image work, whether that work succeeded or not.
        sendMessageToUpdate(1003);
        clearReferences();
    }

    /**
     * Opens the verify-code activity with the server's picture and prompt, the two verify URLs and
     * user info built from randomKey and the current uploadSeq. It needs the stored activity,
     * which clearReferences sets to null.
     */
    private void requireVerifyCode(JceStruct rsp) {
        VerifyCode vcode = ((HttpUploadResp) rsp).stVerifyCode;
        Intent intent = new Intent(BaseApplication.getContext(), VerifyCodeActivity.class);
        ToServiceMsg msgData = new ToServiceMsg("", "0", "");
        intent.putExtra(VerifyCodeActivity.class.getName(), msgData);
        intent.setFlags(268435456);
        msgData.extraData.putByte("verifyType", (byte) 1);
        msgData.extraData.putByteArray("pic", vcode.vVerifyCode);
        msgData.extraData.putString("serverUrl", LbsPortraitUtil.VERIFY_CODE_URL);
        msgData.extraData.putString("refreshUrl", LbsPortraitUtil.REFRESH_VERIFY_URL);
        msgData.extraData.putBoolean("isDownload", false);
        msgData.extraData.putString("notestr", vcode.strPrompt);
        msgData.extraData.putByteArray("vEncryptUsrInfo",
                LbsPortraitUtil.buildUserInfo(this.app, Long.parseLong(this.app.currentUin), this.randomKey, this.uploadSeq));
        this.activity.startActivityForResult(intent, 16715521);
    }

    /**
     * Performs the same branches as the REQUIRING_VERIFY_CODE case of doAction: completion or
     * another verify request.
     */
    private void inStateRequiringVerify(int evt, JceStruct rsp) {
        switch (evt) {
            case 2:
                QLog.d("photo", "UPLOAD complete");
                onUploadComplete(rsp);
                notifyProgress(4, 2, this.fileSize, this.fileSize);
                break;
            case 3:
                requireVerifyCode(rsp);
                break;
            default:
                break;
        }
    }

    /**
     * Empty, matching doAction, which has no action for the checking and end states.
     */
    private static void inStateCheckVerify() {
    }

    private static void inStateEndOk() {
    }

    private static void inStateEndFail() {
    }

    /**
     * Performs the same steps as the USER_ABORT branch of doAction.
     */
    private void inStateUserAbort() {
        sendMessageToUpdate(1004);
        notifyProgress(5, 2, 0, this.fileSize);
    }

    /**
     * Returns the internal array itself; its contents are set only by onUploadComplete.
     */
    public final byte[] getFileKey() {
        return this.fileKey;
    }

    @Override
    public final void addObserver(ProgressObserver obs) {
        if (!this.observers.contains(obs)) {
            this.observers.add(obs);
            obs.attach(this);
        }
    }

    @Override
    public final void removeObserver(ProgressObserver obs) {
        if (this.observers.contains(obs)) {
            this.observers.remove(obs);
        }
    }

    @Override
    public final void notifyProgress(int type, int stateid, int pos, int length) {
        for (ProgressObserver obs : (ArrayList<ProgressObserver>) this.observers) {
            obs.onProgress(type, stateid, pos, length);
        }
    }

    @Override
    public final void onUploadFailed(HttpMsg reqMsg) {
        QLog.d("photo", "UPLOAD FAILED responsecode: " + reqMsg.responseCode + " ,  error string : " + reqMsg.errorString);
        handleEvent(6);
    }

    @Override
    public final boolean handleHttpCode(HttpMsg req, int code) {
        switch (code) {
            case 6:
                sendMessageToUpdate(1002);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onHttpResponse(HttpMsg oldReq, HttpMsg newReq) {
        try {
            JceInputStream jceInputStream = new JceInputStream(newReq.getResponseData());
            HttpUploadResp resp = new HttpUploadResp();
            resp.readFrom(jceInputStream);
            int evt;
            switch (((HttpUploadResp) resp).iReplyCode) {
                case 0:
                    evt = 2;
                    break;
                case 1:
                    evt = 1;
                    break;
                case 2:
                    evt = 3;
                    break;
                case 3:
                    evt = 4;
                    break;
                default:
                    evt = EVT_FAILED;
                    break;
            }
            preTransit(this.currentState, evt);
            if (evt != -1) {
                doAction(this.currentState, evt, resp);
            }
            this.currentState = stateTransitGrid[this.currentState][evt];
            postTransit(this.currentState, evt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the handler, the activity, the slice stream and all observers once the upload has
     * finished.
     */
    private void clearReferences() {
        // Once the handler is null, later updates are only logged and no timeout is armed or
        // removed.
        this.handler = null;
        this.activity = null;
        try {
            this.fileStream.close();
        } catch (IOException e) {
            QLog.d("photo", e.toString());
        }
        // Removes each observer through the iterator, leaving the list empty but still usable.
        if (this.observers != null) {
            Iterator iter = this.observers.iterator();
            while (iter.hasNext()) {
                iter.remove();
            }
        }
    }

    /**
     * Stamps fileMsg with the message id as its status and sets the bytes transferred to fromPos
     * plus what the current request has sent. It then posts the id as what and fileMsg as obj. The
     * ids used are 1001 at start, 1002 per slice, 1003 on completion, 1004 on abort and 1005 on
     * failure.
     */
    private void sendMessageToUpdate(int msgId) {
        Message msg = new Message();
        this.fileMsg.status = msgId;
        msg.what = msgId;
        msg.obj = this.fileMsg;
        this.fileMsg.transferedSize = this.fromPos + this.fileMsg.request.sentLength;
        if (this.handler != null) {
            this.handler.sendMessage(msg);
        } else {
            QLog.d("photo", "upload fsm . sendMessageToUpdate mHandler is null");
        }
    }

    @Override
    public final void onProcessText(String text) {
    }

    public final int getRandomKey() {
        return this.randomKey;
    }

    private void setRandomKey(int randomKey) {
        this.randomKey = randomKey;
    }

    public final int getUploadSeq() {
        return this.uploadSeq;
    }

    private void setUploadSeq(int uploadSeq) {
        this.uploadSeq = uploadSeq;
    }

    /**
     * Uses the same threshold as onUploadComplete: a longer screen edge of 800 or more selects the
     * 960 size.
     */
    private static int determineBigImageScale() {
        DisplayMetrics metrics = BaseApplication.getContext().getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        return (widthPixels > heightPixels ? widthPixels : heightPixels) >= 800 ? LbsPortraitUtil.IMG_SCALE_960
                : LbsPortraitUtil.IMG_SCALE_640;
    }

    /**
     * Returns the larger screen dimension, for example 1280 for a 720x1280 screen.
     */
    private static int getScreenBiggerEdge() {
        DisplayMetrics metrics = BaseApplication.getContext().getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        return widthPixels > heightPixels ? widthPixels : heightPixels;
    }
}
