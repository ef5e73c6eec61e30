/*
 * Holds process-wide static settings (version strings, ids, feature flags, display size) and
 * builds two identification strings from them. getQUA caches its result on the first call and
 * embeds quaResolution and channelId as they stand then, so setDislapyParam and getChannelID have
 * to run before it for their values to appear. Before that, the string concatenation writes either
 * field as "null". getUploadChannel joins a timestamp, device id, channel id, login name, app id
 * and the in-ROM flag into one record separated by "|".
 */
package com.tencent.common.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Time;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class AppSetting {
	public static final boolean isDebugVersion = false;
	public static int displayWidth;
	public static int diplayHeight;
	/** Maker and model of the device, as "Xiaomi-MI 6". */
	public static final String deviceInfo = android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL;
	
	public static final int APP_ID_XIAOFENDUI = 537034265;
	/**
	 * SC_APP_ID copies this value once, when the class is initialized, so assigning APP_ID later
	 * leaves SC_APP_ID unchanged.
	 */
	public static int APP_ID = 537036476;
	/** The app id of the sc screens' requests; they run inside this app, under its id. */
	public static int SC_APP_ID = APP_ID;
	public static final String ProductID = "130";
	public static final String LC1 = "18C291F287C1A2F4";
	public static boolean isDebugActivityShow = true;
	public static boolean isSkinEngieAccelerated = true;
	public static final String supVersion = "2013";
	public static final String subVersion = "4.5.2";
	/**
	 * Evaluates to "V 4.5.2.1605"; reportVersionName below is the same value without the "V "
	 * prefix.
	 */
	public static final String aboutSubVersionName = "V " + subVersion + "." + "1605";
	public static final String reportVersionName = subVersion + "." +"1605";
	public static final String buildNum = "1605";
	
	public static final String revision = "62003";
	
	/** qua: application name **/
	public static final String quaAppName = "AQQ_" + supVersion +" 4.2";
	
	/** qua: main version **/
	public final static String quaMainVersion = supVersion + " " + supVersion;
	
	/** qua: build number **/
	public static final String quaBuildNum = supVersion + " " + supVersion + buildNum;
	public static boolean isUseRegistProxy = true;
	public static boolean isDebugServer = false;
	/** Whether the system's spoken feedback (TalkBack) is on: screens then describe their controls. */
	public static boolean enableTalkBack;
	/** Whether an accessibility service is on: controls that a row reads out for are hidden from it. */
	public static boolean accessibilityEnabled;
	public static boolean isDebugTransFileServer = false;
	
	
	public static boolean isForceReportLog = true;
	
	public static boolean isDebugThemeVersion = true;
	private static String quaResolution = null;
	private static final String quaFontSize = "18";
	private static final String quaPlatformName = "ADR";
	private static final String quaVersion = "V3";
	private static final String quaBrowserCoreName = "NA_0";
	private static final String quaBrowserCoreVersion = "000000";
	/** Cached channel ID read from assets/channel.ini **/
	private static String channelId = null;
	/** "N" when not built into a ROM **/
	private static String isInRom = "N";
	private static final String quaPlatFormVersion = android.os.Build.VERSION.RELEASE;
	
	public static final String getLC() {
		return LC1;
	}

	public static String getQuamainversion() {
		return quaMainVersion;
	}

	
	private static String qUA = null;

	/** Builds the QUA string once and caches it **/
	public static final String getQUA() {
		// After the first call the cached string is returned unchanged, even if quaResolution or
		// channelId change afterwards.
		if (qUA != null){
			return qUA;
		}
		String model = "";
		// Reads the manufacturer through reflection on Build's getString method. Any failure is
		// swallowed and leaves model empty, so only Build.MODEL is used.
		try {
			Method getString = android.os.Build.class.getDeclaredMethod(
					"getString",
					String.class);
			getString.setAccessible(true);
			model = (String) getString.invoke(null,
					"ro.product.manufacturer");
		} catch (SecurityException e) {
		} catch (Exception e) {
		}
		// The manufacturer and model are joined with no separator: "Ab" and "C-1 X" give "AbC-1
		// X".
		model = model + android.os.Build.MODEL;
		if (model != null) {

			/** Drop whitespace and separator characters used in the QUA **/
			char[] chars = model.toCharArray();
			StringBuffer sb = new StringBuffer();
			// Keeps only characters above the space that are not '/', '_', '&', '|' or '-', so
			// "AbC-1 X" becomes "AbC1X". This stops the model from adding separators to the QUA.
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] > ' ' && chars[i] != '/' && chars[i] != '_'
						&& chars[i] != '&' && chars[i] != '|'
						&& chars[i] != '-') {
					sb.append(chars[i]);
				}
			}
			// If every character was filtered out, the unfiltered string is kept instead.
			if (sb.length() > 0) {
				model = sb.toString();
			}
		} else {
			model = "ALL";
		}
		// Caps the model field at 20 characters.
		if (model.length() > 20) {
			model = model.substring(0, 20);
		}
		// Fields are joined with '&', and two pairs are joined with '/'. The resolution and font
		// size are concatenated directly, e.g. "4580" + "18" gives "458018".
		qUA = quaAppName + "/" + quaBuildNum + "&"
				+ quaBrowserCoreName + "/" + quaBrowserCoreVersion
				+ "&" + quaPlatformName
				+ "&" + quaResolution + quaFontSize
				+ "&" + model + "&" + channelId + "&" + LC1
				+ "&" + quaPlatFormVersion
				+ "&" + quaVersion
				+ "";
		return qUA;

	}

	public static void setDislapyParam(Context dipContext) {
		Context c = dipContext;
		AppSetting.displayWidth = c.getResources().getDisplayMetrics().widthPixels;
		AppSetting.diplayHeight = c.getResources().getDisplayMetrics().heightPixels;
		/** In landscape, swap width and height **/
		if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int i = AppSetting.displayWidth;
			AppSetting.displayWidth = AppSetting.diplayHeight;
			AppSetting.diplayHeight = i;
		}
		// The concatenation starts with "", so the two quotients are joined as digits, not added.
		// A 720x1280 portrait screen gives 45 and 80, so the result is "4580".
		AppSetting.quaResolution = "" + AppSetting.displayWidth / 16
				+ AppSetting.diplayHeight / 16;
	}

	
	/**
	 * 
	 * @param loginName
	 *            登录帐号
	 */
	public static String getUploadChannel(Context context,String loginName) {
		
		// Builds a record in the form "time|mobileQQ|deviceId|channel|||||login|appId|inRom".
		StringBuffer sb = new StringBuffer();
		Time time = new Time();
		time.setToNow();
		sb.append(time.format("%Y-%m-%d %H:%M:%S")+"|");
		sb.append("mobileQQ|");
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception here is printed and leaves deviceId as "". If getDeviceId returns
			// null, the field is written as "null".
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sb.append(deviceId+"|");
		sb.append(getChannelID(context)+"|");
		// These four appends produce four empty fields between the channel and the login name.
		sb.append("|");
		sb.append("|");
		sb.append("|");
		sb.append("|");
		// A null login name becomes an empty field.
		sb.append((loginName==null?"":loginName)+"|");
		sb.append(APP_ID+"|");
		sb.append(isInRom);
		return sb.toString();
	}
	
	
	
	/**
	 * Reads the channel ID from assets/channel.ini, skipping its first 8 characters;
	 * "0" when the file cannot be read.
	 */
	public static String getChannelID(Context context) {

		// A successful read is cached for all later calls.
		if (channelId == null) {
			try {
				AssetManager am = context.getAssets();
				InputStream is = am.open("channel.ini");
				String channelInfo = InputStreamToString(is);
				is.close();
				if (channelInfo != null) {
					channelInfo = channelInfo.trim();
					// When the trimmed content is 8 characters or fewer, channelId stays null and
					// the file is read again on the next call. With longer content, "abcdefgh42"
					// yields "42".
					if (channelInfo.length() > 8) {
						channelId = channelInfo.substring(8);
					}
				}
			} catch (Exception e) {
				// Any failure to open or read the file caches "0", so the file is not tried again.
				channelId = "0";
			}
		}
		return channelId;

	}

	/**
	 * Reads the whole stream into a string using the platform charset.
	 */
	public static String InputStreamToString(InputStream in) throws IOException {
		String need = "";
		StringBuffer sBuffer = new StringBuffer();
		byte[] b = new byte[64];
		int len = 0;
		// Reads up to 64 bytes per pass until read returns -1. The stream is left open; the caller
		// closes it.
		while ((len = in.read(b)) != -1) {
			need = new String(b, 0, len);
			sBuffer.append(need);
		}
		return sBuffer.toString();
	}

	public static boolean usePbProtocol = true;
	public static String usePbKey = "IsUsingPB";
	public static String useParallelKey = "IsUsingParallelMode";
	public static boolean usePbProto_4_3 = true;
	public static String usePbKey_4_3 = "IsUsingPB_4_3";
	
	
	/**
	 * Equals 1048576. The field is not final, so other code can reassign it at runtime.
	 */
	public static int LBS_MAX_PHOTO_SIZE = 1024*1024;
	public static boolean rawPhotoOn = true;
	
	
	public static boolean useMsgRefleshDelayMode = true;
	public static String useMsgRefleshDelayLabel = "use_msg_reflesh_delay";
}
