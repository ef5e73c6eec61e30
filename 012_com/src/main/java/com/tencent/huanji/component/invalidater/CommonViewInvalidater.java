/*
 * Base for invalidaters that queue ViewInvalidateMessage objects in a synchronized list and drain
 * them oldest first for as long as the subclass's canDispatch() allows.
 */
package com.tencent.huanji.component.invalidater;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

abstract public class CommonViewInvalidater implements IViewInvalidater {
	public String logTag;
	public volatile boolean enabled;
	public List pendingMessages;

	public CommonViewInvalidater() {
		enabled  = true;
		pendingMessages = Collections.synchronizedList(new LinkedList());
		logTag = "CommonViewInvalidater";
	}

	abstract protected boolean canDispatch();
	public void dispatchPending() {
		if(pendingMessages.size() == 0)
			return;

		if(!this.canDispatch())
			return;

		// Each message goes to its own target when one is set, otherwise to this object's
		// handleMessage, which does nothing unless overridden.
		ViewInvalidateMessage m = (ViewInvalidateMessage)pendingMessages.remove(0);
		do
		{
			if(m.target != null)
				m.target.handleMessage(m);
			else
				handleMessage(m);

			if(pendingMessages.size() > 0)
				m = (ViewInvalidateMessage)pendingMessages.remove(0);
			else
				m = null;
		}while(m != null && canDispatch());
	}

	public void handleMessage(ViewInvalidateMessage m) {
	}
}
