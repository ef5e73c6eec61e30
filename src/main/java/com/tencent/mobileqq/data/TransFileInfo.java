package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.uniqueConstraints;

/**
 * The stored state of a file message's transfer (see Entity), found by the message's sequence and
 * time, the account and the peer.
 */
@uniqueConstraints(columnNames = "msgseq,time,selfuin,frienduin")
public class TransFileInfo extends Entity
{
	public long msgseq;
	public long time;
	public String selfuin;
	public String frienduin;
	/** The file's name, the bytes moved so far and the transfer's state (a file manager status). */
	public String fileName;
	public long transferedSize;
	public int status;
}
