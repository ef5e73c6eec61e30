package cooperation.plugin;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.ipc.PluginCommunicationHandler;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteCommand;

/** How plug-ins reach the host's commands: plug-ins run in the host's process here, so a call runs the command. */
public class QQPluginCommunicationChannel {
	public Bundle transfer(String cmd, Bundle data, RemoteCommand.OnInvokeFinishLinstener listener) {
		return PluginCommunicationHandler.getInstance().onExec(cmd, data, listener);
	}
}
