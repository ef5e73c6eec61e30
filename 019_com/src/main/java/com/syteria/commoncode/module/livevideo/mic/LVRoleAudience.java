/*
 * Role for a viewer who is not in a mic link. handleMsg switches to a host role when the login
 * user issued op 1, and to a linker role when the login user issued op 2. justDoIt tears down link
 * views on ops 4, 5 and 6. The last op seen by justDoIt is kept, so a close (op 5) just before an
 * op 2 stops this user from becoming the linker.
 */
package com.syteria.commoncode.module.livevideo.mic;

import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.base.MicOperationMsg;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;

public class LVRoleAudience extends ILVRole {
	/**
	 * isFromMic is true when this role is created by leaving a link, and it gates the ended-link
	 * toast in justDoIt.
	 */
	boolean isFromMic;

	// if we should debounce the close msg from server.
	private int lastOptype;

	public LVRoleAudience(boolean isClinetMic, String seq) {
		tokenSeq = seq;
		isFromMic = isClinetMic;
	}

	@Override
	public ILVRole handleMsg(MicLogic mic, MicOperationMsg msg) {

		ILVRole result = this;
		FLog.d("LvImAudienceRole", "handleMsg .. t=" + msg.opType + ", seq="
				+ msg.seq);
		// The seq is taken from every message before any check, so getSeq reports the latest one
		// even when the role stays the same.
		tokenSeq = msg.seq;
		String login = mic.getLoginUin();
		switch (msg.opType) {
		case 1: {
			if (TextUtils.equals(login, msg.strOpUid)) {
				result = new LVRoleHost(tokenSeq);
				break;
			}

			// Being the target of op 1 opens the confirm dialog and sets state 2, but the role
			// does not change; this happens only when a controller is attached.
			if (TextUtils.equals(login, msg.strToUid)) {
				LiveVideoViewController view = mic.getAttachedController();
				if (view != null) {
					mic.setState(2);
					mic.popupMicLinkConformDialog(msg, view);
					mic.notify(2, Integer.valueOf(2));
				}
			}
		}
			break;
		case 2: {

			if (TextUtils.equals(login, msg.strOpUid)) {
				// lastOptype is written only in justDoIt, so this check relies on justDoIt having
				// run for the earlier message; if that message was op 5, an op 2 leaves the role
				// unchanged.
				if (lastOptype != 5) {
					result = new LVRoleMic(tokenSeq);
				}  else {
					FLog.e("LvImAudienceRole",
							"server sucks, i won't be a linker ^_^.");
				}
			}
		}
			break;
		}
		return result;
	}

	@Override
	public String getSeq() {
		return tokenSeq;
	}

	@Override
	public void justDoIt(MicLogic mic, MicOperationMsg msg) {
		FLog.d("LvImAudienceRole", "fucking! process any message.."
				+ msg.opType);

		LiveVideoViewController view = mic.getAttachedController();
		if (view != null) {
			switch (msg.opType) {
			case 4:
				mic.onCancelMicLink(view, msg.strToUid);
				FLog.d("LvImAudienceRole", "process cancel..");
				break;
			case 5:
			case 6:
				if(isFromMic){
					if(!TextUtils.equals(mic.getLoginUin(), msg.strOpUid)){
						if(view.getShellActivity()!=null){
							ToastUtils.show(view.getShellActivity(),"已结束连线");
						}
					}
				}
				mic.onCloseMicLink(view, mic.getLinkUin());
				FLog.d("LvImAudienceRole", "process closeLinkView..");
				break;
			default:
				break;
			}
			// Stored only when a controller is attached, so messages handled without one do not
			// affect the op 2 check in handleMsg.
			lastOptype = msg.opType;
		}

	}

}
