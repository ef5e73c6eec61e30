/*
 * Sends the homework service requests and turns their replies into cached items and observer
 * callbacks. Each public request method builds a protobuf request, wraps it in an HwSSO envelope
 * through createSsoRequest, saves the key arguments in the message's extraData and sends it.
 * Replies come back through dispatchResponse, which drops commands outside the handled set,
 * unwraps the envelope with parseSsoResponse and routes the body to one handler per command. Each
 * handler parses the body, checks it against the values saved at send time, stores parsed items in
 * TroopHomeworkManager and calls notifyUI with a type from 0 to 6 and an Object[] of the result or
 * an error message plus the bundle. The extraData keys written by the request methods must match
 * the keys the handlers read back.
 */
package com.tencent.mobileqq.troop.homework;

import android.os.Bundle;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.troop.homework.model.HWCommentItem;
import com.tencent.mobileqq.troop.homework.model.HWDetailItem;
import com.tencent.mobileqq.troop.homework.model.HWFeedbackItem;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tencent.im.hw.Feedback$HwAddCommentReq;
import tencent.im.hw.Feedback$HwAddCommentRsp;
import tencent.im.hw.Feedback$HwDelCommentReq;
import tencent.im.hw.Feedback$HwDelCommentRsp;
import tencent.im.hw.Feedback$HwFeedback;
import tencent.im.hw.Feedback$HwFeedbackDetailReq;
import tencent.im.hw.Feedback$HwFeedbackDetailRsp;
import tencent.im.hw.Feedback$HwFeedbackQueryReq;
import tencent.im.hw.Feedback$HwFeedbackQueryRsp;
import tencent.im.hw.Feedback$HwFeedbackReq;
import tencent.im.hw.Feedback$HwFeedbackRsp;
import tencent.im.hw.Feedback$HwModifyCommentReq;
import tencent.im.hw.Feedback$HwModifyCommentRsp;
import tencent.im.hw.Homework$HwDetailReq;
import tencent.im.hw.Homework$HwDetailRsp;
import tencent.im.hw.sso.HwSSO$HwSSOReq;
import tencent.im.hw.sso.HwSSO$HwSSORsp;

public class TroopHomeworkHandler extends BusinessHandler {
    /**
     * Log tag taken from the runtime class's simple name, so a subclass logs under its own name.
     */
    protected String tag;

    /**
     * Shared cache that the response handlers fill with parsed detail and feedback items.
     */
    private TroopHomeworkManager homeworkManager;

    public TroopHomeworkHandler(QQAppInterface app) {
        super(app);
        this.tag = getClass().getSimpleName();
        // Fetched once here, so every handler writes into the same manager instance.
        this.homeworkManager = (TroopHomeworkManager) app.getManager(93);
    }

    @Override // com.tencent.mobileqq.app.BusinessHandler
    protected boolean isUnhandledCmd(String cmd) {
        // The set is built on the first call and then reused. dispatchResponse ignores any command
        // missing from it, so a new command must be added here as well as to the dispatch chain.
        if (this.handledCmdSet == null) {
            this.handledCmdSet = new HashSet<>();
            this.handledCmdSet.add("SHomeworkSvc.detailhw");
            this.handledCmdSet.add("SHomeworkSvc.queryfb");
            this.handledCmdSet.add("SHomeworkSvc.detailfb");
            this.handledCmdSet.add("SHomeworkSvc.feedback");
            this.handledCmdSet.add("SHomeworkSvc.addcomment");
            this.handledCmdSet.add("SHomeworkSvc.modifycomment");
            this.handledCmdSet.add("SHomeworkSvc.delcomment");
        }
        return !this.handledCmdSet.contains(cmd);
    }

    @Override // com.tencent.mobileqq.app.BusinessHandler
    protected Class observerClass() {
        return TroopHomeworkObserver.class;
    }

    @Override // com.tencent.mobileqq.app.BusinessHandler
    public void dispatchResponse(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, Object obj) {
        if (toServiceMsg == null || fromServiceMsg == null) {
            return;
        }
        String serviceCmd = fromServiceMsg.getServiceCmd();
        if (isUnhandledCmd(serviceCmd)) {
            return;
        }
        // The request's extraData serves as the response bundle, so values put in at send time,
        // such as hwId or pageIndex, are read back by the handlers and reach observers. When it is
        // missing, an empty Bundle is used and the handlers read zero defaults.
        Bundle bundle = (toServiceMsg == null || toServiceMsg.extraData == null) ? new Bundle() : toServiceMsg.extraData;
        // Before returning the body, this also writes errCode and errMsg into the bundle. A null
        // result ends processing with no observer call; that happens when obj is not a byte array,
        // the envelope fails to parse or the envelope has no body.
        byte[] body = parseSsoResponse(obj, bundle);
        if (body == null) {
            return;
        }
        // Commands map to notifyUI types in this order: detailhw 0, queryfb 1, detailfb 2,
        // feedback 3, addcomment 4, modifycomment 5, delcomment 6.
        if ("SHomeworkSvc.detailhw".equals(serviceCmd)) {
            handleHomeworkDetail(toServiceMsg, fromServiceMsg, body, bundle);
            return;
        }
        if ("SHomeworkSvc.queryfb".equals(serviceCmd)) {
            handleFeedbackQuery(toServiceMsg, fromServiceMsg, body, bundle);
            return;
        }
        if ("SHomeworkSvc.detailfb".equals(serviceCmd)) {
            handleFeedbackDetail(toServiceMsg, fromServiceMsg, body, bundle);
            return;
        }
        if ("SHomeworkSvc.feedback".equals(serviceCmd)) {
            handleFeedback(toServiceMsg, fromServiceMsg, body, bundle);
            return;
        }
        if ("SHomeworkSvc.addcomment".equals(serviceCmd)) {
            handleAddComment(toServiceMsg, fromServiceMsg, body, bundle);
            return;
        }
        if ("SHomeworkSvc.modifycomment".equals(serviceCmd)) {
            handleModifyComment(toServiceMsg, fromServiceMsg, body, bundle);
        } else {
            if (!"SHomeworkSvc.delcomment".equals(serviceCmd)) {
                return;
            }
            handleDelComment(toServiceMsg, fromServiceMsg, body, bundle);
        }
    }

    // Wraps the request body into an HwSSO envelope carrying the sub command.
    private ToServiceMsg createSsoRequest(String serviceCmd, String ssoCmd, byte[] body) {
        // Every outgoing request goes through this envelope. ssoCmd names the inner operation and
        // serviceCmd names the outer service command that dispatchResponse later matches on.
        HwSSO$HwSSOReq req = new HwSSO$HwSSOReq();
        req.cmd.set(ssoCmd);
        req.body.set(ByteStringMicro.copyFrom(body));
        ToServiceMsg msg = createToServiceMsg(serviceCmd);
        // The serialized envelope, not the inner request, becomes the wire buffer.
        msg.putWupBuffer(req.toByteArray());
        return msg;
    }

    // Unwraps the HwSSO envelope, storing its error code and message in the bundle.
    private byte[] parseSsoResponse(Object obj, Bundle bundle) {
        // A non-byte[] payload, including null, yields null, which stops dispatch.
        if (obj == null || bundle == null || !(obj instanceof byte[])) {
            return null;
        }
        byte[] body = null;
        HwSSO$HwSSORsp rsp = new HwSSO$HwSSORsp();
        try {
            rsp.mergeFrom((byte[]) obj);
            // errCode and errMsg are put only when the envelope carries them. If they are absent,
            // observers reading the bundle get Bundle's defaults (0 or null).
            if (rsp.err_code.has()) {
                bundle.putInt("errCode", rsp.err_code.get());
                if (QLog.isColorLevel()) {
                    QLog.d(this.tag, 2, String.format("HwSSO Response, err_code: %d...", Integer.valueOf(rsp.err_code.get())));
                }
            }
            if (rsp.err_msg.has()) {
                bundle.putString("errMsg", rsp.err_msg.get());
                if (QLog.isColorLevel()) {
                    QLog.d(this.tag, 2, String.format("HwSSO Response, err_msg: %s...", rsp.err_msg.get()));
                }
            }
            // An envelope without a body returns null even when error fields were set, so
            // error-only replies produce no callback.
            if (rsp.body.has()) {
                body = rsp.body.get().toByteArray();
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * hwId is saved so handleHomeworkDetail can reject a reply for a different homework, and
     * groupCode is saved because the handler copies it onto the parsed item.
     */
    public void requestHomeworkDetail(long hwId, long groupCode, boolean needFbDetail) {
        Homework$HwDetailReq req = new Homework$HwDetailReq();
        req.id.set(hwId);
        req.gid.set(groupCode);
        req.req_src.set(2);
        req.need_fb_detail.set(needFbDetail);
        ToServiceMsg msg = createSsoRequest("SHomeworkSvc.detailhw", "detailhw", req.toByteArray());
        msg.extraData.putLong("hwId", hwId);
        msg.extraData.putLong("groupCode", groupCode);
        msg.extraData.putBoolean("needFbDetail", needFbDetail);
        sendRequest(msg);
    }

    /**
     * pageIndex and pageSize are saved for the page-range check in handleFeedbackQuery.
     * needUserInfo is sent as 1 or 0.
     */
    public void requestFeedbackList(long hwId, long groupCode, List statusList, int pageIndex, int pageSize, boolean needUserInfo) {
        Feedback$HwFeedbackQueryReq req = new Feedback$HwFeedbackQueryReq();
        req.hw_id.set(hwId);
        req.gid.set(groupCode);
        req.status.set(statusList);
        req.page_index.set(pageIndex);
        req.page_size.set(pageSize);
        // The boolean is encoded as an int field.
        req.need_userinfo.set(needUserInfo ? 1 : 0);
        ToServiceMsg msg = createSsoRequest("SHomeworkSvc.queryfb", "queryfb", req.toByteArray());
        msg.extraData.putLong("hwId", hwId);
        msg.extraData.putLong("groupCode", groupCode);
        msg.extraData.putInt("pageIndex", pageIndex);
        msg.extraData.putInt("pageSize", pageSize);
        sendRequest(msg);
    }

    /**
     * Requests one member's feedback on a homework. The handler reads only hwId back from the
     * bundle, to stamp it onto the parsed item.
     */
    public void requestFeedbackDetail(long hwId, long groupCode, long targetUin) {
        Feedback$HwFeedbackDetailReq req = new Feedback$HwFeedbackDetailReq();
        req.hw_id.set(hwId);
        req.gid.set(groupCode);
        req.target_uin.set(targetUin);
        ToServiceMsg msg = createSsoRequest("SHomeworkSvc.detailfb", "detailfb", req.toByteArray());
        msg.extraData.putLong("hwId", hwId);
        msg.extraData.putLong("groupCode", groupCode);
        msg.extraData.putLong("targetUin", targetUin);
        sendRequest(msg);
    }

    /**
     * A null commentItem sends nothing. status is saved as targetStatus so handleFeedback can
     * compare it with the status the server echoes.
     */
    public void submitFeedback(long hwId, long groupCode, int status, HWCommentItem commentItem) {
        if (commentItem == null) {
            return;
        }
        Feedback$HwFeedbackReq req = new Feedback$HwFeedbackReq();
        req.hw_id.set(hwId);
        req.gid.set(groupCode);
        req.status.set(status);
        req.comment_info.set(commentItem.toCommentInfo());
        ToServiceMsg msg = createSsoRequest("SHomeworkSvc.feedback", "feedback", req.toByteArray());
        msg.extraData.putLong("hwId", hwId);
        msg.extraData.putLong("groupCode", groupCode);
        msg.extraData.putInt("targetStatus", status);
        sendRequest(msg);
    }

    /**
     * A null commentItem sends nothing. On success, observers receive the server's comment_id
     * along with this bundle.
     */
    public void addComment(long hwId, long groupCode, long targetUin, HWCommentItem commentItem) {
        if (commentItem == null) {
            return;
        }
        Feedback$HwAddCommentReq req = new Feedback$HwAddCommentReq();
        req.hw_id.set(hwId);
        req.gid.set(groupCode);
        req.target_uin.set(targetUin);
        req.comment_info.set(commentItem.toCommentInfo());
        ToServiceMsg msg = createSsoRequest("SHomeworkSvc.addcomment", "addcomment", req.toByteArray());
        msg.extraData.putLong("hwId", hwId);
        msg.extraData.putLong("groupCode", groupCode);
        msg.extraData.putLong("targetUin", targetUin);
        sendRequest(msg);
    }

    /**
     * A null commentItem sends nothing. hwId, groupCode and targetUin are stored for observers,
     * since the handler passes back only the raw reply.
     */
    public void modifyComment(long hwId, long groupCode, long targetUin, HWCommentItem commentItem) {
        if (commentItem == null) {
            return;
        }
        Feedback$HwModifyCommentReq req = new Feedback$HwModifyCommentReq();
        req.hw_id.set(hwId);
        req.gid.set(groupCode);
        req.target_uin.set(targetUin);
        req.comment_info.set(commentItem.toCommentInfo());
        ToServiceMsg msg = createSsoRequest("SHomeworkSvc.modifycomment", "modifycomment", req.toByteArray());
        msg.extraData.putLong("hwId", hwId);
        msg.extraData.putLong("groupCode", groupCode);
        msg.extraData.putLong("targetUin", targetUin);
        sendRequest(msg);
    }

    /**
     * Builds the delcomment request from hwId, gid and targetUin and saves those three in
     * extraData.
     */
    public void deleteComment(long hwId, long groupCode, long targetUin, String commentId) {
        Feedback$HwDelCommentReq req = new Feedback$HwDelCommentReq();
        req.hw_id.set(hwId);
        req.gid.set(groupCode);
        req.target_uin.set(targetUin);
        ToServiceMsg msg = createSsoRequest("SHomeworkSvc.delcomment", "delcomment", req.toByteArray());
        msg.extraData.putLong("hwId", hwId);
        msg.extraData.putLong("groupCode", groupCode);
        msg.extraData.putLong("targetUin", targetUin);
        sendRequest(msg);
    }

    /**
     * Reports type 0. A parsed item whose hwId differs from the requested one fails. For example,
     * a request for 42 answered with 43 gives "Homework id not matched!". A matching item gets the
     * saved groupCode and is cached.
     */
    private void handleHomeworkDetail(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, byte[] body, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Homework$HwDetailRsp rsp = new Homework$HwDetailRsp();
        try {
            rsp.mergeFrom(body);
            // When parse returns null, the code below skips caching but still reports success with
            // a null payload.
            HWDetailItem item = HWDetailItem.parse(rsp);
            if (item != null) {
                if (bundle.getLong("hwId") != item.hwId) {
                    notifyUI(0, false, new Object[]{"Homework id not matched!", bundle});
                    return;
                } else {
                    item.groupCode = bundle.getLong("groupCode");
                    // addDetailItem also caches the nested feedback and its comments.
                    this.homeworkManager.addDetailItem(item);
                }
            }
            notifyUI(0, true, new Object[]{item, bundle});
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports type 1. The checks run in order and the first failure sends its message with the
     * bundle and stops. If the reply has no fields set, no callback is made at all.
     */
    private void handleFeedbackQuery(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, byte[] body, Bundle bundle) {
        boolean has;
        if (bundle == null) {
            return;
        }
        Feedback$HwFeedbackQueryRsp rsp = new Feedback$HwFeedbackQueryRsp();
        try {
            rsp.mergeFrom(body);
            if (rsp.has()) {
                // These values come from the request's extraData and default to 0 when absent.
                int pageIndex = bundle.getInt("pageIndex");
                int pageSize = bundle.getInt("pageSize");
                long groupCode = bundle.getLong("groupCode");
                if (rsp.total.has()) {
                    int total = rsp.total.get();
                    // dataTotal is stored before the check, so even the failure callback carries
                    // it.
                    bundle.putInt("dataTotal", total);
                    // This rejects a page whose first row lies beyond total. For example,
                    // pageIndex 3 and pageSize 20 with total 30 gives 40 > 30, which fails.
                    // pageIndex 2 and pageSize 20 with total 20 gives 20 > 20, which is false, so
                    // it passes.
                    if ((pageIndex - 1) * pageSize > total) {
                        notifyUI(1, false, new Object[]{"Page exceed limits!", bundle});
                        return;
                    }
                }
                if (rsp.hw_publisher.has()) {
                    long publisherUin = rsp.hw_publisher.get();
                    // pubUin is stored before the later checks, so failure callbacks after this
                    // point carry it too.
                    bundle.putLong("pubUin", publisherUin);
                }
                if (rsp.is_hw_exist.has() && rsp.is_hw_exist.get() == 0) {
                    notifyUI(1, false, new Object[]{"Homework not exist!", bundle});
                    return;
                }
                if (rsp.need_feedback.has() && rsp.need_feedback.get() == 0) {
                    notifyUI(1, false, new Object[]{"No feedback needed!", bundle});
                    return;
                }
                if (rsp.gid.has()) {
                    // A gid is treated as mismatched only when the reply includes one that differs
                    // from the requested group. A missing gid passes.
                    has = rsp.gid.get() != groupCode;
                } else {
                    has = false;
                }
                if (has) {
                    notifyUI(1, false, new Object[]{"Troop code not matched!", bundle});
                    return;
                }
                if (!rsp.feedback.has()) {
                    notifyUI(1, false, new Object[]{"Body contains no return value!", bundle});
                    return;
                }
                // Each parsed item gets the requested hwId before caching, because the manager
                // keys feedback by hwId and targetUin. A null list skips caching and is still
                // reported as success.
                List feedbackList = HWFeedbackItem.parseList(rsp.feedback);
                if (feedbackList != null) {
                    Iterator it = feedbackList.iterator();
                    while (it.hasNext()) {
                        HWFeedbackItem feedbackItem = (HWFeedbackItem) it.next();
                        feedbackItem.hwId = bundle.getLong("hwId");
                        this.homeworkManager.addFeedbackItem(feedbackItem);
                    }
                }
                notifyUI(1, true, new Object[]{feedbackList, bundle});
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports type 2. A reply with no fields set gives no callback, and a reply without feedback
     * fails with a message.
     */
    private void handleFeedbackDetail(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, byte[] body, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Feedback$HwFeedbackDetailRsp rsp = new Feedback$HwFeedbackDetailRsp();
        try {
            rsp.mergeFrom(body);
            if (rsp.has()) {
                if (!rsp.feedback.has()) {
                    notifyUI(2, false, new Object[]{"Body contains no return value!", bundle});
                    return;
                }
                HWFeedbackItem feedbackItem = HWFeedbackItem.parse((Feedback$HwFeedback) rsp.feedback.get());
                // hwId must be set before addFeedbackItem, since it forms half of the cache key
                // and is copied onto the item's comments.
                feedbackItem.hwId = bundle.getLong("hwId");
                this.homeworkManager.addFeedbackItem(feedbackItem);
                notifyUI(2, true, new Object[]{feedbackItem, bundle});
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports type 3. Success requires the echoed status to equal the targetStatus saved by
     * submitFeedback. For example, sending 1 and receiving 0 gives "Status not matched!".
     */
    private void handleFeedback(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, byte[] body, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Feedback$HwFeedbackRsp rsp = new Feedback$HwFeedbackRsp();
        try {
            rsp.mergeFrom(body);
            if (rsp.has()) {
                if (!rsp.status.has()) {
                    notifyUI(3, false, new Object[]{"Body contains no return value!", bundle});
                    return;
                }
                int status = rsp.status.get();
                if (status != bundle.getInt("targetStatus")) {
                    notifyUI(3, false, new Object[]{"Status not matched!", bundle});
                    return;
                }
                notifyUI(3, true, new Object[]{Integer.valueOf(status), bundle});
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports type 4 with the comment_id field's value as the payload, provided the reply has any
     * field set.
     */
    private void handleAddComment(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, byte[] body, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Feedback$HwAddCommentRsp rsp = new Feedback$HwAddCommentRsp();
        try {
            rsp.mergeFrom(body);
            if (rsp.has()) {
                // The new comment is not cached here. Callers receive only its id.
                notifyUI(4, true, new Object[]{rsp.comment_id.get(), bundle});
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports type 5. Any body that parses counts as success, and the whole reply object is passed
     * on.
     */
    private void handleModifyComment(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, byte[] body, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Feedback$HwModifyCommentRsp rsp = new Feedback$HwModifyCommentRsp();
        try {
            rsp.mergeFrom(body);
            notifyUI(5, true, new Object[]{rsp, bundle});
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports type 6 with the whole parsed reply. The cached comment is not removed here.
     */
    private void handleDelComment(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg, byte[] body, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Feedback$HwDelCommentRsp rsp = new Feedback$HwDelCommentRsp();
        try {
            rsp.mergeFrom(body);
            notifyUI(6, true, new Object[]{rsp, bundle});
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }
}
