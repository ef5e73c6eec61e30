/*
 * Row click handler that sends the SystemMsgViewHolder from the view tag to the troop handler or
 * to the plain system handler, chosen by its message type.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivity;
import com.tencent.mobileqq.data.SystemMsg;

public class SystemMsgItemClickListener implements View.OnClickListener {
	
	final SystemMsgActivity activity;
	
	public SystemMsgItemClickListener(SystemMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SystemMsgViewHolder holder = (SystemMsgViewHolder) v.getTag();
		// The troop test runs first, so it wins when both tests accept a type. A type neither test
		// accepts does nothing.
		if (SystemMsg.isTroopSystemMessage(holder.msgType)) {
			activity.handleTroopSystemMsg(holder);
		} else if (SystemMsg.isSystemMessage(holder.msgType)) {
			activity.handleSystemMsg(holder);
		}
	}

}
