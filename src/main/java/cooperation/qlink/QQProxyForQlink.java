package cooperation.qlink;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.pluginsdk.PluginProxyActivity;
import com.tencent.mobileqq.pluginsdk.ipc.PluginCommunicationHandler;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteCommand;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.service.QlinkService;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

/**
 * The host's bridge to the nearby-transfer plug-in: it opens the plug-in (making the plug-in's
 * runtime on first use), sends the plug-in's service the host's commands (SendMsgs through
 * IQlinkService) and answers the plug-in's events (its "qlink.notify" transfers).
 */
public class QQProxyForQlink {
	private static final String TAG = "QQProxyForQlink";
	/** The plug-in's id: its module runtime is kept under this name. */
	public static final String PLUGIN_ID = "qlink_plugin.apk";
	/** The plug-in command that carries its events to the host. */
	public static final String CMD_NOTIFY = "qlink.notify";

	private static IQlinkService service;
	private static ServiceConnection connection;
	private static final List<SendMsg> pending = new ArrayList<SendMsg>();
	/** The files the plug-in moved, by session id, for QlinkAgentActivity to open. */
	private static final HashMap<Long, QlAndQQInterface.InsertFMFileInfo> files =
			new HashMap<Long, QlAndQQInterface.InsertFMFileInfo>();
	private static QlAndQQInterface.WorkState workState;

	/** Opens the plug-in from a host screen; from tells which (8: the home menu), extras go along. */
	public static void a(Context context, int from, Bundle extras) {
		QlinkAppInterface app = getQlinkAppInterface();
		Bundle bundle = new Bundle();
		if (extras != null) {
			bundle.putAll(extras);
		}
		bundle.putInt("string_from", from);
		if (!bundle.containsKey("_SELF_NICK_") && app != null) {
			bundle.putString("_SELF_NICK_", app.getAccountNickName(app.getAccount()));
		}
		Intent intent = new Intent(context, QlinkPluginProxyActivity.class);
		intent.putExtra(PluginProxyActivity.PARAM_PLUGIN_NAME, PLUGIN_ID);
		intent.putExtra(PluginProxyActivity.PARAM_LAUNCH_ACTIVITY, "com.tencent.qlink.activity.QlinkProxyActivity");
		intent.putExtra("string_bundle", bundle);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * The plug-in's runtime, made and added to the host's runtime the first time (with the host's
	 * account), when the plug-in's events start to be answered too.
	 */
	public static synchronized QlinkAppInterface getQlinkAppInterface() {
		MobileQQ application = MobileQQ.sMobileQQ;
		if (application == null) {
			return null;
		}
		AppRuntime host = application.waitAppRuntime(null);
		AppRuntime module = host.getAppRuntime(PLUGIN_ID);
		if (module instanceof QlinkAppInterface) {
			return (QlinkAppInterface) module;
		}
		PluginCommunicationHandler.getInstance().register(new NotifyCommand());
		QlinkAppInterface app = new QlinkAppInterface(BaseApplicationImpl.getApplication(), application.getPackageName());
		host.addSubRuntime(PLUGIN_ID, app);
		return app;
	}

	/** Sends the plug-in's service a command, binding the service first when it is not yet bound. */
	public static void sendMsg(Context context, String cmd, Bundle data) {
		SendMsg msg = new SendMsg(cmd);
		if (data != null) {
			msg.bundle.putAll(data);
		}
		synchronized (pending) {
			if (service == null) {
				pending.add(msg);
				bind(context.getApplicationContext());
				return;
			}
		}
		deliver(msg);
	}

	private static void bind(Context context) {
		if (connection != null) {
			return;
		}
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				List<SendMsg> waiting;
				synchronized (pending) {
					service = IQlinkService.Stub.asInterface(binder);
					waiting = new ArrayList<SendMsg>(pending);
					pending.clear();
				}
				for (SendMsg msg : waiting) {
					deliver(msg);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				synchronized (pending) {
					service = null;
					connection = null;
				}
			}
		};
		if (!context.bindService(new Intent(context, QlinkService.class), connection, Context.BIND_AUTO_CREATE)) {
			QLog.e(TAG, QLog.USR, "cannot bind the qlink service");
			connection = null;
		}
	}

	/** Lets the plug-in's service go (the host's account ended); commands not yet sent are dropped. */
	public static void unbind(Context context) {
		ServiceConnection bound;
		synchronized (pending) {
			bound = connection;
			connection = null;
			service = null;
			pending.clear();
		}
		if (bound != null) {
			try {
				context.getApplicationContext().unbindService(bound);
			} catch (IllegalArgumentException e) {
				QLog.e(TAG, QLog.USR, "the qlink service was not bound");
			}
		}
	}

	private static void deliver(SendMsg msg) {
		try {
			service.sendMsg(msg);
		} catch (RemoteException e) {
			QLog.e(TAG, QLog.USR, "sendMsg " + msg.getCmd() + " failed", e);
		}
	}

	/** The path of the file the plug-in moved under sessionId, or null. */
	public static String getFilePath(long sessionId) {
		synchronized (files) {
			QlAndQQInterface.InsertFMFileInfo info = files.get(sessionId);
			return info == null ? null : info.filePath;
		}
	}

	/** The plug-in's last work state (whether a transfer session runs, with whom), or null. */
	public static QlAndQQInterface.WorkState getWorkState() {
		return workState;
	}

	/** Tells the plug-in which button closed the standard dialog of type type. */
	public static void sendDialogClick(Context context, int type) {
		QlAndQQInterface.DailogClickInfo info = new QlAndQQInterface.DailogClickInfo();
		info.type = type;
		Bundle data = new Bundle();
		data.putSerializable(QlAndQQInterface.KEY_DATA, info);
		sendMsg(context, "cmd.senddailogclickinfo", data);
	}

	/**
	 * The plug-in's events: a moved file to record (15), a uin whose nick it asks (17), its work
	 * state (24, under "wstate"); reports and the rest are only logged.
	 */
	static void onNotify(Bundle data) {
		int event = data.getInt("Event");
		switch (event) {
		case 15: {
			QlAndQQInterface.InsertFMFileInfo info =
					(QlAndQQInterface.InsertFMFileInfo) data.getSerializable(QlAndQQInterface.KEY_DATA);
			if (info != null) {
				synchronized (files) {
					files.put(info.sessionId, info);
				}
			}
			break;
		}
		case 17: {
			String uin = data.getString(QlAndQQInterface.KEY_DATA);
			QlAndQQInterface.UserInfo info = new QlAndQQInterface.UserInfo();
			info.uin = uin;
			QlinkAppInterface app = getQlinkAppInterface();
			info.nick = app == null ? uin : app.getAccountNickName(uin);
			Bundle reply = new Bundle();
			reply.putSerializable(QlAndQQInterface.KEY_DATA, info);
			sendMsg(BaseApplicationImpl.getApplication(), "cmd.senduserinfo", reply);
			break;
		}
		case 24: {
			Bundle state = data.getBundle(QlAndQQInterface.KEY_DATA);
			if (state != null && state.getSerializable("wstate") instanceof QlAndQQInterface.WorkState) {
				workState = (QlAndQQInterface.WorkState) state.getSerializable("wstate");
			}
			break;
		}
		default:
			QLog.i(TAG, QLog.USR, "qlink event " + event);
		}
	}

	/** The host's answer to the plug-in's "qlink.notify" transfers. */
	static class NotifyCommand extends RemoteCommand {
		NotifyCommand() {
			super(CMD_NOTIFY);
		}

		@Override
		public Bundle invoke(Bundle data, OnInvokeFinishLinstener listener) {
			onNotify(data);
			return null;
		}
	}
}
