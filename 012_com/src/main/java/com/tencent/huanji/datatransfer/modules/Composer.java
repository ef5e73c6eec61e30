/*
 * Abstract base for one backup or restore module. Subclasses supply the module type, the count,
 * initialization, the end-of-data check and per-entity work. The base keeps composedCount and
 * forwards start, per-entity and end events to the ProgressReporter. It judges a module successful
 * when at least one entity was composed.
 */
package com.tencent.huanji.datatransfer.modules;

import android.content.Context;

import com.tencent.huanji.datatransfer.ProgressReporter;
import com.tencent.huanji.utils.MyLogger;
import com.tencent.huanji.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public abstract class Composer {

	protected List items;
	protected Context context;
	protected String dirPath;
	protected ProgressReporter reporter;
	protected ArrayList restoreData;
	/**
	 * Stays LAN unless set through the constructor or setBackupType; subclasses choose cache or
	 * in-memory data by it.
	 */
	protected Composer$BackupType backupType = Composer$BackupType.LAN;
	private int composedCount;
	protected boolean finished;

	public Composer(Context context) {
		this.context = context;
	}

	public Composer(Context context, Composer$BackupType type) {
		this.context = context;
		backupType = type;
	}

	public void setBackupType(Composer$BackupType type) {
		this.backupType = type;
	}

	public void setDirPath(String path) {
		this.dirPath = path;
	}

	public void setReporter(ProgressReporter reporter) {
		this.reporter = reporter;
	}

	/**
	 * Synchronized read of a flag that this class never sets; subclasses can set it.
	 */
	public synchronized boolean isFinished() {
		return finished;
	}

	public abstract int getModuleType2();

	public abstract boolean init2();

	public abstract int getCount2();

	public int getComposedCount() {
		return composedCount;
	}

	public String getFilePath2() {
		return null;
	}

	public abstract boolean isAfterLast2();

	/**
	 * For subclasses that override composeOneEntity2 and count themselves; a failure is reported
	 * but not counted.
	 */
	public void onEntryComposed(boolean success) {
		if (success)
			composedCount += 1;
		if (reporter != null)
			reporter.onComposeProgress(this, success);
	}

	public void onStart2() {
		if (reporter != null)
			reporter.onComposeStart(this);
	}

	public void onEnd2() {
		if (reporter != null) {
			// Success depends only on composedCount, not on getCount2: a count of 5 with 1
			// composed still reports success. With a null reporter, nothing is reported or logged.
			boolean success = composedCount > 0;
			reporter.onComposeEnd(this, success);
			MyLogger.debug("DataTransfer/Composer", "onEnd: result is " + success);
			MyLogger.debug("DataTransfer/Composer",
					"onEnd: getCount is " + getCount2() + ", and composed count is "
							+ composedCount);
		}
	}

	public void setItems(List list) {
		this.items = list;
	}

	protected abstract boolean implementComposeOneEntity();

	/**
	 * The subclass does the work; this counts each true result and reports every result. Example:
	 * three true returns and one false give composedCount 3 and four progress reports.
	 */
	public boolean composeOneEntity2() {
		boolean composed = implementComposeOneEntity();
		if (composed)
			composedCount += 1;
		if (reporter != null)
			reporter.onComposeProgress(this, composed);
		return composed;
	}

	public ArrayList getFiles() {
		return null;
	}

	/**
	 * data must be non-null, because its size is logged.
	 */
	public void setRestoreData2(ArrayList data) {
		restoreData = data;
		XLog.debug(getClass().getName(), "setRestoreData() ---> data: "
				+ restoreData.size());
	}
}
