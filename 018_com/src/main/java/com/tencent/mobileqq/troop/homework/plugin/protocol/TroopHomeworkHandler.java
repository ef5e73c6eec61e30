/*
 * Sends homework-service requests and turns their replies into observer notifications and cached
 * model items. Each request method encodes a protobuf request, wraps it in an HwSSO envelope with
 * buildSsoMsg, saves the ids it sent in the message's extraData and sends it. When a reply
 * arrives, onReceive keeps only the seven supported commands, unwraps the envelope with
 * parseSsoResponse and routes the inner body to the matching handle method. That method checks the
 * reply against the saved ids, caches parsed items in the homework manager, and broadcasts results
 * to TroopHomeworkObserver instances. Each result is an array holding the payload or an error
 * text, followed by the same Bundle.
 */
package com.tencent.mobileqq.troop.homework.plugin.protocol;

import android.os.Bundle;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.Feedback;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.Homework;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.sso.HwSSO;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import cooperation.troop_homework.model.HWCommentItem;
import cooperation.troop_homework.model.HWDetailItem;
import cooperation.troop_homework.model.HWFeedbackItem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class TroopHomeworkHandler extends BusinessHandler {
    /**
     * Debug log tag; it is the simple name of the runtime class, so subclasses log under their own
     * name.
     */
    protected String logTag = getClass().getSimpleName();
    /**
     * Cache that receives parsed detail and feedback items.
     */
    private TroopHomeworkManager homeworkManager;

    public TroopHomeworkHandler(TroopHomeworkAppInterface paramTroopHomeworkAppInterface) {
        super(paramTroopHomeworkAppInterface);
        // The manager is looked up once here, so every handle method writes to the same instance.
        homeworkManager = (TroopHomeworkManager) appInterface.getManager(8);
    }

    // Returns true for commands this handler does not handle
    @Override
    protected boolean isCmdFiltered(String paramString) {
        // The set is built on the first call and then reused. The seven names must match the
        // branches in onReceive; a name missing here filters its replies out, and a name without a
        // branch reaches no handler.
        if (supportedCmds == null) {
            supportedCmds = new HashSet();
            supportedCmds.add("SHomeworkSvc.detailhw");
            supportedCmds.add("SHomeworkSvc.queryfb");
            supportedCmds.add("SHomeworkSvc.detailfb");
            supportedCmds.add("SHomeworkSvc.feedback");
            supportedCmds.add("SHomeworkSvc.addcomment");
            supportedCmds.add("SHomeworkSvc.modifycomment");
            supportedCmds.add("SHomeworkSvc.delcomment");
        }
        return !supportedCmds.contains(paramString);
    }

    @Override
    public void onReceive(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        // Replies that lack a request or a service message are ignored, as are unsupported
        // commands.
        if ((paramToServiceMsg != null) && (paramFromServiceMsg != null)) {
            String serviceCmd = paramFromServiceMsg.getServiceCmd();
            if (!isCmdFiltered(serviceCmd)) {
                // The request's own extraData becomes the context Bundle, so values saved by the
                // request method and error fields added by parseSsoResponse travel together to the
                // handler and to observers. The fresh Bundle is used only when the request carries
                // no extraData.
                Bundle localBundle = new Bundle();
                if ((paramToServiceMsg != null) && (paramToServiceMsg.extraData != null)) {
                    localBundle = paramToServiceMsg.extraData;
                }
                byte[] arrayOfByte = parseSsoResponse(paramObject, localBundle);
                // A null body means the payload was not bytes, failed to parse or had no inner
                // body; such replies notify no one.
                if (arrayOfByte != null) {
                    // Routing uses the reply's command; each branch matches the outer command used
                    // by the corresponding request method.
                    if ("SHomeworkSvc.detailhw".equals(serviceCmd)) {
                        handleHomeworkDetail(paramToServiceMsg, paramFromServiceMsg, arrayOfByte, localBundle);
                    } else if ("SHomeworkSvc.queryfb".equals(serviceCmd)) {
                        handleFeedbackQuery(paramToServiceMsg, paramFromServiceMsg, arrayOfByte, localBundle);
                    } else if ("SHomeworkSvc.detailfb".equals(serviceCmd)) {
                        handleFeedbackDetail(paramToServiceMsg, paramFromServiceMsg, arrayOfByte, localBundle);
                    } else if ("SHomeworkSvc.feedback".equals(serviceCmd)) {
                        handleFeedback(paramToServiceMsg, paramFromServiceMsg, arrayOfByte, localBundle);
                    } else if ("SHomeworkSvc.addcomment".equals(serviceCmd)) {
                        handleAddComment(paramToServiceMsg, paramFromServiceMsg, arrayOfByte, localBundle);
                    } else if ("SHomeworkSvc.modifycomment".equals(serviceCmd)) {
                        handleModifyComment(paramToServiceMsg, paramFromServiceMsg, arrayOfByte, localBundle);
                    } else if ("SHomeworkSvc.delcomment".equals(serviceCmd)) {
                        handleDelComment(paramToServiceMsg, paramFromServiceMsg, arrayOfByte, localBundle);
                    }
                }
            }
        }
    }

    @Override
    protected Class getObserverClass() {
        // Restricts broadcasts from notifyObservers to TroopHomeworkObserver and its subclasses.
        return TroopHomeworkObserver.class;
    }

    /**
     * The first argument is the outer service command used to route replies; the second is the
     * short command placed inside the HwSSO envelope. The encoded request is copied into the
     * envelope as its body.
     */
    private ToServiceMsg buildSsoMsg(String paramString1, String paramString2, byte[] paramArrayOfByte) {
        HwSSO.HwSSOReq localHwSSOReq = new HwSSO.HwSSOReq();
        localHwSSOReq.cmd.set(paramString2);
        localHwSSOReq.body.set(ByteStringMicro.copyFrom(paramArrayOfByte));
        ToServiceMsg localToServiceMsg = createMsg(paramString1);
        localToServiceMsg.putWupBuffer(localHwSSOReq.toByteArray());
        return localToServiceMsg;
    }

    /**
     * Returns the inner body bytes, or null when the payload or Bundle is null, the payload is not
     * a byte array, parsing fails or the envelope has no body. Any error code and message are
     * copied into the Bundle as errCode and errMsg even when a body is returned, so observers can
     * read them.
     */
    private byte[] parseSsoResponse(Object paramObject, Bundle paramBundle) {
        if ((paramObject != null) && (paramBundle != null)) {
            if (!(paramObject instanceof byte[])) {
                return null;
            }
            HwSSO.HwSSORsp localHwSSORsp = new HwSSO.HwSSORsp();
            try {
                localHwSSORsp.mergeFrom((byte[]) paramObject);
                if (localHwSSORsp.err_code.has()) {
                    paramBundle.putInt("errCode", localHwSSORsp.err_code.get());
                    if (QLog.isColorLevel()) {
                        QLog.d(logTag, 2, String.format("HwSSO Response, err_code: %d...", Integer.valueOf(localHwSSORsp.err_code.get())));
                    }
                }
                if (localHwSSORsp.err_msg.has()) {
                    paramBundle.putString("errMsg", localHwSSORsp.err_msg.get());
                    if (QLog.isColorLevel()) {
                        QLog.d(logTag, 2, String.format("HwSSO Response, err_msg: %s...", localHwSSORsp.err_msg.get()));
                    }
                }
                if (localHwSSORsp.body.has()) {
                    return localHwSSORsp.body.get().toByteArray();
                }
            } catch (InvalidProtocolBufferMicroException localException) {
                localException.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Returns true once sent. The homework id is saved so handleHomeworkDetail can reject a reply
     * about another homework, and the group code is saved to fill in the item's troop code.
     */
    public boolean requestHomeworkDetail(long paramLong1, long paramLong2, boolean paramBoolean) {
        Homework.HwDetailReq localHwDetailReq = new Homework.HwDetailReq();
        localHwDetailReq.id.set(paramLong1);
        localHwDetailReq.gid.set(paramLong2);
        localHwDetailReq.req_src.set(2);
        localHwDetailReq.need_fb_detail.set(paramBoolean);
        byte[] arrayOfByte = localHwDetailReq.toByteArray();
        ToServiceMsg localToServiceMsg = buildSsoMsg("SHomeworkSvc.detailhw", "detailhw", arrayOfByte);
        localToServiceMsg.extraData.putLong("hwId", paramLong1);
        localToServiceMsg.extraData.putLong("groupCode", paramLong2);
        localToServiceMsg.extraData.putBoolean("needFbDetail", paramBoolean);
        sendMsg(localToServiceMsg);
        return true;
    }

    /**
     * The page index and size are saved for the page-range check in handleFeedbackQuery, and the
     * group code for its troop check; the boolean is sent as 1 or 0.
     */
    public boolean requestFeedbackQuery(long paramLong1, long paramLong2, List paramList, int paramInt1, int paramInt2, boolean paramBoolean) {
        Feedback.HwFeedbackQueryReq localHwFeedbackQueryReq = new Feedback.HwFeedbackQueryReq();
        localHwFeedbackQueryReq.hw_id.set(paramLong1);
        localHwFeedbackQueryReq.gid.set(paramLong2);
        localHwFeedbackQueryReq.status.set(paramList);
        localHwFeedbackQueryReq.page_index.set(paramInt1);
        localHwFeedbackQueryReq.page_size.set(paramInt2);
        localHwFeedbackQueryReq.need_userinfo.set(paramBoolean ? 1 : 0);
        byte[] arrayOfByte = localHwFeedbackQueryReq.toByteArray();
        ToServiceMsg localToServiceMsg = buildSsoMsg("SHomeworkSvc.queryfb", "queryfb", arrayOfByte);
        localToServiceMsg.extraData.putLong("hwId", paramLong1);
        localToServiceMsg.extraData.putLong("groupCode", paramLong2);
        localToServiceMsg.extraData.putInt("pageIndex", paramInt1);
        localToServiceMsg.extraData.putInt("pageSize", paramInt2);
        sendMsg(localToServiceMsg);
        return true;
    }

    /**
     * Asks for one target account's feedback; the saved homework id is later stamped on the parsed
     * item.
     */
    public boolean requestFeedbackDetail(long paramLong1, long paramLong2, long paramLong3) {
        Feedback.HwFeedbackDetailReq localHwFeedbackDetailReq = new Feedback.HwFeedbackDetailReq();
        localHwFeedbackDetailReq.hw_id.set(paramLong1);
        localHwFeedbackDetailReq.gid.set(paramLong2);
        localHwFeedbackDetailReq.target_uin.set(paramLong3);
        byte[] arrayOfByte = localHwFeedbackDetailReq.toByteArray();
        ToServiceMsg localToServiceMsg = buildSsoMsg("SHomeworkSvc.detailfb", "detailfb", arrayOfByte);
        localToServiceMsg.extraData.putLong("hwId", paramLong1);
        localToServiceMsg.extraData.putLong("groupCode", paramLong2);
        localToServiceMsg.extraData.putLong("targetUin", paramLong3);
        sendMsg(localToServiceMsg);
        return true;
    }

    /**
     * Returns false without sending when the comment item is null. The requested status is saved
     * as targetStatus, and the reply's status must equal it for success.
     */
    public boolean requestFeedback(long paramLong1, long paramLong2, int paramInt, HWCommentItem paramHWCommentItem) {
        if (paramHWCommentItem == null) {
            return false;
        }
        Feedback.HwFeedbackReq localHwFeedbackReq = new Feedback.HwFeedbackReq();
        localHwFeedbackReq.hw_id.set(paramLong1);
        localHwFeedbackReq.gid.set(paramLong2);
        localHwFeedbackReq.status.set(paramInt);
        localHwFeedbackReq.comment_info.set(TroopHomeworkModelParser.toCommentInfo(paramHWCommentItem));
        byte[] arrayOfByte = localHwFeedbackReq.toByteArray();
        ToServiceMsg localToServiceMsg = buildSsoMsg("SHomeworkSvc.feedback", "feedback", arrayOfByte);
        localToServiceMsg.extraData.putLong("hwId", paramLong1);
        localToServiceMsg.extraData.putLong("groupCode", paramLong2);
        localToServiceMsg.extraData.putInt("targetStatus", paramInt);
        sendMsg(localToServiceMsg);
        return true;
    }

    /**
     * Returns false for a null comment; otherwise TroopHomeworkModelParser converts the comment,
     * which is sent with the target account.
     */
    public boolean requestAddComment(long paramLong1, long paramLong2, long paramLong3, HWCommentItem paramHWCommentItem) {
        if (paramHWCommentItem == null) {
            return false;
        }
        Feedback.HwAddCommentReq localHwAddCommentReq = new Feedback.HwAddCommentReq();
        localHwAddCommentReq.hw_id.set(paramLong1);
        localHwAddCommentReq.gid.set(paramLong2);
        localHwAddCommentReq.target_uin.set(paramLong3);
        localHwAddCommentReq.comment_info.set(TroopHomeworkModelParser.toCommentInfo(paramHWCommentItem));
        byte[] arrayOfByte = localHwAddCommentReq.toByteArray();
        ToServiceMsg localToServiceMsg = buildSsoMsg("SHomeworkSvc.addcomment", "addcomment", arrayOfByte);
        localToServiceMsg.extraData.putLong("hwId", paramLong1);
        localToServiceMsg.extraData.putLong("groupCode", paramLong2);
        localToServiceMsg.extraData.putLong("targetUin", paramLong3);
        sendMsg(localToServiceMsg);
        return true;
    }

    /**
     * Same shape as requestAddComment; only the request type and the command differ.
     */
    public boolean requestModifyComment(long paramLong1, long paramLong2, long paramLong3, HWCommentItem paramHWCommentItem) {
        if (paramHWCommentItem == null) {
            return false;
        }
        Feedback.HwModifyCommentReq localHwModifyCommentReq = new Feedback.HwModifyCommentReq();
        localHwModifyCommentReq.hw_id.set(paramLong1);
        localHwModifyCommentReq.gid.set(paramLong2);
        localHwModifyCommentReq.target_uin.set(paramLong3);
        localHwModifyCommentReq.comment_info.set(TroopHomeworkModelParser.toCommentInfo(paramHWCommentItem));
        byte[] arrayOfByte = localHwModifyCommentReq.toByteArray();
        ToServiceMsg localToServiceMsg = buildSsoMsg("SHomeworkSvc.modifycomment", "modifycomment", arrayOfByte);
        localToServiceMsg.extraData.putLong("hwId", paramLong1);
        localToServiceMsg.extraData.putLong("groupCode", paramLong2);
        localToServiceMsg.extraData.putLong("targetUin", paramLong3);
        sendMsg(localToServiceMsg);
        return true;
    }

    public boolean requestDelComment(long paramLong1, long paramLong2, long paramLong3, String paramString) {
        Feedback.HwDelCommentReq localHwDelCommentReq = new Feedback.HwDelCommentReq();
        localHwDelCommentReq.hw_id.set(paramLong1);
        localHwDelCommentReq.gid.set(paramLong2);
        localHwDelCommentReq.target_uin.set(paramLong3);
        byte[] arrayOfByte = localHwDelCommentReq.toByteArray();
        ToServiceMsg localToServiceMsg = buildSsoMsg("SHomeworkSvc.delcomment", "delcomment", arrayOfByte);
        localToServiceMsg.extraData.putLong("hwId", paramLong1);
        localToServiceMsg.extraData.putLong("groupCode", paramLong2);
        localToServiceMsg.extraData.putLong("targetUin", paramLong3);
        sendMsg(localToServiceMsg);
        return true;
    }

    /**
     * Result type 0. A null parsed item still reports success, with a null payload, and caches
     * nothing. A parsed item whose id differs from the requested hwId reports failure and is not
     * cached.
     */
    private void handleHomeworkDetail(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte, Bundle paramBundle) {
        if (paramBundle != null) {
            Homework.HwDetailRsp localHwDetailRsp = new Homework.HwDetailRsp();
            try {
                localHwDetailRsp.mergeFrom(paramArrayOfByte);
                HWDetailItem localHWDetailItem = TroopHomeworkModelParser.parseDetail(localHwDetailRsp);
                if (localHWDetailItem != null) {
                    // getLong returns 0 when hwId is absent, so such a request fails unless the
                    // reply id is also 0.
                    if (paramBundle.getLong("hwId") != localHWDetailItem.hwId) {
                        super.notifyObservers(0, false, new Object[]{"Homework id not matched!", paramBundle});
                        return;
                    }
                    // The troop code is taken from the request, not the reply, before the item is
                    // cached.
                    localHWDetailItem.troopCode = paramBundle.getLong("groupCode");
                    homeworkManager.putDetailItem(localHWDetailItem);
                }
                super.notifyObservers(0, true, new Object[]{localHWDetailItem, paramBundle});
                return;
            } catch (InvalidProtocolBufferMicroException localException) {
                localException.printStackTrace();
            }
            // Reached only when parsing throws.
            super.notifyObservers(0, false, new Object[]{"Invalid response body!", paramBundle});
        }
    }

    /**
     * Result type 1. Checks run in a fixed order, and the first one that fails ends the method
     * with a failure: page range, homework existence, need for feedback, troop code, then presence
     * of a feedback list. A check is skipped when its field is absent from the reply.
     */
    private void handleFeedbackQuery(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte, Bundle paramBundle) {
        if (paramBundle != null) {
            Feedback.HwFeedbackQueryRsp localHwFeedbackQueryRsp = new Feedback.HwFeedbackQueryRsp();
            try {
                localHwFeedbackQueryRsp.mergeFrom(paramArrayOfByte);
                if (localHwFeedbackQueryRsp.has()) {
                    int i = paramBundle.getInt("pageIndex");
                    int j = paramBundle.getInt("pageSize");
                    long l = paramBundle.getLong("groupCode");
                    if (localHwFeedbackQueryRsp.total.has()) {
                        int total = localHwFeedbackQueryRsp.total.get();
                        // dataTotal is stored before the range check, so observers still see the
                        // total when a page is rejected.
                        paramBundle.putInt("dataTotal", total);
                        // The page index is treated as 1-based. With pageIndex 3, pageSize 20 and
                        // total 30, 2*20=40 exceeds 30 and fails; pageIndex 2 gives 20 and passes.
                        i--;
                        if (i * j > total) {
                            super.notifyObservers(1, false, new Object[]{"Page exceed limits!", paramBundle});
                            return;
                        }
                    }
                    if (localHwFeedbackQueryRsp.hw_publisher.has()) {
                        // The publisher account is written before the later checks, so it reaches
                        // observers on failure too.
                        paramBundle.putLong("pubUin", localHwFeedbackQueryRsp.hw_publisher.get());
                    }
                    if ((localHwFeedbackQueryRsp.is_hw_exist.has()) && (localHwFeedbackQueryRsp.is_hw_exist.get() == 0)) {
                        super.notifyObservers(1, false, new Object[]{"Homework not exist!", paramBundle});
                        return;
                    }
                    if ((localHwFeedbackQueryRsp.need_feedback.has()) && (localHwFeedbackQueryRsp.need_feedback.get() == 0)) {
                        super.notifyObservers(1, false, new Object[]{"No feedback needed!", paramBundle});
                        return;
                    }
                    if ((localHwFeedbackQueryRsp.gid.has()) && (localHwFeedbackQueryRsp.gid.get() != l)) {
                        super.notifyObservers(1, false, new Object[]{"Troop code not matched!", paramBundle});
                        return;
                    }
                    if (!localHwFeedbackQueryRsp.feedback.has()) {
                        super.notifyObservers(1, false, new Object[]{"Body contains no return value!", paramBundle});
                        return;
                    }
                    // Each parsed item gets the requested homework id before caching; a null list
                    // is still passed on as a success payload.
                    List localList = TroopHomeworkModelParser.parseFeedbackList(localHwFeedbackQueryRsp.feedback);
                    if (localList != null) {
                        Iterator localIterator = localList.iterator();
                        while (localIterator.hasNext()) {
                            HWFeedbackItem localHWFeedbackItem = (HWFeedbackItem) localIterator.next();
                            localHWFeedbackItem.hwId = paramBundle.getLong("hwId");
                            homeworkManager.putFeedbackItem(localHWFeedbackItem);
                        }
                    }
                    // The payload is the parsed list itself, so observers receive the same item
                    // objects that were cached.
                    super.notifyObservers(1, true, new Object[]{localList, paramBundle});
                    return;
                }
            } catch (InvalidProtocolBufferMicroException localException) {
                localException.printStackTrace();
            }
            // Reached when parsing throws or the reply has no fields set.
            super.notifyObservers(1, false, new Object[]{"Invalid response body!", paramBundle});
        }
    }

    /**
     * Result type 2. Success requires a feedback field; its parsed item is stamped with the
     * requested homework id and cached.
     */
    private void handleFeedbackDetail(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte, Bundle paramBundle) {
        if (paramBundle != null) {
            Feedback.HwFeedbackDetailRsp localHwFeedbackDetailRsp = new Feedback.HwFeedbackDetailRsp();
            try {
                localHwFeedbackDetailRsp.mergeFrom(paramArrayOfByte);
                if (localHwFeedbackDetailRsp.has()) {
                    if (!localHwFeedbackDetailRsp.feedback.has()) {
                        super.notifyObservers(2, false, new Object[]{"Body contains no return value!", paramBundle});
                        return;
                    }
                    HWFeedbackItem localHWFeedbackItem = TroopHomeworkModelParser.parseFeedback((Feedback.HwFeedback) localHwFeedbackDetailRsp.feedback.get());
                    localHWFeedbackItem.hwId = paramBundle.getLong("hwId");
                    homeworkManager.putFeedbackItem(localHWFeedbackItem);
                    // Observers receive the same item object that was just cached.
                    super.notifyObservers(2, true, new Object[]{localHWFeedbackItem, paramBundle});
                    return;
                }
            } catch (InvalidProtocolBufferMicroException localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Result type 3. Success requires a status equal to the requested targetStatus, and the
     * payload is that status as an Integer.
     */
    private void handleFeedback(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte, Bundle paramBundle) {
        if (paramBundle != null) {
            Feedback.HwFeedbackRsp localHwFeedbackRsp = new Feedback.HwFeedbackRsp();
            try {
                localHwFeedbackRsp.mergeFrom(paramArrayOfByte);
                if (localHwFeedbackRsp.has()) {
                    if (!localHwFeedbackRsp.status.has()) {
                        super.notifyObservers(3, false, new Object[]{"Body contains no return value!", paramBundle});
                        return;
                    }
                    int i = localHwFeedbackRsp.status.get();
                    // The value is compared with the one saved by requestFeedback; a missing
                    // targetStatus reads as 0.
                    if (i != paramBundle.getInt("targetStatus")) {
                        super.notifyObservers(3, false, new Object[]{"Status not matched!", paramBundle});
                        return;
                    }
                    super.notifyObservers(3, true, new Object[]{Integer.valueOf(i), paramBundle});
                    return;
                }
            } catch (InvalidProtocolBufferMicroException localException) {
                localException.printStackTrace();
            }
            super.notifyObservers(3, false, new Object[]{"Invalid response body!", paramBundle});
        }
    }

    /**
     * Result type 4; the payload is the comment id from the reply.
     */
    private void handleAddComment(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte, Bundle paramBundle) {
        if (paramBundle != null) {
            Feedback.HwAddCommentRsp localHwAddCommentRsp = new Feedback.HwAddCommentRsp();
            try {
                localHwAddCommentRsp.mergeFrom(paramArrayOfByte);
                if (localHwAddCommentRsp.has()) {
                    // A response with no fields set is reported as a failure below.
                    super.notifyObservers(4, true, new Object[]{localHwAddCommentRsp.comment_id.get(), paramBundle});
                    return;
                }
            } catch (InvalidProtocolBufferMicroException localException) {
                localException.printStackTrace();
            }
            super.notifyObservers(4, false, new Object[]{"Invalid response body!", paramBundle});
        }
    }

    /**
     * Result type 5. Any body that parses counts as success, even one with no fields, and the
     * payload is the whole parsed reply.
     */
    private void handleModifyComment(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte, Bundle paramBundle) {
        if (paramBundle != null) {
            Feedback.HwModifyCommentRsp localHwModifyCommentRsp = new Feedback.HwModifyCommentRsp();
            try {
                localHwModifyCommentRsp.mergeFrom(paramArrayOfByte);
                super.notifyObservers(5, true, new Object[]{localHwModifyCommentRsp, paramBundle});
                return;
            } catch (InvalidProtocolBufferMicroException localException) {
                localException.printStackTrace();
            }
            super.notifyObservers(5, false, new Object[]{"Invalid response body!", paramBundle});
        }
    }

    /**
     * Result type 6; once the body parses, the payload is the whole parsed reply.
     */
    private void handleDelComment(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, byte[] paramArrayOfByte, Bundle paramBundle) {
        if (paramBundle != null) {
            Feedback.HwDelCommentRsp localHwDelCommentRsp = new Feedback.HwDelCommentRsp();
            try {
                localHwDelCommentRsp.mergeFrom(paramArrayOfByte);
                super.notifyObservers(6, true, new Object[]{localHwDelCommentRsp, paramBundle});
                return;
            } catch (InvalidProtocolBufferMicroException localException) {
                localException.printStackTrace();
            }
        }
    }
}
