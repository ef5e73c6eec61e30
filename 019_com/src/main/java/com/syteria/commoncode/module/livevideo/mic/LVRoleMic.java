/*
 * Role for the user who is the guest in a mic link. handleMsg leaves the link by returning an
 * audience role created with isFromMic set, and justDoIt runs the cancel handling for op 4.
 */
package com.syteria.commoncode.module.livevideo.mic;

import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.base.MicOperationMsg;

public class LVRoleMic extends ILVRole {

	public LVRoleMic(String seq) {
		tokenSeq = seq;
	}
	
	@Override 
	public  ILVRole handleMsg(MicLogic mic, MicOperationMsg msg) {
		tokenSeq = msg.seq;
		
		String loginUin = mic.getLoginUin();
		FLog.d("LvImMicRole", "handleMsg .. t=" + msg.opType + ", login="
				   + loginUin + ", seq=" + msg.seq );
		// Op 4 runs the cancel handling and then continues into the op 6 check. Ops 4 and 6 return
		// an audience role only when strToUid equals the login user; otherwise the role stays the
		// same. Op 5 always returns the audience role, and any other op keeps this role.
		switch (msg.opType)
		{
		case 4:
		{
			LiveVideoViewController view = mic.getAttachedController();
			if (view != null)
			{
				mic.onCancelMicLink(view, msg.strToUid);
				FLog.d("LvImMicRole", "process cancel.. though it has problem.");
			}
		}
		case 6:
			// not valid msg for this linker.
			if (!TextUtils.equals(loginUin, msg.strToUid))
			{
				FLog.e("LvImMicRole", "server sucks again, shouldn't emit the offline msg! ask jdoe.");
				break;
			}
		case 5:
			return new LVRoleAudience(true, tokenSeq);
		default:
			break;
		}
		return this;
	}
	
	@Override
	public void justDoIt(MicLogic mic, MicOperationMsg msg) {
		if (msg.opType == 4)
		{
			LiveVideoViewController view = mic.getAttachedController();
			if (view != null)
			{
				mic.onCancelMicLink(view, msg.strToUid);
				FLog.d("LvImMicRole", "process cancel..");
			}
		}
	}
	
	@Override
	public String getSeq() {
		return tokenSeq;
	}

}
