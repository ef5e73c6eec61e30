package com.welveno.mpfile;

/** A file or folder of the account's computer, as its file list gives it. */
public class MpfileItemInfo {
	public String name;
	public String fileId;
	public long size;
	/** 0: a folder; else a file. */
	public int type;
	public int group;
	/** The last change, as the computer writes it. */
	public String time;
}
