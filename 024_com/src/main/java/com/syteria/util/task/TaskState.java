/*
 * Tracks a task's lifecycle in a single int state that starts pending. start() moves any state
 * except running to running, while succeed(), fail(), cancel() and timeout() each move only a
 * running task to their own final state. Each of these returns false when the move is refused.
 * Subclasses supply the five on* hooks that the class comment pairs with these moves.
 */
package com.syteria.util.task;

/**
 * 抽象方法：onStart()成功调用才会onSucceed()或者onFail()或者onCancel()或者onTimeout()
 *         完成后，不可以onSucceed()或者onFail()或者onCancel()或者onTimeout()
 *         没完成前，不可以onStart()
 */
public abstract class TaskState {
	
	private static final int STATE_PENDING = 1;
	
	private static final int STATE_RUNNING = 2;
	
	private static final int STATE_SUCCEED = 3;
	
	private static final int STATE_FAILED = 4;
	
	private static final int STATE_CANCELED = 5;
	
	private static final int STATE_TIMEOUT = 6;
	
	/**
	 * Only mutable field; every transition and query reads or writes it.
	 */
	private int state = STATE_PENDING;
	
	private boolean start() {
		// Refuses only while running, so a finished task can be started again, e.g. SUCCEED (3)
		// goes back to RUNNING (2).
		if (!isRunning()) {
			state = STATE_RUNNING;
			return true;
		} else {
			return false;
		}
	}
	
	private boolean succeed() {
		// Once one final move succeeds the state is no longer RUNNING, so any later final move
		// returns false.
		if (isRunning()) {
			state = STATE_SUCCEED;
			return true;
		} else {
			return false;
		}
	}
	
	private boolean fail() {
		if (isRunning()) {
			state = STATE_FAILED;
			return true;
		} else {
			return false;
		}
	}
	
	private boolean cancel() {
		if (isRunning()) {
			state = STATE_CANCELED;
			return true;
		} else {
			return false;
		}
	}
	
	private boolean timeout() {
		if (isRunning()) {
			state = STATE_TIMEOUT;
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isPending() {
		return (state == STATE_PENDING);
	}
	
	private boolean isRunning() {
		return (state == STATE_RUNNING);
	}
	
	private boolean isSucceed() {
		return (state == STATE_SUCCEED);
	}
	
	private boolean isFailed() {
		return (state == STATE_FAILED);
	}
	
	private boolean isCanceled() {
		return (state == STATE_CANCELED);
	}
	
	private boolean isTimeout() {
		return (state == STATE_TIMEOUT);
	}
	
	private boolean isFinished() {
		
		// Pending and running both count as unfinished.
		return (isSucceed() || isFailed() || isCanceled() || isTimeout());
	}
	
	protected abstract void onStart();
	
	protected abstract void onSucceed();
	
	protected abstract void onFail();
	
	protected abstract void onCancel();
	
	protected abstract void onTimeout();
}
