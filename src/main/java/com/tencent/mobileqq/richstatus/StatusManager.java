package com.tencent.mobileqq.richstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.LruCache;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import mqq.app.AppRuntime;
import mqq.manager.Manager;

/**
 * Keeps the signed-in user's rich status and the icons of status actions, and tells listeners of
 * changes. My status is the one last kept on this device; an action icon is the one kept in the
 * icon folder. What is not kept is asked of the status server through the message service, once
 * each: an answer is kept (the status's bytes, or the icon's, in the answer's "status" or "icon"
 * attribute) and the listeners are told, on the UI thread, whether it came.
 */
public class StatusManager implements Manager {
	private static final String PREFS = "rich_status";
	private static final String KEY_MY_STATUS = "my_status_";
	private static final String ICON_DIR = "rich_status_icon";
	public static final String CMD_GET_MY_STATUS = "RichStatusSvc.GetMyStatus";
	public static final String CMD_GET_ICON = "RichStatusSvc.GetActionIcon";
	/** The type listeners are told my status's fetch under. */
	private static final int TYPE_MY_STATUS = 1;

	private final AppRuntime app;
	private final CopyOnWriteArrayList<IStatusListener> statusListeners = new CopyOnWriteArrayList<IStatusListener>();
	private final CopyOnWriteArrayList<IIconListener> iconListeners = new CopyOnWriteArrayList<IIconListener>();
	private final LruCache<String, Bitmap> icons = new LruCache<String, Bitmap>(64);
	private RichStatus myStatus;
	private boolean updating;
	private boolean myStatusAsked;
	private final HashSet<String> iconsAsked = new HashSet<String>();
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private final StatusHandler handler;

	public StatusManager(AppRuntime app) {
		this.app = app;
		this.handler = app instanceof AppInterface ? new StatusHandler((AppInterface) app) : null;
	}

	/** Sends the status requests and takes their answers. */
	private final class StatusHandler extends BusinessHandler {
		StatusHandler(AppInterface runtime) {
			super(runtime);
		}

		@Override
		public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
			boolean ok = res != null && res.isSuccess();
			if (CMD_GET_MY_STATUS.equals(req.serviceCmd)) {
				onMyStatus(ok ? res.getAttribute("status") : null);
			} else if (CMD_GET_ICON.equals(req.serviceCmd)) {
				onIcon(req.extraData.getInt("actionId"), req.extraData.getInt("size"), ok ? res.getAttribute("icon") : null);
			}
		}
	}

	/** My status came (its bytes) or did not (null): it is kept, and the listeners are told. */
	private void onMyStatus(Object bytes) {
		RichStatus rs = bytes instanceof byte[] ? RichStatus.parseStatus((byte[]) bytes) : null;
		if (rs != null) {
			Context ctx = context();
			if (ctx != null) {
				ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
						.putString(KEY_MY_STATUS + app.getAccount(), Base64.encodeToString((byte[]) bytes, Base64.DEFAULT)).commit();
			}
			synchronized (this) {
				myStatus = rs;
			}
		}
		final boolean success = rs != null;
		uiHandler.post(new Runnable() {
			public void run() {
				updating = false;
				for (IStatusListener l : statusListeners) {
					l.onStatusResult(TYPE_MY_STATUS, success);
				}
			}
		});
	}

	/** An action's icon came (its bytes) or did not (null): it is kept in the icon folder, and the listeners are told. */
	private void onIcon(final int actionId, final int size, Object bytes) {
		final Bitmap b = bytes instanceof byte[] ? BitmapFactory.decodeByteArray((byte[]) bytes, 0, ((byte[]) bytes).length) : null;
		Context ctx = context();
		if (b == null || ctx == null) {
			return;
		}
		String key = actionId + "_" + size;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(ctx.getDir(ICON_DIR, Context.MODE_PRIVATE), key + ".png"));
			out.write((byte[]) bytes);
		} catch (IOException e) {
			// kept in memory only
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		icons.put(key, b);
		uiHandler.post(new Runnable() {
			public void run() {
				for (IIconListener l : iconListeners) {
					l.onGetIcon(actionId, size, b);
				}
			}
		});
	}

	public void addListener(IStatusListener l) {
		addStatusListener(l);
	}

	public void removeListener(IStatusListener l) {
		removeStatusListener(l);
	}

	public void addListener(IIconListener l) {
		addIconListener(l);
	}

	public void removeListener(IIconListener l) {
		removeIconListener(l);
	}

	public void addStatusListener(IStatusListener l) {
		if (l != null) {
			statusListeners.addIfAbsent(l);
		}
	}

	public void removeStatusListener(IStatusListener l) {
		statusListeners.remove(l);
	}

	public void addIconListener(IIconListener l) {
		if (l != null) {
			iconListeners.addIfAbsent(l);
		}
	}

	public void removeIconListener(IIconListener l) {
		iconListeners.remove(l);
	}

	/** Whether my status is being set or fetched now. */
	public boolean isUpdating() {
		return updating;
	}

	public boolean isRefreshing() {
		return updating;
	}

	/** Whether my status is being set or fetched now. */
	public boolean isActive() {
		return updating;
	}

	/**
	 * My status as last kept on this device; the empty status if none is, and then it is asked of
	 * the status server (once).
	 */
	public synchronized RichStatus getMyStatus() {
		if (myStatus == null) {
			Context ctx = context();
			String saved = ctx == null ? null
					: ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MY_STATUS + app.getAccount(), null);
			RichStatus rs = saved == null ? null : RichStatus.parseStatus(Base64.decode(saved, Base64.DEFAULT));
			myStatus = rs != null ? rs : RichStatus.getEmptyStatus();
			if (rs == null && handler != null && !myStatusAsked) {
				myStatusAsked = true;
				updating = true;
				handler.send(handler.createToServiceMsg(CMD_GET_MY_STATUS));
			}
		}
		return myStatus;
	}

	/**
	 * The icon of the status action at the given size (200 list, 201 large); null if not kept, and
	 * then it is asked of the status server (once).
	 */
	public Bitmap getStatusIcon(int actionId, int size) {
		if (actionId == 0) {
			return null;
		}
		String key = actionId + "_" + size;
		Bitmap b = icons.get(key);
		if (b == null) {
			Context ctx = context();
			if (ctx == null) {
				return null;
			}
			File f = new File(ctx.getDir(ICON_DIR, Context.MODE_PRIVATE), key + ".png");
			if (f.isFile()) {
				b = BitmapFactory.decodeFile(f.getPath());
				if (b != null) {
					icons.put(key, b);
				}
			}
			if (b == null && handler != null) {
				boolean ask;
				synchronized (iconsAsked) {
					ask = iconsAsked.add(key);
				}
				if (ask) {
					ToServiceMsg req = handler.createToServiceMsg(CMD_GET_ICON);
					req.extraData.putInt("actionId", actionId);
					req.extraData.putInt("size", size);
					handler.send(req);
				}
			}
		}
		return b;
	}

	public Bitmap getActionIcon(int actionId, int size) {
		return getStatusIcon(actionId, size);
	}

	public Bitmap loadActionBitmap(int actionId, int size) {
		return getStatusIcon(actionId, size);
	}

	public Bitmap getIconBitmap(int actionId, int size) {
		return getStatusIcon(actionId, size);
	}

	/**
	 * The picture of a signature with its action and data: {bitmap, type}, type 1 for a picture
	 * drawn for the data, 0 for the action's own icon.
	 */
	public Object[] getSignBitmapAndType(int actionId, int dataId) {
		Bitmap data = dataId == 0 ? null : getStatusIcon(actionId, dataId);
		if (data != null) {
			return new Object[] { data, Integer.valueOf(1) };
		}
		return new Object[] { getStatusIcon(actionId, 201), Integer.valueOf(0) };
	}

	private Context context() {
		return app == null ? null : app.getApplication();
	}

	@Override
	public void onDestroy() {
		statusListeners.clear();
		iconListeners.clear();
		icons.evictAll();
	}
}
