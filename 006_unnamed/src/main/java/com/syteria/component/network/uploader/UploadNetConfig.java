/*
 * Chooses, and on failure rotates, the server host, port and protocol (TCP or HTTP) for picture
 * uploads or other uploads. getBestConfig builds the first choice from the configuration center,
 * preferring an optimum IP over the domain, with built-in hosts as fallback. increaseRetryCount
 * then walks a chain: the optimum IP across the port list, then the domain, then the backup IP,
 * until the host becomes null. Most of this state is static and shared by every instance: the
 * config addresses, port list, tried flags, current address kind and APN. saveLastSuccess
 * remembers a working address, which the next instance reuses while the APN stays the same.
 */
package com.syteria.component.network.uploader;

import com.syteria.component.network.NetworkState;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.NetworkUtil.NetworkProxy;
import com.syteria.component.util.QZLog;
import com.syteria.preference.IpInfo;
import com.syteria.preference.QzoneConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UploadNetConfig {
	private static final String TAG = UploadNetConfig.class.getName();


	private String currentHost;//当前选择的IP地址或者DNS
	private int currentPort;//当前选择端口
	// 请求协议0:tcp 1:http
	private int requestState;
	private boolean isPic;//标记是图片服务器还是视频服务器

	private String proxyHost;//代理服务器host
	private int proxyPort;//代理服务器端口号
	/**
	 * Set by refreshProxy; while on the optimum IP, a TCP connection failure behind a proxy
	 * retries the same port over HTTP instead of moving to the next port.
	 */
	private boolean useProxy = false;//是否使用代理上传

	public static final int REQUESTSTATE_TCP = 0;
	public static final int REQUESTSTATE_HTTP = 1;
	//本地配置图片和视频IP
	private static final String picIP = "203.0.113.1";
	private static final String picHost = "pictures.example";
	private static final String picHostBKUP = "pictures.example";
	private static final String otherIP = "203.0.113.10";
	private static final String otherHost = "files.example";
	private static final String otherHostBKUP = "files-backup.example";

	/**
	 * Static and rewritten by each getBestConfig call, so instances for both kinds read whichever
	 * kind loaded last.
	 */
	private static String configIP;//服务器返回的最优IP
	private static String configBackUpIp;//服务器返回的备用IP
	private static String configHost;//服务器返回的域名,不包括备用域名

	//运营商IP列表
	private static final String[] UNI_IPLIST = { "203.0.113.1",
		"203.0.113.2",
		"203.0.113.3"};/*联通*/
	private static final String[] CM_IPLIST = {"203.0.113.4",
		"203.0.113.5",
	"203.0.113.6"};/*移动*/
	private static final String[] CT_IPLIST = {"203.0.113.7",
		"203.0.113.8",
	"203.0.113.9"};/*电信*/

	/**
	 * These codes name which address kind the retry chain is on; mCurrentGivenHost is static, so
	 * picture and other instances share it.
	 */
	private static final int BEST_IP = 101; //服务器返回的最优ip(包括本机DNS)
	private static final int CONFIG_HOST = 102; //服务器返回的域名
	private static final int CONFIG_BACKUP_IP = 103; //服务器返回的备用ip
	private static int mCurrentGivenHost = 0;//最新尝试请求的IP类型，限CONFIG_BACKUP_IP，CONFIG_HOST，BEST_IP

	/**
	 * Remembered success per kind; null means none, so the constructor keeps getBestConfig's
	 * choice.
	 */
	private static String lastSuccessPicIP = null;
	private static int lastSuccessPicPort = 80;
	private static int lastSuccessPicRequestState = 0;
	private static String lastSuccessOtherIP = null;
	private static int lastSuccessOtherPort = 80;
	private static int lastSuccessOtherRequestState = 0;

	// 判断网络改变端口
	private static int mApn = 0;
	//存放端口
	private static int[] mPort = { 80, 443, 8080, 14000 };
	//端口是否尝试过，这里用一个boolean数据保证mPort.length和mIsPortTried的长度一致
	private static boolean[] mIsDomainPortTried = null;
	/**
	 * Flags parallel to mPort: the domain array serves CONFIG_HOST and this one serves BEST_IP;
	 * only onConnectionFailed sets them and updateConfigPort clears both.
	 */
	private static boolean[] mIsOptiPortTried = null;

	/**
	 * Address pair returned by getBestConfig; host may be an IP or a domain name.
	 */
	public static class ConfigAddress {
		//host可以是IP可以是域名
		public String host;
		public int port;

		public ConfigAddress(String host, int port) {
			this.host = host;
			this.port = port;
		}
	}

	public UploadNetConfig(boolean isPic) {

		QZLog.i(TAG, "enter UploadNetConfig ");
		this.isPic = isPic;

		// 获取到变更前APN
		int apnTemp = UploadNetConfig.mApn;
		// mApn was captured just above because getBestConfig rewrites mApn through getNetConfigIP;
		// the captured value tells whether the network changed since the previous selection.
		ConfigAddress config = getBestConfig(isPic);
		currentHost = config.host;
		currentPort = config.port;
		requestState = 0;
		// 获取到当前APN
		UploadNetConfig.mApn = NetworkState.getInstance().getApn();
		// 如果变更前后的APN相同，则取上次保存的ip
		if (apnTemp == UploadNetConfig.mApn) {
			// With an unchanged APN, a remembered success for this kind overrides the fresh
			// choice, protocol included; mCurrentGivenHost still holds the kind chosen by
			// getBestConfig.
			if (isPic) {
				if (lastSuccessPicIP != null) {
					currentHost = lastSuccessPicIP;
					currentPort = lastSuccessPicPort;
					requestState = lastSuccessPicRequestState;
				}
			} else {
				if (lastSuccessOtherIP != null) {
					currentHost = lastSuccessOtherIP;
					currentPort = lastSuccessOtherPort;
					requestState = lastSuccessOtherRequestState;
				}
			}
		}
		
		QZLog.i(TAG, "UploadNetConfig host :" + currentHost);

		// The proxy is read only here and in explicit refreshProxy calls, not on each retry.
		refreshProxy();
	}

	/**
	 * 根据当前端口查询端口索引
	 */
	private int findPortIndex() {

		// Gets currentPort's index in mPort; a port not in the list, such as 0 after the chain
		// ended, maps to 0, and -1 only if mPort is empty. Example: 8080 with the default list
		// gives 2.
		int indexOfPort;
		if (null == mPort || mPort.length < 1) {
			indexOfPort = -1;
		} else {
			indexOfPort = 0;
			for (; indexOfPort < mPort.length; indexOfPort++) {
				if (currentPort == mPort[indexOfPort]) {
					break;
				}
			}
			QZLog.d("UploadPort", "port=" + currentPort + ",index=" + indexOfPort);
			if (indexOfPort == mPort.length) {
				indexOfPort = 0;
			}
		}
		return indexOfPort;
	}

	/**
	 * 判断是否用过所有端口
	 */
	private boolean isAllDomainPortTried() {

		// True only when every flag is set; an empty array counts as all tried.
		boolean isAllTried = false;
		for (int index = 0; index < mIsDomainPortTried.length; index++) {
			if (!mIsDomainPortTried[index]) {
				return isAllTried;
			}
		}
		isAllTried = true;
		return isAllTried;
	}

	/**
	 * 判断是否用过所有端口
	 */
	private boolean isAllOptiPortTried() {

		boolean isAllTried = false;
		for (int index = 0; index < mIsOptiPortTried.length; index++) {
			if (!mIsOptiPortTried[index]) {
				return isAllTried;
			}
		}
		isAllTried = true;
		return isAllTried;
	}

	/**
	 * 连接失败重试机制
	 */
	private void onConnectionFailed() {
		// Picks the next address after a connection failure, based on the current kind. BEST_IP
		// and CONFIG_HOST mark the failed port index as tried, then move to the next port; at the
		// last port they either walk the list again over HTTP or fall through to the next kind.
		switch (mCurrentGivenHost) {
		case BEST_IP: {
			//IP类型为BEST_IP
			int indexOfPort = findPortIndex();
			mIsOptiPortTried[indexOfPort] = true;
			// Example with ports 80,443,8080,14000: a TCP failure on 14000 gives index 3, the
			// last, so the next try is HTTP from mPort[0], or, once all four optimum flags are
			// set, the domain over TCP.
			if ((indexOfPort + 1) == mPort.length) {
				//端口用完了
				if (requestState == REQUESTSTATE_TCP) {
					//取得当前可用的最优IP
					if (isAllOptiPortTried()) {
						currentHost = configHost;
						currentPort = mPort[0];
						requestState = REQUESTSTATE_TCP;
						mCurrentGivenHost = CONFIG_HOST;
					} else {
						// Not every optimum port is flagged yet, so the list is walked again over
						// HTTP from its first port.
						currentHost = configIP;
						currentPort = mPort[0];
						requestState = REQUESTSTATE_HTTP;
					}
				} else if (requestState == REQUESTSTATE_HTTP) {

					currentHost = configHost;
					currentPort = mPort[0];
					requestState = REQUESTSTATE_TCP;
					mCurrentGivenHost = CONFIG_HOST;
				}
			} else {
				//端口未用完,取得另一端口的最优IP
				if (requestState == REQUESTSTATE_TCP) {
					// Behind a proxy a TCP failure retries the same port over HTTP; without one,
					// TCP on 443 (index 1) moves to TCP on 8080.
					if (useProxy) {
						currentHost = configIP;
						currentPort = mPort[indexOfPort];
						requestState = REQUESTSTATE_HTTP;
					} else {
						currentHost = configIP;
						currentPort = mPort[indexOfPort + 1];
						requestState = REQUESTSTATE_TCP;
					}
				} else if (requestState == REQUESTSTATE_HTTP) {

					currentHost = configIP;
					currentPort = mPort[indexOfPort + 1];
					requestState = REQUESTSTATE_HTTP;
				}
			}

			QZLog.i("QZLog", "connectionFailed bestIP host=" + currentHost + ",port=" + currentPort + ",request state="
					+ requestState);
		}
			break;

		case CONFIG_HOST: {
			int indexOfPort = findPortIndex();
			mIsDomainPortTried[indexOfPort] = true;
			if ((indexOfPort + 1) == mPort.length) {
				//Domain端口用完了
				if (requestState == REQUESTSTATE_TCP) {
					if (isAllDomainPortTried()) {
						//备用IP和最优IP不一致
						if (configIP == null || (!configIP.equals(configBackUpIp))) {
							currentHost = configBackUpIp;
							currentPort = mPort[0];
							requestState = REQUESTSTATE_HTTP;
							mCurrentGivenHost = CONFIG_BACKUP_IP;
						} else {
							currentHost = null;
							currentPort = 0;
							requestState = REQUESTSTATE_TCP;
							mCurrentGivenHost = BEST_IP;
						}
					} else {
						// Some domain ports are still unflagged, so the domain is walked again
						// over HTTP from the first port.
						currentHost = configHost;
						currentPort = mPort[0];
						requestState = REQUESTSTATE_HTTP;
					}
				} else if (requestState == REQUESTSTATE_HTTP) {
					if (configIP == null || (!configIP.equals(configBackUpIp))) {
						currentHost = configBackUpIp;
						currentPort = mPort[0];
						requestState = REQUESTSTATE_HTTP;
						mCurrentGivenHost = CONFIG_BACKUP_IP;
					} else {
						currentHost = null;
						currentPort = 0;
						requestState = REQUESTSTATE_TCP;
						mCurrentGivenHost = BEST_IP;
					}
				}
			} else {
				// Before the last port the domain keeps its protocol and only moves to the next
				// port.
				currentHost = configHost;
				currentPort = mPort[indexOfPort + 1];
			}

			QZLog.i("QZLog", "connectionFailed CONFIG_HOST host=" + currentHost + ",port=" + currentPort
					+ ",request state=" + requestState);
		}
			break;
		case CONFIG_BACKUP_IP: {
			// The backup IP keeps no tried flags; it walks the ports over HTTP and gives a null
			// host after the last one.
			int indexOfPort = findPortIndex();

			if ((indexOfPort + 1) == mPort.length) {
				//都用完了
				currentHost = null;
				currentPort = 0;
				requestState = REQUESTSTATE_TCP;
				mCurrentGivenHost = BEST_IP;
			} else {
				//取端口
				currentHost = configBackUpIp;
				currentPort = mPort[indexOfPort + 1];
				requestState = REQUESTSTATE_HTTP;
			}

			QZLog.i("QZLog", "connectionFailed CONFIG_BACKUP_IP host=" + currentHost + ",port=" + currentPort
					+ ",request state=" + requestState);
		}
			break;
		default: {
			//都用完了
			currentHost = null;
			currentPort = 0;
			requestState = REQUESTSTATE_TCP;
			mCurrentGivenHost = BEST_IP;

			QZLog.i("QZLog", "connectionFailed default host=" + currentHost + ",port=" + currentPort
					+ ",request state=" + requestState);
		}
			break;
		}
	}

	/**
	 * Handles a failed request package. It follows the same kind order as onConnectionFailed but
	 * sets no tried flags, so the step at the last port depends only on the protocol; usePort80
	 * retries a TCP failure over HTTP on the same port.
	 */
	private void onPackageFailed(boolean usePort80) {
		switch (mCurrentGivenHost) {
		case BEST_IP: {
			int indexOfPort = findPortIndex();
			if (indexOfPort + 1 == mPort.length) {
				// At the last port a TCP failure restarts the optimum IP over HTTP from mPort[0],
				// and an HTTP failure moves to the domain.
				if (requestState == REQUESTSTATE_TCP) {
					currentHost = configIP;
					currentPort = mPort[0];
					requestState = REQUESTSTATE_HTTP;
				} else if (requestState == REQUESTSTATE_HTTP) {
					//HTTP也失败了,取Domain
					currentHost = configHost;
					currentPort = mPort[0];
					requestState = REQUESTSTATE_TCP;
					mCurrentGivenHost = CONFIG_HOST;
				}
			} else {
				if (requestState == REQUESTSTATE_TCP) {
					if (usePort80) {
						currentHost = configIP;
						currentPort = mPort[indexOfPort];
						requestState = REQUESTSTATE_HTTP;
					} else {
						currentHost = configIP;
						currentPort = mPort[indexOfPort + 1];
						requestState = REQUESTSTATE_TCP;
					}
				} else if (requestState == REQUESTSTATE_HTTP) {
					currentHost = configIP;
					currentPort = mPort[indexOfPort + 1];
					requestState = REQUESTSTATE_HTTP;
				}
			}
			QZLog.i("QZLog", "packageFailed BEST_IP host=" + currentHost + ",port=" + currentPort + ",request state="
					+ requestState);
			break;
		}

		case CONFIG_HOST: {
			int indexOfPort = findPortIndex();

			if (indexOfPort + 1 == mPort.length) {
				if (requestState == REQUESTSTATE_TCP) {
					currentHost = configHost;
					currentPort = mPort[0];
					requestState = REQUESTSTATE_HTTP;
				} else if (requestState == REQUESTSTATE_HTTP) {
					// Same backup check as for connection failures: an equal optimum and backup IP
					// ends the chain.
					if (configIP == null || (!configIP.equals(configBackUpIp))) {
						currentHost = configBackUpIp;
						currentPort = mPort[0];
						requestState = REQUESTSTATE_HTTP;
						mCurrentGivenHost = CONFIG_BACKUP_IP;
					} else {
						currentHost = null;
						currentPort = 0;
						requestState = REQUESTSTATE_TCP;
						mCurrentGivenHost = BEST_IP;
					}
				}
			} else {
				if (requestState == REQUESTSTATE_TCP) {
					if (usePort80) {
						currentHost = configHost;
						currentPort = mPort[indexOfPort];
						requestState = REQUESTSTATE_HTTP;
					} else {
						// Without usePort80 the domain moves to the next port and also switches to
						// HTTP, while the optimum-IP branch keeps TCP.
						currentHost = configHost;
						currentPort = mPort[indexOfPort + 1];
						requestState = REQUESTSTATE_HTTP;
					}
				} else if (requestState == REQUESTSTATE_HTTP) {
					currentHost = configHost;
					currentPort = mPort[indexOfPort + 1];
					requestState = REQUESTSTATE_HTTP;
				}
			}
			QZLog.i("QZLog", "packageFailed CONFIG_HOST host=" + currentHost + ",port=" + currentPort + ",request state="
					+ requestState);
			break;
		}

		case CONFIG_BACKUP_IP: {
			int indexOfPort = findPortIndex();

			if ((indexOfPort + 1) == mPort.length) {
				currentHost = null;
				currentPort = 0;
				requestState = REQUESTSTATE_TCP;
				mCurrentGivenHost = BEST_IP;
			} else {
				currentHost = configBackUpIp;
				currentPort = mPort[indexOfPort + 1];
				requestState = REQUESTSTATE_HTTP;
			}
			QZLog.i("QZLog", "packageFailed CONFIG_BACKUP_IP host=" + currentHost + ",port=" + currentPort
					+ ",request state=" + requestState);
			break;
		}
		default:
			//都用完了
			currentHost = null;
			currentPort = 0;
			requestState = REQUESTSTATE_TCP;
			mCurrentGivenHost = BEST_IP;
			QZLog.i("QZLog", "packageFailed default host=" + currentHost + ",port=" + currentPort);
			break;
		}

	}

	/**
	 * 重选ip，继续重试上传。上传网络重试机制思路
	 * 连接失败时优选IP,再Domain，再备用IP，三组IP用完后返回错误，上传失败。
	 * 打包失败时打包请求用TCP模式，优选IP换端口。Domain换端口。备用IP换端口。
	 * @param needChangeHost
	 */
	public void increaseRetryCount(boolean needChangeHost, int failReason) {
		// After an APN change, checkApnChanged has already reset the address to a fresh best
		// choice, so no failure handling runs.
		if (!checkApnChanged()) {

			QZLog.i(TAG, "increceRetryCount needChangeHost = " + needChangeHost+","+"failReason = "+failReason);
			QZLog.i(TAG, "before increceRetryCount host = " + currentHost + ",port = " + currentPort + ",protocol = "
					+ requestState);

			// failReason 0 is a connection failure, 1 a package failure, and 2 a package failure
			// retried on the same port over HTTP; any other value ends the chain. With
			// needChangeHost false the address stays as it is.
			if (needChangeHost) {
				if (failReason == 0) {
					onConnectionFailed();
				} else if (failReason == 1) {
					onPackageFailed(false);
				} else if (failReason == 2) {
					onPackageFailed(true);
				} else {
					currentHost = null;
					currentPort = 0;
					requestState = REQUESTSTATE_TCP;
					mCurrentGivenHost = BEST_IP;
				}
			}

			// A null host means the chain is used up, so this kind's remembered success is dropped
			// and a later instance starts from getBestConfig.
			if (null == currentHost) {
				if (isPic)
					lastSuccessPicIP = null;
				else
					lastSuccessOtherIP = null;
			}

			QZLog.i(TAG, "after increceRetryCount host = " + currentHost + ",port = " + currentPort + ",protocol = "
					+ requestState);
		}
	}

	public String getCurrentHost() {
		return currentHost;
	}

	public int getCurrentPort() {
		return currentPort;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public boolean isUseProxy() {
		return useProxy;
	}

	public int getRequestState() {
		return requestState;
	}

	@SuppressWarnings("unused")
	private boolean checkApnChanged() {
		boolean isApnChange = false;
		int newApn = NetworkState.getInstance().getApn();
		if (newApn != UploadNetConfig.mApn)// TODO 如果newApn=-1,算APN没变化?
		{
			ConfigAddress config = getBestConfig(isPic);
			currentHost = config.host;
			this.currentPort = config.port;
			QZLog.i(TAG, "checkApnIsChange last apn = " + UploadNetConfig.mApn + ",now apn = " + newApn +"host :"+currentHost);
			requestState = (0);			
			// Written again after getBestConfig, which already wrote mApn through getNetConfigIP.
			UploadNetConfig.mApn = (newApn);
			isApnChange = true;
		}
		return isApnChange;
	}

	/**
	 * Reloads this kind's optimum IP, backup IP and domain, falling back to built-in hosts, then
	 * picks the start host and sets mCurrentGivenHost. APN 0 or 4, or no optimum IP, start at the
	 * domain and set configIP to the built-in host; otherwise the optimum IP starts as BEST_IP.
	 * The port is always the first entry of the reloaded list.
	 */
	private static ConfigAddress getBestConfig(boolean isPic) {

		String host;

		final NetworkState ns = NetworkState.getInstance();

		if (isPic) {
			IpInfo info = getNetConfigIP("OptimumIP1");

			// With no usable optimum entry, configIP keeps whatever an earlier call left in it.
			if (info != null && info.getIpAddress().length() != 0) {
				configIP = info.getIpAddress();
			}
			IpInfo infoBackUp = getNetConfigIP("BackupIP1");

			if (infoBackUp != null && infoBackUp.getIpAddress().length() != 0) {
				configBackUpIp = infoBackUp.getIpAddress();
			} else {
				configBackUpIp = picHostBKUP;
			}
			UploadNetConfig.configHost = getNetConfigHost("PhotoURL1");
			if (configHost == null) {
				UploadNetConfig.configHost = picHost;
			}
		} else {
			IpInfo infoHead = getNetConfigIP("OptimumIP2");

			if (infoHead != null && infoHead.getIpAddress().length() != 0) {
				configIP = infoHead.getIpAddress();
			}
			IpInfo infoBackUp = getNetConfigIP("BackupIP2");
			if (infoBackUp != null && infoBackUp.getIpAddress().length() != 0) {
				configBackUpIp = infoBackUp.getIpAddress();
			} else {
				configBackUpIp = otherHostBKUP;
			}

			UploadNetConfig.configHost = getNetConfigHost("PhotoURL2");
			if (configHost == null) {
				UploadNetConfig.configHost = otherHost;
			}
		}
		
		ns.getNetworkType();
		// APN 0 and 4 always start from the domain, whatever optimum IP is configured.
		if(ns.getApn() == 0){
			host = configHost;
			mCurrentGivenHost = CONFIG_HOST;
			if (isPic)
				configIP = picHost;
			else
				configIP = otherHost;
		}else if(ns.getApn() == 4){
			host = configHost;
			mCurrentGivenHost = CONFIG_HOST;
			if (isPic)
				configIP = picHost;
			else
				configIP = otherHost;
		}else{
			if(configIP == null || configIP.length() == 0){
				host = configHost;
				mCurrentGivenHost = CONFIG_HOST;
				if (isPic)
					configIP = picHost;
				else
					configIP = otherHost;
			}else{
				host = configIP;
				mCurrentGivenHost = BEST_IP;	
			}
		}

		// Reloading the ports also clears both tried-flag arrays, so each fresh best choice
		// restarts the chain's port history.
		updateConfigPort();

		//默认使用第一个端口
		int port = mPort[0];

		QZLog.i("QZLog", "getBestConfig isPic = " + isPic + ",configIP = " + configIP  + ",configHost = " + configHost + ",configBackUpIp = " + configBackUpIp);
		QZLog.i("QZLog", "getBestConfig  host = " + host + ",mCurrentGivenHost = " + mCurrentGivenHost );
		
		return new ConfigAddress(host,port);
	}

	/**
	 * Stores this kind's current address, port and protocol for the constructor and updateConfig
	 * to reuse; currentHost must be non-null, since new String throws NullPointerException on
	 * null.
	 */
	public void saveLastSuccess() {
		if(isPic){	
			lastSuccessPicIP = new String(currentHost);
			lastSuccessPicPort = currentPort;
			lastSuccessPicRequestState = requestState;
		}else{
			lastSuccessOtherIP = new String(currentHost);
			lastSuccessOtherPort = currentPort;
			lastSuccessOtherRequestState = requestState;
		}

	}

	/**
	 * Loads the comma-separated port list, e.g. "80,443" gives {80, 443}. An unparsable entry, as
	 * in "80,x" or an empty string, restores 80, 443, 8080, 14000; a null setting keeps the
	 * previous list.
	 */
	private static void updateConfigPort() {
		//配置中心读最新端口
		String portString = QzoneConfig.getInstance().getConfig("PhotoUpload", "UploadPort");
		boolean isParsePortError = false;
		if (portString != null) {
			String[] mPortS = portString.split(",");
			if (mPortS != null) {
				mPort = new int[mPortS.length];
				int i = 0;
				for (String portS : mPortS) {
					try {
						mPort[i++] = Integer.parseInt(portS);
					} catch (NumberFormatException e) {
						QZLog.e(TAG, "parse port(" + portS + ") to Int failed : ", e);
						e.printStackTrace();
						isParsePortError = true;
						break;
					}
				}
			}
		}
		if (mPort == null || mPort.length <= 0 || isParsePortError) {
			mPort = new int[4];
			mPort[0] = 80;
			mPort[1] = 443;
			mPort[2] = 8080;
			mPort[3] = 14000;
		}
		// Both flag arrays are rebuilt to the new length, so indexes from findPortIndex stay
		// within them.
		mIsDomainPortTried = new boolean[mPort.length];
		mIsOptiPortTried = new boolean[mPort.length];
		for (int i = 0; i < mPort.length; i++) {
			mIsDomainPortTried[i] = false;
			mIsOptiPortTried[i] = false;
		}
	}

	/**
	 * Returns the raw setting or null; getBestConfig replaces null with the built-in host.
	 */
	private static String getNetConfigHost(String sub) {
		String jsonString = QzoneConfig.getInstance().getConfig("PhotoSvrList", sub);

		return jsonString;
	}

	/**
	 * Parses the key's JSON entry list and picks one at random: a lone entry is used whatever its
	 * apn, several are filtered to the current APN, then to apn 2. Returns null when nothing
	 * matches.
	 */
	private static IpInfo getNetConfigIP(String sub) {
		String jceConfig = "PhotoSvrList";
		String secondaryKey = sub;

		String jsonString = QzoneConfig.getInstance().getConfig(jceConfig, secondaryKey);
		QZLog.i("QzoneUpload", "secondaryKey" + secondaryKey + "jsonString : " + jsonString);

		List<IpInfo> ipList = IpInfo.JsonStrToIpList(jsonString);
		// This write to the shared mApn is why callers capture mApn before calling getBestConfig.
		mApn = NetworkState.getInstance().getApn();

		List<IpInfo> validList = new ArrayList<IpInfo>();
		if (0 == ipList.size()) {
			return null;
		}

		if (1 == ipList.size()) {
			validList.add(ipList.get(0));
		} else {
			for (IpInfo ip : ipList) {
				if (mApn == ip.apn) {
					validList.add(ip);
				}
			}
		}

		// no entry for the current APN, fall back to entries with apn 2
		if (0 == validList.size()) {
			for (IpInfo ip : ipList) {
				if (2 == ip.apn) {
					validList.add(ip);
				}
			}
		}
		//no valid ip
		if (0 == validList.size()) {
			return null;
		}

		// nextInt gives 0 to size-1; three valid entries give 0, 1 or 2.
		int index = new Random().nextInt(validList.size());

		if (index >= validList.size()) {
			index = validList.size() - 1;
		}
		IpInfo tmp = validList.get(index);
		if (tmp != null) {
			QZLog.i("QzoneUpload", "getNetConfigIP : " + tmp.toString());
		}
		
		return tmp;
	}
	/**
	 * With no proxy, useProxy is cleared but proxyHost and proxyPort keep their earlier values.
	 */
	public void refreshProxy(){
		NetworkProxy proxy = NetworkUtil.getProxy(UploadService.getInstance().getContext());
		if (null != proxy) {
			this.useProxy = true;
			this.proxyHost = proxy.host;
			this.proxyPort = proxy.port;
		} else {
			this.useProxy = false;
		}
	}

	/**
	 * 配置更改，决定是否更换IP
	 * @param isPic
	 * @return
	 */
	public boolean updateConfig(boolean isPic){
		// Returns false and changes nothing when the kind is the same; otherwise reselects as the
		// constructor does, reusing a remembered success when the APN is unchanged, without
		// refreshing the proxy.
		if(this.isPic == isPic) {
			return false;
		}

		this.isPic = isPic;

		// 获取到变更前APN
		int apnTemp = UploadNetConfig.mApn;
		ConfigAddress config = getBestConfig(isPic);
		currentHost = config.host;
		currentPort = config.port;
		requestState = 0;
		// 获取到当前APN
		UploadNetConfig.mApn = NetworkState.getInstance().getApn();
		// 如果变更前后的APN相同，则取上次保存的ip
		if (apnTemp == UploadNetConfig.mApn) {
			if (isPic) {
				if (lastSuccessPicIP != null) {
					currentHost = lastSuccessPicIP;
					currentPort = lastSuccessPicPort;
					requestState = lastSuccessPicRequestState;
				}
			} else {
				if (lastSuccessOtherIP != null) {
					currentHost = lastSuccessOtherIP;
					currentPort = lastSuccessOtherPort;
					requestState = lastSuccessOtherRequestState;
				}
			}
		}
		QZLog.i(TAG, "updateConfig host :" + currentHost);

		return true;
	}
	/**
	 * Always reselects from getBestConfig and resets to TCP, ignoring remembered successes and the
	 * APN; it always returns true.
	 */
	public boolean resetConfig(boolean isPic){
		this.isPic = isPic;
		ConfigAddress config = getBestConfig(isPic);
		currentHost = config.host;
		currentPort = config.port;
		QZLog.i(TAG, "updateConfig host :" + currentHost);
		requestState = 0;
		return true; 
	}
	public boolean isPic(){
		return this.isPic;
	}
	/**
	 * Reports the shared static kind, so it shows the last kind any instance moved to.
	 */
	public int getCurrentGivenHost(){
		return mCurrentGivenHost;
	}
	
}
