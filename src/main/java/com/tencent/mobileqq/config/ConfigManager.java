package com.tencent.mobileqq.config;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mobileqq.config.struct.BaseConf;
import com.tencent.mobileqq.config.struct.TextConf;
import com.tencent.mobileqq.utils.httputils.HttpCommunicator;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import com.tencent.qphone.base.util.QLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps the config blocks (Config.configItems) on the device: init reads each one from its file in
 * the app's "config" folder, save writes one back. A request for blocks is posted to the config
 * server over http; how it ended is told to the config listeners (onConfigUpdated). It also builds
 * the wap links that carry the sid and the scene, and keeps the form that a block shows last.
 */
public class ConfigManager {
	private static final String TAG = "ConfigManager";
	private static final String DIR = "config";
	/** The form shown last (an SMS entry's text with its commands), or null. */
	private static FormDialog shownForm;

	private final Context context;
	private boolean ready;

	public ConfigManager(Context context) {
		this.context = context;
	}

	/** Reads every block that was saved before; a block with no file (or a bad one) stays empty. */
	public void init() {
		BaseConf[] items = Config.configItems;
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				load(i, items[i]);
			}
		}
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	/** Told of each plug icon that downloadIcon fetched (the plug manager screen). */
	private final java.util.List<DownloadIconsListener> iconListeners = new java.util.concurrent.CopyOnWriteArrayList<DownloadIconsListener>();

	public void addDownloadIconsListener(DownloadIconsListener listener) {
		if (listener != null && !iconListeners.contains(listener)) {
			iconListeners.add(listener);
		}
	}

	public void removeDownloadIconsListener(DownloadIconsListener listener) {
		iconListeners.remove(listener);
	}

	/**
	 * Fetches the icon of plug id from url into file; when it arrives and decodes, the listeners
	 * are told (id and the picture). Runs on the caller's thread.
	 */
	public void downloadIcon(String id, java.net.URL url, File file) {
		if (!com.tencent.mobileqq.utils.HttpDownloadUtil.download(null, url, file)) {
			return;
		}
		android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap != null) {
			for (DownloadIconsListener l : iconListeners) {
				l.onIconDownloaded(id, bitmap);
			}
		}
	}

	private File fileOf(int index) {
		return new File(new File(context.getFilesDir(), DIR), String.valueOf(index));
	}

	private void load(int index, BaseConf conf) {
		File f = fileOf(index);
		if (!f.exists()) {
			return;
		}
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(f));
			conf.reset();
			conf.readFrom(in);
			conf.filter();
			conf.markChanged(false);
		} catch (IOException e) {
			QLog.d(TAG, QLog.CLR, "bad config file " + f, e);
			conf.reset();
		} finally {
			close(in);
		}
	}

	/** Writes the block back to its file. */
	public void save(BaseConf conf) {
		BaseConf[] items = Config.configItems;
		int index = -1;
		for (int i = 0; items != null && i < items.length; i++) {
			if (items[i] == conf) {
				index = i;
			}
		}
		if (index < 0) {
			return;
		}
		File f = fileOf(index);
		f.getParentFile().mkdirs();
		DataOutputStream out = null;
		try {
			out = new DataOutputStream(new FileOutputStream(f));
			conf.writeTo(out);
			conf.markChanged(false);
		} catch (IOException e) {
			QLog.d(TAG, QLog.CLR, "cannot save config " + f, e);
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/** Asks the config server for each of the blocks (the versions held now go with the request). */
	public void requestConfig(BaseConf[] confs) {
		HttpCommunicator http = Config.getHttpCommunicator();
		for (final BaseConf conf : confs) {
			if (conf == null) {
				continue;
			}
			byte[] body = (conf.id + ":" + conf.getVersion()).getBytes();
			HttpMsg msg = new HttpMsg(Config.getUrl(Config.URL_WAP_GET_SID), body, new IHttpCommunicatorListener() {
				public int getFileStatus() {
					return 0;
				}

				public void onError(HttpMsg m) {
					notifyUpdated(false, conf);
				}
			});
			msg.setRequestMethod("POST");
			if (http != null) {
				http.sendMsg(msg);
			} else {
				notifyUpdated(false, conf);
			}
		}
	}

	public void requestAllConfig() {
		if (Config.configItems != null) {
			requestConfig(Config.configItems);
		}
	}

	private static void notifyUpdated(boolean result, BaseConf conf) {
		ArrayList listeners = Config.getConfigListeners();
		if (listeners == null) {
			return;
		}
		for (Object l : new ArrayList(listeners)) {
			((ConfigListener) l).onConfigUpdated(result, conf.id, conf.getVersion(), null);
		}
	}

	/** The first address of a server list block, or defaultValue when the block holds none. */
	public String getServerAddress(BaseConf conf, String defaultValue) {
		if (conf instanceof TextConf && conf.getCount() > 0) {
			String address = ((TextConf) conf).getText(0);
			if (address != null && address.length() > 0) {
				return address;
			}
		}
		return defaultValue;
	}

	private static String join(String url, String param) {
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + param;
	}

	/** The wap link with the account's sid, and tail after it. */
	public static String generateWapUrlBySid(String url, String tail) {
		if (url == null) {
			return null;
		}
		String sid = Config.getSid();
		String ret = join(url, "sid=" + (sid == null ? "" : sid));
		return tail == null ? ret : ret + tail;
	}

	/** The link with the scene (Config.SCENE_*) it is opened from. */
	public static String appendSceneUrl(String url, int scene) {
		return url == null ? null : join(url, "scene=" + scene);
	}

	/** Shows a form of the config (title, text and the commands the user can choose). */
	public static FormDialog showForm(String title, String content, CommandListener listener, Command[] commands, boolean textBox) {
		shownForm = new FormDialog(title, content, listener, commands, textBox);
		return shownForm;
	}

	public static FormDialog getShownForm() {
		return shownForm;
	}

	/** A form: its title, text, the commands it offers and who hears the chosen one. */
	public static class FormDialog extends ConfigDialog {
		public final Command[] commands;
		public final boolean textBox;

		FormDialog(String title, String content, CommandListener listener, Command[] commands, boolean textBox) {
			super(null);
			this.title = title;
			this.content = content;
			this.commandListener = listener;
			this.commands = commands;
			this.textBox = textBox;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public Bundle createBundle() {
			Bundle b = new Bundle();
			b.putString(TITLE, title);
			b.putString(CONTECT, content);
			b.putInt("type", textBox ? MSG_TYPE_TEXTBOX : MSG_TYPE_FORM);
			return b;
		}

		/** The user chose command: the listener is told. */
		public void choose(Command command) {
			if (commandListener != null) {
				commandListener.onCommand(command, this);
			}
		}
	}
}
