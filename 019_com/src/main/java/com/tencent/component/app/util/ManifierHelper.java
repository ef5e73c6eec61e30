/*
 * Wraps one process-wide MagnifierSDK instance behind a lazily created singleton. init must run
 * first: it keeps the application and obtains the SDK for the given app id, or the default id
 * constant, plus the app's version name from PhoneHelper. Before that, startManifier and
 * stopManifier do nothing and setMoniteQQ only logs an error.
 */
package com.tencent.component.app.util;

import android.app.Application;

import com.tencent.component.utils.LogUtil;
import com.tencent.magnifiersdk.MagnifierSDK;

@SuppressWarnings("unused")
public class ManifierHelper {

	public static final String TAG = "ManifierHelper";
	/**
	 * 缺省定义是qzone的APPID，如果是其他产品，必须在代码中设置，使用init()函数或者在使用前设置。
	 */
	public static final int APP_ID_QZONE_ANDROID = 6;
	
	// 单列模式实例
	private volatile static ManifierHelper instance = null;
	private Application mApplication = null;
	
	/**
	 * 单列模式返回实例
	 * @return
	 */
	public static ManifierHelper getInstance() {
		// Double-checked locking: the volatile field lets the second check see a fully built
		// instance, and the lock stops two threads from each creating one.
		if (instance == null) {
			synchronized(ManifierHelper.class) {
				if (instance == null) {
					instance = new ManifierHelper();
				}
			}
		}
		return instance;
	}

	private MagnifierSDK sMagnifierSDK;
	
	/**
	 * 构造函数
	 */
	protected ManifierHelper() {
	}
	
	/**
	 * 必须提前初始化
	 */
	public ManifierHelper init(Application application) {
		return init(application, APP_ID_QZONE_ANDROID);
	}

	/**
	 * 必须提前初始化
	 * @param appid
	 */
	public ManifierHelper init(Application application, int appid) {
		if (application == null) {
			LogUtil.e(TAG, "Init MagnifierSDK with null application!");
			// A null application yields null rather than this, so chained calls on the result need
			// a check.
			return null;
		}
		mApplication = application;
		sMagnifierSDK = MagnifierSDK.getInstance(mApplication, appid, PhoneHelper.getPackageInfo(mApplication).versionName);
		return this;
	}
	
	public void startManifier() {
		if (sMagnifierSDK != null) {
			sMagnifierSDK.runSDK();
		}
	}
	
	public void stopManifier() {
		if (sMagnifierSDK != null) {
			sMagnifierSDK.stopSDK();
		}
	}
	
	public void setMoniteQQ(long qquin) {
		if (sMagnifierSDK == null) {
			LogUtil.e(TAG, "Setting monite qq number while MagnifierSDK is not initialized!");
			return;
		}
		LogUtil.i(TAG, "Start monite qq number " + qquin + "!");
		// The number is set statically on the SDK class, not on the stored instance; the null
		// check only confirms that init ran.
		MagnifierSDK.setUin(qquin);
	}

	
}
