/*
 * Singleton hub for statistics logs: modules register managers by id, scheduleReport queues an
 * upload runnable, sendData sends one item at once, and the engine's result comes back through
 * onReport. Two maps keyed by the request seq link a send to its result: structs holds the sent
 * item and whether it was realtime, and pendingLogs holds lists of stored logs to delete once that
 * request succeeds. On failure, a realtime item loses its first 4 bytes, is marked as cached and
 * is saved to STTable. On success, the pending logs are deleted and, for a non-realtime report,
 * the next upload is scheduled. The constructor wires this object to the engine, the log loader
 * and UI event 1039.
 */
package com.tencent.huanji.st;

import android.os.Handler;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.db.table.STTable;
import com.tencent.huanji.event.listener.UIEventListener;
import com.tencent.huanji.module.callback.STReportCallback;
import com.tencent.huanji.protocol.jce.StatAppDownlaodWithChunk;
import com.tencent.huanji.protocol.jce.StatAppInstall;
import com.tencent.huanji.protocol.jce.StatReportItem;
import com.tencent.huanji.protocol.jce.StatUserAction;
import com.tencent.huanji.st.business.BaseSTManagerV2;
import com.tencent.huanji.utils.CommonUtil;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.JceUtils;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.utils.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LogUploadRunnable;
import unnamed.LogWriteRunnable;
import unnamed.LoggerEventListener;
import unnamed.NoOpRunnable;

/**
 * 全局的日志记录及上报的管理器。 管理以STTable为代表的磁盘日志加载， 调度STEngine代表的日志网络请求引擎，实现日志的反序列化和数据库删除。
 */
public class LoggerCenter implements STReportCallback, ILogger {
	
	private static final String tag = LoggerCenter.class.getSimpleName();
	
	/** 按id注册的各模块日志Manager */
	private Map managers = Collections.synchronizedMap(new HashMap(10));
	
	/** 暂存待删除的日志列表, 以便发送日志成功后删除已发送的日志 */
	public Map pendingLogs;

	/** 按seq暂存已发送、等待上报结果的日志结构STStruct */
	public Map structs;
	
	public STLogLoader logLoader;

	public STEngine engine;

	public UIEventListener uiListener;
	
	public static Handler handler;
	
	
	/** LoggerCenter的单例 */
	public static LoggerCenter instance;
	
	/**
	 * Lazily creates the single instance. The method is synchronized so that concurrent first
	 * calls cannot build two instances, each of which would register its own listeners.
	 */
	public static synchronized LoggerCenter getInstance() {
		if (null == instance) {
			instance = new LoggerCenter();
		}
		return instance;
	}
	
	public LoggerCenter() {
		pendingLogs = new HashMap();
		structs = Collections.synchronizedMap(new HashMap());
		logLoader = new STLogLoader();
		engine = new STEngine();
		uiListener = new LoggerEventListener(this);
		
		// handler is static, so every construction overwrites it. When it is null, the scheduling
		// methods fall back to TemporaryThreadManager.
		handler = HandlerUtils.getLogHandler();
		
		engine.addCallback(this);
		logLoader.setListener(this);
		
		QHuanjiAppInterface.getInstance().getEventController().addUIEventListener(1039, uiListener);
	}
	
	/**
	 * 延迟3秒调度日志请求网络上报。
	 */
	public void scheduleReport(boolean backGroundReport) {
		// The same runnable runs after 3000 ms, either on the log handler or, when there is none,
		// on a temporary thread.
		LogUploadRunnable logUploadRunnable = new LogUploadRunnable(this, backGroundReport);
		if (handler != null) {
			handler.postDelayed(logUploadRunnable, 3000);
		} else {
			TemporaryThreadManager.getInstance().startDelayed(logUploadRunnable, 3000);
		}
	
	}
	
	public void reportInstallLog() {

		XLog.d("reportSTInstall", "实时系统安装日志的上报开始...");
	
		// The runnable is posted without delay on the log handler, or started on a temporary
		// thread when there is no handler.
		NoOpRunnable noOpRunnable = new NoOpRunnable(this);
		if (handler != null) {
			handler.post(noOpRunnable);
		} else {
			TemporaryThreadManager.getInstance().start(noOpRunnable);
		}
		
	
	}
	
	/**
	 * 停掉所有的manager。
	 * 
	 */
	public void stopManagers() {
		// Iterates a snapshot of the entries. The index is bounded by the live map size, and the
		// array length check returns early if the map grew after the snapshot was taken.
		Object[] allElement = managers.entrySet().toArray();
		for (int i = 0; i < managers.size(); i++) {
			if (allElement == null || i >= allElement.length) {
				return;
			}
			Map.Entry entry = (Map.Entry) allElement[i];
			Object value = entry.getValue();
			if (value == null) {
				continue;
			}
			if (value instanceof BaseSTManagerV2) {
				BaseSTManagerV2 mgr = (BaseSTManagerV2) value;
				mgr.stop();
			}
		}
	}
	
	public void stop() {
		stopManagers();
	}
	
	public BaseSTManagerV2 getManager(int id) {
		// The int id is boxed to the same Integer key that registerManager used. An unknown id
		// returns null.
		return (BaseSTManagerV2) managers.get(id);
	}
	
	/**
	 * register a manager under the given id and hand it this LoggerCenter
	 * 
	 * @param id
	 * @param mgr
	 */
	public void registerManager(int id, BaseSTManagerV2 mgr) {
		// A null manager is ignored. The manager gets this object as its logger before it can be
		// reached through getManager, and a repeated id replaces the earlier manager.
		if (mgr != null) {
			mgr.setLogger(this);
			managers.put(id, mgr);
		}
	}
	
	/**
	 * 延迟1500毫秒后交给LogWriteRunnable处理该条日志。
	 */
	@Override
	public void sendReport(byte type, byte[] data) {
		long delay = 1500;
		// The write is deferred 1500 ms on a temporary thread, so this call returns at once and
		// gives no result.
		TemporaryThreadManager.getInstance().startDelayed(new LogWriteRunnable(this, type, data), delay);
	}
	
	/**
	 * 处理STEngine返回的上报结果: 失败时把实时日志写入数据库, 成功时删除已发送的日志。
	 * 
	 * @param seq
	 * @param rspCode
	 */
	@Override
	public void onReport(int seq, int rspCode) {
		XLog.d("logReport", "**** onReportFinish errorCode : " + rspCode + ", seq : " + seq);
		STStruct struct = (STStruct) structs.get(seq);
		// Any non-zero code counts as a failure. The pending list for this seq is dropped without
		// deleting anything, and only a realtime item is saved to STTable.
		if (rspCode != 0) {
			pendingLogs.remove(Integer.valueOf(seq));
			if ((struct != null) && (struct.realtime)) {
				// The first 4 bytes of the stored data are removed before deserializing. A 20-byte
				// payload becomes 16 bytes, and a payload of 4 bytes or fewer is passed on
				// unchanged.
				byte[] arrayOfByte = stripPrefix(struct.item.data, 4);
				arrayOfByte = markCache(arrayOfByte, struct.item.type);
				if ((arrayOfByte != null) && (arrayOfByte.length > 0)) {
					STTable.getInstance().save(struct.item.type, arrayOfByte);
				}
			}
			
		} else {
			// The remove call both fetches the logs this request carried and clears their pending
			// record.
			List localArrayList = (List) pendingLogs.remove(Integer.valueOf(seq));
		    if ((localArrayList != null) && (localArrayList.size() > 0)) {
		    	logLoader.deleteLogs(localArrayList);
		    }

		    boolean bool2;
		    if ((struct != null) && (struct.realtime)) {
		    	 bool2 = true;
		    }else{
				bool2 = false;
			}
		    
			// Only a realtime struct skips this step. A successful batch report, or a seq with no
			// stored struct, schedules the next upload.
			if (!bool2) {
				scheduleReport(false);
			}

		}

		// The struct is removed on both outcomes, so each seq is handled once.
		structs.remove(seq);

	}
	
	public void sendData(byte type, byte[] data) {

		StatReportItem statItem = new StatReportItem();
		statItem.type = type;
		statItem.data = data;
		statItem.version = 0L;
		ArrayList list = new ArrayList();
		list.add(statItem);

		// The struct is stored under its seq before sending, so a very fast callback finds it.
		int seq = CommonUtil.generateSeq();
		if (structs != null) {
			STStruct s = new STStruct();
			s.item = statItem;
			s.realtime = true;
			structs.put(seq, s);
		}
		// A return of -1 is treated as a send that produced no request, so the stored struct is
		// removed instead of being left to wait for a callback.
		if (engine.sendStatReport(seq, list) == -1) {
			structs.remove(seq);
		}
		XLog.d("logReport", "**** sendData 实时上报，seq:" + seq);

		
	}
	
	/** 从字节数组头部删除length个字节，返回删减后的字节数组 -->  byte[] */
	public byte[] stripPrefix(byte[] arrayOfByte, int length) {

		// An array no longer than length is returned as the same object, unchanged.
		if (arrayOfByte.length > length) {
			byte[] newByte = new byte[arrayOfByte.length - length];
			System.arraycopy(arrayOfByte, length, newByte, 0, newByte.length);
			arrayOfByte = newByte;
		}
		return arrayOfByte;
		
	}
	
	/** 将指定类型的日志标记为缓存日志(isCache = 1)后重新序列化 */
	public byte[] markCache(byte[] data, byte type) {
		// Only types 5, 14 and 6 are rewritten with isCache set to 1. Any other type, or data that
		// fails to deserialize, is returned unchanged.
		switch (type) {
		case 5: {
			StatAppInstall install = (StatAppInstall) JceUtils.deserialize(data, StatAppInstall.class);
			if (install != null) {
				install.isCache = 1;
				data = JceUtils.serialize(install);
			}
			break;
		}
		case 14: {
			StatAppDownlaodWithChunk download = (StatAppDownlaodWithChunk) JceUtils.deserialize(data, StatAppDownlaodWithChunk.class);
			if (download != null) {
				download.isCache = 1;
				data = JceUtils.serialize(download);
			}
			break;
		}

		case 6: {
			StatUserAction userAction = (StatUserAction) JceUtils.deserialize(data, StatUserAction.class);
			if (userAction != null) {
				userAction.isCache = 1;
				data = JceUtils.serialize(userAction);
			}
			break;
		}
		}
		return data;
	}
}
