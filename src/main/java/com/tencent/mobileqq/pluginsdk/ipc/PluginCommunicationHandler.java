package com.tencent.mobileqq.pluginsdk.ipc;

import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's table of RemoteCommands by name, which plug-in calls are answered from. Plug-ins run
 * in the host's process here, so a call is a lookup and an invoke; the communication channel the
 * host sets is kept for callers that ask for it.
 */
public class PluginCommunicationHandler {
	private static final PluginCommunicationHandler INSTANCE = new PluginCommunicationHandler();

	private final ConcurrentHashMap<String, RemoteCommand> commands = new ConcurrentHashMap<String, RemoteCommand>();
	private volatile Object channel;
	public volatile int registerState;

	public static PluginCommunicationHandler getInstance() {
		return INSTANCE;
	}

	public void register(RemoteCommand command) {
		if (command != null && command.getCmd() != null) {
			commands.put(command.getCmd(), command);
		}
	}

	public void unregister(String cmd) {
		if (cmd != null) {
			commands.remove(cmd);
		}
	}

	public RemoteCommand getCommand(String cmd) {
		return cmd == null ? null : commands.get(cmd);
	}

	public boolean containsCmd(String cmd) {
		return getCommand(cmd) != null;
	}

	public void setCommunicationChannel(Object channel) {
		this.channel = channel;
	}

	public Object getCommunicationChannel() {
		return channel;
	}

	/** Runs the command; null when no command has that name. */
	public Bundle onExec(String cmd, Bundle data, RemoteCommand.OnInvokeFinishLinstener listener) {
		RemoteCommand c = getCommand(cmd);
		return c == null ? null : c.invoke(data == null ? new Bundle() : data, listener);
	}
}
