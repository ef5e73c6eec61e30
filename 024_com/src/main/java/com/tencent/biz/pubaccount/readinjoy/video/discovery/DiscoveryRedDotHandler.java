/*
 * Sends the red-dot state request on a background task and keeps the server cookie for the next
 * request. It parses each reply into a RedDotInfo placed in a Bundle. It then notifies observers
 * of type DiscoveryRedDotObserver with type 1, sending an empty Bundle on failure.
 */
package com.tencent.biz.pubaccount.readinjoy.video.discovery;

import android.os.Bundle;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import tencent.im.oidb.cmd0xbcd.oidb_0xbcd$RedBanner;
import tencent.im.oidb.cmd0xbcd.oidb_0xbcd$ReqBody;
import tencent.im.oidb.cmd0xbcd.oidb_0xbcd$RspBody;

import unnamed.SendRedDotRequestTask;

public class DiscoveryRedDotHandler extends BusinessHandler {

    /**
     * Null until a reply carries a cookie; once set, it is sent with every later request.
     */
    private ByteStringMicro cookie;

    // accessor for the request task
    public static void doSendRedDotRequest(DiscoveryRedDotHandler handler, int bar) {
        handler.sendRedDotRequest(bar);
    }

    public DiscoveryRedDotHandler(QQAppInterface app) {
        super(app);
    }

    /**
     * Does not send directly but queues SendRedDotRequestTask on the thread manager.
     */
    public void requestRedDotState(int bar) {
        ThreadManager.excute(new SendRedDotRequestTask(this, bar), 128, null, false);
    }

    private void sendRedDotRequest(int bar) {
        oidb_0xbcd$ReqBody req = new oidb_0xbcd$ReqBody();
        if (cookie != null) {
            req.bytes_cookie.set(cookie);
        }
        // bar is passed on to createRequest unchanged; callers pass 1 or 0 depending on scene.
        ToServiceMsg msg = createRequest("OidbSvc.0xbcd", 3021, bar, req.toByteArray());
        sendRequest(msg);
    }

    @Override
    public void onReceive(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
        handleReceiveRedDotState(toServiceMsg, fromServiceMsg, data);
    }

    private void handleReceiveRedDotState(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object data) {
        Bundle bundle = new Bundle();
        oidb_0xbcd$RspBody rsp = new oidb_0xbcd$RspBody();
        // An error code of 0 counts as success; anything else skips parsing and notifies with an
        // empty Bundle.
        int errorCode = parseResponse(fromServiceMsg, data, rsp);
        boolean isSuccess = errorCode == 0;
        if (QLog.isColorLevel()) {
            QLog.d("readinjoy.video.discovery.DiscoveryRedDotHandler", 2, "handleReceiveRedDotState: isSuccess=" + isSuccess);
        }

        if (isSuccess) {
            RedDotInfo redDotInfo = new RedDotInfo();

            // The cookie is replaced only when the reply contains one, so an absent cookie keeps
            // the previous value.
            if (rsp.bytes_cookie.has()) {
                cookie = rsp.bytes_cookie.get();
                redDotInfo.cookie = readStringField(rsp.bytes_cookie);
            }
            redDotInfo.pushText = readStringField(rsp.bytes_push_context);
            // Only a value of exactly 1 counts as a red dot; absent or any other value is false.
            redDotInfo.redDot = isFlagSet(rsp.uint32_is_red);
            redDotInfo.title = readStringField(rsp.bytes_red_title);

            // urls and topicIds are parallel arrays of the same length, with index i from the same
            // banner.
            if (rsp.rpt_banner_list.has() && rsp.rpt_banner_list.get() != null) {
                List<oidb_0xbcd$RedBanner> list = rsp.rpt_banner_list.get();
                redDotInfo.urls = new String[list.size()];
                redDotInfo.topicIds = new long[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    oidb_0xbcd$RedBanner banner = list.get(i);
                    redDotInfo.urls[i] = readStringField(banner.bytes_url);
                    redDotInfo.topicIds[i] = banner.uint64_topic_id.get();
                }
            }

            if (QLog.isColorLevel()) {
                QLog.d("readinjoy.video.discovery.DiscoveryRedDotHandler", 2, "handleReceiveRedDotState: RedDotInfo=" + redDotInfo);
            }

            bundle.putParcelable("ARGS_RED_DOT_INFO", redDotInfo);
        } else {
            if (QLog.isColorLevel()) {
                QLog.d("readinjoy.video.discovery.DiscoveryRedDotHandler", 2, "handleReceiveRedDotState: RedDotInfo=null");
            }
        }
        // Observers are notified on both paths, and the info is under "ARGS_RED_DOT_INFO" only on
        // success.
        notifyObservers(1, isSuccess, bundle);
    }

    private boolean isFlagSet(PBUInt32Field pb) {
        return pb.has() && pb.get() == 1;
    }

    /**
     * Returns null for an absent field, otherwise the bytes decoded as UTF-8.
     */
    private String readStringField(PBBytesField pb) {
        return pb.has() && pb.get() != null ? pb.get().toStringUtf8() : null;
    }

    @Override
    protected Class<? extends BusinessObserver> getObserverClass() {
        return DiscoveryRedDotHandler$DiscoveryRedDotObserver.class;
    }

}
