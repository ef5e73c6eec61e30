/*
 * A Binder that RestoreService hands to its clients so they can queue restore jobs. Each start
 * call turns a module code plus a list of local paths (startRestore) or file ids (startWanRestore)
 * into a Composer. It sets the service status to 1, makes the service the composer's reporter and
 * adds it to the service's restoreQueue. startQueue is a separate call, so a client can enqueue
 * several modules before starting.
 */
package com.tencent.huanji.datatransfer;

import android.os.Binder;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.datatransfer.modules.AppRestoreComposer;
import com.tencent.huanji.datatransfer.modules.CallRecordRestoreComposer;
import com.tencent.huanji.datatransfer.modules.Composer;
import com.tencent.huanji.datatransfer.modules.Composer$BackupType;
import com.tencent.huanji.datatransfer.modules.NewContactRestoreComposer;
import com.tencent.huanji.datatransfer.modules.SettingRestoreComposer;
import com.tencent.huanji.datatransfer.modules.SmsRestoreComposer;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mqq.app.MobileQQ;

public class RestoreService$RestoreBinder extends Binder {
	final RestoreService service;

	public RestoreService$RestoreBinder(RestoreService service) {
		this.service = service;
	}

	public void setStatusListener(RestoreService$OnRestoreStatusListener listener) {
		// The binder holds the listener only through a WeakReference, so the caller must keep its
		// own strong reference or the listener can be garbage-collected.
		service.statusListener = new WeakReference<>(listener);
	}

	public void startRestore(int moduleType, ArrayList dataPaths) {
		// A null or empty list returns before the status changes, so nothing is queued.
		if (dataPaths == null || dataPaths.size() == 0) {
			return;
		}
		// The status is set before the module code is matched, so an unknown code still sets
		// status 1 but enqueues nothing.
		service.setStatus(1);
		Composer composer = null;

		QHuanjiAppInterface.getMobileQQ();
		BaseApplication context = MobileQQ.getContext();
		// Contacts (1), SMS (2) and call records (1024) read only the first path. Settings (4096)
		// and apps (16) take the whole list. Any other code leaves composer null.
		switch (moduleType) {
		case 1:
			composer = new NewContactRestoreComposer(context);
			((NewContactRestoreComposer) composer)
					.setFilePath((String) dataPaths.get(0));
			break;
		case 2:
			composer = new SmsRestoreComposer(context);
			((SmsRestoreComposer) composer)
					.setFilePath((String) dataPaths.get(0));
			break;
		case 4096:
			composer = new SettingRestoreComposer(context);
			((SettingRestoreComposer) composer).setReceivedFilePaths(dataPaths);
			break;
		case 1024:
			composer = new CallRecordRestoreComposer(context);
			((CallRecordRestoreComposer) composer).setReceiveFilePath2(
					(String) dataPaths.get(0));
			break;
		case 16:
			composer = new AppRestoreComposer(context);
			((AppRestoreComposer) composer).setItems(dataPaths);
			break;
		}
		if (composer != null) {
			composer.setReporter(service);
			service.restoreQueue.enqueue(composer);
		}
	}

	public void startWanRestore(int moduleType, ArrayList fileIds) {
		if (fileIds == null || fileIds.size() == 0) {
			return;
		}
		service.setStatus(1);
		Composer composer = null;
		QHuanjiAppInterface.getMobileQQ();
		BaseApplication context = MobileQQ.getContext();
		// Only contacts, SMS and call records have a WAN form. Each is marked WAN and given the
		// full id list.
		switch (moduleType) {
		case 1:
			composer = new NewContactRestoreComposer(context);
			composer.setBackupType(Composer$BackupType.WAN);
			((NewContactRestoreComposer) composer).setRestoreData2(fileIds);
			break;
		case 2:
			composer = new SmsRestoreComposer(context);
			composer.setBackupType(Composer$BackupType.WAN);
			((SmsRestoreComposer) composer).setRestoreData2(fileIds);
			break;
		case 1024:
			composer = new CallRecordRestoreComposer(context);
			composer.setBackupType(Composer$BackupType.WAN);
			((CallRecordRestoreComposer) composer).setRestoreData2(fileIds);
			break;
		}
		if (composer != null) {
			composer.setReporter(service);
			service.restoreQueue.enqueue(composer);
		}
	}

	/**
	 * The start methods above only enqueue; this call passes control to the service's own
	 * startQueue.
	 */
	public void startQueue() {
		service.startQueue();
	}
}
