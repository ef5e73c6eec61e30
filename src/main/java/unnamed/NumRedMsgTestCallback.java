package unnamed;

import com.tencent.mobileqq.redtouch.NumRedMsgTestActivity;
import com.tencent.mobileqq.redtouch.NumRedGetMsgCallback;
import com.tencent.pb.getnumred.NumRedPoint$NumRedMsg;

import java.util.List;

/** The messages that NumRedMsgTestActivity (redtouch) asked for came: its list shows them, unless it was closed. */
public class NumRedMsgTestCallback implements NumRedGetMsgCallback
{
	private final NumRedMsgTestActivity activity;

	public NumRedMsgTestCallback(NumRedMsgTestActivity activity)
	{
		this.activity = activity;
	}

	public void onGetNumRedMsgs(boolean isSuccess, List<NumRedPoint$NumRedMsg> msgs)
	{
		if (activity.adapter != null) {
			activity.pathList = msgs;
			activity.adapter.notifyDataSetChanged();
		}
	}
}
