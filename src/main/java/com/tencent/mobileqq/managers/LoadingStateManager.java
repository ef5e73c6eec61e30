package com.tencent.mobileqq.managers;

/**
 * The conversation list's loading state, shared by the Conversation frame and its handlers.
 *
 * States (getState): 0 idle, 1 connecting, 2 receiving, 3 finished, 4 timed out. 1 and 2 count as
 * loading. Apart from the state, the connection-closed flag (setLoading / isConnClosed) records
 * that the message connection went down, which the list shows like having no network.
 */
public class LoadingStateManager {
	public static final int STATE_IDLE = 0;
	public static final int STATE_CONNECT = 1;
	public static final int STATE_RECEIVE = 2;
	public static final int STATE_END = 3;
	public static final int STATE_TIMEOUT = 4;

	private static LoadingStateManager instance;

	private volatile int state = STATE_IDLE;
	private volatile boolean connClosed;

	private LoadingStateManager() {
	}

	public static synchronized LoadingStateManager getInstance() {
		if (instance == null) {
			instance = new LoadingStateManager();
		}
		return instance;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isLoading() {
		return state == STATE_CONNECT || state == STATE_RECEIVE;
	}

	/** Records whether the message connection is closed. */
	public void setLoading(boolean connClosed) {
		this.connClosed = connClosed;
	}

	public boolean isConnClosed() {
		return connClosed;
	}

	/** Back to the start, for a new account. */
	public void reset() {
		state = STATE_IDLE;
		connClosed = false;
	}
}
