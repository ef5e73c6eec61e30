/*
 * Holds process-wide static state about this build, the device and the server environment, which
 * other code reads through static getters. initGlobal, guarded by lock and the globalInited flag,
 * loads the channel, phone GUID, app version and terminal facts once, then builds the QUA
 * user-agent string. onReset clears that flag and the cached QUA strings, then runs initGlobal
 * again. Several getters fill their field lazily when it is still empty. The phone GUID lives in a
 * field backed by the .pid file; any change to it dispatches an event and starts a writer task.
 * Dev mode (appStatus or cfgStatus set to DEV) lets a stored index pick the server host.
 */
package com.tencent.huanji;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.huanji.protocol.jce.Terminal;
import com.tencent.huanji.protocol.jce.TerminalExtra;
import com.tencent.huanji.provider.SysInfoManager;
import com.tencent.huanji.utils.DeviceInfoUtil;
import com.tencent.huanji.utils.DeviceUtils;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.QUABuilder;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.utils.XLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import mqq.app.MobileQQ;

import unnamed.PidFileWriter;
import unnamed.PidFileWriterCopy;

public class Global {

	public static int versionCode;
	private static int selectedIndex = -1;
	public static String appVersion = null;
	public static String channelId;
	public static Terminal terminalInfo;
	public static TerminalExtra terminalExtraInfo;

	/**
	 * Placeholder value; while it still contains "BuildNo", getBuildNo reports "0000" and leaves
	 * this field unchanged.
	 */
	public static String buildNo = "{BuildNo}";

	/**
	 * Default GRAY, so buildQua marks the QUA with "P" unless this is changed first.
	 */
	public static AppStatus appStatus = AppStatus.GRAY;

	/** How the build is released: the QUA marks it F (official), P (gray) or DEV. */
	public enum AppStatus {
		OFFICIAL, GRAY, DEV
	}

	/** Which side of the switch this phone is: the old phone sends, the new phone receives. */
	public enum PhoneStatus {
		OLD_PHONE, NEW_PHONE;

		/** The status of the given ordinal; OLD_PHONE for any other number. */
		public static PhoneStatus mapIntToValue(int value) {
			return value >= 0 && value < values().length ? values()[value] : OLD_PHONE;
		}
	}

	/** Whether the apps' data is sent with the apps (the user's switch; the new phone reads it from the link). */
	public static boolean loadingDone;
	/** Whether the last received file was an app data package (".obj"). */
	public static boolean readyFlag;
	/** The server index that the starting intent's netStatus names. */
	public static int serverIndex;


	public static volatile boolean channelLoaded = false;
	public static volatile boolean guidLoaded;
	public static volatile boolean versionLoaded;

	/**
	 * A DevSettings index takes priority; a negative one falls back to the Settings index. The
	 * index only matters in dev mode. There, for example, index 1 returns the second entry of
	 * serverHosts, while index 5 (out of range) returns the main host. Outside dev mode the main
	 * host is returned whatever the index.
	 */
	public static String getServerAddress() {
		int address = DevSettings.getInstance().getConnectServer();
		XLog.d("Config","***************** global getServerAddress =" + address);
		if (address < 0) {
			address = Settings.getInstance().getServerAddress();
		}

		if (isDevMode()) {
			if (address >= 0 && address < serverHosts.length) {
				return serverHosts[address];
			} else {
				return "main.server.example";
			}
		} else {
			return "main.server.example";
		}
	}

	public static boolean isTmesServer() {
		return "main.server.example".equals("main.server.example");
	}

	public static long cacheTime;

	public static long getCacheTime() {
		return cacheTime;
	}

	public static void setCacheTime(long cacheTime) {
		Global.cacheTime = cacheTime;
	}

	public static long lastInitTime;

	public static long getLastInitTime() {
		return lastInitTime;
	}

	public static void setLastInitTime(long lastInitTime) {
		Global.lastInitTime = lastInitTime;
	}

	/**
	 * Reloads from the .pid file only when the cached value is empty or "NA". The result can still
	 * be "" if the file gives nothing usable.
	 */
	public static String getPhoneGuid() {
		if (TextUtils.isEmpty(phoneGuid) || phoneGuid.equals("NA")) {
			loadPhoneGuid();
		}
		return phoneGuid;
	}

	/**
	 * Never reads the file and never returns null or "NA": those values, and empty, are normalised
	 * to "" in the field itself.
	 */
	public static final String getPhoneGuidSafe() {
		if (TextUtils.isEmpty(phoneGuid) || phoneGuid.equals("NA")) {
			phoneGuid = "";
		}
		return phoneGuid;
	}

	/**
	 * Empty input is ignored. "NA" clears the GUID only when one is currently held. Any other
	 * value is stored only if it differs from the current one. Each real change dispatches the
	 * update event and starts a background writer task; repeating the same GUID does nothing.
	 */
	public static final void setPhoneGuid(String guid) {
		if (!TextUtils.isEmpty(guid)) {
			XLog.i("Guid", "setPhoneGuid ---> guid : " + guid);
			if (guid.equals("NA")) {
				if (phoneGuid != null && !TextUtils.isEmpty(phoneGuid)) {
					updatePhoneGuid("");
					TemporaryThreadManager.getInstance().start(new PidFileWriter());
				}
			} else {
				if (TextUtils.isEmpty(phoneGuid) || !phoneGuid.equals(guid)) {
					updatePhoneGuid(guid);
					TemporaryThreadManager.getInstance().start(new PidFileWriterCopy());
				}
			}
		}
	}

	/**
	 * 从files目录下的.pid文件读出GUID
	 */
	public static void loadPhoneGuid() {
		// Any exception (missing file, no context) leaves pid null, so the GUID becomes "" rather
		// than staying at its old value.
		String pid = null;
		try {
			pid = FileUtil
					.readFirstLine(QHuanjiAppInterface.getMobileQQ()
							.getContext().getFilesDir().getAbsolutePath()
							+ "/.pid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(pid) && !"NA".equals(pid)) {
			phoneGuid = pid;
		} else {
			phoneGuid = "";
		}
	}

	/**
	 * Listeners on the app's event dispatcher are told through this message code that the GUID
	 * changed; the field is set first, so handlers see the new value.
	 */
	public static void updatePhoneGuid(String guid) {
		phoneGuid = guid;
		Message msg = new Message();
		msg.what = 1184;
		QHuanjiAppInterface.getInstance().getEventDispatcher()
				.dispatchMessage(msg);
	}

	public static final String getProductId() {
		return "QQHJ";
	}

	/**
	 * Loads lazily on every call while the field is empty. An empty channel.ini can leave it "",
	 * so that file is read again on each call.
	 */
	public static String getChannelId() {
		if (TextUtils.isEmpty(channelId)) {
			loadChannelId();
		}
		return channelId;
	}

	/**
	 * Release and API level joined by "_", e.g. "11_30", or "NA_30" when the release string is
	 * empty.
	 */
	public static String getOsVersion() {
		StringBuffer buffer = new StringBuffer();

		String osver = Build.VERSION.RELEASE;

		if (TextUtils.isEmpty(osver)) {
			buffer.append("NA");
		} else {
			buffer.append(osver);
		}
		buffer.append("_");
		buffer.append(android.os.Build.VERSION.SDK_INT);
		return buffer.toString();
	}

	/**
	 * 获取机型名称
	 */
	public static String getDeviceModel() {
		StringBuffer buffer = new StringBuffer();
		String deviceName = "";
		try {
			deviceName = Build.BRAND;
		} catch (Exception e) {

		}
		buffer.append(sanitizeDeviceString(deviceName));
		buffer.append("_");
		buffer.append(sanitizeDeviceString(Build.MODEL));
		buffer.append("_");
		buffer.append(sanitizeDeviceString(Build.MANUFACTURER));
		buffer.append("_");
		buffer.append(sanitizeDeviceString(Build.PRODUCT));
		return buffer.toString();
	}

	/**
	 * Drops spaces, control characters and the characters / _ & | -. For example "AB-12 Pro"
	 * becomes "AB12Pro". Only null or empty input gives "NA"; input made solely of dropped
	 * characters yields an empty buffer.
	 */
	public static StringBuffer sanitizeDeviceString(String str) {
		StringBuffer buffer = new StringBuffer();
		if (TextUtils.isEmpty(str)) {
			buffer.append("NA");
		} else {
			char[] bytes = str.toCharArray();
			for (int i = 0; i < bytes.length; ++i) {
				if (bytes[i] <= ' ' || bytes[i] == '/' || bytes[i] == '_'
						|| bytes[i] == '&' || bytes[i] == '|'
						|| bytes[i] == '-') {
					continue;
				}
				buffer.append(bytes[i]);
			}
		}
		return buffer;
	}

	public static String getQuaVersion() {
		// A non-empty DevSettings version overrides the fixed version from Settings.
		String devVersion = DevSettings.getInstance().getAppVersion();
		if (TextUtils.isEmpty(devVersion)) {
			return Settings.getInstance().getFixedVersion();
		} else {
			return devVersion;
		}
	}

	/**
	 * Returns 0 if the package lookup fails for any reason.
	 */
	public static int getVersionCode() {
		int version = 0;
		String pkgname = QHuanjiAppInterface.getMobileQQ().getContext()
				.getPackageName();
		try {
			version = QHuanjiAppInterface.getMobileQQ().getContext()
					.getPackageManager().getPackageInfo(pkgname, 0).versionCode;
		} catch (Exception e) {
		}
		return version;
	}

	public static String quaBase;
	public static String quaString;

	/**
	 * Built on first use and kept until onReset clears it.
	 */
	public static String getQua() {
		if (quaString == null) {
			buildQua();
		}
		return quaString;
	}

	public static String getQuaBase() {
		if (quaBase == null) {
			// Rebuilds the QUA even if one exists, then keeps the text before the first "&". This
			// relies on the built string containing "&"; without one, substring(0, -1) throws.
			buildQua();
			quaBase = quaString.substring(0, quaString.indexOf("&"));
		}
		return quaBase;
	}

	/** 此函数主要用于获取QUA串 */
	public static void buildQua() {
		String product = getProductId();
		QUABuilder builder = new QUABuilder();

		String quaStatus;
		// Uses appStatus only; cfgStatus does not change the QUA mark.
		switch (appStatus) {
		case OFFICIAL:
			quaStatus = "F";
			break;
		case GRAY:
			quaStatus = "P";
			break;
		case DEV:
		default:
			quaStatus = "DEV";
			break;
		}
		builder.product = product;
		builder.buildNumber = getBuildNo();
		builder.extra = quaStatus;
		builder.channelId = getChannelId();
		builder.osVersion = getOsVersion();
		// Screen size comes from DeviceUtils as last set by initScreenMetrics. That is why
		// initGlobal calls initScreenMetrics before buildQua.
		builder.height = DeviceUtils.screenHeight;
		builder.width = DeviceUtils.screenWidth;
		builder.model = getDeviceModel();
		builder.appVersion = getQuaVersion();
		builder.versionCode = String.valueOf(getVersionCode());
		quaString = builder.buildUserAgent();
		XLog.i("Config", "qua:" + quaString);
	}

	public static final String getSysInfo() {
		return SysInfoManager.getGuid(QHuanjiAppInterface.getMobileQQ().getContext());
	}

	/**
	 * Returns the CRC stored in the APK's zip directory for classes.dex, in uppercase hex. The CRC
	 * is read from the entry, not computed from the bytes. Returns null when there is no such
	 * entry or the APK cannot be opened.
	 */
	public static String getDexCrc() {
		String sourceDir = QHuanjiAppInterface.getMobileQQ().getContext()
				.getApplicationInfo().sourceDir;

		ZipFile file = null;
		String crc32 = null;
		try {
			file = new ZipFile(sourceDir);
			ZipEntry entry = file.getEntry("classes.dex");
			if (entry != null) {
				crc32 = Long.toHexString(entry.getCrc()).toUpperCase();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return crc32;
	}

	public static String extraInfo = "";
	/**
	 * Starts equal to appStatus; initGlobal switches it to DEV when dev settings are enabled.
	 * isDevMode checks both values.
	 */
	public static AppStatus cfgStatus = appStatus;

	public static volatile boolean globalInited = false;

	/**
	 * Serialises initGlobal and onReset so the initialisation runs once until a reset.
	 */
	public static byte[] lock = new byte[0];

	/**
	 * DEV模式下可选的服务器地址, 按索引选择
	 */
	public static String[] serverHosts = { "main.server.example",
			"sync.server.example", };

	public static String[] statHosts = { "stat.server.example",
			"sync.server.example", };

	public static int defaultIndex = 2;

	/**
	 * Display labels indexed by the Settings server address in getEnvName.
	 */
	public static String[] envNames = { "正式环境", "测试环境", "预发布ma", "预发布mc",
			" 预发布mm", "sdk正式环境", "sdk测试环境", "OEM set正式环境", "webserver", "内容dev", "内容test", "游戏dev", "游戏test", "基础dev", "基础test",
			"能力dev", "能力test", "商业化dev", "商业化test", "生态test" };

	public static String getBuildNo() {
		if (buildNo == null || buildNo.contains("BuildNo")) {
			return "0000";
		}
		// Normalises to four characters and writes the result back to buildNo. For example "7"
		// becomes "0007", "123" becomes "0123", and "12345" keeps its last four characters,
		// "2345".
		if (buildNo.length() != 4) {
			if (buildNo.length() <= 0) {
				buildNo = "0000";
			} else if (buildNo.length() == 1) {
				buildNo = "000" + buildNo;
			} else if (buildNo.length() == 2) {
				buildNo = "00" + buildNo;
			} else if (buildNo.length() == 3) {
				buildNo = "0" + buildNo;
			} else {
				buildNo = buildNo.substring(buildNo.length() - 4,
						buildNo.length());
			}
		}
		return buildNo;
	}

	public static void initTerminal() {

		// The SD-card aid is read before saveAidAsync stores both values in the background.
		String AndroidID = DeviceUtils.getAndroidId();
		String AndroidIdSdCard = DeviceUtils.getAid();
		terminalInfo = new Terminal();
		terminalInfo.androidId = AndroidID;
		terminalInfo.androidIdSdCard = AndroidIdSdCard;

		String[] imeis = DeviceUtils.getDeviceIds();
		// The first-slot IMEI and IMSI fall back to the single-ID getters when the array is null
		// or has no value there. Second-slot values are set only when present, otherwise they keep
		// the Terminal defaults.
		if (imeis != null && DeviceUtils.hasValueAt(imeis, 0)) {
			terminalInfo.imei = imeis[0];
		} else {
			terminalInfo.imei = DeviceUtils.getDeviceId2();
		}
		if (imeis != null && DeviceUtils.hasValueAt(imeis, 1)) {
			terminalInfo.imei2 = imeis[1];
		}

		String[] imsis = DeviceUtils.getSubscriberIds();
		if (imsis != null && DeviceUtils.hasValueAt(imsis, 0)) {
			terminalInfo.imsi = imsis[0];
		} else {
			terminalInfo.imsi = DeviceUtils.getSubscriberId2();
		}
		if (imsis != null && DeviceUtils.hasValueAt(imsis, 1)) {
			terminalInfo.imsi2 = imsis[1];
		}
		terminalInfo.macAdress = DeviceUtils.getWifiMacAddress();

		DeviceUtils.saveAidAsync(AndroidID, AndroidIdSdCard);
	}

	public static void initTerminalExtra() {
		terminalExtraInfo = new TerminalExtra();
		terminalExtraInfo.cpuName = DeviceInfoUtil.readCpuInfoValue();
		terminalExtraInfo.cpuCoresNum = DeviceInfoUtil.getCpuCount();
		terminalExtraInfo.cpuMaxFreq = DeviceInfoUtil.getCpuMaxFreq();
		terminalExtraInfo.cpuMinFreq = DeviceInfoUtil.getCpuMinFreq();
		terminalExtraInfo.ramTotalSize = DeviceInfoUtil.getTotalMemory();
		String[] romInfo = DeviceInfoUtil.getRomVersionInfo();
		// Assumes getRomVersionInfo returns at least two elements.
		terminalExtraInfo.romName = romInfo[0];
		terminalExtraInfo.romVersion = romInfo[1];
	}

	public static final Terminal getTerminalInfo() {
		return terminalInfo;
	}

	public static TerminalExtra getTerminalExtra() {
		return terminalExtraInfo;
	}

	public static void init() {
		initGlobal();
	}

	public static boolean isDebugVersion() {
		return isDevMode();
	}

	/** Reads the device, version and channel facts anew. */
	public static void onReset() {
		synchronized (lock) {
			globalInited = false;
			quaString = null;
			quaBase = null;
		}
		initGlobal();
	}

	public static boolean isDevMode() {
		return appStatus == AppStatus.DEV || cfgStatus == AppStatus.DEV;
	}

	/**
	 * Synchronised on the class monitor, not on lock; the volatile flag is what makes the value
	 * visible across threads.
	 */
	public static synchronized boolean isInited() {
		return globalInited;
	}

	public static void setExtraInfo(String info) {
		extraInfo = info;
	}

	public static String getAppVersionWithBuild() {
		// Gives versionName, ".", then the four-digit build, e.g. "2.1.0042", followed by a fixed
		// suffix. If the package lookup fails, only the suffix part remains.
		StringBuffer buffer = new StringBuffer();
		String pkgname = QHuanjiAppInterface.getMobileQQ().getContext()
				.getPackageName();
		try {
			buffer.append(QHuanjiAppInterface.getMobileQQ().getContext()
					.getPackageManager().getPackageInfo(pkgname, 0).versionName);
			buffer.append(".");
			buffer.append(getBuildNo());
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty("hz")) {
			buffer.append(".");
			buffer.append("hz");
		}
		return buffer.toString();
	}

	public static String getVersionNameCode() {
		// Gives, e.g., "2.1_210". The result is empty if the lookup fails.
		StringBuffer buffer = new StringBuffer();
		String pkgname = QHuanjiAppInterface.getMobileQQ().getContext()
				.getPackageName();
		try {
			PackageInfo pkinfo = QHuanjiAppInterface
					.getMobileQQ()
					.getContext()
					.getPackageManager()
					.getPackageInfo(
							pkgname,
							0);
			buffer.append(pkinfo.versionName);
			buffer.append("_");
			buffer.append(pkinfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {
		}
		return buffer.toString();
	}

	/**
	 * 初始化几个全局的东西
	 */
	public static void initGlobal() {
		// Everything runs under lock, and globalInited is set only at the end. If a step throws,
		// the flag stays false and the next call starts over. cfgStatus and screen metrics are set
		// before buildQua and anything else that reads them.
		synchronized (lock) {
			if (!globalInited) {
				long startTime = System.currentTimeMillis();
				if (DevSettings.getInstance().isDevEnabled()) {
					cfgStatus = AppStatus.DEV;
					XLog.d("Config","***************** global cfgStatus =" + cfgStatus);
				}
				DeviceUtils.initScreenMetrics(QHuanjiAppInterface.getMobileQQ());

				loadChannelId();

				SysInfoManager.getGuid(QHuanjiAppInterface.getMobileQQ());

				loadPhoneGuid();
				loadAppVersion();
				initTerminal();
				buildQua();
				initTerminalExtra();
				globalInited = true;

				long endTime = System.currentTimeMillis();
				XLog.d("Start","init global cost " + (endTime - startTime));
			}
		}
	}

	/**
	 * Gives, e.g., "2.1 build0042". Only NameNotFoundException is turned into "NA"; other
	 * exceptions reach the caller.
	 */
	public static void loadAppVersion() {
		String pkgName = QHuanjiAppInterface.getMobileQQ().getContext()
				.getPackageName();
		try {
			StringBuffer build = new StringBuffer();
			PackageInfo info = QHuanjiAppInterface.getMobileQQ().getContext()
					.getPackageManager().getPackageInfo(pkgName, 0);
			build.append(info.versionName);
			build.append(" build");
			build.append(getBuildNo());
			appVersion = build.toString();

		} catch (PackageManager.NameNotFoundException e) {
			appVersion = "NA";
		}
	}

	/**
	 * 读取渠道号: 优先使用开发配置中的channelId,<br/>
	 * 否则从assets的channel.ini中读取channelId
	 */
	public static void loadChannelId() {

		String qua_channel_id = DevSettings.getInstance().getChannelId();
		XLog.d("Config","***************** global getChannelId =" + qua_channel_id);
		// A DevSettings channel wins unless it is empty, "NA" or "0"; those values fall through to
		// the asset file.
		if (!TextUtils.isEmpty(qua_channel_id)
				&& !qua_channel_id.equals("NA")
				&& !qua_channel_id.equals("0")) {
			channelId = qua_channel_id;
		} else if (!TextUtils.isEmpty("")
				&& !"".equals("NA")
				&& !"".equals("0")) {
			channelId = "";
		} else {
			// Reads only the first line of assets/channel.ini and takes the piece after the first
			// "=". For example "channel=12345" gives "12345", and "a=b=c" gives "b".
			AssetManager assets = QHuanjiAppInterface.getMobileQQ()
					.getContext().getAssets();
			StringBuffer buffer = new StringBuffer();
			BufferedReader bReader = null;
			InputStream is = null;
			try {
				is = assets.open("channel.ini");
				bReader = new BufferedReader(new InputStreamReader(is));
				String line = null;
				if ((line = bReader.readLine()) != null) {
					String[] detail = line.split("=");
					if (detail != null && detail.length >= 2) {
						buffer.append(detail[1]);
					} else {
						buffer.append("NA");
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				buffer.append("NA");
			} finally {
				if (bReader != null) {
					try {
						bReader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			qua_channel_id = buffer.toString();

			// A file value of "0" is stored as "NA", so callers see one marker for "no channel".
			if ("0".equals(qua_channel_id)
					|| "NA".equals(qua_channel_id)) {
				channelId = "NA";
			} else {
				channelId = qua_channel_id;
			}
		}
	}

	public static void setPhoneStatus(PhoneStatus state) {
		phoneStatus = state;
	}

	public static PhoneStatus getPhoneStatus() {
		return phoneStatus;
	}

	/**
	 * Defaults to the sending side until setPhoneStatus is called.
	 */
	public static PhoneStatus phoneStatus = PhoneStatus.OLD_PHONE;
	/**
	 * Kept as "" rather than null or "NA"; the GUID methods above normalise to this value.
	 */
	public static String phoneGuid = "";

	/**
	 * Reads the Settings index only, ignoring the DevSettings override that getServerAddress
	 * checks first. A negative or too-large index gives the "choose environment" label.
	 */
	public static String getEnvName() {
		int index = Settings.getInstance().getServerAddress();
		if (index >= 0 && index < envNames.length) {
			return envNames[index];
		} else {
			return "选择环境";
		}
	}

}
