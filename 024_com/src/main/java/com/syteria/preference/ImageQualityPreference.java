/*
 * Holds image-quality levels and network-type ids, and maps network types to default quality
 * levels and to per-network setting keys. Only one instance is created, bound to the first
 * caller's context. The public getQuality() returns the default level, QUALITY_NORMAL (2).
 */
package com.syteria.preference;

import android.content.Context;

public class ImageQualityPreference {
	public static final int TYPE_GLOBAL = -1;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_3G = 2;
	public static final int TYPE_2G = 3;
	private static final String NAME = "_image_preference";
	private static final String SETTING_QUALITY;
	private static final String SETTING_QUALITY_WIFI;
	private static final String SETTING_QUALITY_3G;
	private static final String SETTING_QUALITY_2G;
	public static final int QUALITY_NONE = 0;
	public static final int QUALITY_AUTO = 1;
	public static final int QUALITY_NORMAL = 2;
	public static final int QUALITY_BIG = 3;
	public static final int QUALITY_HD = 4;
	private static final int QUALITY_DEFAULT = QUALITY_NORMAL;
	private static ImageQualityPreference sInstance;
	private Context context;

	static {
		// Each key is the fully qualified class name plus a suffix, so every network type gets a
		// distinct key.
		SETTING_QUALITY = ImageQualityPreference.class.getName()
				+ "_image_quality";
		SETTING_QUALITY_WIFI = ImageQualityPreference.class.getName()
				+ "_image_quality_wifi";
		SETTING_QUALITY_3G = ImageQualityPreference.class.getName()
				+ "_image_quality_3g";
		SETTING_QUALITY_2G = ImageQualityPreference.class.getName()
				+ "_image_quality_2g";
	}

	private ImageQualityPreference(Context context) {
		// Falls back to the passed context when getApplicationContext() returns null.
		this.context = context.getApplicationContext();
		if (this.context == null) {
			this.context = context;
		}
	}

	private static void setQuality() {
	}

	public static int getQuality() {
		return QUALITY_DEFAULT;
	}

	private static void setQualityAlt() {
	}

	private static int getQualityAlt() {
		return QUALITY_DEFAULT;
	}

	private static int getDefaultQualityForNetwork(int networkType) {
		int ret;
		// Case 3 is TYPE_2G: WiFi (1) and 3G (2) map to QUALITY_BIG, while 2G and any other value
		// map to QUALITY_NORMAL.
		switch (networkType) {
		case 3:
			ret = QUALITY_NORMAL;
			break;
		case TYPE_WIFI:
		case TYPE_3G:
			ret = QUALITY_BIG;
			break;
		default:
			ret = QUALITY_NORMAL;
		}

		return ret;
	}

	private static String getQualityDescription() {
		return "";
	}

	private static String getSettingKey(int type) {
		String key;
		// 1, 2 and 3 match TYPE_WIFI, TYPE_3G and TYPE_2G; TYPE_GLOBAL (-1) and any unknown type
		// fall to the shared SETTING_QUALITY key.
		switch (type) {
		case 1:
			key = SETTING_QUALITY_WIFI;
			break;
		case 2:
			key = SETTING_QUALITY_3G;
			break;
		case 3:
			key = SETTING_QUALITY_2G;
			break;
		default:
			key = SETTING_QUALITY;
		}
		return key;
	}

	public static ImageQualityPreference getInstance(Context context) {
		// The lock makes concurrent first calls create a single instance; only the first caller's
		// context is kept and later ones are ignored.
		synchronized (ImageQualityPreference.class) {
			if (sInstance == null) {
				sInstance = new ImageQualityPreference(context);
			}
		}
		return sInstance;
	}
}
