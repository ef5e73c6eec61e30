package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.biz.ProtoUtils;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.data.AuthManager;
import com.tencent.mobileqq.nearbyvideochat.data.BeanNumManager;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectController;
import com.tencent.mobileqq.troop.utils.AIOAnimationControlManager;
import com.tencent.mobileqq.troop.utils.TroopGiftManager;
import com.tencent.mobileqq.vip.DownloaderFactory;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import mqq.manager.Manager;

/**
 * The runtime of the nearby video chat plug-in's process (":nearbyvideo"): its call controller,
 * the observers of the call screen, and the OIDB requests of the chat's services.
 */
public class NearbyVideoAppInterface extends AppInterface {
	private static final String TAG = "NearbyVideoAppInterface";

	/** procStatus when the process may be closed: a screen that starts then finishes at once. */
	public static final int PROC_STATUS_CAN_CLOSED = 0;
	public static final int PROC_STATUS_RUNNING = 1;

	public int procStatus = PROC_STATUS_RUNNING;
	public boolean activityStarted;
	/** True from the time matching starts until the process closes. */
	public boolean isInCall;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Observer> observers = new ArrayList<Observer>();
	private final EffectController effectController = new EffectController();
	private VideoController videoController;

	public NearbyVideoAppInterface(BaseApplicationImpl application, String processName) {
		super(application, processName);
	}

	public synchronized VideoController getVideoController() {
		if (videoController == null) {
			videoController = new VideoController(this);
		}
		return videoController;
	}

	public Handler getHandler() {
		return handler;
	}

	public void addObserver(Observer observer) {
		synchronized (observers) {
			if (!observers.contains(observer))
				observers.add(observer);
		}
	}

	public void removeObserver(Observer observer) {
		synchronized (observers) {
			observers.remove(observer);
		}
	}

	/** Tells every observer an event, on the main thread: its code first, then its arguments. */
	public void notifyEvent(final Object[] event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				List<Observer> copy;
				synchronized (observers) {
					copy = new ArrayList<Observer>(observers);
				}
				for (Observer o : copy)
					o.update(null, event);
			}
		});
	}

	/** The event forms the call screen's helpers use: each tells every observer, as notifyEvent does. */
	public void postEvent(Object[] event) {
		notifyEvent(event);
	}

	public void sendMessage(Object[] event) {
		notifyEvent(event);
	}

	public void sendUiMessage(Object[] event) {
		notifyEvent(event);
	}

	/** The chat session's state (room, matched user, free-gift flag), which the call controller holds. */
	public VideoController getSessionInfo() {
		return getVideoController();
	}

	/** Whether the chat's toolbar (effects, beauty, gifts) is shown on the call screen. */
	public boolean isEffectEnabled() {
		return true;
	}

	public EffectController getEffectController(Context context) {
		return effectController;
	}

	/** Counts a magic face statistic; the statistics are only logged in this process. */
	public void sendStat(int type, String key) {
		QLog.d(TAG, QLog.CLR, "stat " + type + " " + key);
	}

	/** The avatar that the app keeps for a uin, or null when there is none on the device. */
	public Bitmap getFaceBitmap(int uinType, String uin, String nick, boolean round, boolean fromCache) {
		if (uin == null)
			return null;
		return BitmapFactory.decodeFile(QQAppInterface.getAvatarPath(uin));
	}

	public Bitmap getHeadBitmap(int uinType, String uin, String nick, boolean round, boolean fromCache) {
		return getFaceBitmap(uinType, uin, nick, round, fromCache);
	}

	/** The name shown for a uin: this process keeps no friend list, so the uin itself. */
	public String getDisplayName(int uinType, String uin, String extraUin) {
		return uin;
	}

	/** This process keeps no friend list; the screen's caller says it with the "isFriend" extra. */
	public boolean isFriend(String uin) {
		return false;
	}

	/** The sign-in ticket: the plug-in's process is given none. */
	public String getSkey() {
		return null;
	}

	/** Ends the call and lets the process close. */
	public void forceClose() {
		procStatus = PROC_STATUS_CAN_CLOSED;
		getVideoController().exit();
	}

	/**
	 * Sends one OIDB command of the chat's services and hands its answer to the code that reads
	 * it: the auth check (0x969) and the bean balance (0xa22).
	 */
	public void sendOidbRequest(final String cmd, int command, int serviceType, byte[] body) {
		ProtoUtils.sendOidbRequest(this, new ProtoUtils.TroopProtocolObserver() {
			@Override
			public void onResult(Object... args) {
				boolean success = Boolean.TRUE.equals(args[0]);
				int ret = success ? 0 : ((Integer) args[1] == 0 ? -1 : (Integer) args[1]);
				byte[] data = (byte[]) args[3];
				if ("OidbSvc.0x969".equals(cmd))
					AuthManager.handleAuthRsp(ret, data);
				else if ("OidbSvc.0xa22".equals(cmd))
					BeanNumManager.handleBeanNumRsp(NearbyVideoAppInterface.this, ret, data);
			}
		}, body, cmd, command, serviceType, null, 0L);
	}

	@Override
	protected Manager createManager(int id) {
		if (id == 46)
			return new DownloaderFactory(this);
		if (id == 112)
			return new TroopGiftManager();
		if (id == 222)
			return new AIOAnimationControlManager();
		return super.createManager(id);
	}
}
