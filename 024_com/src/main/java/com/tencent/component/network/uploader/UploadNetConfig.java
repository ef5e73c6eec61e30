/*
 * Chooses the host, port and protocol (TCP or HTTP) for an upload, and steps through fallbacks
 * when attempts fail. getBestConfig reads the optimum IP, backup IP and domain from the
 * server-list config, picks the starting tier, and resets the port list and the tried flags. The
 * constructor, updateConfig and switchConfig take its result; the first two prefer the last
 * address that worked on the same network type. increaseRetryCount moves an instance through ports
 * and then tiers (optimum IP, then configured domain, then backup IP, then none), and
 * saveLastSuccess records the address that worked. The tier, config addresses, port list, tried
 * flags and last-seen network type are static and shared by every instance, while host, port and
 * protocol belong to each instance.
 */
package com.tencent.component.network.uploader;

import com.syteria.preference.IpInfo;
import com.syteria.preference.QzoneConfig;
import com.syteria.util.ByteConvert;
import com.tencent.component.network.NetworkState;
import com.tencent.component.util.NetworkUtil;
import com.tencent.component.util.NetworkUtil$NetworkProxy;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UploadNetConfig 
{
	/**
	 * Protocol codes stored in requestState and returned by getRequestState.
	 */
	public static final int REQUESTSTATE_TCP = 0;
	public static final int REQUESTSTATE_HTTP = 1;
	/**
	 * Tier codes held in mCurrentGivenHost; both failure handlers switch on them, and any other
	 * value lands in their default branch, which clears the host.
	 */
	private static final int BEST_IP = 101;
	private static final int CONFIG_HOST = 102;
	private static final int CONFIG_BACKUP_IP = 103;
	private static final String picIP = "203.0.113.10";
	private static final String picHost = "photo-upload.example";
	private static final String picHostBKUP = "photo-upload.example";
	private static final String otherIP = "203.0.113.11";
	private static final String otherHost = "file-upload.example";
	private static final String otherHostBKUP = "file-upload-backup.example";
    private static final String[] UNI_IPLIST = new String[]{"203.0.113.10", "203.0.113.12", "203.0.113.13"};
	private static final String[] CM_IPLIST = new String[]{"203.0.113.14", "203.0.113.15", "203.0.113.16"};
	private static final String[] CT_IPLIST = new String[]{"203.0.113.17", "203.0.113.18", "203.0.113.19"};
	
	private static final String TAG = UploadNetConfig.class.getName();
	/**
	 * Shared by all instances, so a failure on one instance moves the tier for every later
	 * instance until getBestConfig sets it again.
	 */
	private static int mCurrentGivenHost = 0;
	/**
	 * Written by saveLastSuccess and reused by the constructor and updateConfig only while the
	 * network type is unchanged; increaseRetryCount sets it back to null once no host is left.
	 */
	private static String lastSuccessPicIP = null;
	private static int lastSuccessPicPort = 80;
	private static int lastSuccessPicRequestState = UploadNetConfig.REQUESTSTATE_TCP;
	private static String lastSuccessOtherIP = null;
	private static int lastSuccessOtherPort = 80;
	private static int lastSuccessOtherRequestState = UploadNetConfig.REQUESTSTATE_TCP;
	/**
	 * Last network type seen; getNetConfigIP also overwrites it as a side effect of every
	 * getBestConfig call.
	 */
	private static int mApn = 0;
	private static String configIP;
	private static String configHost;
	private static String configBackUpIp;
	

	/**
	 * One flag per entry of mPort, set when a connection on that port fails; updateConfigPort
	 * reallocates both arrays, all false, on every getBestConfig.
	 */
	private static boolean mIsDomainPortTried[] = null;
	private static boolean mIsOptiPortTried[] = null;
	
    /**
     * Candidate ports in the order they are tried; index 0 is always the starting port, and the
     * list is replaced from config by updateConfigPort.
     */
    private static int mPort[] = {80,443,8080,14000};
    /**
     * Null means every tier is exhausted, and getCurrentPort then returns 0.
     */
    private String currentHost;
    private int currentPort;
    private int requestState;
    private String proxyHost;
    private int proxyPort;
    private boolean useProxy;
    private boolean isPic;
	 
	public UploadNetConfig(boolean isPic)
	{
		this.useProxy = false;
		QZLog.i(TAG, "enter UploadNetConfig ");
		this.isPic = isPic;
		// Must be read before getBestConfig, because that call already writes the current network
		// type into mApn through getNetConfigIP.
		int last_apn = UploadNetConfig.mApn;
		UploadNetConfig$ConfigAddress addr =  getBestConfig(isPic);
    	currentHost = addr.host;
    	currentPort = addr.port;
		requestState = UploadNetConfig.REQUESTSTATE_TCP;
		UploadNetConfig.mApn = NetworkState.getInstance().getNetworkType();
		
		// For example, if the cached address was saved on network type 1 and the device is now on
		// type 3, the freshly resolved address is kept instead of the cache.
		if(last_apn == UploadNetConfig.mApn) {
			if(isPic)
			{
				if(UploadNetConfig.lastSuccessPicIP != null)
				{
					currentHost = UploadNetConfig.lastSuccessPicIP;
					currentPort = UploadNetConfig.lastSuccessPicPort;
					requestState = UploadNetConfig.lastSuccessPicRequestState;
				}
			}
			else
			{	
				if(UploadNetConfig.lastSuccessOtherIP != null)
				{
					currentHost = UploadNetConfig.lastSuccessOtherIP;
					currentPort = UploadNetConfig.lastSuccessOtherPort;
					requestState = UploadNetConfig.lastSuccessOtherRequestState;
				}
			}
		}
		
		QZLog.i(TAG, "UploadNetConfig host :" + currentHost);
		// Sets useProxy, which onConnectionFailed checks to decide whether to switch to HTTP on
		// the same port.
		this.loadProxy();
	}

	/**
	 * Linear search of currentPort in mPort; a port not in the list maps to 0. With
	 * {80,443,8080,14000}, port 8080 gives 2, and port 9999 runs the loop to 4, which is then
	 * reset to 0. It returns -1 only for an empty list, which updateConfigPort does not leave
	 * behind.
	 */
	private int getCurrentPortIndex()
	{
		int index = -1;
        if(mPort != null && mPort.length>0)
        {
            index = 0;
            while(index <mPort.length&& currentPort != mPort[index] ) index++;
            QZLog.d("UploadPort", "port="+currentPort+",index="+index);
            if(index == mPort.length) index = 0;
        }
		return index;
	}
	
	/**
	 * True only when every port has been marked; only the CONFIG_HOST branch of onConnectionFailed
	 * sets these flags.
	 */
	private static boolean isDomainAllPortTried()
	{
		boolean bAll = true;
		for(int i=0; i<mIsDomainPortTried.length; i++)
		{
			if(mIsDomainPortTried[i] == false) 
			{ 
				bAll = false; 
				break; 
			}
		}
		return bAll;
	}

	/**
	 * Same check over the optimum-IP flags, which only the BEST_IP branch of onConnectionFailed
	 * sets.
	 */
	private static boolean isOptiAllPortTried()
	{
		boolean bAll = true;
		for(int i=0; i<mIsOptiPortTried.length; i++)
		{
			if(mIsOptiPortTried[i] == false) 
			{ 
				bAll = false; 
				break; 
			}
		}
		return bAll;
	}
	
	/**
	 * Handles a failed connection: marks the current port as tried in the current tier, then moves
	 * to the next port, the other protocol, or the next tier.
	 */
	private void onConnectionFailed()
	{
		int index = 0;
		
		switch(mCurrentGivenHost)
		{
		case BEST_IP:
			index = getCurrentPortIndex();
			mIsOptiPortTried[index] = true;
			// Last port reached. Trace with the default ports: on BEST_IP over TCP at 14000 (index
			// 3), if all four optimum flags are set, move to the domain on 80 over TCP; otherwise
			// retry the optimum IP from 80 over HTTP.
			if(index + 1 == mPort.length) {
				if(requestState == REQUESTSTATE_TCP) {
					if(isOptiAllPortTried()) {
						currentHost = configHost;
						currentPort = mPort[0];
						requestState = REQUESTSTATE_TCP;
						mCurrentGivenHost = CONFIG_HOST;
					}
					else {
						currentHost = configIP;
						currentPort = mPort[0];
						requestState = REQUESTSTATE_HTTP;
					}
					
				} else if(requestState == REQUESTSTATE_HTTP ) {
					currentHost = configHost;
					currentPort = mPort[0];
					requestState = REQUESTSTATE_TCP;
					mCurrentGivenHost = CONFIG_HOST;
					
				}
			} else {
				if(requestState == REQUESTSTATE_TCP ) {
					
					// Behind a proxy, the same port is retried over HTTP before moving to the next
					// port; without one, TCP moves on to the next port, so 80 fails over to 443.
					if(useProxy) {
						currentHost = configIP;
						currentPort = mPort[index];
						requestState = REQUESTSTATE_HTTP;
					} else {
						currentHost = configIP;
						currentPort = mPort[index+1];
						requestState = REQUESTSTATE_TCP;
					}
				} else if(requestState == REQUESTSTATE_HTTP ) {
					currentHost = configIP;
					currentPort = mPort[index+1];
					requestState = REQUESTSTATE_HTTP;
				} 
			}
			QZLog.d(TAG, "connectionFailed bestIP host="+currentHost+",port="+currentPort);
			break;
			
		// Same sweep over the configured domain; unlike the BEST_IP case, a middle port keeps the
		// current protocol.
		case CONFIG_HOST:
			index = getCurrentPortIndex();
			mIsDomainPortTried[index] = true;
			if(index + 1 == mPort.length) {
				if (requestState == REQUESTSTATE_TCP) {
					if(isDomainAllPortTried()) {
						// the backup address is the same as the configured IP, so give up
						if(configIP != null && configIP.equals(configBackUpIp)){
							currentHost = null;
							currentPort = 0;
							requestState = REQUESTSTATE_TCP;
							mCurrentGivenHost = BEST_IP;
						} else {
							// The backup tier always starts at the first port over HTTP.
							currentHost = configBackUpIp;
							currentPort = mPort[0];
							requestState = REQUESTSTATE_HTTP;
							mCurrentGivenHost = CONFIG_BACKUP_IP;
						}
					} else {
						currentHost = configHost;
						currentPort = mPort[0];
						requestState = REQUESTSTATE_HTTP;
					}
				} else if(requestState == REQUESTSTATE_HTTP ) {
					// the backup address is the same as the configured IP, so give up
					if(configIP != null && configIP.equals(configBackUpIp)){
						currentHost = null;
						currentPort = 0;
						requestState = REQUESTSTATE_TCP;
						mCurrentGivenHost = BEST_IP;
					} else {
						currentHost = configBackUpIp;
						currentPort = mPort[0];
						requestState = REQUESTSTATE_HTTP;
						mCurrentGivenHost = CONFIG_BACKUP_IP;
					}
				}
			} else {
				currentHost = configHost;
				currentPort = mPort[index + 1];
			}
			QZLog.d(TAG, "connectionFailed CONFIG_HOST host="+currentHost+",port="+currentPort);
			break;
			
		// Walks the backup address over HTTP port by port; after the last port, the host becomes
		// null and the tier goes back to BEST_IP.
		case CONFIG_BACKUP_IP:
			index = getCurrentPortIndex();
			if(index + 1 == mPort.length) {
				currentHost = null;
				currentPort = 0;
				requestState = REQUESTSTATE_TCP;
				mCurrentGivenHost = BEST_IP;
			} else {
				currentHost = configBackUpIp;
				currentPort = mPort[index + 1];
				requestState = REQUESTSTATE_HTTP;
			}
			QZLog.d(TAG, "connectionFailed CONFIG_BACKUP_IP host="+currentHost+",port="+currentPort);
			break;
			
		// Also reached while mCurrentGivenHost still holds its initial 0.
		default:
			
			currentHost = null;
			currentPort = 0;
			requestState = REQUESTSTATE_TCP;
			mCurrentGivenHost = BEST_IP;
			QZLog.d(TAG, "connectionFailed default host="+currentHost+",port="+currentPort);
			break;
		}
	}
	
	/**
	 * Handles a failure after connecting; it never touches the tried flags. keepPort switches TCP
	 * to HTTP on the same port instead of moving to the next port.
	 */
	private void onPackageFailed(boolean keepPort)
	{
		int index = 0;
		
		switch(mCurrentGivenHost)
		{
		case BEST_IP:
			index = getCurrentPortIndex();
			// Unlike onConnectionFailed, a TCP failure on the last port always retries the optimum
			// IP over HTTP from the first port, whatever the tried flags hold.
			if(index + 1 == mPort.length) {
				if(requestState == REQUESTSTATE_TCP) {
					currentHost = configIP;
					currentPort = mPort[0];
					requestState = REQUESTSTATE_HTTP;
				} else if(requestState == REQUESTSTATE_HTTP ) {
					currentHost = configHost;
					currentPort = mPort[0];
					requestState = REQUESTSTATE_TCP;
					mCurrentGivenHost = CONFIG_HOST;
				}
			} else {
				if(requestState == REQUESTSTATE_TCP ) {
					if(keepPort) {
						currentHost = configIP;
						currentPort = mPort[index];
						requestState = REQUESTSTATE_HTTP;
					} else {
						currentHost = configIP;
						currentPort = mPort[index+1];
						requestState = REQUESTSTATE_TCP;
					}
				} else if(requestState == REQUESTSTATE_HTTP ) {
					currentHost = configIP;
					currentPort = mPort[index+1];
					requestState = REQUESTSTATE_HTTP;
				} 
			}
			QZLog.d(TAG, "packageFailed BEST_IP host="+currentHost+",port="+currentPort);
			break;
			
		case CONFIG_HOST:
			index = getCurrentPortIndex();
			if(index + 1 == mPort.length) {
				// On the domain tier, TCP on the last port restarts the domain over HTTP at the
				// first port; HTTP on the last port moves to the backup address.
				if (requestState == REQUESTSTATE_TCP) {
					currentHost = configHost;
					currentPort = mPort[0];
					requestState = REQUESTSTATE_HTTP;
				} else if(requestState == REQUESTSTATE_HTTP ) {
					// the backup address is the same as the configured IP, so give up
					if(configIP != null && configIP.equals(configBackUpIp)){
						currentHost = null;
						currentPort = 0;
						requestState = REQUESTSTATE_TCP;
						mCurrentGivenHost = BEST_IP;
					} else {
						currentHost = configBackUpIp;
						currentPort = mPort[0];
						requestState = REQUESTSTATE_HTTP;
						mCurrentGivenHost = CONFIG_BACKUP_IP;
					}
				}
			} else {
				// Both branches move to HTTP; keepPort only decides whether the port moves on, for
				// example 443 stays at 443 or goes to 8080.
				if(requestState == REQUESTSTATE_TCP) {
					if(keepPort) {
						currentHost = configHost;
						currentPort = mPort[index];
						requestState = REQUESTSTATE_HTTP;
					} else {
						currentHost = configHost;
						currentPort = mPort[index+1];
						requestState = REQUESTSTATE_HTTP;
					}
				} else if(requestState == REQUESTSTATE_HTTP) {
					currentHost = configHost;
					currentPort = mPort[index+1];
					requestState = REQUESTSTATE_HTTP;
				}
			}
			QZLog.d(TAG, "packageFailed CONFIG_HOST host="+currentHost+",port="+currentPort);
			break;
			
		case CONFIG_BACKUP_IP:
			index = getCurrentPortIndex();
			if(index + 1 == mPort.length) {
				currentHost = null;
				currentPort = 0;
				requestState = REQUESTSTATE_TCP;
				mCurrentGivenHost = BEST_IP;
			} else {
				currentHost = configBackUpIp;
				currentPort = mPort[index+1];
				requestState = REQUESTSTATE_HTTP;
			}
			QZLog.d(TAG, "packageFailed CONFIG_BACKUP_IP host="+currentHost+",port="+currentPort);
			break;
			
		default:
			currentHost = null;
			currentPort = 0;
			requestState = REQUESTSTATE_TCP;
			mCurrentGivenHost = BEST_IP;
			QZLog.d(TAG, "packageFailed default host="+currentHost+",port="+currentPort);
			break;
		}
	}
	
	  /**
	   * connection selects the failure handler. If the network type has changed, checkApnChanged
	   * has already re-resolved the address, and the failure reason is ignored.
	   */
	  public final void increaseRetryCount(boolean needChangHost, int connection)
	  {
	  	    boolean isChanged = checkApnChanged();
	    	if(!isChanged)
	    	{	    		
	    		QZLog.i(TAG, "increceRetryCount needChangeHost = " + needChangHost + ",failReason = " + connection);
		  		QZLog.i(TAG, "before increceRetryCount host = " + currentHost + ",port = " + currentPort + ",protocol = " + requestState);
		  		
		  		// When no host change is requested, the address stays as it is, though a null host
		  		// still clears the cache below.
		  		if(needChangHost)
		  		{
		  			// 0: connection failed, 1: package failed, 2: package failed but keep the port
		  			if(connection == 0)
		  			{
		  				onConnectionFailed();
		  			}
		  			else if(connection == 1)
		  			{
		  				onPackageFailed(false);
		  			}
		  			else if(connection == 2)
		  			{
		  				onPackageFailed(true);
		  			}
		  			else // default
		  			{
						currentHost = null; 
						currentPort = 0;
						requestState = REQUESTSTATE_TCP;
						mCurrentGivenHost = BEST_IP;
		  			}
		  		}
		  		
		  		// Clearing the cache keeps the next constructor or updateConfig from returning
		  		// straight to an address that just used up every fallback.
		  		if(currentHost == null) // no host left, forget the last successful address
		  		{
		  			if(isPic)
		  				UploadNetConfig.lastSuccessPicIP = null;
		  			else
		  				UploadNetConfig.lastSuccessOtherIP = null;
		  		}
	  			QZLog.i(TAG, "after increceRetryCount host = " + currentHost + ",port = " + currentPort + ",protocol = " + requestState);
	    	}

	    }
	    
	    /**
	     * Returns a fixed domain; it reads neither configHost nor any instance state.
	     */
	    public static String getHost()
	    {
	        return "photo-upload.example";
	    }
	    
	    public final int getCurrentPort()
	    {
	    	return currentPort;
	    }
	    
		 
	    public final String getProxyHost()
	    {
	        return proxyHost;
	    }

	    public final int getProxyPort()
	    {
	        return proxyPort;
	    }

	    public final boolean isProxyUsed()
	    {
	        return useProxy;
	    }

	   /**
	    * One of REQUESTSTATE_TCP or REQUESTSTATE_HTTP.
	    */
	   public final int getRequestState()
	    {
	        return requestState;
	    }

		/**
		 * On a change of network type, resolves the address again from config without using the
		 * last-success cache, and resets the protocol to TCP.
		 */
		private boolean checkApnChanged() {
			boolean flag = false;
		  	int apn = NetworkState.getInstance().getNetworkType();
		  	
		  	if( apn != mApn )
		  	{
		  		flag = true;
		  		UploadNetConfig$ConfigAddress addr =  getBestConfig(isPic);
		    	currentHost = addr.host;
		    	currentPort = addr.port;
		    	QZLog.i(TAG, "checkApnIsChange last apn = " + mApn + ",now apn = " + apn + "host :" + currentHost);
		    	requestState = REQUESTSTATE_TCP;
		    	mApn = apn;
		  	}
			return flag;
		}
    
	 
	 /**
	  * Reads the keys ending in 1 for pictures and in 2 otherwise, falling back to the built-in
	  * domains when they are absent. As a side effect it resets the ports and tried flags and sets
	  * the tier.
	  */
	 private static UploadNetConfig$ConfigAddress getBestConfig(boolean isPic)
	  {
		    String host = null;
			if(isPic)
			{
	    		IpInfo ipv4 = getNetConfigIP("OptimumIP1");
	    		// A converted address that is an empty string is treated the same as a missing
	    		// entry.
	    		if(ipv4 != null && (ByteConvert.bytesToIPAddress(ipv4.ipBytes)).length() != 0)
	    		{
	    			configIP = ByteConvert.bytesToIPAddress(ipv4.ipBytes);
	    		}
	    	    ipv4 = getNetConfigIP("BackupIP1");
	    	    if(ipv4 != null && (ByteConvert.bytesToIPAddress(ipv4.ipBytes)).length() != 0)
	    		{
	    	    	configBackUpIp = ByteConvert.bytesToIPAddress(ipv4.ipBytes);
	    		}
	    	    else
	    	    {
	    	    	configBackUpIp = picHostBKUP;
	    	    }
	    	    configHost = getNetConfigHost("PhotoURL1");
	    	    if(configHost == null)
	    	    	configHost = picHost;
		    }
			else
			{
	    		IpInfo ipv4 = getNetConfigIP("OptimumIP2");
	    		if(ipv4 != null && (ByteConvert.bytesToIPAddress(ipv4.ipBytes)).length() != 0)
	    		{
	    			configIP = ByteConvert.bytesToIPAddress(ipv4.ipBytes);
	    		}
	    		else
	    		{
	    			configIP = null;
	    		}
	    	    ipv4 = getNetConfigIP("BackupIP2");
	    	    if(ipv4 != null && (ByteConvert.bytesToIPAddress(ipv4.ipBytes)).length() != 0)
	    		{
	    	    	configBackUpIp = ByteConvert.bytesToIPAddress(ipv4.ipBytes);
	    		}
	    	    else
	    	    {
	    	    	configBackUpIp = otherHostBKUP;
	    	    }
	    	    configHost = getNetConfigHost("PhotoURL2");
	    	    if(configHost == null)
	    	    	configHost = otherHost;
			}
			NetworkState.getInstance().isOperatorNetwork();
			// Network types 0 and 4 start directly on the domain tier, and configIP is replaced by
			// the default domain, so the give-up check that compares it with the backup address
			// still has a value.
			if( NetworkState.getInstance().getNetworkType() == 0 || 
				NetworkState.getInstance().getNetworkType() == 4 ) {
				host = configHost;
				mCurrentGivenHost = CONFIG_HOST;
				if(isPic) {
					configIP = picHost;
				}
				else {
					configIP = otherHost;
				}
			}
			// prefer the configured optimum IP when there is one
			else if(configIP != null && configIP.length() != 0) {
				host = configIP;
				mCurrentGivenHost = BEST_IP;
			}
			else 
			{
				host = configHost;
				mCurrentGivenHost = CONFIG_HOST;
				if(isPic) {
					configIP = picHost;
				}
				else {
					configIP = otherHost;
				}
			}
		    // Reloads ports and clears every tried flag, so each resolve begins a fresh sweep.
		    updateConfigPort();
	        int port = mPort[0];
		    QZLog.w(TAG, "getBestConfig isPic = " + isPic + ",configIP = " + configIP + ",configHost = " + configHost + ",configBackUpIp = " + configBackUpIp);
	    	QZLog.w(TAG, "getBestConfig  host = " + host + ",mCurrentGivenHost = " + mCurrentGivenHost );
	        return new UploadNetConfig$ConfigAddress(host, port);
	  }
	  
	    /**
	     * currentHost must be non-null here: new String(null) throws NullPointerException, and
	     * currentHost is null after the fallbacks are exhausted.
	     */
	    public final void saveLastSuccess()
	    {
	    	if( isPic )
        	{
        		UploadNetConfig.lastSuccessPicIP = new String(this.currentHost);
        		UploadNetConfig.lastSuccessPicPort = this.currentPort;
        		UploadNetConfig.lastSuccessPicRequestState = this.requestState;
        	}
        	else
        	{
        		UploadNetConfig.lastSuccessOtherIP = new String(this.currentHost);
        		UploadNetConfig.lastSuccessOtherPort = this.currentPort;
        		UploadNetConfig.lastSuccessOtherRequestState = this.requestState;
        	}
	    }
	  
	  /**
	   * Parses the comma-separated port list from config. "80,8080" gives {80,8080}, while "80,
	   * 8080" fails, because Integer.parseInt does not trim the leading space. Any parse failure
	   * falls back to the four defaults, and a missing value keeps the previous array.
	   */
	  private static void updateConfigPort()
	  {
		  boolean bValid = true;
		  String ports = QzoneConfig.getInstance().getConfig("PhotoUpload", "UploadPort");
		  if(ports != null)
		  {
			  String[] portArray = ports.split(",");
			  if(portArray != null)
			  {
				  mPort = new int[portArray.length];
				  int i=0;
				  Exception exp = null;
				  for(String portVal:portArray)
				  {
					  try
					  {
						  mPort[i++] = Integer.parseInt(portVal);
					  }
					  catch(NumberFormatException e)
					  {
						  QZLog.e(TAG, "parse port("+portVal+") to Int failed : ", e);
						  exp = e;
						  e.printStackTrace();
						  break;
					  }
				  }
				  if(exp != null)
					  bValid = false;
			  }
		  }
		  
		  if(mPort==null || mPort.length<=0 || !bValid)
		  {
			  mPort = new int[4];
			  mPort[0] = 80;
			  mPort[1] = 443;
			  mPort[2] = 8080;
			  mPort[3] = 14000;
		  }
		  // The flag arrays are sized to the new port list, so indexes from getCurrentPortIndex
		  // stay in bounds.
		  mIsDomainPortTried = new boolean[mPort.length];
		  mIsOptiPortTried = new boolean[mPort.length];
		  for(int i=0; i<mPort.length; i++)
		  {
			  mIsDomainPortTried[i] = false;
			  mIsOptiPortTried[i] = false;
		  }
	  }
	 
	 /**
	  * Parses the JSON list for the key. A single entry is used whatever its network type;
	  * otherwise only entries matching the current type are kept, then entries with apn 2 if none
	  * match, and one of these is picked at random. Returns null if nothing qualifies.
	  */
	 private static IpInfo getNetConfigIP(String ip) {
		 
		 String photoIPList = QzoneConfig.getInstance().getConfig("PhotoSvrList",ip);
		 QZLog.i("QzoneUpload","secondaryKey"+ip+ "jsonString : "+photoIPList);
		 List<IpInfo> infoList = IpInfo.JsonStrToIpList(photoIPList);
		 // Side effect relied on by the constructor and updateConfig, which capture the old value
		 // before calling getBestConfig.
		 mApn = NetworkState.getInstance().getNetworkType();
		 int count = infoList.size();
		 if( count == 0)
		 	return null;
		 List<IpInfo> selectList = new ArrayList<IpInfo>();
		 if( count == 1 )
		 {
		 	selectList.add(infoList.get(0));
		 }
		 else		
		 {
			 for(IpInfo info : infoList ) {
				 if(mApn == info.apn) {
					 selectList.add(info);
				 } 
			 }
		 }
		 if(selectList.size() == 0)
		 {
			 for(IpInfo info : infoList ) {
				 if(2 == info.apn) {
					 selectList.add(info);
				 } 
			 }
		 }
		 int iSelectCount = selectList.size();
		 if( iSelectCount == 0)
		 	return null;
		 Random ran = new Random();
		 int index = ran.nextInt(iSelectCount);
		 index = index >= selectList.size() ? selectList.size()-1 : index;
		 IpInfo retInfo = selectList.get(index);	
		 if(retInfo != null)
		 {
		 	QZLog.i("QzoneUpload","getNetConfigIP : "+ retInfo.toString());
		 }
		 return retInfo;
	 }
	 
	 
	 /**
	  * Returns the raw config value; getBestConfig substitutes a built-in domain when it is null.
	  */
	 private static String getNetConfigHost(String key) {
		 
		 String host = QzoneConfig.getInstance().getConfig("PhotoSvrList",key);
		 return host;
	 }
	 
    /**
     * With no proxy, only useProxy is cleared; proxyHost and proxyPort keep their earlier values.
     */
    public final void loadProxy()
    {
        NetworkUtil$NetworkProxy proxy = NetworkUtil.getProxy(UploadService.getInstance().getContext());
        if(proxy != null)
        {
            useProxy = true;
            proxyHost = proxy.host;
            proxyPort = proxy.port;
        } else
        {
            useProxy = false;
        }
    }
    
	  /**
	   * Resolves again only when the upload kind flips, applying the same same-network cache rule
	   * as the constructor; returns whether anything changed. Proxy settings are not reloaded.
	   */
	  public final boolean updateConfig(boolean isPic) {
		  boolean flag = false;		  
		  if(this.isPic != isPic)
		  {
			  this.isPic = isPic;

				// Captured before getBestConfig for the same reason as in the constructor.
				int last_apn = UploadNetConfig.mApn;
				UploadNetConfig$ConfigAddress addr =  getBestConfig(isPic);
		    	currentHost = addr.host;
		    	currentPort = addr.port;
	
				requestState = UploadNetConfig.REQUESTSTATE_TCP;
				UploadNetConfig.mApn = NetworkState.getInstance().getNetworkType();
				
				if(last_apn == UploadNetConfig.mApn) {
					if(isPic)
					{
						if(UploadNetConfig.lastSuccessPicIP != null)
						{
							currentHost = UploadNetConfig.lastSuccessPicIP;
							currentPort = UploadNetConfig.lastSuccessPicPort;
							requestState = UploadNetConfig.lastSuccessPicRequestState;
						}
					}
					else
					{	
						if(UploadNetConfig.lastSuccessOtherIP != null)
						{
							currentHost = UploadNetConfig.lastSuccessOtherIP;
							currentPort = UploadNetConfig.lastSuccessOtherPort;
							requestState = UploadNetConfig.lastSuccessOtherRequestState;
						}
					}
				}
		    	QZLog.i(TAG, "updateConfig host :" + currentHost);
	        	flag = true;
		  }
		  return flag;
	  }


		/**
		 * Always resolves again and ignores the last-success cache, so the upload restarts at the
		 * chosen tier's first port over TCP.
		 */
		public final boolean switchConfig(boolean isPic) {
			this.isPic = isPic;
			
			UploadNetConfig$ConfigAddress addr = getBestConfig( isPic);
			currentHost = addr.host;
			currentPort = addr.port;
			
			QZLog.i(TAG, "updateConfig host :" + currentHost);
			requestState = UploadNetConfig.REQUESTSTATE_TCP;
			return true;
		}
}
