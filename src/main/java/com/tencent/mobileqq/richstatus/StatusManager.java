package com.tencent.mobileqq.richstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.LruCache;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import mqq.app.AppRuntime;
import mqq.manager.Manager;

/**
 * Keeps the signed-in user's rich status and the icons of status actions, and tells listeners of
 * changes. The status server is not rebuilt, so nothing is fetched: my status is the one last
 * kept on this device, and an action icon is the one kept in the icon folder, if any.
 */
public class StatusManager implements Manager {
	private static final String PREFS = "rich_status";
	private static final String KEY_MY_STATUS = "my_status_";
	private static final String ICON_DIR = "rich_status_icon";

	private final AppRuntime app;
	private final CopyOnWriteArrayList<IStatusListener> statusListeners = new CopyOnWriteArrayList<IStatusListener>();
	private final CopyOnWriteArrayList<IIconListener> iconListeners = new CopyOnWriteArrayList<IIconListener>();
	private final LruCache<String, Bitmap> icons = new LruCache<String, Bitmap>(64);
	private RichStatus myStatus;
	private boolean updating;

	public StatusManager(AppRuntime app) {
		this.app = app;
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

	/** My status as last kept on this device; the empty status if none is. */
	public synchronized RichStatus getMyStatus() {
		if (myStatus == null) {
			Context ctx = context();
			String saved = ctx == null ? null
					: ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MY_STATUS + app.getAccount(), null);
			RichStatus rs = saved == null ? null : RichStatus.parseStatus(Base64.decode(saved, Base64.DEFAULT));
			myStatus = rs != null ? rs : RichStatus.getEmptyStatus();
		}
		return myStatus;
	}

	/** The icon of the status action at the given size (200 list, 201 large); null if not kept. */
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
