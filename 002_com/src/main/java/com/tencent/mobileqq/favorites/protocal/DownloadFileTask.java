/*
 * Downloads one favorite's file over HTTP into the local path fileName and reports the result to a
 * Handler. run builds the request with this task as the callback. It then either sends it through
 * the net engine, or, with no network available, calls handleResponse at once with a made-up
 * failure response. handleResponse turns the response into resultCode: 0 on success, -2 on a
 * transport failure, or -1 when a nonzero User-ReturnCode header is present. It posts message 7
 * carrying a Bundle of details, with favoriteData as obj.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.FavoriteDataReport;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import unnamed.DownloadBreakDownFix;

/**
 * 下载收藏文件
 */
public class DownloadFileTask implements Runnable, INetEngine.INetEngineListener {

    public String tag = "Favorite";
    public INetEngine netEngine;
    /**
     * -3 is only the value before any response arrives. handleResponse always replaces it.
     */
    private int resultCode = -3;
    protected long detailCode = 0;
    protected String detailStr = "";

    private QQAppInterface appInterface;
    private Handler handler;
    private FavoriteData favoriteData;

    private long favId;
    private String fileName;
    private String fileUrl;

    /**
     * Attached to every request that run builds. It is created with this task as its argument.
     */
    protected INetEngine.IBreakDownFix breakDownFix = new DownloadBreakDownFix(DownloadFileTask.this);

    public DownloadFileTask(QQAppInterface appInterface, Handler handler, FavoriteData favoriteData, long favId, String fileUrl, String fileName) {
        this.appInterface = appInterface;
        this.favoriteData = favoriteData;
        this.handler = handler;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.favId = favId;
        netEngine = this.appInterface.getNetEngine(0);
    }

    @Override
    public void run() {

        QLog.i("Favorites", 2, "Download start:uuid=" + favoriteData.mUuid + ",favId=" + favId + ",url=" + fileUrl + ",filename="
                + fileName);

        HttpNetReq httpNetReq = new HttpNetReq();
        httpNetReq.callback = this;
        httpNetReq.url = fileUrl;
        httpNetReq.outPath = fileName;
        httpNetReq.httpMethod = 0;
        // A range starting at byte 0 asks for the whole file. The identity encoding asks the
        // server not to compress the body, so the bytes saved to outPath are the file itself.
        httpNetReq.rangeStart = 0;
        httpNetReq.requestProperties.put("Range", "bytes=" + httpNetReq.rangeStart + "-");
        httpNetReq.requestProperties.put("Accept-Encoding", "identity");
        httpNetReq.breakDownFix = breakDownFix;
        httpNetReq.mode = 1;
        // Offline case: a failure response with result 1 and errCode 9050 is handled synchronously
        // on the calling thread, so the handler still gets message 7.
        if (!NetworkUtil.isNetworkAvailable(appInterface.getApplication().getApplicationContext())) {
            NetResp netResp = new NetResp(httpNetReq);
            netResp.result = 1;
            netResp.errCode = 9050L;
            handleResponse(netResp);
        } else {
            netEngine.sendReq(httpNetReq);
            // Adds the request's sendData length to the outgoing flow count.
            FavoriteDataReport.addFlowCount(appInterface, true, httpNetReq.sendData.length);
        }
    }

    @Override
    public void handleResponse(NetResp resp) {
        if (resp.result == 0) {
            resultCode = 0;
            File file = new File(fileName);
            // Incoming flow is counted only when the saved file exists and is not empty.
            if (file.exists() && file.length() > 0) {
                FavoriteDataReport.addFlowCount(appInterface, false, file.length());
            }
        } else {
            resultCode = -2;
            detailCode = resp.errCode;
            detailStr = resp.errDesc;
        }
        // A nonzero User-ReturnCode header overrides even a successful transfer. For example,
        // header "12" gives resultCode -1, detailCode 12 and detailStr "12".
        if (resp.respHeaders.containsKey("User-ReturnCode") &&
            !((String) resp.respHeaders.get("User-ReturnCode")).equals("0")) {
            QLog.i("Favorites", 2, "Download User-ReturnCode="
                    + (String) resp.respHeaders.get("User-ReturnCode"));
            resultCode = -1;
            // A value that does not parse leaves detailCode as set above, while detailStr still
            // takes the raw header text.
            try {
                detailCode = Long.valueOf((String) resp.respHeaders.get("User-ReturnCode"))
                .longValue();
            } catch (Exception e) {
            }
            detailStr = (String) resp.respHeaders.get("User-ReturnCode");
        }

        QLog.i("Favorites", 2, "Download end: uuid=" + favoriteData.mUuid + ",favId=" + favId + ",rescode=" + resultCode + ", errDescription:"
                + resp.errDesc + ",url=" + fileUrl + ",filename=" + fileName);

        Bundle bundle = new Bundle();
        bundle.putString("url", fileUrl);
        bundle.putLong("id", favId);
        bundle.putString("filename", fileName);
        bundle.putLong("detailCode", detailCode);
        bundle.putString("detailStr", detailStr);
        bundle.putInt("filesize", resp.fileSize);

        // Message 7: arg1 holds the result code, the Bundle holds url, id, filename, detail code
        // and text and file size, and obj holds the favorite.
        Message msg = Message.obtain();
        msg.what = 7;
        msg.arg1 = resultCode;
        msg.setData(bundle);
        msg.obj = favoriteData;

        // With no handler, the message is not sent.
        if (null != handler) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Progress callbacks are ignored.
     */
    @Override
    public void onProgressUpdate(NetReq req, int progress, int total) {
    }
}
