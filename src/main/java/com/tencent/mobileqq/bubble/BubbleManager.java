package com.tencent.mobileqq.bubble;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.BubbleEntity;
import com.tencent.mobileqq.jsbridge.WebBridge;

/**
 * What the bubble store page asks of the app through the web bridge: whether a chat bubble's
 * pictures are here (queryInfo), fetching them (startDownload, answered when done) and dropping a
 * fetch (stopDownload). The bubbles themselves are those of the BubbleSettingManager. Answers are
 * {result, message, data:{id, status}}: status 0 not here, 1 being fetched, 2 here.
 */
public class BubbleManager {
	/** A bubble id every voice message is shown with, for trying one out; 0 for none. */
	public static int forcedBubbleId = 0;

	private static final int STATUS_NONE = 0;
	private static final int STATUS_DOWNLOADING = 1;
	private static final int STATUS_READY = 2;

	private static BubbleManager sInstance;

	private QQAppInterface app;
	/** The fetches running, by bubble id, with whether they were dropped. */
	private final ConcurrentHashMap<Integer, boolean[]> downloads = new ConcurrentHashMap<Integer, boolean[]>();

	private BubbleManager(QQAppInterface app) {
		this.app = app;
	}

	public static synchronized BubbleManager getInstance(QQAppInterface app) {
		if (sInstance == null) {
			sInstance = new BubbleManager(app);
		} else {
			sInstance.app = app;
		}
		return sInstance;
	}

	private BubbleSettingManager settings() {
		return BubbleSettingManager.getInstance(app);
	}

	private boolean isReady(BubbleSettingManager settings, BubbleEntity entity) {
		return new File(settings.getConfigDir(), BubbleSettingManager.getBubbleDirName(entity)).isDirectory();
	}

	private static JSONObject answer(int result, String message, int id, int status) {
		JSONObject json = new JSONObject();
		try {
			json.put("result", result);
			json.put("message", message);
			if (id >= 0) {
				JSONObject data = new JSONObject();
				data.put("id", id);
				data.put("status", status);
				json.put("data", data);
			}
		} catch (JSONException e) {
			// the keys and values are plain, put can't fail
		}
		return json;
	}

	public JSONObject queryInfo(int id) {
		BubbleSettingManager settings = settings();
		BubbleEntity entity = settings.findEntity(id);
		if (entity == null) {
			return answer(-1, "no such bubble", id, STATUS_NONE);
		}
		int status = downloads.containsKey(id) ? STATUS_DOWNLOADING : isReady(settings, entity) ? STATUS_READY : STATUS_NONE;
		return answer(0, "ok", id, status);
	}

	/**
	 * Fetches the bubble's pictures. Returns the answer when it is known at once (no such bubble,
	 * already here, already being fetched); otherwise null, and listener is answered when the fetch
	 * ends. notifyProgress is kept for the page's call; no progress is sent.
	 */
	public JSONObject startDownload(final int id, final WebBridge.JsBridgeListener listener, Boolean notifyProgress) {
		final BubbleSettingManager settings = settings();
		final BubbleEntity entity = settings.findEntity(id);
		if (entity == null) {
			return answer(-1, "no such bubble", id, STATUS_NONE);
		}
		if (isReady(settings, entity)) {
			return answer(0, "ok", id, STATUS_READY);
		}
		final boolean[] dropped = new boolean[1];
		if (downloads.putIfAbsent(id, dropped) != null) {
			return answer(0, "ok", id, STATUS_DOWNLOADING);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = settings.downloadBubbleResource(entity) && !dropped[0] && settings.unzipBubbleResource(entity);
				downloads.remove(id, dropped);
				if (dropped[0]) {
					return;
				}
				if (listener != null) {
					listener.callback(ok ? answer(0, "ok", id, STATUS_READY) : answer(-1, "download failed", id, STATUS_NONE));
				}
			}
		}, "BubbleDownload-" + id).start();
		return null;
	}

	/** Drops the fetch of the bubble: its pictures are not kept and the page is not answered for it. */
	public JSONObject stopDownload(int id) {
		boolean[] dropped = downloads.remove(id);
		if (dropped != null) {
			dropped[0] = true;
		}
		return answer(0, "ok", id, STATUS_NONE);
	}
}
