/*
 * Vertical container that queues received messages and hands them one at a time to itemManager for
 * display. enqueue, addMessage and setRuntime each end by calling showNextMessage. Runtime objects
 * supplied later therefore still flush messages queued before them.
 */
package com.tencent.av.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.av.VideoController;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.service.RecvMsg;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.MsgItemManager;

public class DorviToMsgUI extends LinearLayout
{
	public Context context;
	public int msgCount;
	Queue pendingMsgs;
	public RecvMsg currentMsg;
	public VideoAppInterface appInterface;
	public VideoController videoController;
	MsgItemManager itemManager;
	
	public DorviToMsgUI(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		itemManager = new MsgItemManager(this);
		pendingMsgs = new LinkedList();
		msgCount = 0;
		initView(context);
	}
	
	public DorviToMsgUI(Context context)
	{
		super(context);
		boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
		itemManager = new MsgItemManager(this);
		pendingMsgs = new LinkedList();
		msgCount = 0;
		initView(context);
	}
	
	void initView(Context ctx)
	{
		context = ctx;
		LayoutInflater.from(ctx).inflate(2130903535, this);
		super.setOrientation(VERTICAL);
		itemManager.attach(this);
	}
	public void enqueue(RecvMsg msg)
	{
		// Messages with both a positive progress and a positive duration are ignored; the rest are
		// reset to status 0 before queuing.
		if (msg.progress > 0 && msg.duration > 0)
			return;
		msg.setStatus(0);
		pendingMsgs.offer(msg);
		this.showNextMessage();
	}
	
	public void setRuntime(VideoAppInterface app, VideoController vc)
	{
		appInterface = app;
		videoController = vc;
		itemManager.setRuntime(app, vc);
		showNextMessage();
	}
	
	public void addMessage(String text, String msgId, String timeText, boolean highlight)
	{
		RecvMsg recvMsg = new RecvMsg();
		recvMsg.setMsgId(msgId);
		recvMsg.setMsgText(text);
		recvMsg.setTimeText(timeText);
		// Status 1 makes DorviToMessageItem show its icon instead of the thumbnail.
		recvMsg.setStatus(highlight ? 1 : 0);
		pendingMsgs.offer(recvMsg);
		showNextMessage();
	}
		
	public void showNextMessage()
	{
		// The queue is polled only when no message is current; otherwise the current one is passed
		// to itemManager again. An empty queue leaves currentMsg null.
		if (currentMsg == null)
		{
			currentMsg = (RecvMsg)pendingMsgs.poll();
			if (currentMsg == null)
				return;
		}
		itemManager.show(currentMsg);
	}
}
