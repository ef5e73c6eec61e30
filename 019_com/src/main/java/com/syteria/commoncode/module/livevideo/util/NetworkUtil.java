/*
 * Builds and parses binary long-connection packets, and reports the device's IP address. formReq
 * writes a client header, then a connection header with account, signature and room number, then a
 * head and body framed by 0x28 and 0x29. parseRsp reads a response in the same big-endian order
 * and returns only its body. getIpAddr prefers the Wi-Fi address and otherwise falls back to a
 * mobile interface address, using system services cached in static fields by two synchronized
 * getters.
 */
package com.syteria.commoncode.module.livevideo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Enumeration;

/**
 * 该类提供长链协议包的组包、解包，以及获取本机 IP 地址的工具方法。
 */
public class NetworkUtil
{
	private static final String tag="av.NetworkUtil";
	/**
	 * Set on the first call that passes a non-null context, then reused whatever context later
	 * calls pass.
	 */
	private static ConnectivityManager mConnectivetyManager = null;
	private static WifiManager mWifiManager = null;
	
    /**
     * 生成相应的长链协议 cmd 的缓冲区
     * 
     * @param strIdentifier 标识
     * @param subcmd	协议
     * @param roomNUm   房间号
     * @param sig       签名
     * @param head      包头
     * @param reqbody   包体
     * @return 生成的包
     */
    public static byte[] formReq(String strIdentifier,int subcmd, int roomNUm,
    String sig,byte[] head,byte[] reqbody) 
    {
    	short wVersion 	= 0;
    	short wCmd 		= 0;
        // A random sequence number cut to 16 bits, taken from WNSChannel's shared Random.
        short wSeq = (short)WNSChannel.getInstance().mRandom.nextInt();
        int dwUin = 0;
        // Version, cmd and seq shorts plus the uin int give 10 bytes.
        int cld_head_size = (2 + 2 + 2 +4);
        
        short wSubCmd = (short)subcmd;	//通用包头 命令字
        long llAcount = LiveVideoAccountUtil.getInstance().getUinSafe();
        byte[] sKey = "".getBytes();
        if(sig != null)
        	sKey = sig.getBytes();
        // The key length goes out as one byte just before the key bytes; a null sig gives an empty
        // key and length 0.
        byte cKeyLen = (byte)sKey.length;
        int dwRoomNum = roomNUm; 
        // Subcmd short, account long, key-length byte, key bytes and room int.
        int conn_head_size = (2 + 8 + 1 + sKey.length + 4);
        int head_size = head.length; 
        int body_size = reqbody.length;
        // For an empty sig, a 4-byte head and a 6-byte body: 10 + 15 + 1 start marker + 8 length
        // ints + 4 + 6 + 1 end marker = 45 bytes.
        int pkg_size = cld_head_size + conn_head_size + 1 +
        	(4 + 4) + head_size + body_size + 1;
       
        
        // ByteBuffer is big-endian by default, so every multi-byte field is written in network
        // order.
        ByteBuffer buf = ByteBuffer.allocate(pkg_size);
        buf.putShort(wVersion).putShort(wCmd).putShort(wSeq).putInt(dwUin);
        buf.putShort(wSubCmd).putLong(llAcount).put(cKeyLen).put(sKey).putInt(dwRoomNum);	//连接包头 命令字 帐号 签名 房间号
       
        buf.put((byte)0x28).putInt(head_size).putInt(body_size)	//起始标记 包头的大小 包体的大小
        .put(head).put(reqbody).put((byte)0x29);	//包头 包体 结尾

        ((Buffer) buf).flip();
        // array() returns the whole backing array, which the writes fill exactly because its
        // capacity is pkg_size.
        byte[] sendbuff = buf.array();

        return sendbuff;
    }
    
    /**
     * 解析相应的长链协议cmd的缓冲区
     * 
     * @param buff		要进行解析的缓冲区
     * @return 包体；长度不合法时返回 null，数据不足时返回空数组
     */
    public static byte[] parseRsp(byte[] buff) 
    	    		
    {
        ByteBuffer b = ByteBuffer.wrap(buff);
        
        byte[] rspbody = null;
        
        try
        {
       	 short wVersion 	= b.getShort();
   		 short wCmd 		= b.getShort();
         short wSeq 		= b.getShort();
         int dwUn				= b.getInt();
         short wSubCmd		= b.getShort();
         // Unlike the request, the response has a 4-byte connection id and a 2-byte message length
         // after the subcmd.
         int conID			= b.getInt();
         // getShort sign-extends, so a length above 32767 reads as negative and is rejected below.
         int msgLen			= b.getShort();	
         //消息内容 
         if (msgLen < 0 || msgLen > b.remaining())
         	return null;      
         byte[] msg = new byte[msgLen]; 
         b.get(msg, 0, msgLen);
         // 起始标记，不做校验
         b.get();
         int headlen		= b.getInt();	//包头
   			 int bodylen		= b.getInt();
   			
   			byte[] header = null;
   			if (headlen < 0 || headlen > b.remaining())
   				return null;			
   			header = new byte[headlen];
   			b.get(header, 0, headlen);
   			if (bodylen < 0 || bodylen > b.remaining())
   				return null;
   			rspbody = new byte[bodylen];
   			b.get(rspbody, 0, bodylen);
        }
        catch (BufferUnderflowException e)
        {
        	// Running out of bytes mid-field gives an empty array, while a bad length gives null,
        	// so callers can tell the two apart.
        	e.printStackTrace();
        	return new byte[0];
        }

        return rspbody;
    }
	
	public static String getIpAddr(Context context){
		String strIpAddr = null;
		
		try{
			ConnectivityManager conMan = getConnectivityManager(context);
			if(conMan != null){
				NetworkInfo netInfo = conMan.getActiveNetworkInfo(); 
				// With no active, available network the result is null.
				if(netInfo == null || !netInfo.isAvailable()){
					return strIpAddr;
				}
				netInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);			
				
				if(netInfo != null && netInfo.isAvailable())
				{
					WifiManager wifiManager =getWifiManager(context);				
					if(wifiManager != null && wifiManager.isWifiEnabled())
					{
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		                int ipAddress = wifiInfo.getIpAddress();
		                strIpAddr = (ipAddress & 0xFF) + "."+((ipAddress >> 8) & 0xFF)+"."
		                			+((ipAddress >> 16) & 0xFF)+"."+(ipAddress >> 24 & 0xFF);
		                return strIpAddr;
					}				
				}
				
				// Reached when Wi-Fi is unavailable or disabled.
				netInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);	 
				if(netInfo != null && netInfo.isAvailable()){
					// 取第一个非回环、非链路本地的地址
					for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();)
					{
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();){
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (inetAddress.isLoopbackAddress() || inetAddress.isLinkLocalAddress())
								continue;
							// Only loopback and link-local addresses are skipped, so this can be
							// an IPv6 address.
							strIpAddr = inetAddress.getHostAddress().toString();
							return strIpAddr;
						}
					}
				}
			}
		}catch(Exception ex){
			// An exception here returns null, because every assignment is followed by an immediate
			// return.
			return strIpAddr;
		}
		return strIpAddr;
	}
	
	
	
	
	/**
	 * Synchronized so that concurrent first calls agree on one cached instance; a null context
	 * before caching gives null.
	 */
	private static synchronized ConnectivityManager getConnectivityManager(Context context){
		if(context != null && mConnectivetyManager == null){
			mConnectivetyManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return mConnectivetyManager;
	}
	private static synchronized WifiManager getWifiManager(Context context){
		if(context != null && mWifiManager == null){
			mWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		}
		return mWifiManager;
	}

}
