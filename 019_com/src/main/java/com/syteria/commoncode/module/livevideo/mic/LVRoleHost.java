/*
 * Role held by the user who started a mic link. handleMsg only records the seq and always returns
 * itself, so the host never changes role here. justDoIt reacts to the other side's answer. Op 3
 * runs the refuse handling, and op 2 marks the praise manager as in a link and opens the link. Ops
 * 5 and 6 clear that mark and close the link, showing a toast when another user did the closing.
 */
package com.syteria.commoncode.module.livevideo.mic;

import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.animation.praise.PraiseManager;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.base.MicOperationMsg;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;

public class LVRoleHost extends ILVRole {

    public LVRoleHost(String seq) {
        tokenSeq = seq;
    }

    @Override
    public ILVRole handleMsg(MicLogic mic, MicOperationMsg msg) {
        FLog.d("LvImHostRole", "handleMsg .. t=" + msg.opType + ", seq=" + msg.seq);
        tokenSeq = msg.seq;
        // nothing to do
        return this;
    }

    @Override
    public void justDoIt(MicLogic mic, MicOperationMsg msg) {

        if (msg.opType == 3) {
            LiveVideoViewController view = mic.getAttachedController();
            if (view != null) {
                mic.onRefuseMicLink(view);
                FLog.d("LvImHostRole", "process refuse..");
            }
        } else if (msg.opType == 5 || msg.opType == 6) {

            LiveVideoViewController view = mic.getAttachedController();
            // The praise flag changes before the controller check, so it is cleared even when no
            // controller is attached.
            PraiseManager.getInstance().setIsInLinkVideo(false);
            if (view != null) {
                // The toast appears only when the closing op came from another user, not when the
                // login user closed the link.
                if (!TextUtils.equals(mic.getLoginUin(), msg.strOpUid)) {
                    if (view.getShellActivity() != null) {
                        ToastUtils.show(view.getShellActivity(), "已结束连线");
                    }
                }
                mic.onCloseMicLink(view, mic.getLinkUin());
                FLog.d("LvImHostRole", "process closeLinkView..");
            }
        } else if (msg.opType == 2) {
            LiveVideoViewController view = mic.getAttachedController();
            // As with the close path, the flag is set even when no controller is attached.
            PraiseManager.getInstance().setIsInLinkVideo(true);
            if (view != null) {
                mic.onAgreeMicLink(view);
                FLog.d("LvImHostRole", "process agreeMic.. open stream");
            }
        }

    }

    @Override
    public String getSeq() {
        return tokenSeq;
    }

}
