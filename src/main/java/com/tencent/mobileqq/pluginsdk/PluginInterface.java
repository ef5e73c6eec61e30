package com.tencent.mobileqq.pluginsdk;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.ipc.PluginCommunicationHandler;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteCommand;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

/**
 * A plug-in's line to the host app: it sends commands by name, answered by the RemoteCommands
 * the host registered. An unknown command answers null (and an asynchronous one a null Bundle).
 */
public class PluginInterface {
	private final PluginCommunicationHandler handler;
	private String nickName = "";

	public PluginInterface(PluginCommunicationHandler handler) {
		this.handler = handler;
	}

	public Bundle transfer(String cmd, Bundle data) {
		return handler.onExec(cmd, data, null);
	}

	public void transferAsync(String cmd, Bundle data, final RemoteResultCallback callback) {
		Bundle direct = handler.onExec(cmd, data, new RemoteCommand.OnInvokeFinishLinstener() {
			@Override
			public void onInvokeFinish(Bundle result) {
				if (callback != null) {
					callback.onCallback(result);
				}
			}
		});
		RemoteCommand c = handler.getCommand(cmd);
		if (callback != null && (c == null || direct != null)) {
			callback.onCallback(direct);
		}
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName == null ? "" : nickName;
	}
}
