/*
 * Lazily created singleton that holds per-session data. A stored Context falls back to the
 * application context. The uin and sid fall back to LoginData when unset. Version strings come
 * from the package info and are cached once found. Each version getter calls getPackageInfo again
 * for as long as its own field is still empty, so a failed parse is retried on later calls.
 */
package com.tencent.open.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syteria.business.datamodel.LoginData;
import com.tencent.open.adapter.datamodel.OpenWUserSigInfo;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.utils.QUA;

public class CommonDataAdapter {
    private Context mContext=null;
    private String nickName="";
    private long uin=0;
    private String sid="";
    private static CommonDataAdapter instance = null;
    private static Object lock = new Object();
	private String mVersionName = "";
	private String mAppVersionName = "";
	private String mBuildNum = "";
	private String mQua3= "";

    private CommonDataAdapter() {
        mContext = BaseApplication.getContext();
    }

    /**
     * Double-checked creation: the unsynchronized first test avoids locking once the instance
     * exists, and the second test inside the lock stops two threads both constructing it.
     */
    public static CommonDataAdapter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CommonDataAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to the application context whenever no context is stored.
     */
    public Context getContext() {
        return mContext == null ? BaseApplication.getContext() : mContext;
    }

    /**
     * Null is ignored, so a context that was already set can never be cleared.
     */
    public void setContext(Context mContext) {
        if(mContext==null){
            return ;
        }
        this.mContext = mContext;
    }
    public void setUin(long value){
        uin = value;
    }
    /**
     * 0 means unset and defers to LoginData, so a real uin of 0 can never be stored here.
     */
    public long getUin(){
        return uin==0?LoginData.getInstance().getUin():uin;
    }
    public void setSid(String value){
        sid = value;
    }
    /**
     * A null or empty sid defers to LoginData.
     */
    public String getSid(){
        return TextUtils.isEmpty(sid)?LoginData.getInstance().getSid():sid;
    }
    public void setNickName(String value){
        nickName = value;
    }
    public String getNickName(){
        return nickName;
    }
    

	public String getAppVersionName() {
		if (TextUtils.isEmpty(mAppVersionName)) {
			getPackageInfo();
		}
		return mAppVersionName;
	}

	private void getPackageInfo() {
		Context context = CommonDataAdapter.getInstance().getContext();
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context
					.getPackageName(), 0);
			mVersionName = info.versionName;
			mAppVersionName = mVersionName.substring(0, mVersionName.lastIndexOf('.'));
			mBuildNum = mVersionName.substring(mVersionName.lastIndexOf('.') + 1, mVersionName.length());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public String getVersionName() {
		if (TextUtils.isEmpty(mVersionName)) {
			getPackageInfo();
		}
		return mVersionName;
	}

	public String getBuildNumber() {
		if (TextUtils.isEmpty(mBuildNum)) {
			getPackageInfo();
		}
		return mBuildNum;
	}

	/**
	 * Fetched from QUA only while the cached value is empty; after that the first non-empty result
	 * is reused.
	 */
	public String getQUA3() {
		if (TextUtils.isEmpty(mQua3)) {
			mQua3 = QUA.getQUA3();
		}
		return mQua3;
	}

    /**
     * Each call returns a new instance, so changes made to one are not seen through the next call.
     */
    public OpenWUserSigInfo getWUserSigInfo(){
        return new OpenWUserSigInfo();
    }
}
