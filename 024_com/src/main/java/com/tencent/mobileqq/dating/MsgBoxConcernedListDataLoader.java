/*
 * Requests the concerned list from MsgBoxProtocol in pages of ten, sending each response to
 * listObserver, which is built with this loader. startLoad keeps the app, the caller's observer
 * and the extras for later calls. After that, loadNextPage can be called again with a later seq to
 * fetch the following page.
 */
package com.tencent.mobileqq.dating;

import android.os.Bundle;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConcernedListReqObserver;

public class MsgBoxConcernedListDataLoader
{
	public List concernedList = new ArrayList();
	public long lastSeq;
	
	protected QQAppInterface app;
	
	//外部变量
	public MsgBoxProtocol$ReqConcernedListObserver observer;
	
	public Bundle extras;
	public int type;
	
	protected MsgBoxProtocol$ReqConcernedListObserver listObserver = new ConcernedListReqObserver(this);
	
	public void startLoad(QQAppInterface app, long seq, Bundle bundle,
			MsgBoxProtocol$ReqConcernedListObserver observer)
	{
		this.app = app;
		this.observer = observer;
		this.extras = bundle;
		// startLoad must run before any direct loadNextPage call, because loadNextPage reads the
		// app stored here.
		loadNextPage(seq, null);
	}
	
	public void loadNextPage(long seq, Bundle bundle)
	{
		// A null bundle is replaced with an empty one, so the protocol call never receives null.
		if (null == bundle)
		{
			bundle = new Bundle();
		}
		
		MsgBoxProtocol.reqConcernedList(app, seq, 10, listObserver, bundle);
		
		if (QLog.isColorLevel())
		{
			QLog.d("MsgBoxListDataLoader", 2, "getNextPage, seq=" + seq);
		}
	}
}
