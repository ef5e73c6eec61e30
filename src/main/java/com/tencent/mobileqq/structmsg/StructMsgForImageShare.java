package com.tencent.mobileqq.structmsg;

import java.util.ArrayList;
import java.util.List;

/** A structured message that shares one picture; mUniseq is the picture message it stands for. */
public class StructMsgForImageShare extends AbsShareMsg {
	public long mUniseq;
	/** The items of the card, in order (the first holds the picture, see QfavUtil.getImageItem). */
	public List<AbsStructMsgElement> mStructMsgItemLists = new ArrayList<AbsStructMsgElement>();

	public int getItemCount() {
		return mStructMsgItemLists.size();
	}

	public AbsStructMsgElement getItemByIndex(int index) {
		return mStructMsgItemLists.get(index);
	}
}
