/*
 * Drives the mic-link flow of a live video room from one shared instance. Outgoing requests
 * (invite, ack, watch, close, cancel, screen change) go to FenvoTecVideoService with this object
 * as the callback. Incoming operation messages in processMicOperationMsg update the shared fields
 * and post UI work to the attached controller. onResult updates state from request replies. State
 * changes reach observers through notify as EventStateChanged. attachController must run before
 * any message is handled, and ack or startWatchMic need an earlier opType 1 message.
 */
package com.syteria.commoncode.module.livevideo.mic;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.base.MicOperationMsg;
import com.syteria.commoncode.module.livevideo.service.FenvoTecVideoService;
import com.syteria.commoncode.module.livevideo.ui.QzoneConnectLineDialog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.tencent.component.utils.event.Observable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Observers receive EventStateChanged with the new state, and service replies for every request
 * sent here land in onResult, since each call passes this.
 */
public class MicLogic extends Observable implements ServiceCallbackWrapper {

    private static final String TAG = "MicLogic";
    public static final String EventSource = "MicLogic";

    /**
     * STATE_CLOSED is set only by a reply in onResult, and STATE_STREAMING only by an opType 8
     * message.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_CLOSED = 1;
    public static final int STATE_INVITING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_STREAMING = 4;

    public static final int EventStateChanged = 2;

    /**
     * Created only by an opType 1 message; ack and startWatchMic dereference it, so calling them
     * before such a message throws NullPointerException.
     */
    private MicRole mMicInvitedRole;
    private String mRoomId;
    /**
     * Holds (fromUin, toUin) from invite; closeLinkView falls back to it only while no connection
     * pair exists.
     */
    private Pair<String, String> invitingPair;
    /**
     * Ordered (strToUid, strOpUid) from an opType 2 message; closeLinkView and changeScreen rely
     * on that order.
     */
    private Pair<String, String> mMicConnectionPair;
    /**
     * Filled from opType 2 and 3 messages and from the invite_seq reply bundle; reset to "" on the
     * close reply.
     */
    private String mHostSeq;//连麦主持人seq
    private String mBigScreenUid;//连麦大屏的ID
    private String inviteUin;
    private int state = STATE_NONE;
    /**
     * Held weakly so this long-lived instance does not keep the controller alive; get() may return
     * null later.
     */
    private WeakReference<LiveVideoViewController> mController;
    private int mInvitedReltime;

    /**
     * Last seq seen per opType, used to drop repeated packets; cleared when a close reply arrives.
     */
    private HashMap<Integer, SeqResp> consumedResp = new HashMap<Integer, SeqResp>();

    private static volatile MicLogic sInstance;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static MicLogic getInstance() {
        if (sInstance == null) {
            synchronized (MicLogic.class) {
                if (sInstance == null) {
                    sInstance = new MicLogic();
                }
            }
        }
        return sInstance;
    }

    public MicLogic() {
        super(EventSource);
    }

    /**
     * Also takes the controller's room id, so later requests use that room until an opType 1
     * message resets it.
     */
    public void attachController(LiveVideoViewController controller) {
        if (null == controller) {
            FLog.e(TAG, "attachController controller==null");
        } else {
            mController = new WeakReference<LiveVideoViewController>(controller);
            setRoomId(controller.mRoomId);
        }
    }

    public void disconnect() {
        if (state == STATE_STREAMING) {
        } else if (state == STATE_CONNECTED) {
        }
    }

    public void setRoomId(String roomid) {
        this.mRoomId = roomid;
    }

    public void setBigScreenUid(String bigScreenUid) {
        this.mBigScreenUid = bigScreenUid;
    }

    public MicRole getInviteMicRole() {
        return mMicInvitedRole;
    }

    /**
     * inviteUin is what cancel later targets, and invitingPair lets closeLinkView close an invite
     * not yet connected.
     */
    public void invite(String fromUin, final String toUin) {
        inviteUin = toUin;
        invitingPair = new Pair<String, String>(fromUin, toUin);
        FenvoTecVideoService.getInstance().inviteMic(fromUin, toUin, mRoomId, this);
    }

    public void ack(String fromUin, String toUin, int ack) {
        // The big-screen id falls back to toUin when none was received; for example, an opType 1
        // message with an empty bigScreenUid makes toUin the one sent.
        FenvoTecVideoService.getInstance().ackInviteMic(fromUin, toUin, mRoomId, mMicInvitedRole.tokenSeq, ack, mMicInvitedRole.rtmpStreamUrl, mMicInvitedRole.hlsStreamMap, mInvitedReltime, TextUtils.isEmpty(mBigScreenUid) ? toUin : mBigScreenUid, this);
    }

    //first start watch
    public void startWatchMic(String fromUin, String toUin) {
        // Same arguments as ack but with the ack value fixed at 1.
        FenvoTecVideoService.getInstance().startWatchMic(fromUin, toUin, mRoomId, mMicInvitedRole.tokenSeq, 1, mMicInvitedRole.rtmpStreamUrl, mMicInvitedRole.hlsStreamMap, mInvitedReltime, TextUtils.isEmpty(mBigScreenUid) ? toUin : mBigScreenUid, this);
    }

    public void close(String fromUin, String toUin, String roomid, String tokenSeq) {
        FenvoTecVideoService.getInstance().closeMic(fromUin, toUin, roomid, tokenSeq, this);
    }

    /**
     * Same as the public overload but uses the stored room id.
     */
    private void close(String fromUin, String toUin, String tokenSeq) {
        FenvoTecVideoService.getInstance().closeMic(fromUin, toUin, mRoomId, tokenSeq, this);
    }

    /**
     * Works out which side the current user is on, because closeMic is sent with the caller first.
     * With pair ("100","200") and user "200", it sends closeMic("200","100") with the invited
     * role's tokenSeq, or "" without a role. If only an invite is pending and the user is not the
     * inviter, nothing is sent.
     */
    public void closeLinkView() {
        if (mMicConnectionPair != null) {
            String from = mMicConnectionPair.first;
            String target = mMicConnectionPair.second;
            // The uin is turned into a string by appending "" so it can be compared with the
            // stored string ids.
            if (TextUtils.equals(LiveVideoAccountUtil.getInstance().getUinSafe() + "", from)) {
                FenvoTecVideoService.getInstance().closeMic(from,target,mRoomId, mHostSeq, this);
            } else{
                FenvoTecVideoService.getInstance().closeMic(target, from, mRoomId, mMicInvitedRole != null ? mMicInvitedRole.tokenSeq : "", this);
            }
        } else if (invitingPair != null) {
            String from = invitingPair.first;
            String target = invitingPair.second;
            if (TextUtils.equals(LiveVideoAccountUtil.getInstance().getUinSafe() + "", from)) {
                FenvoTecVideoService.getInstance().closeMic(from,target,mRoomId, mHostSeq, this);
            } 
        }
    }

    //only host
    public void cancel() {
        // Sends nothing unless invite has stored a target first.
        String myUin = String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe());
        if (!TextUtils.isEmpty(inviteUin) && !TextUtils.isEmpty(myUin)) {
            FenvoTecVideoService.getInstance().cancelMic(myUin, inviteUin, mRoomId, mHostSeq, this);
        }
    }


    public void changeScreen(boolean smallForLinker) {
        if (mMicConnectionPair != null) {
            String from = mMicConnectionPair.first;
            String target = mMicConnectionPair.second;
            // The flag only chooses the argument order of the pair passed to changeMicScreen.
            if (smallForLinker){
                FenvoTecVideoService.getInstance().changeMicScreen(from, target, mRoomId, this);
            } else {
                FenvoTecVideoService.getInstance().changeMicScreen(target, from, mRoomId, this);
            }
        } else {
            // Reached when no opType 2 message has set up a connection pair yet.
            FLog.e(TAG, "邀请连麦未成功！！");
        }

    }

    public void processMicOperationMsg(final MicOperationMsg micOpMsg) {
        if (micOpMsg != null) {
            // mController stays null until attachController succeeds, since it is only assigned
            // there.
            final LiveVideoViewController root = mController != null ? mController.get() : null;
            // Messages dropped here are not recorded in consumedResp, so a resend after
            // attachController is still handled.
            if (root == null) {
                return;
            }
            if (FLog.isDevelopLevel()) {
                FLog.i("livedev", "_enum_change_mic_screen opTYpe:" + micOpMsg.opType
                        + ",strToUid:" + micOpMsg.strToUid + ",bigScreenUid:" + micOpMsg.bigScreenUid);
            }
            // Only the last seq of the same opType is compared. Two opType 2 messages with seq
            // "s1" process once, but opType 2 "s1" followed by opType 3 "s1" both run; two null
            // seqs count as equal.
            SeqResp resp = consumedResp.get(micOpMsg.opType);
            if (resp != null && TextUtils.equals(resp.seq, micOpMsg.seq)) {
                FLog.i(TAG, "received repeated packet, skip it");
                return;
            }
            switch (micOpMsg.opType) {
                case 1:
                    // Every client stores the invited role and big-screen id, but only the invitee
                    // changes state and sees a dialog.
                    mMicInvitedRole = new MicRole(micOpMsg.strToUid);
                    mMicInvitedRole.update(micOpMsg.seq, null, null);
                    setRoomId(root.mRoomId);
                    setBigScreenUid(micOpMsg.bigScreenUid);
                    mInvitedReltime = micOpMsg.relativeTime;
                    if (TextUtils.equals(LiveVideoAccountUtil.getInstance().getUinSafe() + "", micOpMsg.strToUid)) {
                        //当前用户是被邀请人
                        state = STATE_INVITING;
                        notify(EventStateChanged, state);

                        root.postToUiThread(new Runnable() {
                            @Override
                            public void run() {
                                QzoneConnectLineDialog dlg = null;
                                // Without room info no dialog is shown, though state has already
                                // become STATE_INVITING.
                                if (root.getLiveShowRoomInfo() != null) {
                                    dlg = new QzoneConnectLineDialog(root, micOpMsg.seq);
                                }
                                if (dlg != null) {
                                    dlg.show();
                                }

                            }
                        });
                    }
                    break;
                case 2:
                    mHostSeq = micOpMsg.seq;
                    // Unlike other cases, observers also get strOpUid as an extra argument.
                    state = STATE_CONNECTED;
                    notify(EventStateChanged, state, micOpMsg.strOpUid);
                    mMicConnectionPair = new Pair<String, String>(micOpMsg.strToUid, micOpMsg.strOpUid);
                    root.postToUiThread(new Runnable() {
                        @Override
                        public void run() {
                            root.initHostWaitCameraView();
                        }
                    });
                    break;
                case 3:
                    // Refreshes the host seq and re-announces the unchanged state.
                    mHostSeq = micOpMsg.seq;
                    notify(EventStateChanged, state);
                    break;
                case 5:
                    // The invitee closes its own small view by passing null; a viewer who neither
                    // sent nor received the operation closes the view of the other party.
                    state = STATE_NONE;
                    notify(EventStateChanged, state);
                    //如果是被邀请人，关闭连麦
                    if (TextUtils.equals(LiveVideoAccountUtil.getInstance().getUinSafe() + "", micOpMsg.strToUid)) {//被邀请人
                        root.postToUiThread(new Runnable() {
                            @Override
                            public void run() {
                                root.closeLinkVideoSmallView(null);
                            }
                        });
                    }
                    else if (!TextUtils.equals(LiveVideoAccountUtil.getInstance().getUinSafe() + "", micOpMsg.strOpUid)) {//如果是观众则关闭被挂断的连麦人
                        root.postToUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (root.getLiveShowRoomInfo() != null
                                        && root.getLiveShowRoomInfo().owner != null) {
                                    String targetUin = "";
                                    // If the operator is the room owner, the closed party is
                                    // strToUid; otherwise the operator is the one leaving.
                                    if (TextUtils.equals(micOpMsg.strOpUid,
                                            root.getLiveShowRoomInfo().owner.uid)) {//如果是主持人
                                        targetUin = micOpMsg.strToUid;
                                    } else {
                                        targetUin = micOpMsg.strOpUid;
                                    }
                                    if (!TextUtils.isEmpty(targetUin)) {
                                        root.closeLinkVideoSmallView(targetUin);
                                    }
                                }
                            }
                        });
                    }
                    break;
                case 7:
                    //当前用户既不是发起方也不是接收方时切换大小窗口
                    if (!TextUtils.equals(LiveVideoAccountUtil.getInstance().getUinSafe() + "", micOpMsg.strToUid)
                            && !TextUtils.equals(LiveVideoAccountUtil.getInstance().getUinSafe() + "", micOpMsg.strOpUid)) {
                        root.postToUiThread(new Runnable() {
                            @Override
                            public void run() {
                                root.setBigAndSmallView(micOpMsg.bigScreenUid);
                            }
                        });
                    }
                    break;
                case 8:
                    // Sets state without notifying observers.
                    state = STATE_STREAMING;
                    break;
            }

            // Recorded after the switch for every opType, including ones with no case.
            consumedResp.put(micOpMsg.opType, new SeqResp(micOpMsg.seq, micOpMsg.opType));
        }
    }

    /**
     * Non-static inner class; only seq is read, by the repeat check.
     */
    class SeqResp {
        public int rspType;
        public String seq;

        public SeqResp(String seq, int rspType) {
            this.rspType = rspType;
            this.seq = seq;
        }
    }

    @Override
    public void onResult(ResultWrapper result) {

        // The codes are request types of the service; only the two below change state.
        int reqtype = result.getWhat();
        LiveVideoUtil.debugLog("MicLogic: dealResult what " + reqtype + ",returnCode " + result.getReturnCode());
        switch (reqtype) {
            case 1000428:
                state = STATE_CLOSED;
                FLog.d(TAG, "onCloseMic: " + result.getReturnCode());
                // Clearing the repeat table lets a new link reuse seqs, and the emptied tokenSeq
                // is what a later ack or closeLinkView sends.
                consumedResp.clear();
                mHostSeq = "";
                if(mMicInvitedRole != null){
                    mMicInvitedRole.tokenSeq = "";
                }
                break;
            case 1000426:
                state = STATE_INVITING;
                Object body = result.getData();
                // A missing or non-Bundle body keeps the previous host seq; a Bundle lacking
                // invite_seq sets it to null.
                if (body != null && body instanceof Bundle) {
                    mHostSeq = ((Bundle) body).getString("invite_seq");
                }
                break;
            default:
                break;
        }
    }
}
