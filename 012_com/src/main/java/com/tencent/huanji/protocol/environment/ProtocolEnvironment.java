/*
 * Process-wide facade that loads three platform environments by reflection and forwards calls to
 * them. The constructor builds the network, then package, then application environment, each
 * through Class.forName and newInstance on a fixed class name; a load failure is only printed and
 * leaves that field null. Each forwarding method checks its field for null first and otherwise
 * returns a default, such as an empty GUID, channel 0, a fresh HttpClient or a one-hour cache
 * timeout. updateRspHead also records the server clock offset in seconds that getSvrTimestampDiff
 * returns.
 */
package com.tencent.huanji.protocol.environment;

import android.content.Context;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.environment.model.ProtocolNetInfo;
import com.tencent.huanji.protocol.environment.model.ProtocolReqHeadInfo;
import com.tencent.huanji.protocol.jce.RspHead;
import com.tencent.huanji.protocol.jce.StatCSChannelData;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 不同平台需注入对应Environment
 */
public class ProtocolEnvironment {
	public ApplicationEnvironmentBase appEnvironment;
	public NetWorkEnvironmentBase netEnvironment;
	public PackageEnvironmentBase packageEnvironment;
	public long svrTimestampDiff;
	/**
	 * Each init method loads only while this is 0; field initializers run before the constructor
	 * body, so all three loads run during construction.
	 */
	public int initFlag = 0;
	
	public static ProtocolEnvironment sInstance = null;

	/**
	 * Synchronized so two threads calling it first cannot each create an instance.
	 */
	public static synchronized ProtocolEnvironment getInstance() {
		if (sInstance == null) {
			sInstance = new ProtocolEnvironment();
		}
		return sInstance;
	}

	public ProtocolEnvironment() {
		// Each step catches its own exceptions, so one missing class does not stop the other two
		// from loading.
		initNetWorkEnvironment();

		initPackageEnvironment();
		initAppEnvironment();
	}
	
	public void initNetWorkEnvironment() {
		Class clsNet;
		if (initFlag == 0) {
			try {
				// Loaded by name with newInstance, which needs a public no-argument constructor;
				// if loading fails, netEnvironment stays null and the forwarding methods return
				// their defaults.
				String netEnvClassName = "com.tencent.huanji.protocol.environment.yyb.YYBNetWorkEnvironment";
				clsNet = Class.forName(netEnvClassName);
				netEnvironment = (NetWorkEnvironmentBase) clsNet.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void initAppEnvironment() {
		if (initFlag == 0) {
			try {
				String appEnvClassName = "com.tencent.huanji.protocol.environment.yyb.YYBApplicationEnvironment";
				Class clsApp = Class.forName(appEnvClassName);
				appEnvironment = (ApplicationEnvironmentBase) clsApp
						.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void initPackageEnvironment() {
		if (initFlag == 0) {
			try {
				String packageEnvClassName = "com.tencent.huanji.protocol.environment.yyb.YYBPackageEnvironment";
				Class clsPkg = Class.forName(packageEnvClassName);
				packageEnvironment = (PackageEnvironmentBase) clsPkg
						.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}

	public void updateRspHead(RspHead rspHead) {
		if (netEnvironment != null) {

			netEnvironment.updateRspHead(rspHead);
			// Server seconds minus local seconds, with local millis truncated by integer division;
			// e.g. server 1000 and local 995000 ms give a diff of +5.
			svrTimestampDiff = rspHead.svrTimestamp - System.currentTimeMillis() / 1000;
			Log.d("Environment", "onUpdateRspHeadData svrTimestampDiff...." + svrTimestampDiff);
		}
	}

	public DefaultHttpClient getHttpClient() {
		DefaultHttpClient ret = null;
		if (netEnvironment != null) {
			ret = netEnvironment.getHttpClient();
		}
		// Whenever no client is supplied, a new default client is created, so this never returns
		// null.
		return ret == null ? new DefaultHttpClient() : ret;
	}
	
	public ProtocolNetInfo getNetInfo(int connectType) {
		ProtocolNetInfo ret = null;
		if (netEnvironment != null) {
			ret = netEnvironment.getNetInfo(connectType);
		}
		return ret;
	}
	
	public ProtocolReqHeadInfo getReqHeadInfo() {
		ProtocolReqHeadInfo ret = null;
		if (netEnvironment != null) {
			ret = netEnvironment.getReqHeadInfo();
		}
		return ret;
	}
	
	public String getGuid() {
		// The empty string is returned only when no network environment was loaded; otherwise the
		// implementation's value is passed through unchanged.
		String ret = "";
		if (netEnvironment != null) {
			ret = netEnvironment.getGuid();
		}
		return ret;
	}
	
	public void reportNetworkStat(boolean succ, long reqSize, int rspSize) {
		if (netEnvironment != null) {
			netEnvironment.reportNetworkStat(succ, reqSize, rspSize);
		}
	}
	
	public void reportCSChannelData(StatCSChannelData cData) {
		if (netEnvironment != null) {
			netEnvironment.reportCSChannelData(cData);
		}
	}
	
	public Context getContext() {
		Context ret = null;
		if (appEnvironment != null) {
			ret = appEnvironment.getContext();
		}
		return ret;
	}
	
	public int getChannelId() {
		int ret = 0;
		if (appEnvironment != null) {
			ret = appEnvironment.getChannelId();
		}
		return ret;
	}
	
	public boolean isLogEnabled() {
		// Logging stays enabled when no application environment was loaded.
		boolean ret = true;
		if (appEnvironment != null) {
			ret = appEnvironment.isLogEnabled();
		}
		return ret;
	}
	
    public void onReset() {
    	if (appEnvironment != null) {
    		appEnvironment.onReset();
    	}
    }
	
	public boolean needEncrypt(JceStruct request) {
		boolean ret = false;
		// A null request returns false without consulting the environment.
		if (request != null && packageEnvironment != null) {
			ret = packageEnvironment.needEncrypt(request);
		}
		return ret;
	}
	
	public int getCmdId(JceStruct request) {
		int ret = 0;
		if (request != null && packageEnvironment != null) {
			ret = packageEnvironment.getCmdId(request);
		}
		return ret;
	}
	
	public JceStruct processStruct(JceStruct request) {
		// Null when the request is null or no package environment was loaded.
		JceStruct ret = null;
		if (request != null && packageEnvironment != null) {
			ret = packageEnvironment.processStruct(request);
		}
		return ret;
	}
	
	public IRequestSecurityLevelParam getSecurityLevelParam() {
		IRequestSecurityLevelParam ret = null;
		if (packageEnvironment != null) {
			ret = packageEnvironment.getSecurityLevelParam();
		}
		return ret;
	}
	
	public long getSvrTimestampDiff() {
	    return svrTimestampDiff;
	}
	
	public long getCacheTimeoutMillis() {
		if (appEnvironment != null) {
		    // Multiplies by a long to convert seconds to millis; e.g. 3600 s gives 3,600,000 ms.
		    return appEnvironment.getCacheTimeoutSeconds() * 1000L;
		}
		
		// The default of one hour is 3,600,000 ms, computed in int and then widened to long.
		return 1 * 60 * 60 * 1000;
	}
	
	public boolean isTestMode() {
		if (appEnvironment != null) {
		    return appEnvironment.isTestMode();
		}
		
		return false;
	}
	
	public long getIntervalMillis() {
		if (appEnvironment != null) {
		    return appEnvironment.getIntervalSeconds() * 1000L;
		}
		
		// The default of one minute is 60,000 ms.
		return 1 * 60 * 1000;
	}
	
	public int getNetworkType() {
		if (netEnvironment != null) {
            return netEnvironment.getNetworkType();
        }
        // -1 marks an unavailable network environment and falls to the 45-second default in
        // getTimeoutMillis.
        return -1;
	}
	
	public int getTimeoutMillis() {
		// Chosen by network type: 1 gives 15 s, 2 gives 30 s, and 0, -1 or any other value keeps
		// 45 s.
		int timeout = 45000;
		
		switch (getNetworkType()) {
		case 0:
			break;
		case 1:
			timeout = 15000;
			break;
		case 2:
			timeout = 30000;
			break;
		default:
			break;
		}
		
	    return timeout;
	}
}
