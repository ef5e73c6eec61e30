package com.tencent.mobileqq.pluginsdk.ipc;

import android.os.Bundle;

/**
 * A command the host app answers for plug-ins, registered under its name with the
 * PluginCommunicationHandler. invoke answers at once with a Bundle, or later through the finish
 * listener.
 */
public abstract class RemoteCommand {
	private final String cmd;

	public interface OnInvokeFinishLinstener {
		void onInvokeFinish(Bundle result);
	}

	public RemoteCommand(String cmd) {
		this.cmd = cmd;
	}

	public String getCmd() {
		return cmd;
	}

	public abstract Bundle invoke(Bundle data, OnInvokeFinishLinstener listener);

	/** Whether the command answers only through the finish listener. */
	public boolean isSynchronized() {
		return true;
	}
}
