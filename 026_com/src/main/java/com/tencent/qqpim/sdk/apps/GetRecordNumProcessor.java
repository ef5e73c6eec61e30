/*
 * Asks the server for per-type record counts and hands the outcome to an observer as a Message.
 * getRecordNumOfContact calls constructRequestData to build, encode and encrypt a request for
 * contact counts, posts it over HTTP and decodes the response. It then stores the support URL and
 * the contact counts in static fields. Every instance shares these fields, and the static getters
 * read them. The observer is notified on every path, success or failure.
 */
package com.tencent.qqpim.sdk.apps;

import NORVANO.AccInfo;
import NORVANO.DBStatus;
import NORVANO.GetRecordNumReq;
import NORVANO.GetRecordNumResp;

import android.os.Message;

import com.qq.jce.wup.UniPacket;
import com.tencent.belnonor.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IGetRecordNumObserver;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.WupUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GetRecordNumProcessor {

    private static final String TAG = "GetRecordNumProcessor";

    /**
     * Receives the Message at the end of each getRecordNumOfContact call; when null, results are
     * visible only through the static getters.
     */
    private IGetRecordNumObserver mObserver; //观察者

    private static String mSurrpotURL = null;

    /**
     * Total contact count on the server; -1 until a response with a dataType 1 entry arrives or
     * setServerContactNum is called.
     */
    private static int mServerContactNum = -1;

    private GetRecordNumProcessor() {

    }

    /**
     * 构造函数
     * 
     * @param observer
     */
    public GetRecordNumProcessor(IGetRecordNumObserver observer) {
        mObserver = observer;
    }

    private static final String WUP_SYNC = "";

    private static final String REQ = "req";

    private static final String RESP = "resp";

    private static final String FUNCTION_GET_RECORD_NUM = "GetRecordNum";

    /**
     * 构造数据
     * 
     * @param accInfo
     * @param imei
     * @param needGetNumOfTypeList
     * @return
     */
    private byte[] constructRequestData(AccInfo accInfo, String imei, ArrayList needGetNumOfTypeList) {
        // Fills the request with account info, device id, platform 2 and the list of data types
        // whose counts are wanted.
        GetRecordNumReq req = new GetRecordNumReq();
        req.userInfo = accInfo; //账号信息
        req.imei = imei;
        req.platform = 2;
        req.needGetNumList = needGetNumOfTypeList;

        //构造数据用的WUP
        UniPacket pack = new UniPacket();
        pack.setEncodeName("UTF-8");
        //请求包的Id
        pack.setRequestId(1);
        pack.setServantName(WUP_SYNC);
        pack.setFuncName(FUNCTION_GET_RECORD_NUM);
        pack.put(REQ, req);
        // The JCE-encoded bytes pass through WupUtils.encrypt, and that result is what
        // getRecordNumOfContact posts.
        byte[] cartoonBuff = pack.encode();
        return WupUtils.encrypt(cartoonBuff);
    }

    public static String getSurrpotURL() {
        return mSurrpotURL;
    }

    /**
     * Add, modify and delete counts for contacts, set together with mServerContactNum from the
     * same DBStatus entry; -1 means none has been read yet.
     */
    private static int mServerAddCount = -1;

    private static int mServerMdfCount = -1;

    private static int mServerDelCount = -1;

    public static int getServerContactNum() {
        return mServerContactNum;
    }

    public static int getServerAddCount() {
        return mServerAddCount;
    }

    public static int getServerMdfCount() {
        return mServerMdfCount;
    }

    public static int getServerDelCount() {
        return mServerDelCount;
    }

    /**
     * 设置服务器端联系人数量
     */
    public static void setServerContactNum(int num) {
        // Overwrites only the total; the add, modify and delete counts keep their last values.
        mServerContactNum = num;
    }

    public void getRecordNumOfContact() {
        //获取IMEI
        String imei = BelnoNorUtils.getImei();
        Plog.i(TAG, "getRecordNumOfContact():imei = " + imei);

        //要返回的消息
        Message mMsg = new Message();
        mMsg.what = 1;

        //要请求的数据
        ArrayList<Integer> needGetNumOfTypeList = new ArrayList<Integer>();
        // Only type 1 is requested, matching the dataType 1 filter applied to the response below.
        needGetNumOfTypeList.add(1);

        //构造数据
        byte[] data = constructRequestData(AccountInfoFactory.getAccountInfo().getAccInfo(), imei, needGetNumOfTypeList);
        // If no request bytes come back, arg1 becomes 601 and nothing is sent.
        if (null == data) {
            Plog.e(TAG, "getCloudData null == data");
            mMsg.arg1 = 601;
        } else {
            //发送数据返回结果
            AtomicInteger httpStatusCode = new AtomicInteger();
            byte[] recvSt = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), httpStatusCode);
            // A non-200 status or a null body both give 602; the body is decoded only when both
            // checks pass.
            if (httpStatusCode.get() != 200 || null == recvSt) {
                Plog.i(TAG, "getCloudData recv err");
                mMsg.arg1 = 602;
            } else {

                GetRecordNumResp resp = (GetRecordNumResp) WupUtils.getResponseByKey(recvSt, RESP, new GetRecordNumResp());

                if (null == resp) {
                    // A body that does not decode also gives 602, the same code as a transport
                    // failure.
                    mMsg.arg1 = 602;
                } else {
                    // On success arg1 holds whatever result code the server set.
                    mMsg.arg1 = resp.result;
                    // Assigned even when the server sends null, replacing any URL from an earlier
                    // call.
                    mSurrpotURL = resp.supportURL;
                    ArrayList<DBStatus> serverStat = resp.serverStat;
                    if (serverStat != null) {
                        // Entries of other types are skipped; if several have dataType 1 the last
                        // one wins, and with none the counts keep their earlier values.
                        for (DBStatus dbStatus : serverStat) {
                            // 1 为联系人数据类型
                            if (dbStatus.dataType == 1) {
                                mServerContactNum = dbStatus.totalCount;
                                mServerAddCount = dbStatus.addCount;
                                mServerMdfCount = dbStatus.mdfCount;
                                mServerDelCount = dbStatus.delCount;
                            }
                        }
                    }

                }
                Plog.i(TAG, "mMsg.arg1 " + mMsg.arg1);
            }
        }

        // Reached on every path above, so the observer tells outcomes apart by arg1.
        if (null != mObserver) {
            mObserver.getRecordNumFinished(mMsg);
        }
    }

}
