package com.syteria.business.datamodel;

import java.util.HashMap;
import java.util.List;

public class AllCommentData
{
	/**
	 * Values for commentState; a new instance starts at STATE_NORMAL.
	 */
	public static final int STATE_NORMAL=0;
	public static final int STATE_SHOWALL=1;
	public static final int STATE_COLLAPSE=2;
	public static final int STATE_FAIL=3;

	public int commentState=STATE_NORMAL;
	public String commentKey="";
	public int displayMode=1;
	public CellCommentInfo commentInfo=new CellCommentInfo();
	public HashMap<String,List<Reply>> repliesByCommentId=new HashMap<String,List<Reply>>();
	/**
	 * Volatile, so a change made on one thread is seen by readers on others.
	 */
	public volatile boolean loading;
	/** Paging state of the detail request: more comments wait, and where the next page starts. */
	public int hasMore;
	public String attachInfo;
}
