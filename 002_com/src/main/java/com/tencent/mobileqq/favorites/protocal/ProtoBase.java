/*
 * Base class for favorites network calls: it sends a request and decodes the reply. sendRequest
 * can gzip the body, builds the cookie from the current account and its verify info, and points
 * the response stream at rawResponse. It then either hands the request to the net engine or, when
 * offline, builds a failed response itself. handleResponse runs as the engine callback because the
 * request's callback is this object. It fills decodedResponse from rawResponse, gunzipping if the
 * reply is gzip, and records the outcome in resultCode, detailCode and detailStr, which subclasses
 * read afterwards.
 */
package com.tencent.mobileqq.favorites.protocal;

import android.os.Handler;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.FavoriteDataReport;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.transfile.NetReq;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 基本协议类
 */
public class ProtoBase implements INetEngine.INetEngineListener {

    // 收藏服务分配的应用ID
    private static final int APP_ID = 0;

    protected INetEngine netEngine;
    protected QQAppInterface appInterface;
    protected Handler handler;
    protected FavoriteData favoriteData;
    /**
     * handleResponse only overwrites this with -2 (transport or gunzip failure) or -1 (non-zero
     * User-ReturnCode header); a successful exchange leaves the initial -3.
     */
    protected int resultCode = -3;
    protected long detailCode = 0;
    protected String detailStr = "";
    /**
     * The net engine writes the response body here through the request's outStream;
     * decodedResponse holds the gunzipped bytes or becomes this same object.
     */
    protected ByteArrayOutputStream rawResponse = new ByteArrayOutputStream();
    protected ByteArrayOutputStream decodedResponse = new ByteArrayOutputStream();

    public ProtoBase(QQAppInterface appInterface, Handler handler, FavoriteData favoriteData) {
        this.appInterface = appInterface;
        this.handler = handler;
        this.favoriteData = favoriteData;
        try {
            // A lookup failure is swallowed, leaving netEngine null, so sendRequest later takes
            // the offline failure path instead of sending.
            this.netEngine = this.appInterface.getNetEngine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressUpdate(NetReq req, int progress, int total) {
    }

    @Override
    public void handleResponse(NetResp netresp) {
        if (netresp.result == 0) {
            boolean gzipReadResponse = false;
            // Header names and the gzip value are compared case-insensitively, and the scan stops
            // at the first gzip Content-Encoding.
            for (Object keyObj : netresp.respHeaders.keySet()) {
                String key = (String) keyObj;
                if (key.equalsIgnoreCase("Content-Encoding")) {
                    String val = (String) netresp.respHeaders.get(key);
                    if (val.equalsIgnoreCase("gzip")) {
                        gzipReadResponse = true;
                        break;
                    }
                }
            }
            if (gzipReadResponse) {
                GZIPInputStream gzipIn = null;
                try {
                    byte[] data = rawResponse.toByteArray();
                    QLog.i("Favorites", 4, "Response gzip data length=" + data.length);
                    ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
                    gzipIn = new GZIPInputStream(byteIn);
                    // Reads in 2048-byte chunks; for example 5000 decoded bytes arrive as 2048,
                    // 2048 and 904, and totalLen logs 5000.
                    byte[] tmp = new byte[2048];
                    int length = 0, totalLen = 0;
                    while ((length = gzipIn.read(tmp)) != -1) {
                        decodedResponse.write(tmp, 0, length);
                        totalLen += length;
                    }
                    gzipIn.close();
                    QLog.i("Favorites", 4, "Response data length=" + totalLen);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A corrupt stream marks the request failed, but decodedResponse may already
                    // hold the bytes decoded before the error.
                    resultCode = -2;
                } finally {
                    if (gzipIn != null) {
                        try {
                            gzipIn.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                // Plain replies are aliased, not copied, so decodedResponse and rawResponse are
                // the same stream.
                decodedResponse = rawResponse;
            }
            // Received traffic is counted at the raw size as transferred (compressed when
            // gzipped); false here and true in sendRequest separate the two directions.
            FavoriteDataReport.addFlowCount(appInterface, false, rawResponse.size());
        } else {
            resultCode = -2;
            detailCode = netresp.errCode;
            detailStr = netresp.errDesc;
        }
        // This check runs after either branch, so a non-zero server code replaces a -2 transport
        // result with -1.
        if (netresp.respHeaders.containsKey("User-ReturnCode") &&
            !((String) netresp.respHeaders.get("User-ReturnCode")).equals("0")) {
            QLog.i("Favorites", 1, "User-ReturnCode=" + (String) netresp.respHeaders.get("User-ReturnCode"));
            resultCode = -1;
            try {
                // If the header is not numeric, detailCode keeps its earlier value, while
                // detailStr still gets the raw header text.
                detailCode = Long.valueOf((String) netresp.respHeaders.get("User-ReturnCode"))
                        .longValue();
            } catch (Exception e) {
            }
            detailStr = (String) netresp.respHeaders.get("User-ReturnCode");
        }
    }

    /**
     * 向网络引擎发送收藏请求
     *
     * @param listener      回调函数
     * @param sendData      要发送的数据
     * @param isResponseZip 响应是否是gzip压缩格式
     * @param isRequestZip  请求是否是gzip压缩格式
     */
    public void sendRequest(INetEngine.INetEngineListener listener, byte[] sendData, boolean isResponseZip, boolean isRequestZip) {
        byte[] gzipDate = null;
        QLog.i("Favorites", 4, "Request data length=" + sendData.length);
        ByteArrayOutputStream gzipByte = new ByteArrayOutputStream();
        if (isRequestZip) {
            try {
                GZIPOutputStream gzipOut = new GZIPOutputStream(gzipByte);
                gzipOut.write(sendData);
                gzipOut.close();
                gzipDate = gzipByte.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                // If compression fails, the original bytes are sent and the Content-Encoding
                // header is left off, so the body and headers stay consistent.
                isRequestZip = false;
            }
        }
        if (isRequestZip) {
            QLog.i("Favorites", 4, "Request gzip data length=" + gzipDate.length);
        }

        HttpNetReq httpNetReq = new HttpNetReq();
        httpNetReq.callback = this;
        httpNetReq.url = "https://favorites.example/collector.fcg";
        httpNetReq.httpMethod = 1;
        if (isRequestZip) {
            httpNetReq.sendData = gzipDate;
        } else {
            httpNetReq.sendData = sendData;
        }
        httpNetReq.outStream = rawResponse;
        httpNetReq.rangeStart = 0;

        int terminalId = 1;
        // The cookie has the form uin=12345;vt=1;vi=<verify info>;appid=0.
        String cookie = String.format("uin=%s;vt=%d;vi=%s;appid=%d", appInterface.getCurrentAccountUin(), terminalId,
                appInterface.getAccountManager().getVerifyInfo(), APP_ID);

        httpNetReq.requestProperties.put("host", "favorites.example");
        // rangeStart is 0, so this asks for "bytes=0-", the whole body from the start.
        httpNetReq.requestProperties.put("Range", "bytes=" + httpNetReq.rangeStart + "-");
        if (isResponseZip) {
            httpNetReq.requestProperties.put("Accept-Encoding", "gzip");
        }
        if (isRequestZip) {
            httpNetReq.requestProperties.put("Content-Encoding", "gzip");
        }
        httpNetReq.requestProperties.put("Cookie", cookie);
        httpNetReq.mode = 1;
        // When offline or without an engine, a NetResp with result 1 and errCode 9050 is passed
        // straight to handleResponse. It runs synchronously, so the caller sees resultCode -2
        // before sendRequest returns.
        if (!NetworkUtil.isNetworkAvailable(appInterface.getApplication().getApplicationContext()) || null == netEngine) {
            NetResp netResp = new NetResp(httpNetReq);
            netResp.result = 1;
            netResp.errCode = 9050L;
            handleResponse(netResp);
        } else {
            netEngine.sendReq(httpNetReq);
            // Sent traffic counts the bytes actually sent, which is the gzip size when compression
            // succeeded.
            FavoriteDataReport.addFlowCount(appInterface, true, httpNetReq.sendData.length);
        }
    }
}
