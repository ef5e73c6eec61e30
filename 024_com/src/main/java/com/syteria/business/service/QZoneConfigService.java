/*
 * Keeps the QZone config, a map from main key to encoded UniAttribute bytes, in a private file and
 * publishes a deep copy of it to QzoneConfig. init loads the file, publishes, and registers
 * ConfigChangeReceiver for config broadcast from other processes, which lands in applyConfig.
 * requestConfig sends the stored cookie on the business looper, and onTaskResponse passes the
 * reply to onGetConfigComplete. Both paths merge the new entries into configMap, rewrite the file,
 * store the cookie and publish again. init must run first, because merging into a null configMap
 * saves nothing.
 */
package com.syteria.business.service;

import QMF_PROTOCAL.mobile_get_config_rsp;

import android.content.Context;
import android.content.IntentFilter;

import com.qq.jce.wup.UniAttribute;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.task.QZoneTask;
import com.syteria.preference.QzoneConfig;
import com.syteria.protocol.request.QZoneGetUploadListRequest;
import com.syteria.util.ProtocolLog;
import com.syteria.util.config.LocalConfig;
import com.syteria.component.util.QZLog;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mqq.app.AppRuntime;
import mqq.manager.ServerConfigManager;

import unnamed.ConfigChangeReceiver;
import unnamed.ConfigRefreshRunnable;

public class QZoneConfigService implements IQZoneServiceListener
{
	public QZoneConfigService(AppRuntime appRuntime)
	{
		this.appRuntime = appRuntime;
	}

	private static final int TASK_TYPE_GET_UPLOAD_SERVER = 1;
	/**
	 * Built with this service and posted on CommonTaskThread after each config response.
	 */
	private Runnable configRefreshRunnable = new ConfigRefreshRunnable(this);
	private static final String CONFIG_FILE_PATH = "qzone_config_path";

	private AppRuntime appRuntime;

	private Context context = BaseApplication.getContext();

	/**
	 * Merged in place and rewritten whole to the file; null until init or reloadConfig runs.
	 */
	public Map configMap = null;

	/** True in the QZone process, which fetches the config; ConfigChangeReceiver logs it. */
	public static boolean mainProcess = true;

	public final void init()
	{
		configMap = loadConfig();
		// A missing or unreadable file gives an empty map, and the cookie is cleared to match it.
		if(configMap == null){
			configMap = new HashMap();
			LocalConfig.putString("qzone_config", "");
		}
		// Published even when empty, so QzoneConfig has a copy from startup on.
		publishConfig();
		// Registered on the application context for the qzone_config_action_change action.
		context.registerReceiver(new ConfigChangeReceiver(this), new IntentFilter("qzone_config_action_change"));
	}

	/**
	 * Applies a config that another process broadcast to ConfigChangeReceiver the way a fetched one
	 * is applied; fromMain names the sender and changes nothing here.
	 */
	public final void applyConfig(mobile_get_config_rsp rsp, boolean fromMain)
	{
		// A null or empty config leaves the map, the cookie and the file untouched.
		if (rsp != null && rsp.config != null && !rsp.config.isEmpty())
		{
			saveConfig(rsp.config);
			saveConfigCookie(rsp.cookies);
			publishConfig();
		}
	}

	/**
	 * After a switch to another account the stored cookie is dropped, so the next request asks
	 * the server for the whole config again.
	 */
	public final void setAccountChanged(boolean changed)
	{
		if (changed)
		{
			LocalConfig.putString("qzone_config", "");
		}
	}

	public final void requestConfig()
	{
		// Sends the stored cookie, which is empty after init found no file or after
		// setAccountChanged(true).
		QZoneGetUploadListRequest f = new QZoneGetUploadListRequest(LocalConfig.getString("qzone_config", ""));
		QZoneTask t = new QZoneTask(f, null, this, TASK_TYPE_GET_UPLOAD_SERVER);
		QZoneBusinessService.getInstance().getBusinessLooper().addTask(t);
	}

	private String getServerConfig2(String configKey, ServerConfigManager.ConfigType configType)
	{
		String config = "";
		// Without a runtime the error is logged and the empty string is returned, so
		// getFeedInterval falls back to its default.
		if (appRuntime == null)
		{
			ProtocolLog.get().writeErrorLog("getServerConfig", "fail with appRuntime is null");
		}
		else
		{
			ServerConfigManager serverConfigMgr = (ServerConfigManager) appRuntime.getManager("serverconfig.manager");
			config = serverConfigMgr.getServerConfig(configKey, configType);
		}

		return config;
	}

	/**
	 * Searches the common config for key "0" for text between the msg_qzoneappfeedtime tags, then
	 * trims and parses it. Example: "<msg_qzoneappfeedtime> 30 </msg_qzoneappfeedtime>" gives " 30
	 * ", then 30. A missing tag, a close tag before the open tag, or text that is not a number all
	 * return 1000.
	 */
	public final int getFeedInterval()
	{
		// 需定制 "0" 获得相应云端控制参数。
		String str = getServerConfig2("0", ServerConfigManager.ConfigType.common);
		int begin = str.indexOf("<msg_qzoneappfeedtime>");
		int end = str.indexOf("</msg_qzoneappfeedtime>");
		String temp = null;
		if (begin >= 0 && end > begin)
		{
			temp = str.substring(begin + "<msg_qzoneappfeedtime>".length(), end);
			temp = temp.trim();

			if (temp != null)
			{
				try
				{
					return Integer.parseInt(temp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return 1000;
	}

	@Override
	public final void onTaskResponse(QZoneTask task)
	{
		int resultCode = task.taskType;
		switch (resultCode)
		{
		case TASK_TYPE_GET_UPLOAD_SERVER:
			onGetConfigComplete(task);
			break;

		}

	}

	private void onGetConfigComplete(QZoneTask task)
	{
		// Even when the response carries nothing, the refresh below is still rescheduled.
		mobile_get_config_rsp rsp = (mobile_get_config_rsp) task.request.response;
		if (rsp != null && rsp.config != null && !rsp.config.isEmpty())
		{
			Map config = rsp.config;
			saveConfig(config);
			saveConfigCookie(rsp.cookies);
			publishConfig();
		}
		// Removing before posting keeps at most one pending refresh; 180000 ms is 3 minutes after
		// the latest response.
		CommonTaskThread.removeTask(configRefreshRunnable);
		CommonTaskThread.postDelayed(configRefreshRunnable, 180000L);
	}

	private static void saveConfigCookie(String cookie)
	{
		// A null cookie is stored as an empty string.
		if (cookie == null)
		{
			cookie = "";
		}

		LocalConfig.putString("qzone_config", cookie);
	}
	
	private static String getConfigCookie(){
		return LocalConfig.getString("qzone_config", "");
	}

	/**
	 * Each byte array is copied, so the published map shares no arrays with configMap.
	 */
	private static Map copyConfig(Map config)
	{
		if (config == null) return null;
		Map copy = new HashMap();
		Iterator it = config.keySet().iterator();

		while (it.hasNext())
		{
			String mainKey = (String) it.next();
			byte body[] = (byte[]) config.get(mainKey);
			byte bodyCopy[] = new byte[body.length];
			System.arraycopy(body, 0, bodyCopy, 0, body.length);
			copy.put(mainKey, bodyCopy);
		}
		return copy;
	}

	public final Map loadConfig()
	{
		// Holds the same monitor as saveConfig, so a read never sees a half-written file.
		synchronized (this)
		{
			ObjectInputStream in = null;
			FileInputStream fis = null;
			try
			{

				// The existence check uses the app files directory, the same place openFileInput
				// reads from.
				String file = context.getFilesDir().getAbsolutePath() + File.separator + CONFIG_FILE_PATH;
				File f = new File(file);
				if (f.exists() == true)
				{
					fis = context.openFileInput(CONFIG_FILE_PATH);
					if (fis == null) return null;

					in = new ObjectInputStream(new BufferedInputStream(fis));
					// The object read is the whole map that saveConfig wrote; any read or cast
					// failure is logged and returns null.
					Map config = (Map) in.readObject();
					printConfigItem(config);
					return config;
				}
			}
			catch (Exception e)
			{
				QZLog.e("QZLog", "loadConfig fail", e);
			}
			finally
			{
				try
				{
					// Closing the object stream also closes the file stream it wraps, so fis is
					// closed directly only when no object stream was made.
					if (in != null)
					{
						in.close();
					}
					else if (fis != null)
					{
						fis.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	private void saveConfig(Map config)
	{
		if (config == null)
		{
			return;
		}

		printConfigItem(config);

		synchronized (this)
		{
			ObjectOutputStream out = null;
			try
			{
				// Returns without writing when configMap is still null, that is before init.
				if (!mergeConfig(configMap, config))
				{
					return;
				}

				// MODE_PRIVATE replaces the file, and the full merged map is written each time,
				// not just the new entries.
				FileOutputStream fos = context.openFileOutput(CONFIG_FILE_PATH, Context.MODE_PRIVATE);
				out = new ObjectOutputStream(new BufferedOutputStream(fos));

				out.writeObject(configMap);
			}
			catch (Exception e)
			{
				QZLog.e("QZoneConfigService", "saveConfig fail", e);
				// Without a stored file the next start clears the cookie and fetches the full config; a
				// failed close, which flushes the buffered bytes, deletes it too.
				context.deleteFile(CONFIG_FILE_PATH);
			}
			finally
			{
				try
				{
					if (out != null)
					{
						out.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
					context.deleteFile(CONFIG_FILE_PATH);
				}
			}
		}
	}

	private void reloadConfig()
	{
		configMap = loadConfig();
		if(configMap == null){
			configMap = new HashMap();
			LocalConfig.putString("qzone_config", "");
		}
	}

	/**
	 * A main key not yet present takes the source bytes as they are. For a shared key, both byte
	 * arrays are decoded, the source keys overwrite the destination keys, keys only in the
	 * destination are kept, and the result is re-encoded. Example: dest {a:1,b:2} with src
	 * {b:3,c:4} gives {a:1,b:3,c:4}.
	 */
	private synchronized boolean mergeConfig(Map destConfig, Map srcConfig)
	{
		if (destConfig == null || srcConfig == null) return false;

		Iterator it = srcConfig.keySet().iterator();
		while (it.hasNext())
		{
			String mainKey = (String) it.next();
			if (!destConfig.containsKey(mainKey))
			{
				destConfig.put(mainKey, srcConfig.get(mainKey));
				continue;
			}
			byte destBodyByte[] = (byte[]) destConfig.get(mainKey);
			UniAttribute destAttr = new UniAttribute();
			destAttr.decode(destBodyByte);

			byte srcBodyByte[] = (byte[]) srcConfig.get(mainKey);
			UniAttribute srcAttr = new UniAttribute();
			srcAttr.decode(srcBodyByte);

			for (String key : srcAttr.getKeySet())
			{
				destAttr.put(key, srcAttr.get(key));
				QZLog.d("QZoneConfigService", "destBody " + key + " = " + String.valueOf((Object) destAttr.get(key)));
			}
			destConfig.put(mainKey, destAttr.encode());
		}

		return true;
	}

	Map configCopy = null;

	/**
	 * Synchronized on this, so the copy is never taken while mergeConfig is changing configMap.
	 */
	public final synchronized void publishConfig()
	{
		configCopy = copyConfig(configMap);
		QzoneConfig.getInstance().updateConfig(configCopy);
	}

	/**
	 * Decodes every entry only to log each main key and its inner key and value pairs; it runs on
	 * load and before each save.
	 */
	private static void printConfigItem(Map config)
	{
		if (config == null) return;

		Iterator it = config.keySet().iterator();
		while (it.hasNext())
		{
			String mainKey = (String) it.next();
			QZLog.i("QZoneConfigService", "mainKey = " + mainKey);

			byte bodyByte[] = (byte[]) config.get(mainKey);

			UniAttribute attr = new UniAttribute();
			attr.decode(bodyByte);

			for (String key : attr.getKeySet())
			{
				QZLog.d("QZoneConfigService", key + " = " + String.valueOf((Object) attr.get(key)));
			}
		}
	}

}
