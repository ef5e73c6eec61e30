package com.tencent.mobileqq.redtouch;

import com.tencent.pb.getnumred.NumRedPoint$NumRedMsg;

import java.util.List;

/** Given, on the UI thread, the messages that a NumRedMsgManager request asked for. */
public interface NumRedGetMsgCallback
{
	/** msgs holds the asked messages that are known, in the order asked; isSuccess tells whether the service answered. */
	void onGetNumRedMsgs(boolean isSuccess, List<NumRedPoint$NumRedMsg> msgs);
}
