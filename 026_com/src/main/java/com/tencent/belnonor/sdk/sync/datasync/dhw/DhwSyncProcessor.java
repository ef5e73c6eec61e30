/*
 * Runs a DHW data sync: syncData registers one adapter per task with the sync model and starts it,
 * and the model reports back through onSyncStateChanged. Real progress percentages are fed to a
 * VirtualProcessThread, which emits smoothed progress messages back through
 * notifyVirtualProcessMessage; each task-end message is held until that thread reports it has
 * finished. handleStateChanged forwards messages to the observer, collects each task's
 * DataSyncResult and counts ended tasks in mCurrentTaskIndex. Once the count equals the task list
 * size, it records the finish time, logs and uploads the results and sends message 8216.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.log.facade.LogFacade;
import com.tencent.belnonor.sdk.log.facade.SyncLogger;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.defines.SyncTask;
import com.tencent.belnonor.sdk.sync.datasync.BaseSyncProcessor;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DHW数据同步器
 *
 */
public class DhwSyncProcessor extends BaseSyncProcessor implements ISyncProcessor,
        IDhwSyncModelObsrv, IVirtualProcessObserver {
	private static final String TAG = "DhwSyncProcessor";
	private IDhwSyncModel mSyncModel = null;
	/**
	 * Counts tasks that have ended, not the task currently running; reset to 0 in initTasks.
	 */
	private int mCurrentTaskIndex = 0;// Current being processed task serial
	private final List mSyncResults = new ArrayList();
	/**
	 * Last real progress message id (8195 or 8210), reused to label the virtual thread's progress
	 * messages.
	 */
	private int MsgIdBackup = 0;
	/**
	 * Holds the latest task-end message until the virtual progress thread finishes.
	 */
	private PMessage cacheFinishMsg = null;
	private VirtualProcessThread virtualPercent = null;

    public DhwSyncProcessor(Context con, ISyncProcessorObsv observer) {
        super(con, observer);
        mSyncModel = new DhwSyncModel(this);
    }

    /**
     * Maps 202 and 204 to 200, and 205 to 201; every other value, including -213, 203 and 213, is
     * returned unchanged.
     */
    private int adptiveSyncOpType(int opSyncType) {
        int convertOpSyncType = -1;
        switch (opSyncType) {
            case -213:
                convertOpSyncType = opSyncType;
                break;
            case 202:
            case 204:
                convertOpSyncType = 200;
                break;
            case 203:
                convertOpSyncType = opSyncType;
                break;
            case 205:
                convertOpSyncType = 201;
                break;
            case 213:
                convertOpSyncType = opSyncType;
                break;
            default:
                convertOpSyncType = opSyncType;
                break;
        }
        Plog.i(TAG, "adptiveSyncOpType request opSyncType:" + opSyncType + " convertedOpType:"
                + convertOpSyncType);
        return convertOpSyncType;
    }

	/**
	 * Reuses one PMessage and copies the content in, so a second task-end message arriving before
	 * the virtual thread finishes replaces the first.
	 */
	private void cacheSingleFinishMsg(PMessage msg) {
		if (cacheFinishMsg == null) {
			cacheFinishMsg = new PMessage();
		}
		cacheFinishMsg.setMsg(msg);
	}

	private void doOnAllFinished() {
		Plog.i(TAG, "doOnAllFinished()");
		// The results list is non-empty here, since this runs only after a task-end result was
		// added, which uploadCoreSync relies on when it reads element 0.
		PMessage msg = PMessage.obtainMsg(8216,
				mSyncResults);
		// Stores the completion time in the config store under key "L_C_S_T".
		ConfigDao.getInstance().setLongValue("L_C_S_T",
				System.currentTimeMillis());
		writeSyncLog(mSyncResults);
		// upload data for Core Sync
		if (!BelnoNorUtils.isSDKVersionBelow2())
			uploadCoreSync(mSyncResults, mAccount);
		notifyObsrv(msg);
		SyncLogger.logResults(mSyncResults, getTasks());
	}

	private int getCurrentTaskIndex() {
		return mCurrentTaskIndex;
	}

	private void handleStateChanged(PMessage msg) {
		handleStateChanged(msg, false);
	}

	private void handleStateChanged(PMessage msg, boolean isVirtual) {
		if (msg != null) {
			if (isVirtual) {
				// Tags messages produced by the virtual progress thread with arg3 = 9.
				msg.arg3 = 9;
			}
			Plog.i(TAG, "msg id:" + msg.msgId + " arg1:" + msg.arg1
					+ " arg2:" + msg.arg2 + " isVirtual=" + isVirtual);

			if (isFirstTaskStart(msg)) {
				Plog.i(TAG, "progress all begin");
				// Before the first task's start message is forwarded, the observer receives 8192
				// carrying the full task list.
				notifyObsrv(PMessage.obtainMsg(
						8192, getTasks()));
				notifyObsrv(msg);
			} else if (isSingleTaskEnd(msg)) {
				final DataSyncResult result = (DataSyncResult) msg.obj1;
				mSyncResults.add(result);
				notifyObsrv(msg);
				// The index must grow before isLastTaskEnd runs: with 3 tasks, the third end
				// message raises it from 2 to 3, which equals the list size.
				increaseCurrentTaskIndex();
				Plog.i(TAG, "progress single end result:"
						+ result.getResult() + " errCode:"
						+ result.getErrCode());
				if (isLastTaskEnd(msg)) {
					Plog.i(TAG, "progress all finished");
					setEndSyncTime(System.currentTimeMillis());
					doOnAllFinished();
					Plog.i(TAG, "Sync take "
							+ (getEndSyncTime() - getStartSyncTime()));
				}
			} else {
				notifyObsrv(msg);
			}
		}

	}

	private void increaseCurrentTaskIndex() {
		mCurrentTaskIndex++;
	}

	private boolean initTasks(IDhwSyncModel model, List tasks, String account) {
		boolean isInitadapterSuccess = false;
		resetCurrentTaskIndex();
		mSyncResults.clear();
		// With no tasks the observer gets 8216 at once and no adapter is added; syncData still
		// calls beginSync afterwards.
		if (tasks == null || tasks.size() == 0) {
			notifyObsrvStateChanged(8216,
					0, 0, null, null);
			return isInitadapterSuccess;
		}

		Iterator it = tasks.iterator();
		while (it.hasNext()) {
			final SyncTask task = (SyncTask) it.next();

			// Null entries are skipped, and the result is true if at least one adapter was added.
			if (task != null) {
				mSyncModel.addAdapter(task.getDatatype(),
						task.getOperationType(), account);
				isInitadapterSuccess = true;
			}
		}

		return isInitadapterSuccess;
	}

	private boolean isFirstTaskStart(PMessage msg) {
		return 8197 == msg.msgId
				&& getCurrentTaskIndex() == 0;
	}

	private boolean isLastTaskEnd(PMessage msg) {
		return 8212 == msg.msgId
				&& getTasks().size() == getCurrentTaskIndex();
	}

	private boolean isSingleTaskEnd(PMessage msg) {
		return 8212 == msg.msgId;
	}

	private void resetCurrentTaskIndex() {
		mCurrentTaskIndex = 0;
	}

	private void startVirtualPercent() {
		// A fresh thread each time; the previous one is only flagged finished in
		// stopVirtualPercent and its reference dropped.
		virtualPercent = new VirtualProcessThread(this, 0, 100, 25);
		virtualPercent.start();
	}

	private void stopVirtualPercent() {
		if (virtualPercent != null) {
			virtualPercent.setIsFinish(true);
			virtualPercent = null;
		}
	}

	private void uploadCoreSync(List results, String useranme) {
		if (results != null) {
			if ((results.get(0) != null)
					&& (((DataSyncResult) results.get(0)).getResult() != 8)) {
				LogFacade.logText(useranme);
				LogFacade.logTimestamp(System.currentTimeMillis());
				LogFacade.logEntries(results);
			}
		}
	}

	@Override
	public boolean initSyncSettings(int StartType, String bName, String suid,
			byte[] session, int loginType) {
		mAccount = bName;
		// Fills in the device identifiers from BelnoNorUtils and passes three true flags to the
		// full overload.
		return initSyncSettings(StartType, bName, suid, session,
				BelnoNorUtils.getImei(), BelnoNorUtils.getImsi(),
				BelnoNorUtils.getLCString(), true, true, true, loginType);
	}

	@Override
	public void notifyVirtualProcessMessage(PMessage msg) {
		// A running tick is relabelled with the last real progress id so the observer sees it as
		// ordinary progress.
		if (msg.msgId == 1) {// 线程运行
			msg.msgId = MsgIdBackup;
			handleStateChanged(msg, true);
		} else if (msg.msgId == 0) {// 线程完成
			Plog.i(TAG, "finish arg1=" + msg.arg1
					+ (cacheFinishMsg == null ? " null" : " not null"));
			// This is where the cached task-end message finally reaches result collection and the
			// all-finished check.
			handleStateChanged(cacheFinishMsg, true);
		}
	}

	@Override
    public void onSyncStateChanged(PMessage msg) {
        Plog.i(TAG, "onSyncStateChanged():id=" + msg.msgId + ",arg1 = " + msg.arg1);
        // Progress messages are not forwarded directly; they only update the virtual thread's real
        // percentage.
        if (msg.msgId == 8195 || msg.msgId == 8210) {
            MsgIdBackup = msg.msgId;
            if (virtualPercent != null) {
                virtualPercent.setRealPercent(msg.arg1);
            }
            return;
        }
        // A start message (8197 or 8209) restarts virtual progress, so only one thread is
        // referenced at a time.
        if (msg.msgId == 8197 || msg.msgId == 8209) {
            stopVirtualPercent();
            startVirtualPercent();
        }
        // A task-end message is cached and virtual progress stopped; it is handled later, when the
        // virtual thread reports completion.
        if (msg.msgId == 8212) {
            cacheSingleFinishMsg(msg);
            stopVirtualPercent();
        } else {
            try {
                // Exceptions from observers or result casting are logged here, so the model's
                // callback never fails.
                handleStateChanged(msg);
            } catch (Throwable e) {
                Plog.e(TAG, "onSyncStateChanged t:" + e.toString());
            }
        }
    }

	@Override
	public void stopSync() {
		mSyncModel.stop();
	}

	@Override
	public void syncData() {
		// Order matters: start time first, then settings, then one adapter per task, and only then
		// beginSync.
		setStartSyncTime(System.currentTimeMillis());
		mSyncModel.initSyncSettings(mSyncSettings);
		initTasks(mSyncModel, getTasks(), mAccount);
		mSyncModel.beginSync();
	}

	@Override
	public void useExternalNetEngine(INetAdapter adaptor) {
		mSyncModel.setNetAdapter(adaptor);
	}
}
