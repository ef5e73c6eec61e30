package com.tencent.mobileqq.data;

import java.util.ArrayList;

/**
 * The data-line conversation as a list of message sets in time order.
 */
public class DataLineMsgSetList extends ArrayList<DataLineMsgSet> {

	/** The set that holds the record of a transfer session, or null. */
	public DataLineMsgSet findMsgSet(long sessionId) {
		for (DataLineMsgSet set : this) {
			if (set.getItemBySessionId(sessionId) != null) {
				return set;
			}
		}
		return null;
	}

	/** The position of the set whose first record has this msgId, or size() when none has. */
	public int getSetIndex(long msgId) {
		for (int i = 0; i < size(); i++) {
			if (get(i).getMsgId() == msgId) {
				return i;
			}
		}
		return size();
	}
}
