package com.tencent.mobileqq.structmsg;

/** A structured message that shares one picture; mUniseq is the picture message it stands for. */
public class StructMsgForImageShare extends AbsShareMsg {
	public long mUniseq;
}
