/*
 * Front end of the downloader: it turns caller file requests into AppDownloadTask objects, hands
 * them to a lazily built DownloadBinder, and relays the binder's callbacks to one registered
 * IDownloadProcessListener as LDownloadMsg notices. The constructor stores the Context in
 * AppContextHolder, which the network helpers read later. A caller sets the directory, limit and
 * listener, then calls downloadFile. Download reads mFileDir and mRunningTaskLimit into the binder
 * only when it creates the binder. Cancel, pause and the task getters work on the binder's
 * running, pending, waiting and paused lists, and do nothing while no binder exists. Clear drops
 * both the binder and the shared instance.
 */
package com.tencent.wscl.wsdownloader.access;

import android.content.Context;

import com.tencent.belnonor.sdk.core.comm.AppContextHolder;
import com.tencent.wscl.util.EmptyLog;
import com.tencent.wscl.wsdownloader.core.engine.binder.DownloadBinder;
import com.tencent.wscl.wsdownloader.core.engine.binder.NetworkLoadTaskListener;
import com.tencent.wscl.wsdownloader.core.engine.cache.DownloadCache;
import com.tencent.wscl.wsdownloader.core.task.AppDownloadTask;
import com.tencent.wscl.wsdownloader.core.task.DownloadTaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadProcess {
	protected static final String TAG = "DownloadProcess";
	private String mFileDir;
	/**
	 * Cap passed to the binder's setRunningTaskLimit. It is a byte, so it can't exceed 127, and it
	 * is read only at the moment the binder is built.
	 */
	private byte mRunningTaskLimit = 10;
	/**
	 * Created by the first download that misses the local-file check and kept until clear(). While
	 * it is null, cancel, pause and the getters return without doing anything.
	 */
	private DownloadBinder mDownloadBinder;
	/**
	 * The single receiver of all notices. Null silences them, because every notice path checks it
	 * first.
	 */
	IDownloadProcessListener mIDownloadProcessListener;
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile DownloadProcess mInstance = null;


    /**
     * Public, so instances can also be built apart from the shared one. Each construction replaces
     * the global context in AppContextHolder.
     */
    public DownloadProcess(Context context) {
        AppContextHolder.context = context;
	}

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument until clear() nulls it.
     */
    public static DownloadProcess getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DownloadProcess.class) {
                if (mInstance == null) {
                    mInstance = new DownloadProcess(context);
                }
            }
        }
        return mInstance;
    }

	/**
	 * Callback adapter given to the binder. The DownloadTaskInfo overloads cast to AppDownloadTask
	 * and forward, so any task the binder reports must be that type or a ClassCastException
	 * follows.
	 */
	NetworkLoadTaskListener mNetworkLoadTaskListener = new NetworkLoadTaskListener() {

		public void onRunning(AppDownloadTask dlTask) {
            EmptyLog.logDebug(TAG, "onRunning : " + dlTask.progress + " app name = "
                    + dlTask.fileName + " app size = " + dlTask.allSize +
                    " " + dlTask.fileUrl);

            // Sent as STATUS_BEGIN (0) with sizes and name only. allSize may still be -1, its
            // default, if the size isn't known yet.
            if (mIDownloadProcessListener != null) {
                LDownloadMsg info = new LDownloadMsg();
                info.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_BEGIN.toInt();
                info.allSize = dlTask.allSize;
                info.currentSize = dlTask.currentSize;
                info.fileName = dlTask.fileName;

                mIDownloadProcessListener.notice(info);
            }

		}

		public void onFinished(AppDownloadTask dlTask) {
            EmptyLog.logDebug(TAG, "onFinished : task name = " + dlTask.fileName +
                    " progress = " + dlTask.progress);


			// The same finish notice is used when download finds the file already on disk.
			noticeFinish(dlTask);
		}

		/** 任务出现错误 */
		public void onFailed(AppDownloadTask dlTask) {
            EmptyLog.logDebug(TAG, "onFailed : task name = " + dlTask.fileName +
                    " progress = " + dlTask.progress);
			notifyFail(dlTask);
		}

		/** 进度更新 */
		public void onProgressChanged(AppDownloadTask dlTask) {
			// 下载进度更新
			if (mIDownloadProcessListener != null) {
				LDownloadMsg info = new LDownloadMsg();

				// STATUS_PROCESS (3). The receiver compares currentSize with allSize, e.g. 512 of
				// 2048 bytes is a quarter done.
				info.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_PROCESS.toInt();
				info.allSize = dlTask.allSize;
				info.currentSize = dlTask.currentSize;

				info.fileName = dlTask.fileName;
				mIDownloadProcessListener.notice(info);
			}

		}

        @Override
        public void onRunning(DownloadTaskInfo downloadTaskInfo) {
            onRunning((AppDownloadTask)downloadTaskInfo);
        }

        @Override
        public void onFinished(DownloadTaskInfo downloadTaskInfo) {
            onFinished((AppDownloadTask)downloadTaskInfo);
        }

        @Override
        public void onFailed(DownloadTaskInfo downloadTaskInfo) {
            onFailed((AppDownloadTask)downloadTaskInfo);
        }

        @Override
        public void onProgressChanged(DownloadTaskInfo downloadTaskInfo) {
            onProgressChanged((AppDownloadTask)downloadTaskInfo);
        }
    };
 

	/**
	 * Builds the STATUS_SINGLE_FINSH (6) notice. filePath is rebuilt from the current mFileDir,
	 * e.g. "/data/dl" and "a.apk" give "/data/dl/a.apk", so changing the directory before a task
	 * finishes changes the reported path.
	 */
	final void noticeFinish(final AppDownloadTask dlTask) {
		if (mIDownloadProcessListener != null && dlTask != null) {
			LDownloadMsg info = new LDownloadMsg();
			info.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_SINGLE_FINSH.toInt();
			info.allSize = dlTask.allSize;
			info.currentSize = dlTask.currentSize;
			info.fileName = dlTask.fileName;

			info.filePath = mFileDir + File.separator + dlTask.fileName;
            info.retryTime = dlTask.retryTime;

			mIDownloadProcessListener.notice(info);
		}
	}

	/**
	 * STATUS_SINGLE_FAILED (7) carries the task's errorCode and errorMsg but no sizes, so those
	 * stay 0.
	 */
	final void notifyFail(AppDownloadTask dlTask) {
		if (mIDownloadProcessListener != null && dlTask != null) {
			LDownloadMsg info = new LDownloadMsg();
			info.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_SINGLE_FAILED.toInt();
			info.errorCode = dlTask.errorCode;
			info.errorMsg = dlTask.errorMsg;
			info.fileName = dlTask.fileName;
			mIDownloadProcessListener.notice(info);
		}
	}

	/**
	 * Any existing file at mFileDir/fileName counts as already downloaded, whatever its size or
	 * content.
	 */
	private boolean checkLocalHasExist(AppDownloadTask dlApp) {
		// 检查是否存在文件.
		String apkFileName = mFileDir + File.separator + dlApp.fileName;
		File itemFile = new File(apkFileName);
		if (itemFile.exists()) {
			File file = new File(apkFileName);
			if (file.exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Either reports an immediate finish for a file already on disk or queues the task. Returns
	 * false only when building the binder or addTask throws.
	 */
	private boolean download(AppDownloadTask dlApp) {

		boolean ret = true;

		if (checkLocalHasExist(dlApp)) {
			noticeFinish(dlApp);
		} else {

			try {
			    EmptyLog.logDebug(TAG, "download() begin download "  + dlApp.fileName);

				// 开始下载
				if (mDownloadBinder == null) {
					// Built and wired before the first addTask, so the listener is attached before
					// any task runs. Later calls reuse it, and directory or limit changes made
					// afterwards don't reach it.
					mDownloadBinder = new DownloadBinder();

					mDownloadBinder.setFileDir(mFileDir);
					mDownloadBinder.setListener(mNetworkLoadTaskListener);

					DownloadCache downloadCache = DownloadCache.getInstance();
					mDownloadBinder.setCache(downloadCache);

					mDownloadBinder.setRunningTaskLimit(mRunningTaskLimit);

				}

				mDownloadBinder.addTask(dlApp);

			} catch (Throwable t) {
                // Any Throwable, Errors included, becomes a failure notice with
                // DOWNLOAD_UNCATEGORIZED_EXCEPTION (118), so one bad task doesn't stop
                // downloadFile's loop.
                EmptyLog.logInfo(TAG, "download() t = " + t.toString());
				if (dlApp != null) {
					dlApp.errorCode = ERROR_CODE.DOWNLOAD_UNCATEGORIZED_EXCEPTION;
				}
				notifyFail(dlApp);

				ret = false;
			}

		}

		return ret;
	}

	/**
	 * Cancels tasks whose fileName equals a given name. Each name matches at most one task,
	 * searched in running, then pending (pauseTaskInfo), then waiting, then paused
	 * (completeTaskInfo) order.
	 */
	public void cancel(List appNames) {
		List dlTasks = new ArrayList();

		// The binder's lists are copied first, so matching runs on a fixed snapshot while
		// cancelTasks changes the originals.
		if (mDownloadBinder != null) {
			List temp = mDownloadBinder.getRunningTasks();
			List runningTaskInfo = new ArrayList();
			runningTaskInfo.addAll(temp);

			temp = mDownloadBinder.getPendingTasks();
			List pauseTaskInfo = new ArrayList();
			pauseTaskInfo.addAll(temp);

			temp = mDownloadBinder.getWaitingTasks();
			List waitingTaskInfo = new ArrayList();
			waitingTaskInfo.addAll(temp);

			temp = mDownloadBinder.getPausedTasks();
			List completeTaskInfo = new ArrayList();
			completeTaskInfo.addAll(temp);

			boolean found = false;
			for (Iterator it = appNames.iterator(); it.hasNext();) {
				String iterator = (String) it.next();
				found = false;

				for (Iterator itRunningTaskInfo = runningTaskInfo.iterator(); itRunningTaskInfo.hasNext();) {
					AppDownloadTask course = (AppDownloadTask) itRunningTaskInfo.next();
					if (course.fileName.equals(iterator)) {
						dlTasks.add(course);
						found = true;
						break;
					}

				}

				if (found)
					continue;

				for (Iterator itPauseTaskInfo = pauseTaskInfo.iterator(); itPauseTaskInfo.hasNext();) {
					AppDownloadTask course = (AppDownloadTask) itPauseTaskInfo.next();
					if (course.fileName.equals(iterator)) {
						dlTasks.add(course);
						found = true;
						break;
					}
				}

				if (found)
					continue;

				for (Iterator itWaitingTaskInfo = waitingTaskInfo.iterator(); itWaitingTaskInfo.hasNext();) {
					AppDownloadTask course = (AppDownloadTask) itWaitingTaskInfo.next();
					if (course.fileName.equals(iterator)) {
						dlTasks.add(course);
						found = true;
						break;
					}

				}

				if (found)
					continue;

				for (Iterator itCompleteTaskInfo = completeTaskInfo.iterator(); itCompleteTaskInfo.hasNext();) {
					AppDownloadTask course = (AppDownloadTask) itCompleteTaskInfo.next();
					if (course.fileName.equals(iterator)) {
						dlTasks.add(course);
						found = true;
						break;
					}

				}

			}

			if (dlTasks.size() > 0) {
				mDownloadBinder.cancelTasks(dlTasks, true);
			}

			// 全部取消了，应该resetjump
			if (dlTasks.size() == (pauseTaskInfo.size() + waitingTaskInfo.size() + runningTaskInfo.size() + completeTaskInfo.size())) {
				// Reached when the matched count equals the total of all four snapshots, e.g. 2
				// running plus 1 waiting with all 3 names given gives 3 == 3. An empty binder with
				// no matches gives 0 == 0 and also resets.
				mDownloadBinder.reset();

			}
		}

	}

	/**
	 * Like cancel(List), but searches only the running, pending and waiting lists and never resets
	 * the binder. Names with no match are ignored.
	 */
	public void pause(List appNames) {
		List dlTasks = new ArrayList();

		if (mDownloadBinder != null) {
			List temp = mDownloadBinder.getRunningTasks();
			List runningTaskInfo = new ArrayList();
			runningTaskInfo.addAll(temp);

			temp = mDownloadBinder.getPendingTasks();
			List pauseTaskInfo = new ArrayList();
			pauseTaskInfo.addAll(temp);

			temp = mDownloadBinder.getWaitingTasks();
			List waitingTaskInfo = new ArrayList();
			waitingTaskInfo.addAll(temp);

			boolean found = false;
			for (Iterator it = appNames.iterator(); it.hasNext();) {
				String iterator = (String) it.next();
				found = false;

				for (Iterator itRunningTaskInfo = runningTaskInfo.iterator(); itRunningTaskInfo.hasNext();) {
					AppDownloadTask course = (AppDownloadTask) itRunningTaskInfo.next();
					if (course.fileName.equals(iterator)) {
						dlTasks.add(course);
						found = true;
						break;
					}

				}

				if (found)
					continue;

				for (Iterator itPauseTaskInfo = pauseTaskInfo.iterator(); itPauseTaskInfo.hasNext();) {
					AppDownloadTask course = (AppDownloadTask) itPauseTaskInfo.next();
					if (course.fileName.equals(iterator)) {
						dlTasks.add(course);
						found = true;
						break;
					}
				}

				if (found)
					continue;

				for (Iterator itWaitingTaskInfo = waitingTaskInfo.iterator(); itWaitingTaskInfo.hasNext();) {
					AppDownloadTask course = (AppDownloadTask) itWaitingTaskInfo.next();
					if (course.fileName.equals(iterator)) {
						dlTasks.add(course);
						found = true;
						break;
					}

				}

			}

			if (dlTasks.size() > 0) {
				mDownloadBinder.pauseTasks(dlTasks);
			}

		}

	}

	/**
	 * Keeps only sizes and name. status stays 0, the same value as STATUS_BEGIN, so the task's
	 * state is known only from which getter returned the list. Null or empty input gives an empty
	 * list.
	 */
	private List appDownloadTask2DownloadMsg(List downloadInfo) {
		List info = new ArrayList();
		if (downloadInfo == null || downloadInfo.size() == 0) {
			return info;
		}

		for (Iterator it = downloadInfo.iterator(); it.hasNext();) {
			AppDownloadTask courze = (AppDownloadTask) it.next();
			LDownloadMsg xinxi = new LDownloadMsg();

			xinxi.allSize = courze.allSize;
			xinxi.currentSize = courze.currentSize;
			xinxi.fileName = courze.fileName;
			info.add(xinxi);
		}

		return info;
	}

	private int changeErrorCode(int errorCode) {
		switch (errorCode) {
		case -7056:
			errorCode = ERROR_CODE.DOWNLOAD_IO_EXCEPTION;
			break;
		case -7002:
			errorCode = ERROR_CODE.DOWNLOAD_EXCEPTION;
			break;
		case -7001:
			errorCode = ERROR_CODE.DOWNLOAD_FILENOTFOUND_EXCEPTION;
			break;
		case -3062:
		case -2062:
			errorCode = ERROR_CODE.DOWNLOAD_UNKNOWNHOST_EXCEPTION;
			break;
		case -3055:
		case -2055:
			errorCode = ERROR_CODE.DOWNLOAD_SOCKETTIMEOUT_EXCEPTION;
			break;
		case -3054:
		case -2054:
			errorCode = ERROR_CODE.DOWNLOAD_SOCKET_EXCEPTION;
			break;
		case -1000:
			errorCode = ERROR_CODE.DOWNLOAD_NO_NETWORK;
			break;
		default:
			break;
		}
		return errorCode;
	}

	/**
	 * Paused tasks as LDownloadMsg; the list is empty before the first binder exists. Pending
	 * tasks have no getter here.
	 */
	public List getPauseTask() {
		List info = new ArrayList();
		if (mDownloadBinder != null) {
			List temp = mDownloadBinder.getPausedTasks();

			info.addAll(appDownloadTask2DownloadMsg(temp));

		}

		return info;
	}

	public List getRunningTask() {
		List info = new ArrayList();
		if (mDownloadBinder != null) {
			List temp = mDownloadBinder.getRunningTasks();

			info.addAll(appDownloadTask2DownloadMsg(temp));

		}

		return info;
	}

	public List getWaitingTask() {
		List info = new ArrayList();
		if (mDownloadBinder != null) {
			List temp = mDownloadBinder.getWaitingTasks();

			info.addAll(appDownloadTask2DownloadMsg(temp));

		}

		return info;
	}

    /**
     * Cancels running, pending and waiting tasks but not paused ones, then resets the binder even
     * when nothing was cancelled.
     */
    public void cancel() {
		if (mDownloadBinder != null) {
			List testRunningTaskInfo = new ArrayList();

			testRunningTaskInfo.addAll(mDownloadBinder.getRunningTasks());
			testRunningTaskInfo.addAll(mDownloadBinder.getPendingTasks());
			testRunningTaskInfo.addAll(mDownloadBinder.getWaitingTasks());
			if (testRunningTaskInfo != null && testRunningTaskInfo.size() > 0) {
				mDownloadBinder.cancelTasks(testRunningTaskInfo, true);
			}
			mDownloadBinder.reset();
		}
	}


	/**
	 * Returns false only for a null or empty list. Otherwise it returns true even if every task
	 * fails, since per-file results arrive through the listener. Null entries are skipped, and
	 * files are queued in list order.
	 */
	public boolean downloadFile(List info) {
		if (info == null || info.size() == 0) {
			return false;
		}
		
        AppDownloadTask appTask;
		LDownloadInfo ldInfo;
		Iterator iterator = info.iterator();
		while (iterator.hasNext()) {
			ldInfo = (LDownloadInfo) iterator.next();
			if (ldInfo != null) {
                EmptyLog.logDebug(TAG, "downloadApp() name = " + ldInfo.fileName);
                // Only URL, name and retry URL are copied. Every other field keeps its
                // AppDownloadTask default.
                appTask = new AppDownloadTask();
                appTask.fileUrl = ldInfo.fileUrl;
				appTask.fileName = ldInfo.fileName;
				appTask.retryUrl = ldInfo.retryUrl;
				download(appTask);
			}
		}
		return true;
	}
	
	/**
	 * After this call, the next getInstance builds a new instance and the next download builds a
	 * new binder. This object keeps its listener and settings.
	 */
	public void clear() {
        if (mDownloadBinder != null) {
        	mDownloadBinder.reset();
        	mDownloadBinder = null;
        }
        
        if (mInstance != null) {
        	mInstance = null;
        }
	}

	/**
	 * Read by every local-file check and finish notice, but passed to the binder only when it is
	 * created, so set it before the first downloadFile.
	 */
	public void setFileDir(String fileDir) {
		mFileDir = fileDir;
	}
	
	public void setRunningTaskCountLimit(byte runningLimit) {
		mRunningTaskLimit = runningLimit;
	}

	/**
	 * Replaces any earlier listener; only one is kept at a time.
	 */
	public void regisListener(IDownloadProcessListener IMsgListener) {
		mIDownloadProcessListener = IMsgListener;
	}
}
