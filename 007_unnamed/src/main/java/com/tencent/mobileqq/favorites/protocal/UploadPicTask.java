/*
 * Uploads the picture files for one favorite and reports a single result to a Handler. run reads
 * each picture from disk in full and sends it as an HTTP POST through the app's network engine,
 * while onResponse counts the successes and errors as replies arrive. The two methods share
 * errorCount, successCount, resultCode and finished. The finished flag makes sure only one message
 * with what=9, the favorite id and resultCode in arg1 is ever posted.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.favorites.FavoriteDataReport;
import com.tencent.mobileqq.favorites.util.FavoriteFileUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class UploadPicTask implements INetEngine.INetEngineListener, Runnable {
    private QQAppInterface app;
    private int chunkSize;
    /**
     * Any nonzero value stops run from sending more pictures, and it also makes the result final.
     */
    private int errorCount;
    /**
     * Set once the result message has been posted, so later responses or the end of run do not
     * post it again.
     */
    private boolean finished;
    protected INetEngine netEngine;
    private long favoriteId;
    private List picInfos;
    private Handler handler;
    private int successCount;
    /**
     * Starts at -3. A transport error sets it to -2, a nonzero User-ReturnCode sets it to -1, and
     * it becomes 0 only when every picture has succeeded.
     */
    private int resultCode;
    
    public UploadPicTask(QQAppInterface app, Handler handler, long favoriteId, List picInfos) {
        this.chunkSize = 10240;
        this.resultCode = -3;
        this.successCount = 0;
        this.errorCount = 0;
        this.finished = false;
        this.app = app;
        this.handler = handler;
        this.favoriteId = favoriteId;
        this.picInfos = picInfos;
        // Network engine 0 is fetched once and used to send every picture.
        this.netEngine = this.app.getNetEngine(0);
    }
    
    private static void closeQuietly(FileInputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
        }
    }

    public void run() {
        QLog.i("Favorites",2,"UploadPicTask start:favId=" + this.favoriteId);
        if (NetworkUtil.isNetworkAvailable(this.app.getApplication().getApplicationContext())) {
            // Requests are sent without waiting for replies, so errorCount can only stop the loop
            // for local failures or for responses that arrive while it is still running.
            for (int i = 0; i < this.picInfos.size() && this.errorCount <= 0; ++i) {
                String picFilePath = FavoriteFileUtil.getPicFilePath(((VelneliaCommonMessage$PicInfo)this.picInfos.get(i)).picId, 
                        FileUtil.getExtension(((VelneliaCommonMessage$PicInfo)this.picInfos.get(i)).fileName), 0L);
                // A null or reference-equal empty path ends the loop as an error.
                if (picFilePath != null && picFilePath != "") {
                    File file = new File(picFilePath);
                    FileInputStream fStream;
                    try {
                        fStream = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        ++this.errorCount;
                        e.printStackTrace();
                        break;
                    }
                    byte[] buffer = null;
                    byte[] body = null;
                    try {
                        buffer = new byte[this.chunkSize];
                        // The whole file is held in memory. A failed allocation leaves the array
                        // null and is handled just below.
                        body = new byte[(int) file.length()];
                    } catch (Exception e) {
                    }
                    if (buffer == null || body == null) {
                        closeQuietly(fStream);
                        ++this.errorCount;
                        break;
                    }
                    int tBytesReadTotal = 0;
                    try {
                        int tBytesRead;
                        // Reads in chunks of chunkSize bytes into body at the running offset. For
                        // example, a 25000-byte file takes three reads: 10240, 10240 and 4520
                        // bytes.
                        while ((tBytesRead = fStream.read(buffer)) != -1) {
                            System.arraycopy(buffer, 0, body, tBytesReadTotal, tBytesRead);
                            tBytesReadTotal += tBytesRead;
                        }
                        fStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        closeQuietly(fStream);
                    }
                    // A short or failed read counts as an error and ends the loop, so a partial
                    // body is never sent.
                    if (tBytesReadTotal != file.length()) {
                        ++this.errorCount;
                        break;
                    }
                    HttpNetReq req = new HttpNetReq();
                    req.timeout = 120000L;
                    req.requestType = 4;
                    req.listener = this;
                    req.url = "https://uploader.favorites.example/pic_uploader.fcg";
                    req.httpMethod = 1;
                    req.body = body;
                    req.headers.put("host", "uploader.favorites.example");
                    req.headers.put("Content-Type", "");
                    req.headers.put("Connection", "keep-alive");
                    // The cookie carries the current account, its skey and the picture's pid,
                    // which identify the upload to the server.
                    String Cookie = String.format("uin=%s;vt=%d;vi=%s;pid=%s;appid=%d", 
                            this.app.getCurrentAccount(), 
                            Integer.valueOf(1), new String(this.app.getCurrentAccount().getSkey()), 
                            ((VelneliaCommonMessage$PicInfo)this.picInfos.get(i)).pid, Integer.valueOf(30244));
                    req.headers.put("Cookie", Cookie);
                    req.headers.put("Content-Length", String.valueOf(file.length()));
                    req.headers.put("Range", "bytes=0-");
                    req.headers.put("Accept-Encoding", "identity");
                    // The reply comes back through onResponse, because this object is set as the
                    // request listener. The upload size is then added to the flow statistics.
                    netEngine.send(req);
                    FavoriteDataReport.addFlowCount(this.app, true, req.body.length);
                } else {
                    ++this.errorCount;
                    break;
                }
            }
            // A local failure posts the result right away, keeping whatever resultCode the
            // responses have set so far (-3 if none).
            if (this.errorCount > 0 && !this.finished) {
                this.finished = true;
                QLog.i("Favorites",2,"UploadPicTask end:favId=" + this.favoriteId + ",resCode=" + this.resultCode);
                Message msg = Message.obtain();
                msg.what = 9;
                Bundle bundle = new Bundle();
                bundle.putLong("id", this.favoriteId);
                msg.setData(bundle);
                msg.arg1 = this.resultCode;
                if (this.handler != null) {
                    this.handler.sendMessage(msg);
                }
            }
        } else {
            // No network: report the failure through the regular response path
            NetResp resp = new NetResp(null);
            // Sets a nonzero errorCode so that onResponse records a -2 result and posts it at
            // once.
            resp.errorCode = 1;
            resp.resCode = 9050L;
            onResponse(resp);
        }
    }
    
    /**
     * A reply counts as a success only if it has no transport error and either has no
     * User-ReturnCode header or has that header set to "0".
     */
    public void onResponse(NetResp resp) {
        if (resp.errorCode != 0) {
            this.resultCode = -2;
        }
        if (resp.errorCode == 0) {
            if (resp.headers.containsKey("User-ReturnCode") && !((String)resp.headers.get("User-ReturnCode")).equals("0")) {
                ++this.errorCount;
                this.resultCode = -1;
                QLog.i("Favorites",2,"UploadPicTask User-ReturnCode=" + (String)resp.headers.get("User-ReturnCode"));
            } else {
                ++this.successCount;
            }
        } else {
            ++this.errorCount;
        }
        // Waits while there are no errors and not every picture has succeeded. With three pictures
        // and three clean replies, the third reply makes successCount 3 and the result 0. If the
        // second reply fails instead, the result -2 is posted then, and the third reply finds
        // finished already set.
        if (this.errorCount == 0 && this.successCount != this.picInfos.size()) {
            return;
        }
        if (this.successCount == this.picInfos.size()) {
            this.resultCode = 0;
        }
        if (!this.finished) {
            this.finished = true;
            QLog.i("Favorites",2,"UploadPicTask end:favId=" + this.favoriteId + ",resCode=" + this.resultCode + ", errDescription:" + resp.errDescription);
            Message msg = Message.obtain();
            msg.what = 9;
            Bundle bundle = new Bundle();
            bundle.putLong("id", this.favoriteId);
            msg.setData(bundle);
            msg.arg1 = this.resultCode;
            if (this.handler != null) {
                this.handler.sendMessage(msg);
            }
        }
    }
    
    @Override
    public void onProgress (NetReq req, int currentSize, int totalSize) {
    }
}
