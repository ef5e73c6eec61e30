/*
 * Buffers user-action records in memory and sends them in batches for real-time reporting. Records
 * enter through processUA, or through processUACount, which either creates a counted record or
 * adds to one already buffered. A scheduled task (id 13) and a full buffer both trigger
 * doSyncUpload. doSyncUpload drains the buffer through getListInMemory and hands the batch to the
 * upload engine, or writes it to the record database when no engine exists. All buffer access goes
 * through this object's monitor, and a failed upload or a close falls back to the database.
 */
package com.tencent.feedback.ua;

import android.content.Context;

import com.tencent.feedback.UserActionRecord;
import com.tencent.feedback.common.AsyncTaskHandlerAbs;
import com.tencent.feedback.common.ELog;
import com.tencent.feedback.common.Setting;
import com.tencent.feedback.common.Utils;
import com.tencent.feedback.count.CountItem;
import com.tencent.feedback.upload.AbstractUploadDatas;
import com.tencent.feedback.upload.UploadHandler;

import common.RequestPackage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 实时上报处理类
 *
 */
public class RealTimeProcess implements UAProcessor {

	/**
	 * Buffer limit, read once from the real-time setting. Reaching it triggers an immediate
	 * upload, and further adds are rejected until the buffer is drained.
	 */
	protected final int MaxNumToUpload;
	/**
	 * Used as both the first delay and the period of scheduled task 13.
	 */
	protected final long TimeOutToUpload;

	/**
	 * Pending RDBean records, shared by the add, count, drain and close paths; each of them holds
	 * this object's lock.
	 */
	protected final List mAddBufferList;

	boolean isEnable = true;

	protected Context mContext;

	/**
	 * 
	 *  @param context 上下文
	 */
	public RealTimeProcess(Context context) {

		mContext = context;

		MaxNumToUpload = Setting.getRealTimeRecordSetting().MaxNumToUpload;
		TimeOutToUpload = Setting.getRealTimeRecordSetting().TimeOutToUpload;

		// Initial capacity is twice the limit, so a limit of 10 gives 20.
		mAddBufferList = new ArrayList(MaxNumToUpload << 1);

		// doSyncTask is already assigned here: field initializers run before the constructor body,
		// even though the field is declared further down.
		AsyncTaskHandlerAbs.getDefault().postAScheduleTask(13, doSyncTask,
		        TimeOutToUpload, TimeOutToUpload);

	}

	@Override
	public synchronized void processUA(RDBean bean) {

		ELog.stepBuffer("BF eN:%s  isRT:%b isCR:%b", (bean == null) ? "null"
		        : bean.getEN(), true, (bean == null) ? "null" : bean.isCR());

		if (mContext == null || bean == null || !this.isEnable) {
			ELog.error("err BF 1R");
			return;
		}

		if (!isEnable()) {
			ELog.error("err BF 2R");
			return;
		}

		int size = this.mAddBufferList.size();

		// Records that arrive while the buffer is full are dropped, not queued.
		if (size >= MaxNumToUpload) {
			ELog.error("err BF 3R!");
			return;
		}

		// 加入缓存
		this.mAddBufferList.add(bean);

		// size now includes the new record, so the add that fills the buffer is the one that
		// triggers the upload.
		size++;

		// 达到立刻上传的大小则上传
		if (size >= MaxNumToUpload) {
			ELog.stepBuffer("BF mN!");
			// Runs the sync once now and posts task 13 again with a full period.
			AsyncTaskHandlerAbs.getDefault().postANomalTask(this.doSyncTask);
			AsyncTaskHandlerAbs.getDefault().postAScheduleTask(13,
			        this.doSyncTask, TimeOutToUpload, TimeOutToUpload);
		}
	}

	/**
	 * 获取并清空当前内存中的UA列表
	 * 
	 * @return 列表，没有数据或未打开时为null
	 */
	public synchronized List getListInMemory() {

		// Stays null when the buffer is empty or processing is disabled, so callers must check for
		// null.
		List list = null;

		if (this.mAddBufferList != null && this.mAddBufferList.size() > 0) {

			if (isEnable()) {

				list = new ArrayList();
				// The snapshot is a new list, so the buffer can be cleared and refilled while the
				// batch is being uploaded.
				list.addAll(this.mAddBufferList);
				this.mAddBufferList.clear();

				ELog.debug("get MN:" + list.size());
			}
		}
		return list;
	}

	/**
	 * 是否打开（缓存接纳实时上报UA)
	 */
	public synchronized boolean isEnable() {
		return isEnable;
	}

	/**
	 * 打开或关闭（缓存接纳实时上报UA)
	 */
	public synchronized void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * Shared by the timer and the full-buffer trigger in processUA.
	 */
	protected Runnable doSyncTask = new RealTimeSyncTask(this); // 同步上传任务

	/*
	 * 上传内存中的数据，没有上传引擎时存入数据库
	 */
	protected void doSyncUpload() {
		if (!isEnable()) {

			ELog.warn("err su 1R");
			return;
		}

		List syncList = this.getListInMemory();

		if (syncList != null && syncList.size() > 0) {

			// Without an upload engine, the batch is persisted to the database instead and is not
			// lost.
			UploadHandler uploadEngine = UserActionRecord.getMyUpload();
			if (uploadEngine != null) {
				ELog.stepBuffer("dsu 2 up " + syncList.size());
				uploadEngine.doUpload(new RealTimeUploadData(mContext, syncList), null, null);
			} else {
				ELog.stepBuffer("dsu 2 db" + syncList.size());
				RecordDbStore.insertRecords(mContext, syncList);
			}
		}

		ELog.stepBuffer("dsu end");

	}

	/**
	 * 关闭处理流程
	 */
	public synchronized void close() {
		ELog.info("rp close");

		// Disabled first, so later processUA calls and sync runs return early.
		this.isEnable = false;

		AsyncTaskHandlerAbs.getDefault().stopAScheduleTask(13, true);

		if (this.mAddBufferList != null && this.mAddBufferList.size() > 0) {
			// Remaining records are persisted, but the buffer itself is not cleared here.
			RecordDbStore.insertRecords(mContext, mAddBufferList);
		}

		ELog.info("rp close end");
	}

	/**
	 * 统计计数 <br>
	 * 
	 * @param name 事件名字
	 * @param success 是否成功
	 * @param elapse 事件耗费时间
	 * @param size 事件消耗流量
	 * @param countParams 其他的统计计数参数
	 */
	@Override
	public synchronized void processUACount(String name, boolean success, long elapse, long size, CountItem... countParams) {

		ELog.stepAPI("onUAC %s RT", name);

		if (name == null || mContext == null) {
			ELog.stepAPI("err 1R " + (mContext == null ? "context" : "en"));
			return;
		}

		// 寻找缓存中的事件
		RDBean bean = null;
		boolean isSet = false;

		// Linear search for a counted (CR) record with the same event name; plain records with
		// that name are skipped.
		for (Iterator it = mAddBufferList.iterator(); it.hasNext();) {
			bean = (RDBean) it.next();
			if (!bean.isCR() || !bean.getEN().equals(name)) {
				continue;
			}

			isSet = true;
			break;
		}

		// 如果缓存中不存在
		if (!isSet) {
			ELog.stepAPI("onUAC add new");
			// 事件参数哈希表
			Map<String, String> mPMap = new HashMap<String, String>();
			if (countParams != null && countParams.length > 0) {
				for (CountItem item : countParams) {
					mPMap.put(item.name, Long.toString(item.addValue));
				}
			}

			// 构成事件纪录
			bean = UaBeanConverter.createRealTimeBean(mContext, name, success, elapse, size, mPMap);
			// If conversion fails, nothing is buffered and the call is lost.
			if (bean == null) {
				ELog.error("err 2R bean null");
				return;
			}

			// 构成特殊计数参数 加入附加信息表
			Map<String, String> eventMap = bean.getEMap();
			// The new record starts with one event. A success such as elapse 300 and size 40 gives
			// rqdEC=1, rqdTE=300, rqdTS=40 and zeros for the three failure counters.
			eventMap.put("rqdUT", Long.toString(bean.getTM())); // 增加rqdUT

			// 任意情况下都置1
			eventMap.put("rqdEC", Long.toString(1));

			// 按成功或失败分别记录耗时与流量
			if (success) {

				eventMap.put("rqdTE", Long.toString(elapse));
				eventMap.put("rqdTS", Long.toString(size));

				eventMap.put("rqdFC", Long.toString(0));
				eventMap.put("rqdFE", Long.toString(0));
				eventMap.put("rqdFS", Long.toString(0));
			} else {

				eventMap.put("rqdTE", Long.toString(0));
				eventMap.put("rqdTS", Long.toString(0));

				eventMap.put("rqdFC", Long.toString(1));
				eventMap.put("rqdFE", Long.toString(elapse));
				eventMap.put("rqdFS", Long.toString(size));

			}

			// Marks the record as counted, so later calls with this name find it and add to it.
			bean.setCR(true);

			// 作为新事件处理
			this.processUA(bean);
			return;
		}

		ELog.stepAPI("onUAC up O");

		// 累加
		bean.setcT(bean.getcT() + 1); // cT累加

		// 其他额外特殊计数器累加
		if (elapse >= 1200000) {
			bean.setExPRD(true);
			bean.setExPCT(bean.getExPCT() + 1);
		}

		if (size >= 50000000) {
			bean.setExPRD(true);
			bean.setExPCT(bean.getExPCT() + 1);
		}

		Map eventMap = bean.getEMap();
		if (eventMap == null) {
			ELog.warn("err ? ep==null %s", bean.getEN());
			eventMap = new HashMap<String, String>();
			bean.setEMap(eventMap);
		}

		// rqdUT holds the time of the latest count, not of the first.
		eventMap.put("rqdUT", Long.toString((new Date()).getTime())); // 更新rqdUT

		Utils.addValueInMap(eventMap, "elapse", elapse);
		Utils.addValueInMap(eventMap, "size", size);

		// 追加实时上报特殊参数
		Utils.addValueInMap(eventMap, "rqdEC", 1);
		// Continuing the example, a later failure with elapse 500 and size 10 leaves rqdEC=2,
		// rqdFC=1, rqdFE=500, rqdFS=10.
		if (success) {
			Utils.addValueInMap(eventMap, "rqdTE", elapse);
			Utils.addValueInMap(eventMap, "rqdTS", size);
		} else {
			Utils.addValueInMap(eventMap, "rqdFC", 1);
			Utils.addValueInMap(eventMap, "rqdFE", elapse);
			Utils.addValueInMap(eventMap, "rqdFS", size);
		}
		if (countParams != null && countParams.length > 0) {
			for (CountItem item : countParams) {
				Utils.addValueInMap(eventMap, item.name, item.addValue);
			}
		}
	}

	/**
	 * 实时事件上报数据封装处理类
	 *
	 */
	static final class RealTimeUploadData extends AbstractUploadDatas {

		private List uploadRecords = null; // 需要上传的实时事件表
		private Context context;

		/**
		 * 带参数构造函数
		 * 
		 * @param records 需要上传的实时事件表
		 */
		public RealTimeUploadData(Context context, List records) {
			super(UploadDataType.RQD_RealTimeRecords);
			uploadRecords = records;
			this.context = context;
		}

		@Override
		public final synchronized RequestPackage getUploadRequestPackage(boolean isGenUID) {

			RequestPackage req = null;

			ELog.debug("TUUD.GetUD start");

			if (uploadRecords != null && uploadRecords.size() > 0) {
				try {
					// Returns null for an empty list, a null encoding, or any Throwable thrown
					// during encoding.
					req = RealTimeRecordUploadDatas.encodeRealTimeRecord2RequestPackage(this.context,
					        uploadRecords);
					if (req != null) {
						return req;
					}

				} catch (Throwable e) {
					e.printStackTrace();
					ELog.error("TUUD.GetUD start error");
				}
				req = null;
			}
			return req;
		}

		@Override
		public final synchronized void done(boolean isSuccessful) {

			ELog.debug("TUUD.dn() start");

			// 如果不成功，则存入数据库
			if (uploadRecords != null && !isSuccessful) {
				ELog.stepBuffer("fail 2 db");
				RecordDbStore.insertRecords(this.context, uploadRecords);
			}

			if (uploadRecords != null) {
				uploadRecords.clear();
			}

			ELog.debug("TUUD.dn() end");
		}
	}
}
