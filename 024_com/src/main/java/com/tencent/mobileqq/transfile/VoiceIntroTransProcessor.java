/*
 * Uploads or downloads one voice intro file over HTTP: file.fileType 0 drives the slice-by-slice
 * POST upload path and 1 drives a single GET download path. On upload, each successful response
 * reaching decode2 advances transferedSize and fromPos and sends the next slice until the whole
 * file is sent. On download, the response body is written to a temp file that is moved to the save
 * path once complete. Failures from every step go to handleError, which either sleeps and restarts
 * from position zero, or marks the server failed, cleans up and ends the transfer. endOfTrans then
 * notifies CardHandler and reports timing and error statistics.
 */
package com.tencent.mobileqq.transfile;

import android.text.TextUtils;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.VoiceIntroSendSliceTask;

public class VoiceIntroTransProcessor extends BaseTransProcessor implements IHttpCommunicatorListener {

    /**
     * Counts retries made so far. It picks the URL index in getUploadUrl and getDownloadUrl, is
     * checked against getMaxRetryCount, and is included in the report.
     */
    private int curRetryCount;
    /**
     * Zero-length array used only as the monitor in decode2, so response handling for this
     * processor runs one response at a time.
     */
    private int[] syncLock = new int[0];
    /**
     * Set by cleanup so that responses arriving after cancellation are ignored in decode2; cleared
     * again by start2 and restart.
     */
    protected boolean isStop;
    /**
     * 重试次数
     */
    protected static final int maxRetryCount = 2;

	/**
	 * Slice size used when the network type is not 1; see initState.
	 */
	private static final int smallSliceSize = 120 * 1024; //120k
	private static final int largeSliceSize = 1024 * 1024; //1M
	/**
	 * Static, so the value is shared by every instance, and each initState call overwrites it for
	 * all processors.
	 */
	public static int dataSliceSize = smallSliceSize;
    private String tempPath;
    private String savePath;//下载成功后保存路径
    /**
     * Byte offset of the next upload slice. It is reset to 0 by initState and restart, and set
     * from transferedSize after each acknowledged slice.
     */
    private int fromPos;    //文件数据块起始位置
    private byte[] recvBuffer;
    /**
     * Sent as a query parameter of the upload URL.
     */
    private String ukey;
    /**
     * Passed through to CardHandler.onVoiceIntroUploaded after a successful upload.
     */
    private short channelType;
    /**
     * For upload, a list of domain prefixes that get the upload path appended. For download, it
     * holds just the one full URL given to the constructor, or is null when that URL is empty.
     */
    private List urlList;
    /**
     * Accumulates a "|step|detail" trail across all failures of this processor, and its full text
     * is passed to setError each time.
     */
    private StringBuilder errorLog;

    /**
     * Static accessor giving code outside the class read access to the private upload offset.
     */
    public static int getFromPos(VoiceIntroTransProcessor processor) {
        return processor.fromPos;
    }

    /**
     * Static bridge giving code outside the class a way to call the private uploadSlice.
     */
    public static void uploadSliceFor(VoiceIntroTransProcessor processor, FileMsg file, byte[] data) {
        processor.uploadSlice(file, data);
    }
	
/*****************************************************************************
*
* 初始化识读及初始化函数
*
*******************************************************************************/

    public VoiceIntroTransProcessor(String uin, String filePath, String uuid, String uKey, short channelType, List urlList, TransFileController app) {
        // Upload constructor: the given path is both read from and kept as savePath, so no temp
        // file is involved.
        super(uin, filePath, true, app);
        savePath = filePath;
        tempPath = null;
        file.setUuid(uuid);
        ukey = uKey;
        this.channelType = channelType;
        this.urlList = urlList;
        initState();
    }

    public VoiceIntroTransProcessor(String uin, String savePath, String uuid, String url, TransFileController app) {
        // Download constructor: data is written to savePath plus "_tmp" (for example "/x/a.amr"
        // becomes "/x/a.amr_tmp") and only moved to savePath in onReceivedFileComplete2.
        super(uin, null, false, app);
        this.savePath = savePath;
        tempPath = this.savePath + "_tmp";
        file.setFilePath(tempPath);
        file.setUuid(uuid);
        if (!TextUtils.isEmpty(url)) {
            // A single URL is wrapped in a one-element list, so getDownloadUrl's modulo always
            // selects index 0.
            urlList = new ArrayList();
            urlList.add(url);
        }
        initState();
    }

    /**
     * Resets the retry counter and upload offset and picks the slice size from the current network
     * type. Both constructors call it, so the slice size is fixed per processor creation, not per
     * retry.
     */
    private void initState() {
        errorLog = new StringBuilder(150);
        if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "init()");
            if (urlList != null) {
                for (int i = 0; i < urlList.size(); i++) {
                    if (QLog.isColorLevel()) {
                        QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "index = " + i +  ", url = " + (String)urlList.get(i));
                    }
                }
            }
        }
        curRetryCount = 0;
        fromPos = 0;
        int type = NetworkUtil.getNetworkType(BaseApplication.getContext());
        // 分片长度按 wifi 与非 wifi 两种情况区分
        if (type == 1) {
            dataSliceSize = largeSliceSize;
        } else {
            dataSliceSize = smallSliceSize;
        }
            
    }
    
/*****************************************************************************
*
* 传输控制接口
*
*******************************************************************************/
    
    /**
     * 发起传输请求
     */
    @Override
    public void start2() {
    	super.start2();
        if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "start()");
        }

        // With no network at all the transfer fails at once through handleError. Because resp is
        // null there, isRetry2 returns false and no retry happens.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            errorLog.append("|start|net not available");
            setError(9004, errorLog.toString());
            handleError(null, null);
            return;
        }
        isStop = false;
        // The upload branch opens the file only to make sure it can be opened. If the path is
        // missing or unreadable, the IOException is reported with code 9047 before any request is
        // sent. The stream is never read and is closed in finally, because sendSlice reads through
        // file.readSlice.
        if (file.fileType == 0) {
        	FileInputStream input = null;
        	try {
        		input = new FileInputStream(file.filePath);
        		// 发送
	            sendSlice();
	            // The status update runs after sendSlice, which only queues the request. sendSlice
	            // catches its own exceptions, so the update happens even when the first slice has
	            // already failed.
	            updateStatus(1001);
        	} catch (IOException e) {
        		errorLog.append("start|IOException: ").append(e.toString());
	            setError(9047, errorLog.toString());
	            handleError(null, null);
        	} finally {
        		if (input != null) {
        			try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
        		}
        	}
        } else if (file.fileType == 1) {
            // 接收
        	requestDownload();
            updateStatus(2001);
        }
    }

    /**
     * 重启
     */
    @Override
    public void restart() {
        
        // Restarting sends from offset 0 again, so a retried upload re-sends every slice. The new
        // attempt uses the URL chosen by the curRetryCount that handleError has just increased.
        super.restart();
        isStop = false;
        fromPos = 0;
        start2();
        
    }
    
    /**
     * 暂停传输
     */
    @Override
    public void stop() {
    	super.stop();
    }
    
    /**
     * 取消传输
     */
    @Override
    public void cleanup() {
        // Set before cancelling, so a response already being delivered is dropped by the isStop
        // check in decode2.
        isStop = true;
        if (file.curRequest != null) {
            app.getHttpCommunicator().cancelMsg(file.curRequest);
        }
        // A download that has not reached status 2003 leaves only a partial file, so file.filePath
        // (the temp path) is deleted. A finished download has already been moved and is kept.
        if (file.fileType == 1 && file.status != 2003) {
            if (!TextUtils.isEmpty(file.filePath)) {
                FileUtils.deleteFile(file.filePath);
            }
        }
    }
    
/*****************************************************************************
*
* 传输动作接口
*   标准应用层
*
*******************************************************************************/
    
    /**
     * 上传
     */
    protected void sendSlice() {
        // Slice length is dataSliceSize, clipped at the end of the file. Example: for a 300 KB
        // file with 120 KB slices, offsets 0 and 120 KB send 120 KB each, and at 240 KB the length
        // becomes 300 - 240 = 60 KB.
        try {
            //计算长度
            int length = dataSliceSize;
            if (dataSliceSize + fromPos > file.fileSize) {
   	           length = (int) (file.fileSize - fromPos);
            }

            if (QLog.isColorLevel()) {
            	QLog.d("Q.profilecard.VoiceIntro.Trans", 2, "dataSliceSize: " + dataSliceSize + "  fromPos : " + fromPos + " file.fileSize: " + file.fileSize);
            }
            //从文件中获取数据
            byte[] buff = file.readSlice(fromPos, length);
            if (QLog.isColorLevel()) {
                QLog.d("Q.profilecard.VoiceIntro.Trans", 2, "slice length: " + length);
                QLog.d("Q.profilecard.VoiceIntro.Trans", 2, "buff length: " + (buff == null ? 0 : buff.length));
            }
            // An OutOfMemoryError while building the request is not treated as a failure. The JVM
            // is asked to collect garbage, and a VoiceIntroSendSliceTask built on this processor
            // is scheduled once on a new Timer after 350 ms.
            try {
                uploadSlice(file, buff);
            } catch (OutOfMemoryError e) {
                System.gc();
                TimerTask task = new VoiceIntroSendSliceTask(this);
                Timer t = new Timer();
                t.schedule(task, 350);
            }
        } catch (OutOfMemoryError ofm) {
            if (QLog.isColorLevel()) {
            	QLog.d("Q.profilecard.VoiceIntro.Trans", 2, "OOM happened when assembling data packet.");
            }
            errorLog.append("|onSendFile|OOM: ").append(ofm.toString());
            setError(9303, errorLog.toString());
            handleError(null, null);
        } catch (Exception e) {
            errorLog.append("|onSendFile|exception: ").append(e.toString());
            setError(9303, errorLog.toString());
            handleError(null, null);
        }
    }
    
    /**
     * Sends a single GET for the whole file. "identity" asks the server not to compress the body,
     * so the received bytes are the file bytes.
     */
    protected void requestDownload() {
        try {
            String url = getDownloadUrl();
            HttpMsg req = new HttpMsg(url, null, this);
            req.setRequestMethod("GET");
            req.setPriority(5);
            req.setUseCache(false);
            req.setRequestProperty("Accept-Encoding", "identity");
            file.curRequest = req;
            app.getHttpCommunicator().sendMsg(req);
        } catch (Exception e) {
            errorLog.append("|onReceivedFile|exception: ").append(e.toString())
                    .append("|url: ").append(getDownloadUrl());
            setError(9048, errorLog.toString());
            handleError(null, null);
        }
    }
    
    /**
     * 超时处理
     */
    @Override
    protected void onTimeout() {
        // Statuses 2003 and 1003 are the ones set by the receive and send completion methods, so a
        // timeout after completion is ignored.
        if (file.status != 2003 && file.status != 1003) {
            errorLog.append("|timeout|file.status: ").append(file.status);
            setError(9050, errorLog.toString());
            handleError(null, null);
        }
    }
    
    /**
     * 错误处理
     */
    @Override
    public void handleError(HttpMsg req, HttpMsg resp) {
        if (QLog.isColorLevel()) {
        	QLog.d("Q.profilecard.VoiceIntro.Trans", 2, "handleError");
        }
        if (resp != null) {
            if (QLog.isColorLevel()) {
                QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "resp.errCode = " + resp.errCode);
            }
            if (QLog.isColorLevel()) {
                QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "resp.errDesc = " + resp.errString);
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "resp.errCode = " + errCode);
            }
            if (QLog.isColorLevel()) {
                QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "resp.errDesc = " + errDesc);
            }
        }
        // The timeout check is stopped before the possible sleep in retryAndSleep, so the back-off
        // itself cannot raise a timeout.
        stopTimeoutCheck();
        //重试
        if (isRetry2(req, resp) && retryAndSleep(curRetryCount)) {
            curRetryCount++;
            restart();
        } else {
            //重试结束仍失败
            if (resp != null) {
                errorLog.append("|handleError|response.errString: ").append(resp.errString);
                setError(resp.errCode, errorLog.toString());
            }
            if (file.fileType == 0) {
                updateStatus(1005);
                // The server address is marked failed under 0 for upload or 1 for download,
                // matching fileType.
                FMTSrvAddrProvider.getInstance().markFailed(0,file.serverAddress);
            } else {
                updateStatus(2005);
                FMTSrvAddrProvider.getInstance().markFailed(1,file.serverAddress);
            }
            cleanup();
            if (file.fileType == 0) {
                app.getTransFileController().removeSendProcessor(file.filePath);
            } else if (file.fileType == 1) {
                app.getTransFileController().removeRecvProcessor(file.uin, file.uuid);
            }
            endOfTrans(false);
        }
    }
    
    /**
     * Download allows maxRetryCount retries. Upload allows no more retries than there are URLs,
     * with a minimum of 1. Example: one URL gives min(2, 1) = 1, and a null or empty list gives 1.
     */
    protected int getMaxRetryCount() {
        int max = maxRetryCount;
        if (file.fileType == 0) {
            max = Math.min(maxRetryCount, urlList != null ? urlList.size() : 0);
            if (max < 1) {
                max = 1;
            }
        }
        return max;
    }
    
    /**
     * 是否要重试
     * curRetryTime 从0开始计数
     */
    protected boolean retryAndSleep(final int curRetryTime) {
        // Back-off doubles every two attempts because curRetryTime / 2 is integer division.
        // Attempts 0 and 1 sleep 3000 ms, and attempt 2 would sleep 6000 ms.
        int maxRetryTime = getMaxRetryCount();
        boolean needToRetry = (curRetryTime < maxRetryTime);
        if (QLog.isColorLevel()) QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "testRetryAndDoSleep() " + "curRetryTime = " + curRetryTime +
                ", maxRetryTime = " + maxRetryTime);
        if (needToRetry) {
            RichMediaStrategy.NetPolicy nPolicy = RichMediaStrategy.getNetPolicy(NetworkCenter.getInstance().getNetType());
            if (nPolicy != null) nPolicy.onRetry();
            //休眠时间,每两次建链间隔要随时间增加
            int sleepTime = (int) (3000 * Math.pow(2, curRetryTime / 2));
            try {
                if (QLog.isColorLevel()) QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "testRetryAndDoSleep() " +
                        "sleepTime = " + sleepTime);
                // An interrupt only cuts the sleep short. It is logged, and the retry decision
                // stays the same.
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                if (QLog.isColorLevel()) QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "testRetryAndDoSleep() " + e.toString());
            }
            if (QLog.isColorLevel()) QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "testRetryAndDoSleep() sleep 结束");
        }
        return needToRetry;
    }
    
    /**
     * 是否要重试
     */
    @Override
    protected boolean isRetry2(HttpMsg req, HttpMsg resp) {
        // Only failures that carry an HTTP response are retried, and even then not when the error
        // text shows the message was cancelled or the communicator was closed.
        boolean result = false;
        if (resp != null) {
            result = true;
            String erroString = resp.getErrorString();
            if (QLog.isColorLevel()) QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "isRetry() erroString = " + erroString);
            if (erroString != null) {
                if (erroString.contains("HttpCommunicator closed or msg caceled!")) {
                    result = false;
                }
            }
        }
        return result;
    }
    
    /**
     * http状态变化
     */
    @Override
    public boolean onStatusChanged(HttpMsg req, HttpMsg resp, int status) {
        if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "statusChanged() status = " + status);
        }
        return true;
    }
    
    /**
     * 数据响应
     */
    @Override
    public void decode2(HttpMsg req, HttpMsg resp) {
        if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "decode() isStop = " + isStop);
        }
        synchronized (syncLock) {
        	// The server IP is recorded before any check, so it is available to endOfTrans even
        	// when this response is rejected.
        	file.netInfo.serverIp = req.serverIp;
            try {
                if (isStop) {
                    return;
                }
                resetTimeoutCheck();
                if (file == null) {
                    throw new Exception("send or recv mFile==null");
                }

                // A response to a request that is no longer current, such as one sent before a
                // restart, is routed to handleError as an exception with code 9047.
                if (req != file.curRequest) {
                    throw new Exception("send or recv req!=mFile.curRequest");
                }

                if (resp == null) {
                    throw new Exception("rep == null");
                }
                if (file.fileType == 0) {
                    if (resp.getResponseCode() == 200 || resp.getResponseCode() == 206) {
                        //更新长度
                       long rangeValue = req.getRequestProperty("Range") == null ? Long.MAX_VALUE : Integer.parseInt(req.getRequestProperty("Range"));
                       file.transferedSize += rangeValue;
                       if (file.transferedSize >= file.fileSize) {
                           stopTimeoutCheck();
                           onSendFileComplete2();
                           updateProgress();
                           updateStatusDelayed(1003, 100);
                           return;
                       }
                       // The next slice starts where the acknowledged bytes end. The cast to int
                       // limits offsets to files under 2 GB.
                       fromPos = (int) file.transferedSize;
                       // 下一个分块
                       sendSlice();
                       updateProgress();
                    } else {
                        handleError(req, resp);
                        return;
                    }
                } else if (file.fileType == 1) {
                    if (resp.getResponseCode() == 206 || resp.getResponseCode() == 200) {
                        // The total length comes from the response, and the completion check below
                        // compares against it rather than against any size known in advance.
                        file.fileSize = resp.getTotalLength();
                    } else {
                        handleError(req, resp);
                        return;
                    }
                    recvBuffer = resp.getRecvData();

                    // The receive stream is opened only for the first chunk, when nothing is open
                    // and nothing has been received yet.
                    if (file.revStream == null && file.transferedSize <= 0) {
                        file.openReceiveStream(file.filePath);
                    }
                    if (file.revStream != null) {
                        file.revStream.write(recvBuffer);
                        file.revStream.flush();
                    } else {
                        throw new Exception("revStream = " + file.revStream + ", path " + file.filePath);
                    }
                    file.transferedSize += recvBuffer.length;
                    if (file.fileSize > file.transferedSize) {
                        updateProgress();
                    } else if (file.fileSize <= file.transferedSize) {
                       stopTimeoutCheck();
                       file.closeReceiveStream();
                       onReceivedFileComplete2();
                       updateProgress();
                       // onReceivedFileComplete2 changes the status to 2005 if moving the temp
                       // file fails, so the delayed 2003 update is posted only for a successful
                       // move.
                       if (file.status == 2003) {
                           updateStatusDelayed(2003, 100);
                       }
                    }
                }
            } catch (Exception e) {
                // Every exception in response handling, including the guard checks above, is
                // reported with code 9047. The original response is passed along, so a failure
                // that has a response can still be retried.
                errorLog.append("|decode|exception: ").append(e.toString());
                setError(9047, errorLog.toString());
                handleError(req, resp);
            }
        }
    }
    
    /**
     * 更新请求
     */
    @Override
    public void handleRedirect2(String loc) {
        super.handleRedirect2(loc);
        if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "handleRedirect() loc = " + loc);
        }
    }
    
/*****************************************************************************
*
* 传输收发包接口
*
*******************************************************************************/

    private String getUploadUrl(long fileLength) {
        // Builds the upload URL from the domain at index curRetryCount % urlCount, so each retry
        // moves to the next domain. Example: with two domains, retry 1 uses the second. The range
        // parameter is always 0, and an empty string is returned when there are no domains.
        String url = "";
        int urlCount = urlList == null ? 0 : urlList.size();
        if (urlCount > 0) {
           int index = curRetryCount % urlCount;
           String domain = (String) urlList.get(index);
           StringBuilder sb = new StringBuilder();
           sb.append(domain).append("/cgi-bin/httpconn?htcmd=0x6ff0075").append("&uin=")
                   .append(file.uin).append("&ukey=")
                   .append(ukey).append("&uuid=")
                   .append(file.uuid).append("&filesize=")
                   .append(String.valueOf(fileLength)).append("&range=")
                   .append(String.valueOf(0));
           url = sb.toString();
        }
        if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "getUploadPath() url = " + url);
        }
        return url;
    }

    /**
     * Uses the same rotation as the upload URL. With the single-URL list built by the download
     * constructor, every retry uses the same URL.
     */
    private String getDownloadUrl() {
        String url = "";
        int urlCount = urlList == null ? 0 : urlList.size();
        if (urlCount > 0) {
            int layerIndex = curRetryCount;
            int index = layerIndex % urlCount;
            url = (String) urlList.get(index);
        }
        if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "getDownloadPath() url = " + url);
        }
        return url;
    }
    
    protected byte getSendCmd() {
        return 1;
    }

    protected byte getRecvCmd() {
        return 2;
    }

    /**
     * Returns 1 when the network type is 1 (the same case that selects large slices in initState)
     * and 4 otherwise.
     */
    protected byte getNetworkChannelType() {
        int type = NetworkUtil.getNetworkType(BaseApplication.getContext());
        return (type == 1 ? (byte)1 : (byte)4);
    }
    
    protected byte[] getExtraData() {
        return null;
    }

    protected byte getStartFlag () {
    	byte retval = 0x00;
        return retval;
    }
	
	/**
	 * Each slice is its own POST. The slice length is sent in both Content-Length and Range, and
	 * decode2 reads the Range value back to count acknowledged bytes.
	 */
	private void uploadSlice (FileMsg file, byte[] data) {
        HttpMsg req = new HttpMsg(getUploadUrl(data.length), data, this);
        req.setRequestMethod("POST");
        req.setPriority(5);
        req.setUseCache(false);
        req.setRequestProperty("Content-Length", String.valueOf(data.length));
        req.setRequestProperty("Range", String.valueOf(data.length));
        req.setRequestProperty("Accept-Encoding", "identity");

        // The request is stored as the current one before sending, so decode2 can match the
        // response and cleanup can cancel it.
        file.curRequest = req;

        app.getHttpCommunicator().sendMsg(req);
    }

	
	/**
     * 发送包处理
     */
    private void onSendFileComplete2 () {
        if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.VoiceIntro.Trans", 2,"onSendFileComplete()");
        }
        
        // Marking status 1003 makes onTimeout ignore any late timeout, and removing the send
        // processor lets the controller drop it.
        file.status = 1003;
        app.getTransFileController().removeSendProcessor(file.filePath);
        endOfTrans(true);

    }

    private void onReceivedFileComplete2 () {
        if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.VoiceIntro.Trans", 2,"onReceivedFileComplete()");
        }
        
        file.status = 2003;
        app.getTransFileController().removeRecvProcessor(file.uin, file.uuid);
        // The temp file is renamed to the save path only after a full download. A failed move
        // marks the download as failed.
        if (FileUtils.fileExists(tempPath)) {
            try {
                FileUtils.moveFile(tempPath, savePath);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "download suc copy file and del temp" + e.toString());
                }
                errorLog.append("|onReceivedFileComplete|move exception: ").append(e.toString());
                setError(9047, errorLog.toString());
                updateStatus(2005);
                file.status = 2005;
                // Status is set to 2005 before cleanup, so cleanup deletes the temp file instead
                // of keeping it.
                cleanup();
                endOfTrans(false);
                return;
            }
        }
        
        endOfTrans(true);
    }
    
	protected void endOfTrans(boolean success) {
        if (QLog.isColorLevel()) QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "endOfTrans|result = " + success);
        // The business handler with id 2 is cast to CardHandler. When it is null, listeners are
        // skipped but reporting below still runs.
        CardHandler cardHandler = (CardHandler)app.getBusinessHandler(2);
        if (cardHandler != null) {
            if (file.fileType == 0 && success) {
                cardHandler.onVoiceIntroUploaded(app.getAccount(), file.uin, file.uuid, (short)channelType);
            }
            cardHandler.onVoiceIntroTransEnd(file.uin, file.uuid, file.fileType, success);
        }
        
        // Reporting is skipped for a successful upload, and for a failure whose errCode
        // RichMediaStrategy.willReportLater accepts. Every other outcome is reported here.
        if ((success && file.fileType == 0)
                || (!success && RichMediaStrategy.willReportLater(errCode))) {
            if (QLog.isColorLevel()) QLog.i("Q.profilecard.VoiceIntro.Trans", 2, "endOfTrans| do not need report, or will report later");
        } else {
            long timeCost = 0;
            String url = null;
            if (file.fileType == 1) {
                url = getDownloadUrl();
                // Download time is measured from file.startTime. Upload time is taken from
                // ProfileCardUtil instead.
                timeCost = System.currentTimeMillis() - file.startTime;
            } else if (file.fileType == 0) {
                url = getUploadUrl(file.fileSize);
                timeCost = ProfileCardUtil.getUploadTimeCost();
            }
            String destPort = null;
            // The server IP recorded in decode2 is added to the report only for error code -9527.
            if (errCode == -9527) {
                destPort = file.netInfo.serverIp;
            }
            ProfileCardUtil.reportVoiceIntroTrans(file.uin, file.fileType, success, file.uuid,
                    url, timeCost, curRetryCount, errCode, file.fileSize,
                    errDesc, destPort);
        }
        
	}
    
}
