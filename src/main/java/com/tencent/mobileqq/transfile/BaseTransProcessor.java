package com.tencent.mobileqq.transfile;

import java.util.Timer;
import java.util.TimerTask;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;

/**
 * The common part of a transfer that screens show with a progress view: the FileMsg it moves,
 * whether it runs or is paused, its progress and its last error. Every status change goes to the
 * controller's handlers (those that take updates from the processor's class). A running
 * transfer that hears nothing for TIMEOUT ms gets onTimeout.
 */
public abstract class BaseTransProcessor implements IHttpCommunicatorListener {
	public static final long TIMEOUT = 30000L;

	public final FileMsg file;
	protected final TransFileController controller;
	protected final QQAppInterface app;
	public int errCode;
	public String errDesc;
	protected volatile boolean running;
	protected volatile boolean paused;
	private Timer timeoutTimer;

	public BaseTransProcessor(String uin, String filePath, boolean isSend, TransFileController controller) {
		this.controller = controller;
		this.app = controller != null ? controller.app : null;
		this.file = new FileMsg(filePath, isSend ? FileMsg.TYPE_SEND : FileMsg.TYPE_RECV);
		this.file.uin = uin;
		this.file.fileType = isSend ? FileMsg.TYPE_SEND : FileMsg.TYPE_RECV;
		if (filePath != null) {
			java.io.File f = new java.io.File(filePath);
			if (isSend && f.exists()) {
				this.file.fileSize = f.length();
			}
		}
	}

	/** Starts the transfer. */
	public void start2() {
		running = true;
		paused = false;
		errCode = 0;
		errDesc = null;
		resetTimeoutCheck();
	}

	public void start() {
		start2();
	}

	/** Pauses the transfer; it stays known until it goes on or is cleaned up. */
	public void stop() {
		paused = true;
		stopTimeoutCheck();
	}

	public void restart() {
		running = true;
		paused = false;
		resetTimeoutCheck();
	}

	public void retry() {
		restart();
	}

	/** Ends the transfer for good. */
	public void cleanup() {
		running = false;
		stopTimeoutCheck();
		file.close();
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isPaused() {
		return paused;
	}

	/** How much of the file has gone, 0 to 100. */
	public int getProgress() {
		if (file.fileSize <= 0) {
			return 0;
		}
		long done = Math.max(file.transferedSize, file.transferredSize);
		return (int) Math.min(100L, done * 100L / file.fileSize);
	}

	@Override
	public int getFileStatus() {
		return file.status;
	}

	public void setError(int code, String desc) {
		errCode = code;
		errDesc = desc;
		file.errorCode = code;
	}

	/** Sets the FileMsg status and tells the handlers; a finished or failed transfer stops running. */
	public void updateStatus(int status) {
		file.status = status;
		if (status == FileMsg.STATUS_SEND_FINISHED || status == FileMsg.STATUS_RECV_FINISHED
				|| status == FileMsg.STATUS_SEND_ERROR || status == FileMsg.STATUS_RECV_ERROR) {
			running = false;
			stopTimeoutCheck();
		}
		if (controller != null) {
			controller.notifyHandlers(getClass(), status, file);
		}
	}

	public void updateStatusDelayed(final int status, long delay) {
		new Timer(true).schedule(new TimerTask() {
			@Override
			public void run() {
				updateStatus(status);
			}
		}, delay);
	}

	/** Tells the handlers of the bytes moved so far. */
	public void updateProgress() {
		file.transferredSize = Math.max(file.transferedSize, file.transferredSize);
		file.progress = getProgress();
		int status = file.type == FileMsg.TYPE_SEND ? FileMsg.STATUS_SEND_PROCESS : FileMsg.STATUS_RECV_PROCESS;
		if (controller != null) {
			controller.notifyHandlers(getClass(), status, file);
		} else {
			file.status = status;
		}
	}

	/** Starts the wait for the next answer over again. */
	protected synchronized void resetTimeoutCheck() {
		stopTimeoutCheck();
		timeoutTimer = new Timer(true);
		timeoutTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (running && !paused) {
					onTimeout();
				}
			}
		}, TIMEOUT);
	}

	protected synchronized void stopTimeoutCheck() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	/** Nothing was heard for TIMEOUT ms: the transfer fails. */
	protected void onTimeout() {
		setError(-1, "timeout");
		updateStatus(file.type == FileMsg.TYPE_SEND ? FileMsg.STATUS_SEND_ERROR : FileMsg.STATUS_RECV_ERROR);
	}
}
