/*
 * Downloads one nearby-person portrait slice by slice over HTTP into a local file and reports
 * progress to registered observers. start() sends the first request. Each server reply arrives in
 * onResponse, which XOR-decodes any marked byte range, appends the slice to the file and maps the
 * reply code to an event. onStateEvent then runs the side effects for the current state and event,
 * and only afterwards is currentState advanced through stateTransitGrid. A verify-code reply
 * launches VerifyCodeActivity through the held activity. Completion, failure and cancel close the
 * output stream, and completion and failure also drop the activity and the observers.
 */
package com.tencent.mobileqq.service.lbs;

import KQQFS.HttpDownloadResp;
import KQQFS.VerifyCode;

import android.app.Activity;
import android.content.Intent;

import com.qq.taf.jce.HexUtil;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mobileqq.activity.VerifyCodeActivity;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IProcessor;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 *  附近的人头像分片下载状态机，通过观察者汇报下载进度。
 */
public class LbsPortraitDownloadFsm implements ProgressObservable, IProcessor {

    /**
     * States are row indices into stateTransitGrid, so their values must stay 0..5 in the same
     * order as the grid rows.
     */
    public static final int STATE_INVALID                   = -0x1;
    public static final int STATE_INIT                      =  0x0;
    public static final int STATE_DOWNLOADING               =  0x1;
    public static final int STATE_REQUIRING_VERIFY_CODE     =  0x2;
    public static final int STATE_CHECKING_VERIFY_CODE      =  0x3;
    public static final int STATE_END_OK                    =  0x4;
    public static final int STATE_END_FAILED                =  0x5;

    /**
     * Events are column indices into stateTransitGrid; EVT_INVALID is never used as an index
     * because every caller checks for it first.
     */
    public static final int EVT_INVALID             = -0x1;
    public static final int EVT_START_DOWNLOAD      =  0x0;
    public static final int EVT_DOWNLOAD_SLICE      =  0x1;
    public static final int EVT_DOWNLOAD_COMPLETE   =  0x2;
    public static final int EVT_REQUIRE_VERIFY      =  0x3;
    public static final int EVT_VERIFY_FAILED       =  0x4;
    public static final int EVT_VERIFY_OK           =  0x5;
    public static final int EVT_FAILED              =  0x6;

    /**
     * Row is the current state and column is the event; each cell is the next state. For example,
     * row 1 (downloading) with column 2 (complete) gives 4 (end OK). Rows 4 and 5 map every event
     * back to themselves, so ended states stay ended; cells of -1 equal STATE_INVALID.
     */
    protected static final int[][] stateTransitGrid = {
        /*               EVT_START, EVT_SLICE, EVT_COMPLETE, EVT_REQ_VERIFY, EVT_VERIFY_FAILED, EVT_VERIFY_OK, EVT_FAILED */
            /*STATE0,*/    {1,            -1,      -1,         -1,             -1,         -1,          -1}   ,
            /*STATE1,*/    {-1,           1,       4,          2,              5,          1,           5}    ,
            /*STATE2,*/    {-1,           -1,      4,          2,              5,          -1,          5}    ,
            /*STATE3,*/    {-1,           -1,      4,          -1,             5,          4,           5}    ,
            /*STATE4,*/    {4,            4,       4,          4,              4,          4,           4}    ,
            /*STATE5,*/    {5,            5,       5,          5,              5,          5,           5}
            };

    //每次请求的分片大小
    public static final int dataSliceSizeFirstReq   =  1 << 20 ;

    /**
     * Opened in the constructor and closed on completion, failure or cancel; every slice in
     * onResponse is appended to it in arrival order.
     */
    protected FileOutputStream outputStream;
    protected ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    protected int retryCount;

    /**
     * Count of decoded bytes received so far, sent as the offset of the next slice request.
     */
    protected int downloadOffset;

    /**
     * Sent with every slice request and hex-encoded into the verify-code screen's extras.
     */
    protected byte[] fileKey;
    //当前分片的序号
    protected int sliceIndex = -1;

    /**
     * Passed unchanged as the count and total of the final progress notices.
     */
    protected int resultCode = 0;

    /**
     * Always read before the event handler runs and replaced after it, so handlers see the state
     * the event arrived in.
     */
    protected int currentState = 0;
    protected String filePath;
    protected QQApplication app;
    //结束后置空，避免持有activity
    protected Activity activity;
    //监听
    protected ArrayList observers = new ArrayList();

    /**
     * Set only by the first request; onResponse ignores replies while it is negative, and cancel()
     * resets it to -1.
     */
    protected int requestId = -1;
    protected long targetUin;
    protected int sessionId;
    protected int portraitType;
    
    public LbsPortraitDownloadFsm(byte[] key,
    		                      int pt,
    		                      long uin, 
                                  String path,
                                  QQApplication app,
                                  Activity act) throws Exception{
        // All fields are assigned before the activity check, so even an instance whose constructor
        // throws has them set.
        this.targetUin = uin;
        this.filePath = path;
        this.app = app;
        this.activity = act;
        this.portraitType = pt;
        this.fileKey = key;

        // Random per download; sent with every slice request and packed into the user info given
        // to the verify-code screen.
        this.sessionId = (new Random()).nextInt();

        // A null activity is refused because requireVerifyCode needs it to launch the verify
        // screen.
        if( activity == null ) {
            throw new Exception("the activity containing the FSM.");
        }

        try {
            File file = new File(path);
            //没有文件就创建
            boolean fileExist = true;

            // A missing file is created first; if createNewFile returns false, the check below
            // throws.
            if( !file.exists() ) {
                fileExist = file.createNewFile();
            }

            if( !fileExist ) {
                throw new Exception( "the file " + file.getAbsolutePath() + " not exist." );
            }

            // FileOutputStream(File) opens for overwrite, so any earlier content of an existing
            // file is truncated before the first slice is written.
            outputStream = new FileOutputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * 这个回调只是个代理而已，具体的业务逻辑由状态机去维护
     */
    private void dispatchReply(JceStruct reply){
        // Maps reply codes 0..3 to complete, slice, require-verify and verify-failed, the same
        // mapping as parseEvent. It then runs the handler for the old state and only then moves to
        // the grid's next state.
        int event = EVT_INVALID;

        if( reply instanceof HttpDownloadResp ){

            HttpDownloadResp resp = (HttpDownloadResp)reply;

            //状态机入口
            switch( resp.iReplyCode ){
                case 0 :{
                    // COMPLETE , 收到下载完成回应
                    event = EVT_DOWNLOAD_COMPLETE;
                }break;

                case 1 :{
                    // SLICE , 收到进入下一片下载回应
                    event = EVT_DOWNLOAD_SLICE;
                }break;

                case 2 :{
                    // VERIFYREQ , 服务端要求客户端提供验证码
                    event = EVT_REQUIRE_VERIFY;
                }break;

                case 3 :{
                    // VERIFYFAIL , 客户端提供的验证码验证错误
                    event = EVT_VERIFY_FAILED;
                }break;

                default:{

                }break;
            }
        }

        if( event != EVT_INVALID ) {
            onStateEvent(currentState, event, reply);
            // This must run after onStateEvent, because the handler picks its branch from
            // currentState before the transition.
            currentState = stateTransitGrid[currentState][event];
        }
    }

    public final void start(){
        // From STATE_INIT this sends the first request, and the grid moves the machine to
        // STATE_DOWNLOADING (grid[0][0] = 1).
        onStateEvent(currentState, EVT_START_DOWNLOAD, null);
        currentState = stateTransitGrid[currentState][EVT_START_DOWNLOAD];
    }

    /**
     * Pure mapping from a reply to an event. Any reply that is not an HttpDownloadResp, and any
     * reply code outside 0..3, yields EVT_INVALID, which callers skip.
     */
    private static int parseEvent(JceStruct reply){
        int event = EVT_INVALID;
        if( reply instanceof HttpDownloadResp ){

            HttpDownloadResp resp = (HttpDownloadResp)reply;

            //状态机入口
            switch( resp.iReplyCode ){
                case 0 :{
                    // COMPLETE , 收到下载完成回应
                    event = EVT_DOWNLOAD_COMPLETE;
                }break;

                case 1 :{
                    // SLICE , 收到进入下一片下载回应
                    event = EVT_DOWNLOAD_SLICE;
                }break;

                case 2 :{
                    // VERIFYREQ , 服务端要求客户端提供验证码
                    event = EVT_REQUIRE_VERIFY;
                }break;

                case 3 :{
                    // VERIFYFAIL , 客户端提供的验证码验证错误
                    event = EVT_VERIFY_FAILED;
                }break;

                default:{
                    event = EVT_INVALID;
                } break;
            }
        }
        return event;
    }

    /**
     * Performs the side effects of an event in a given state, such as requests, file close,
     * progress notices and the verify screen, but never changes currentState; the caller does that
     * from the grid.
     */
    private void onStateEvent(int state, int evt, JceStruct reply){
        switch(state) {
            //STATE0,
            case STATE_INIT:{
                switch(evt) {
                    // The first slice always starts at sliceIndex 0 and offset 0 and asks for up
                    // to 1 << 20 = 1,048,576 bytes. The returned id is kept as requestId, which
                    // opens the gate in onResponse.
                    case EVT_START_DOWNLOAD: {
                        //下载第一片时分片参数是0
                        sliceIndex = 0;
                        downloadOffset = 0;

                        //进度条增加
                        notifyProgress(2, 0, 0, 0);

                        //一片文件一个请求
                        requestId = LbsPortraitUtil.sendDownloadPortraitReq(this.app,
                                Long.parseLong(app.currentUin),
                                this.targetUin,
                                this.sessionId,
                                this.fileKey,
                                this.portraitType,
                                sliceIndex,
                                downloadOffset,
                                dataSliceSizeFirstReq,
                                this);
                    }
                    break;

                    default:{

                    } break;
                }
            }
            break;
            //STATE1,
            case STATE_DOWNLOADING:{
                // Safe to cast here because start() is the only caller that passes null, and it
                // runs in STATE_INIT.
                HttpDownloadResp resp = (HttpDownloadResp)reply;

                switch( evt ){

                    case EVT_DOWNLOAD_SLICE: {
                        //分片意味着进度
                        sliceIndex++;
                        // The offset advances by the bytes actually received. For example, a first
                        // slice of 1,048,576 bytes makes the next request use sliceIndex 1 and
                        // offset 1,048,576; a 300-byte slice would advance it by only 300.
                        downloadOffset += resp.getVFileData().length;

                        LbsPortraitUtil.sendDownloadPortraitReq(this.app,
                                Long.parseLong(app.currentUin),
                                this.targetUin,
                                this.sessionId,
                                this.fileKey,
                                this.portraitType,
                                sliceIndex,
                                downloadOffset,
                                dataSliceSizeFirstReq,
                                this);
                        //进度条增加
                        notifyProgress(2, 0, 0, 0);
                    }
                    break;

                    // The file is closed before the final notice so that it is complete when
                    // observers hear of the end. finish() runs last so that observers still
                    // receive that notice before they are dropped.
                    case EVT_DOWNLOAD_COMPLETE: {
                        QLog.d("photo", "DOWNLOAD complete");

                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }

                        notifyProgress(4, 2, resultCode, resultCode);

                        //dispose
                        finish();
                    }
                    break;

                    // Shows the server's captcha picture through the held activity; the grid then
                    // moves the machine to STATE_REQUIRING_VERIFY_CODE.
                    case EVT_REQUIRE_VERIFY: {
                        requireVerifyCode(reply);

                        notifyProgress(6, 0, 0, 0);

                    }
                    break;

                    // A rejected code ends the download: the stream is closed, a failure notice is
                    // sent, and the grid moves to STATE_END_FAILED.
                    case EVT_VERIFY_FAILED: {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                        notifyProgress(2, 3, resultCode, resultCode);
                        finish();
                    }break;

                    default:{
                    }

                }

            }
            break;

            //STATE2,
            case STATE_REQUIRING_VERIFY_CODE: {

                // Same actions as the downloading branch for these events, except that finish() is
                // not called, so the activity and observers stay registered.
                switch (evt) {

                    case EVT_DOWNLOAD_COMPLETE: {
                        QLog.d("photo", "DOWNLOAD complete");

                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }

                        notifyProgress(4, 2, resultCode, resultCode);
                    }

                    break;

                    case EVT_REQUIRE_VERIFY: {
                        requireVerifyCode(reply);

                        notifyProgress(6, 0, 0, 0);
                    }
                    break;

                    case EVT_VERIFY_FAILED: {

                        QLog.d("photo", "DOWNLOAD complete");
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                        notifyProgress(2, 3, resultCode, resultCode);
                    }break;

                    default: {
                    }
                }
            }break;

            //STATE3,
            case STATE_CHECKING_VERIFY_CODE: {

            }break;
            //STATE4,
            case STATE_END_OK: {

            }break;
            //STATE5,
            case STATE_END_FAILED: {

            }break;

        }
    }

    /**
     * Repeats the STATE_INIT branch of onStateEvent for the start event.
     */
    private void handleStartEvent(int evt){

        switch(evt){
            case EVT_START_DOWNLOAD:{
                sliceIndex = 0;
                downloadOffset = 0;
                notifyProgress(2, 0, 0, 0);
                requestId = LbsPortraitUtil.sendDownloadPortraitReq(this.app,
                            Long.parseLong(app.currentUin),
                            this.targetUin,
                            this.sessionId,
                            this.fileKey,
                            this.portraitType,
                            sliceIndex,
                            downloadOffset,
                            dataSliceSizeFirstReq,
                            this);
            } break;
            default:{
            }break;
        }
    }

    /**
     * Repeats the STATE_DOWNLOADING branch of onStateEvent, except that on verify failure it
     * closes and finishes without sending a progress notice.
     */
    private void handleDownloadingEvent(int evt, JceStruct reply){

        HttpDownloadResp resp = (HttpDownloadResp)reply;

        switch( evt ){

            case EVT_DOWNLOAD_SLICE:{

                //分片意味着进度
                sliceIndex++;
                downloadOffset += resp.getVFileData().length;

                LbsPortraitUtil.sendDownloadPortraitReq(this.app,
                            Long.parseLong(app.currentUin),
                            this.targetUin,
                            this.sessionId,
                            this.fileKey,
                            this.portraitType,
                            sliceIndex,
                            downloadOffset,
                            dataSliceSizeFirstReq,
                            this);
                //进度条增加
                notifyProgress(2, 0, 0, 0);
            }break;

            case EVT_DOWNLOAD_COMPLETE:{
                QLog.d("photo", "DOWNLOAD complete");

                try {
                    outputStream.close();
                } catch (IOException e) {
                }

                notifyProgress(4, 2, resultCode, resultCode);

                //dispose
                finish();
            }break;

            case EVT_REQUIRE_VERIFY:{
                requireVerifyCode(reply);

                notifyProgress(6, 0, 0, 0);
            }break;

            case EVT_VERIFY_FAILED:{
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
                finish();
            }break;

            default:{
            }

        }

    }

    /**
     * Repeats the STATE_REQUIRING_VERIFY_CODE branch of onStateEvent.
     */
    private void handleRequireVerifyEvent(int evt, JceStruct reply){
        switch( evt ){

            case EVT_DOWNLOAD_COMPLETE:{
                QLog.d("photo", "DOWNLOAD complete");

                try {
                    outputStream.close();
                } catch (IOException e) {
                }

                notifyProgress(4, 2, resultCode, resultCode);
            } break;


            case EVT_REQUIRE_VERIFY: {
                requireVerifyCode(reply);

                notifyProgress(6, 0, 0, 0);
            }break;

            case EVT_VERIFY_FAILED:{
                QLog.d("photo", "DOWNLOAD complete");
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
                notifyProgress(2, 3, resultCode, resultCode);
            }break;

            default:{
            }
        }
    }

    private static void inStateVerifyCode(){

    }

    private static void inStateEndOk(){
    }

    private static void inStateEndFail(){
    }

    ////////////以上是状态相关的代码///////////////////////////////////////

    ////////////以下是业务相关的纯函数///////////////////////////////////////

    private void requireVerifyCode(JceStruct reply){
        // The reply is assumed to be an HttpDownloadResp carrying a verify-code block, as it is
        // for reply code 2.
        VerifyCode vcode = ((HttpDownloadResp)reply).stVerifyCode;

        Intent intent = new Intent(BaseApplication.getContext(), VerifyCodeActivity.class );
        // The ToServiceMsg travels as an intent extra keyed by the activity's class name; its
        // extraData bundle carries everything the verify screen needs.
        ToServiceMsg toServiceMsg = new ToServiceMsg("", "0" , "");
        intent.putExtra(VerifyCodeActivity.class.getName(), toServiceMsg);
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        toServiceMsg.extraData.putByte("verifyType", (byte) 1);
        toServiceMsg.extraData.putByteArray("pic", vcode.vVerifyCode);
        toServiceMsg.extraData.putString("serverUrl", LbsPortraitUtil.VERIFY_CODE_URL);
        toServiceMsg.extraData.putString("refreshUrl", LbsPortraitUtil.REFRESH_VERIFY_URL);
        // The binary file key is passed as a hex string so that it fits a string extra.
        toServiceMsg.extraData.putString("filekey", HexUtil.bytes2HexStr(this.fileKey));
        toServiceMsg.extraData.putBoolean("isDownload", true);
        toServiceMsg.extraData.putString("notestr", vcode.strPrompt);

        // Packs the current uin, this download's sessionId and the current sliceIndex into the
        // user info sent back with the code.
        toServiceMsg.extraData.putByteArray("vEncryptUsrInfo", LbsPortraitUtil.buildUserInfo(app,
                Long.parseLong(app.currentUin),
                this.sessionId,
                this.sliceIndex));

        // After finish() the activity is null, so a finished machine never opens the verify
        // screen.
        if( activity != null )
            activity.startActivityForResult(intent, 16715522);
    }

    /**
     * Drops the activity reference and empties the observer list, so nothing is notified or
     * launched afterwards.
     */
    private void finish(){
        activity = null;
        if( observers != null ){
            Iterator it = observers.iterator();
            while (it.hasNext()) {
                it.remove();
            }
        }
    }

    /**
     * Duplicates are ignored, and onRegistered fires only on the first add of a given observer.
     */
    @Override
    public final void addObserver(ProgressObserver obs){
        if( !observers.contains(obs) ) {
            observers.add(obs);
            obs.onRegistered(this);
        }
    }

    @Override
    public final void removeObserver(ProgressObserver obs){
        if( observers.contains(obs) ) {
            observers.remove(obs);
        }
    }

    /**
     * Calls every registered observer synchronously on the caller's thread, in registration order,
     * passing the arguments through unchanged.
     */
    @Override
    public final void notifyProgress(int notify_type, int status, int count, int total){

        Iterator it = observers.iterator();

        while (it.hasNext()) {
            ProgressObserver observer = (ProgressObserver)it.next();
            observer.onProgress(notify_type, status, count, total);
        }
    }

    /////////////////////////////////////////adns/////////////////////////////////////////////////
    /**
     * 请求失败
     *
     * @param httpMsg
     */
    @Override
    public final void onFailed(HttpMsg httpMsg) {
        // Transport failure of any slice ends the download: the stream is closed, one failure
        // notice is sent, the state is forced to STATE_END_FAILED, bypassing the grid, and
        // finish() drops the observers.
        QLog.d("photo", "UPLOAD FAILED "
                + "responsecode: " + httpMsg.responseCode
                + " ,  error string : " + httpMsg.errorString);

        try {
            outputStream.close();
        } catch (IOException e) {
        }
        notifyProgress(2, 3, 0, 0);
        currentState = STATE_END_FAILED;
        finish();
    }

    /**
     * 错误回调
     *
     * @param httpMsg
     * @param errCode 错误类型
     */
    @Override
    public final boolean handleError(HttpMsg httpMsg, int errCode) {
        // Always returns true, whatever the error code.
        return true;
    }

    /**
     * 发送成功，有数据响应
     *
     * @param httpMsg
     * @param resphttpMsg
     */
    @Override
    public final void onResponse(HttpMsg httpMsg, HttpMsg resphttpMsg) {

        // Replies before start() or after cancel() are ignored entirely, with no write and no
        // state change.
        if( requestId >= 0 ) {

            // The body is a JCE-encoded HttpDownloadResp.
            JceInputStream reader = new JceInputStream(resphttpMsg.getResponseData());

            HttpDownloadResp resp = new HttpDownloadResp();
            try {
                resp.readFrom(reader);

                // Only complete (0) and slice (1) replies carry file bytes, so only they are
                // decoded and written.
                if (resp.iReplyCode == 0 || 1 == resp.iReplyCode/*只要有内容就写*/)
                {
                    byte[] arrayRawData = resp.getVFileData();
                    int iLen = arrayRawData.length;
                    byte[] arryXOrKey = resp.encryKey;
                    int iFrom = resp.encryFrom;
                    int iTo = resp.encryTo;
                    // Decoding applies only when encryType is 1 and the key has at least one byte;
                    // otherwise the data is written as received.
                    if (1 == resp.encryType && null != arryXOrKey && arryXOrKey.length > 0)
                    {
                        //对[iFrom, iTo)区间按密钥首字节异或解密
                        if (iFrom >= 0 && iFrom < iLen && iTo >= 0 && iTo <= iLen)
                        {
                            byte xorKey = arryXOrKey[0];
                            for (int i = iFrom; i < iTo; i++)
                            {
                                // Every byte in range is XORed with the first key byte. For
                                // example, with 10 bytes, encryFrom 2 and encryTo 5, bytes 2, 3
                                // and 4 are flipped and the rest stay as they are.
                                arrayRawData[i] = (byte)((int)xorKey ^ (int)arrayRawData[i]);
                            }
                        }
                    }

                    // Slices are appended in arrival order; the offset sent in each request keeps
                    // them contiguous.
                    outputStream.write(arrayRawData, 0, arrayRawData.length);
                    outputStream.flush();

                    //记录流量
                    app.flowStats.addFlow(1, 1, (long) arrayRawData.length);

                }

                // The event is derived only after the write, so a complete reply's last bytes are
                // already on disk when the state handler closes the file.
                int evt = parseEvent(resp);

                if (evt != EVT_INVALID) {
                    onStateEvent(currentState, evt, resp);
                    // As in dispatchReply, the transition is looked up only after the handler has
                    // run with the old state.
                    currentState = stateTransitGrid[currentState][evt];
                }

            } catch (IOException e) {

                e.printStackTrace();
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
                notifyProgress(2, 3, 0, 0);
                currentState = STATE_END_FAILED;
                finish();
            }

        }
    }

    /**
     * Status strings from the HTTP engine are ignored.
     */
    @Override
    public final void onStatus(String status) {
    }

    public final byte[] getFileKey() {
        return fileKey;
    }

    private void setFileKey(byte[] fileKey) {
        this.fileKey = fileKey;
    }

    public final String getFilePath() {
        return filePath;
    }

    private void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final int getSliceIndex() {
        return sliceIndex;
    }

    private void setSliceIndex(int sliceIndex) {
        this.sliceIndex = sliceIndex;
    }

    public final int getSessionId() {
        return sessionId;
    }

    private void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Stops the download from outside the state machine. Unlike finish(), it leaves the activity
     * reference and currentState unchanged.
     */
    public final void cancel(){

        if( requestId >= 0 ){
            // requestId is cleared before the engine is asked to cancel, so any reply that still
            // arrives is dropped by the guard in onResponse.
            int temp = requestId;
            requestId = -1;
            app.getHttpEngine().cancelRequest(temp);

        }

        // The stream is closed even if no request was ever sent; a close failure is ignored.
        try {
            outputStream.close();
        } catch (IOException e) {
        }
        // Observers are removed without any final notice.
        observers.clear();
    }


}
