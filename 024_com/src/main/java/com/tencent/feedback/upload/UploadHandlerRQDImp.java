package com.tencent.feedback.upload;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.tencent.feedback.common.CommonInfo;
import com.tencent.feedback.common.ELog;
import com.tencent.feedback.common.NetStateUtil;
import com.tencent.feedback.common.Utils;
import com.tencent.feedback.common.strategy.StrategyHolder;
import com.tencent.feedback.upload.OnUploadFinshed.UploadResult;

import common.MixPackage;
import common.RequestPackage;
import common.ResponsePackage;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * The real upload handler
 * 
 */
public class UploadHandlerRQDImp implements UploadHandler {

    /**
     * common received
     */
    public static interface IOnUploadReceived {
        /**
         * common received call back
         * 
         * @param cmd
         *            the cmd
         * @param responseDatas
         *            the data
         * @param userTag
         *            the user tag
         */
        void processRecevied(int cmd, byte[] responseDatas, Object userTag);
    }

    /**
     * when upload consume
     */
    public static interface IOnUploadConsume {
        /**
         * network , costTime, requestSize,responseSize
         * 
         * @param network
         *            the network
         * @param costTime
         *            the cost time
         * @param requestSize
         *            the request size
         * @param responseSize
         *            the response size
         */
        void onUploadConsume(String network, long costTime, long requestSize, long responseSize);
    }

    /**
     * the request counter, count times and sizes
     */
    public class RequestConsumeCounter implements RequestHandlerAbs.RequestLifecycleHandler {

        /** request times */
        public int requestTimes = 0;

        /** request data size */
        public long requestDataSize = 0;

        /** response data size */
        public long responseDataSize = 0;

        /**
         * init counter
         */
        protected RequestConsumeCounter() {
        }

        /**
         * Called by the request handler for each request attempt, so times and sizes add up over
         * all attempts of one upload.
         */
        @Override
        public void onRequest(String url, long length, String lastReqNet) {
            ELog.debug("onRequest:" + url + " requestSize:" + length + " apn" + lastReqNet);
            requestTimes++;
            requestDataSize += length;

        }

        /**
         * Adds to the total, so several responses give the sum of their lengths.
         */
        @Override
        public void onResponse(long length) {
            ELog.debug("onResponse:" + length);
            responseDataSize += length;

        }

    }

    /**
     * Shared instance, created lazily by getInstance or replaced through setInstance.
     */
    protected static UploadHandlerRQDImp instance = null;

    protected final int requestId = 1;

    protected final String servantName = "test";

    protected final String funcName = "test";

    protected final String requestKey = "detail";

    protected Context mContext = null;

    /** the request try time */
    protected final int RequestTryTime = 2;

    /**
     * Server times below this threshold are treated as invalid and leave the time gap unchanged.
     */
    protected final long TIME20000101 = 946656000000L;

    /** the key to decrypt response datas */
    protected final String unencryKey = "<UNENCRYPT_KEY>";

    protected RequestHandlerAbs mRequestHandler = null;

    protected IOnUploadConsume mUploadConsume = null;

    protected IOnUploadReceived mSpeedMonitorReceived = null;

    protected IOnUploadReceived mGrayRecevied = null;

    /** the ori received */
    protected IOnUploadReceived mOnCommonReceived = null;

    /**
     * constructor => init RequestHandler, init the critical objects
     * 
     * @param context
     *            the context
     */
    protected UploadHandlerRQDImp(Context context) {
        mContext = context;
        mRequestHandler = RequestHandlerAbs.getDefault(mContext.getApplicationContext());
        // The common listener is always set here; the speed monitor and gray listeners stay null
        // until their setters are called.
        mOnCommonReceived = new OnCommonReceviedImp(mContext.getApplicationContext());
    }

    /**
     * get instance, singleton instance
     * 
     * @param context
     *            the context
     * @return the upload handler
     */
    static synchronized public UploadHandlerRQDImp getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored while an instance
        // exists.
        if (instance == null) {
            instance = new UploadHandlerRQDImp(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * set instance
     * 
     * @param testMockInstance
     *            the instance
     */
    static synchronized public void setInstance(UploadHandlerRQDImp testMockInstance) {
        // Passing null makes the next getInstance build a fresh instance.
        instance = testMockInstance;
    }

    /**
     * get m request handler
     * 
     * @return the m request handler
     */
    synchronized public RequestHandlerAbs getmRequestHandler() {
        return mRequestHandler;
    }

    /**
     * set m request handler
     * 
     * @param mRequestHandler
     *            the request handler
     */
    synchronized public void setmRequestHandler(RequestHandlerAbs mRequestHandler) {
        this.mRequestHandler = mRequestHandler;
    }

    /**
     * get on upload consume
     * 
     * @return the on upload consume
     */
    synchronized public IOnUploadConsume getOnUploadConsume() {
        return mUploadConsume;
    }

    /**
     * set on upload consume
     * 
     * @param mUploadConsume
     *            the upload consume
     */
    synchronized public void setOnUploadConsume(IOnUploadConsume mUploadConsume) {
        this.mUploadConsume = mUploadConsume;
    }

    /**
     * get speed monitor received
     * 
     * @return the speed monitor received
     */
    synchronized public IOnUploadReceived getmSpeedMonitorReceived() {
        return mSpeedMonitorReceived;
    }

    /**
     * set speed monitor received
     * 
     * @param mSpeedMonitorReceived
     *            the received
     */
    synchronized public void setmSpeedMonitorReceived(IOnUploadReceived mSpeedMonitorReceived) {
        this.mSpeedMonitorReceived = mSpeedMonitorReceived;
    }

    /**
     * get gray received
     * 
     * @return the gray received
     */
    synchronized public IOnUploadReceived getGrayRecevied() {
        return mGrayRecevied;
    }

    /**
     * set gray received
     * 
     * @param mGrayRecevied
     *            the received
     */
    synchronized public void setGrayRecevied(IOnUploadReceived mGrayRecevied) {
        this.mGrayRecevied = mGrayRecevied;
    }

    /**
     * get common received
     * 
     * @return the common received
     */
    synchronized public IOnUploadReceived getmOnCommonReceived() {
        return mOnCommonReceived;
    }

    /**
     * set common received
     * 
     * @param mOnCommonReceived
     *            the received
     */
    synchronized public void setmOnCommonReceived(IOnUploadReceived mOnCommonReceived) {
        this.mOnCommonReceived = mOnCommonReceived;
    }

    @Override
    public void doUpload(AbstractUploadDatas uploadDatas, OnUploadFinshed uploadResult, Object userTag) {

        ELog.debug("RQDUploadImp.doUpload() start");
        // Defaults used by the early return below: a null uploadDatas is reported as UploadError
        // with this message.
        UploadResult result = UploadResult.UploadError;
        String message = "uploadDatas is null";

        try {
            if (uploadDatas == null) {
                ELog.error("uploadDatas == null");
                // The finally block still runs, so the callback fires with a null data type.
                return;
            }

            RequestPackage rp = uploadDatas.getUploadRequestPackage(true);
            if (rp == null) {
                ELog.warn("RequestPackage == null");
                result = UploadResult.UploadFail;
                message = "RequestPackage is null";
                return;
            }
            ELog.debug("RequestPacket:\n" + rp.toString());

            UniPacket requestPacket = new UniPacket();
            requestPacket.setRequestId(requestId);
            requestPacket.setServantName(servantName);
            requestPacket.setFuncName(funcName);
            requestPacket.put(requestKey, rp);
            byte[] sendBuf = requestPacket.encode();

            String urlStr = null;
            // String concatenation turns a null type into "null", which matches neither prefix and
            // ends at the urlStr check.
            String uploadType = "" + uploadDatas.getmUploadDataType();
            if (uploadType.startsWith("Gray")) {
                urlStr = StrategyHolder.getStrategyHolder(mContext).getUploadStrategy(mContext).getGrayUploadServer();
            } else if (uploadType.startsWith("RQD")) {
                urlStr = StrategyHolder.getStrategyHolder(mContext).getUploadStrategy(mContext).getUploadServer();
            }

            // Also reached when the strategy returns no server for a matching type.
            if (urlStr == null) {
                ELog.error("can't upload data type:" + uploadDatas.getmUploadDataType());
                message = "can't upload data type:" + uploadDatas.getmUploadDataType();
                return;
            }

            // see if network unable
            int tryCount = 0;
            boolean canDo = true;
            // Checks the network at most three times with a 2 second sleep between checks, so it
            // waits about 4 seconds before giving up. An interrupt during sleep is caught below as
            // UploadError.
            while (!NetStateUtil.isNetworkAble(mContext)) {
                tryCount++;
                if (tryCount > RequestTryTime) {
                    canDo = false;
                    break;
                }
                ELog.stepUpload("network unable try time %d", tryCount);
                Thread.sleep(2 * 1000);
            }

            if (!canDo) {
                ELog.stepUpload("Error network unable , should not upload , return !");
                // no result is reported when the network is unavailable
                result = null;
                message = "";
                return;
            }

            String apnName = NetStateUtil.getNetworkName(mContext);
            byte[] recvBuf = null;
            boolean isok = false;
            RequestConsumeCounter counter = new RequestConsumeCounter();

            // do request
            ELog.stepUpload("request start");
            long startTime = System.currentTimeMillis();
            // The counter collects request and response sizes during this call; they are reported
            // even when no response comes back.
            recvBuf = mRequestHandler.request(urlStr, sendBuf, apnName, counter);
            long costTime = System.currentTimeMillis() - startTime;
            ELog.stepUpload("request end sended:%d , received:%d", sendBuf == null ? 0 : sendBuf.length,
                    recvBuf == null ? 0 : recvBuf.length);

            // do consume request
            IOnUploadConsume uploadConsume = getOnUploadConsume();
            if (uploadConsume != null) {
                uploadConsume.onUploadConsume(apnName, costTime, counter.requestDataSize, counter.responseDataSize);
            }

            // process response
            if (recvBuf == null) {
                ELog.error("response received is null");
                result = UploadResult.UploadError;
                message = "received response null";
                return;
            }

            UniPacket responseUniPacket = new UniPacket();
            responseUniPacket.decode(recvBuf);
            // The key matches requestKey. A missing entry makes rpp null, and the exception is
            // caught below as UploadError.
            ResponsePackage rpp = (ResponsePackage) (responseUniPacket.get("detail"));

            if (rpp.result == 0) {
                isok = true;
            }
            // A non-zero result code gives UploadFail and skips processResponse, so done() is not
            // called.
            result = isok ? UploadResult.UploadOk : UploadResult.UploadFail;
            message = "";

            if (isok) {
                processResponse(rpp, uploadDatas, userTag);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            result = UploadResult.UploadError;
            message = "throw error";
        } finally {
            // The callback runs exactly once on every path, including the early returns.
            if (uploadResult != null) {
                uploadResult.onUploadFinshed(uploadDatas == null ? null : uploadDatas.getmUploadDataType(), result,
                        message);
            }
            ELog.stepUpload("UploadResult type:%s result:%b ,message:%s",
                    uploadDatas == null ? null : "" + uploadDatas.getmUploadDataType(),
                    result == UploadResult.UploadOk, message);
            ELog.debug("RQDUploadImp.doUpload() end");
        }
    }

    /**
     * receive response datas , if right dispatch to module
     * 
     * @param rp
     *            the response package
     * @param uploadDatas
     *            the datas
     * @param userTag
     *            the user tag
     */
    protected void processResponse(ResponsePackage rp, AbstractUploadDatas uploadDatas, Object userTag) {
        ELog.debug("RQDUploadImp.processResponse() start");
        if (rp == null) {
            return;
        }

        ELog.debug("rpp:" + rp.toString());

        // From doUpload this is only reached with result 0, so done() receives true on that path.
        boolean uploadResult = rp.getResult() == 0 ? true : false;
        // Called before the response data is dispatched, so a later dispatch failure does not undo
        // it.
        uploadDatas.done(uploadResult);

        // now not care the result ,just fix srcIp and server time , then
        // dispatch response datas
        ELog.debug("received response so process it! first fit the srcIp and server time!");
        CommonInfo commonInfo = CommonInfo.getCommonInfo();
        if (commonInfo != null) {
            commonInfo.setGateIP(rp.getSrcGatewayIp());
            // if server time is right set it
            if (rp.getServerTime() >= TIME20000101) {
                ELog.info("server time is ok! fix it!");
                Date localTime = new Date();
                // Gap is server time minus local time; a server clock 1500 ms ahead gives a gap of
                // 1500, a clock behind gives a negative gap.
                commonInfo.setServerTimeGap(rp.getServerTime() - localTime.getTime());
            }
            ELog.debug("fix gate ip " + commonInfo.getGateIP());
            ELog.debug("fix server time " + commonInfo.getServerTimeGap());
        }

        // get response's datas
        byte[] responeBuf = rp.getSBuffer();
        if (responeBuf == null) {
            return;
        }

        byte encryType = rp.getEncryType();
        byte zipType = rp.getZipType();

        // A null result means the data could not be restored, and nothing is dispatched.
        byte[] responseDatas = Utils.decodeDatasByUnZipAndUnEncry(responeBuf, zipType, encryType, unencryKey);
        if (responseDatas != null) {
            try {
                // Listener failures are logged and swallowed, so the upload still counts as
                // successful.
                dispatch2OnRecevied(rp.getCmd(), responseDatas, userTag);
            } catch (Throwable e) {
                ELog.error("process received error");
                e.printStackTrace();
            }
        }

        ELog.debug("RQDUploadImp.processResponse() end");
    }

    /**
     * dispatch strategy by received received cmd the responseDatas
     * 
     * @param cmd
     *            the cmd
     * @param responseDatas
     *            the datas
     * @param userTag
     *            the user tag
     */
    protected void dispatch2OnRecevied(int cmd, byte[] responseDatas, Object userTag) {
        ELog.debug("dispatch2OnRecevied start");
        // cmd 0: no data
        if (responseDatas == null || cmd == 0) {
            ELog.debug("process responseDatas == null or CMD_RESPONSE_NO_DATA");
            return;
        }

        // process all
        if (cmd == 10) {
            ELog.debug("process CMD_RESPONSE_ALL_STRATEGY");
            MixPackage mp = new MixPackage();
            mp.readFrom(new JceInputStream(responseDatas));
            Map<Integer, byte[]> mixData = mp.getMixMap();
            if (mixData != null && mixData.size() > 0) {
                Set<Integer> cmds = mixData.keySet();
                for (int c : cmds) {
                    dispatch2OnRecevied(c, mixData.get(c), userTag);
                }
            }
        }
        // process speed monitor bean
        else if (cmd == 9) {
            ELog.debug("process CMD_RESPONSE_SPEEDMONITOR_STRATEGY");
            IOnUploadReceived strategyReceived = getmSpeedMonitorReceived();
            if (strategyReceived != null) {
                strategyReceived.processRecevied(9, responseDatas, userTag);
            }
        }
        // to common
        else {
            // Every other cmd goes to the common listener first, then to the gray listener; either
            // may be null and is then skipped.
            ELog.debug("process common received");
            IOnUploadReceived received = getmOnCommonReceived();
            if (received != null) {
                received.processRecevied(cmd, responseDatas, userTag);
            }

            IOnUploadReceived grayReceived = getGrayRecevied();
            if (grayReceived != null) {
                grayReceived.processRecevied(cmd, responseDatas, userTag);
            }
        }
        ELog.debug("dispatch2OnRecevied end");
    }
}
