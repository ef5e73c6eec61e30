/*
 * Keeps the list of connected peers and exchanges UserInfo handshake messages, whose optionType
 * picks the step. Codes 0 and 1 introduce a device, 2 and 3 reach the listener as online and
 * offline, and 4 and 5 add or remove a peer. addUser keeps only the newest peer in users, so the
 * list holds one entry after each add. Most steps end in a listener callback, and outgoing
 * messages use the engine's uuid as sessionId. Several steps differ by role: only the server sends
 * user info, records peers on ack and reports stopped transfers, while only the client clears the
 * list.
 */
package com.tencent.huanji.wifihotspot.logic;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.wifihotspot.IWifiTransferListener;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;
import com.tencent.huanji.wifihotspot.WifiTransferEngine$EWifiTransferRole;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketPackageHelp;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class WifiTransferOnlineUsersLogic {

	private IWifiTransferListener listener;
	/**
	 * sendUserInfo puts a random pick from this list into userServerNumber.
	 */
	private String[] nicknames = new String[] {"宝塔镇河妖", "小兔子乖乖把门开开", "芝麻开门", "舒克舒克，我是贝塔", "地瓜地瓜我是土豆", "青山不改，绿水长流", 
			"开门，查水表"}; 
	
	/**
	 * UserInfo entries matched by sessionId, which is also the address used to send to that peer.
	 */
	protected ArrayList users = new ArrayList();
	
	/**
	 * Sends the same request object to each listed peer's sessionId, in list order.
	 */
	public void broadcast(WifiTransferEngine engine, WifiSocketRequest request)
	{
		if(request != null && engine != null)
		{
			Iterator iterator = users.iterator();
			while(iterator.hasNext())
			{
				UserInfo info = (UserInfo)iterator.next();
				engine.sendRequestToUser(request, info.sessionId);
			}
		}
	}
	
	/**
	 * Removes the first entry whose sessionId equals userId. Callbacks fire only when one was
	 * found: the server also gets onTransferStopped before the list update.
	 */
	public void removeUser(String userId, WifiTransferEngine engine, WifiTransferEngine$EWifiTransferRole role)
	{
		if(userId != null && engine != null)
		{
			UserInfo target = null;
			Iterator iterator = users.iterator();
			while(iterator.hasNext())
			{
				UserInfo info = (UserInfo)iterator.next();
				if(info.sessionId.equals(userId))
				{
					target = info;
					break;
				}
			}
			
			if(target != null)
			{
				users.remove(target);
				if(role == WifiTransferEngine$EWifiTransferRole.EWifiTransferServer && listener != null)
					listener.onTransferStopped(userId);
				if(listener != null)
					listener.onFileListUpdated(users);
			}
		}
	}
	
	/**
	 * Only the client role empties the list; on the server this is a no-op.
	 */
	public void clearUsers(WifiTransferEngine$EWifiTransferRole role)
	{
		if (role == WifiTransferEngine$EWifiTransferRole.EWifiTransferClient) {
			users.clear();
		}
	}
	
	/**
	 * Ignores users the engine reports as not connected, and ignores a sessionId that is already
	 * listed.
	 */
	public void addUser(UserInfo userInfo, WifiTransferEngine engine, WifiTransferEngine$EWifiTransferRole role)
	{
		if(userInfo != null && engine != null)
		{
			if(!engine.isUserConnected(userInfo.sessionId))
				return;
			
			boolean flag = false;
			Iterator iterator = users.iterator();
			while(iterator.hasNext())
			{
				UserInfo info = (UserInfo)iterator.next();
				if(info.sessionId.equals(userInfo.sessionId))
				{
					flag = true;
					break;
				}
			}
			
			if(!flag)
			{
				// A new peer replaces any existing one instead of joining them.
				if (users.size() > 0) {
					users.clear();
				}
				users.add(userInfo);
				if(listener != null)
					listener.onFileListUpdated(users);
			}
		}
	}
	
	/**
	 * Not sent by the client role. The message has type 0, this device's model and uuid, and a
	 * random nickname in userServerNumber.
	 */
	public void sendUserInfo(String remoteProtoUserId, WifiTransferEngine engine, WifiTransferEngine$EWifiTransferRole role)
	{
		if(remoteProtoUserId != null && engine != null && role != WifiTransferEngine$EWifiTransferRole.EWifiTransferClient)
		{
			UserInfo info = new UserInfo();
			info.optionType = 0;
			info.userName = Build.MODEL;
			info.sessionId = engine.getUuid();
			info.userServerNumber = randomNickname();
			
			engine.sendRequestToUser(new WifiSocketRequest(info), remoteProtoUserId);
		}
	}
	
	/**
	 * Type 3 is what the receiving handleUserOption routes to notifyUserOffline.
	 */
	public void sendNameNotice(UserInfo rootUserInfo, WifiTransferEngine engine)
	{
		UserInfo info = new UserInfo();
		info.optionType = 3;
		info.sessionId = engine.getUuid();
		info.userName = Build.MODEL;
		
		engine.sendRequestToUser(new WifiSocketRequest(info), rootUserInfo.sessionId);
	}
	
	/**
	 * The peer routes type 2 to notifyUserOnline. On the server, the acknowledged peer is also
	 * added to users.
	 */
	public void sendUserAck(UserInfo rootUserInfo, WifiTransferEngine engine, WifiTransferEngine$EWifiTransferRole role)
	{
		UserInfo info = new UserInfo();
		info.optionType = 2;
		info.sessionId = engine.getUuid();
		engine.sendRequestToUser(new WifiSocketRequest(info), rootUserInfo.sessionId);
		
		if(role == WifiTransferEngine$EWifiTransferRole.EWifiTransferServer)
			addUser(rootUserInfo, engine, role);
	}
	
	public void handleUserOption(WifiSocketSession from, ClientWifiSocketData data, WifiTransferEngine engine, WifiTransferEngine$EWifiTransferRole role)
	{
		if(from != null && data != null && engine != null)
		{
			UserInfo info = (UserInfo)WifiSocketPackageHelp.unpackData(data);
			if(info != null)
			{
				switch(info.optionType)
				{
				case 0:
					notifyUserJoined(info, from.description, engine);
					break;
				case 1:
					// A peer whose reported SSID matches this device's is accepted through
					// onUserConnected, but only while no peer is listed. A busy device or a
					// mismatched SSID answers with a type-3 notice instead.
					if (info.userServerNumber != null && info.userServerNumber.equals(String.valueOf(BussinessEngine.getInstance().getWifiSsid()))) {
						if (users.size() > 0) {
							sendNameNotice(info, engine);
						} else {
							if (listener != null) {
								listener.onUserConnected(info);
							}
						}
					} else {
						sendNameNotice(info, engine);
					}
					break;
				case 2:
					notifyUserOnline(info);
					break;
				case 3:
					notifyUserOffline(info);
					break;
				case 4:
					handleAddUser(info, engine, role);
					break;
				case 5:
					handleRemoveUser(info, engine, role);
					break;
				}
			}
		}
	}
	
	/**
	 * Reports the joining peer's model name and uuid through onFileReceived. protoUserId is only
	 * checked for null.
	 */
	protected void notifyUserJoined(UserInfo userInfo, String protoUserId, WifiTransferEngine engine)
	{
		if(userInfo != null && engine != null && protoUserId != null)
		{
			if(listener != null)
				listener.onFileReceived(userInfo.userName, userInfo.sessionId);
		}
	}
	
	/**
	 * Sends type 1 with this device's Wi-Fi SSID as a string, which the receiving side compares in
	 * handleUserOption case 1.
	 */
	public void sendLocalUserInfo(WifiTransferEngine engine, String remoteProtoUserId)
	{
		UserInfo info = new UserInfo();
		info.optionType = 1;
		info.sessionId = engine.getUuid();
		info.userName = Build.MODEL;
		info.userServerNumber = String.valueOf(BussinessEngine.getInstance().getWifiSsid());
		engine.sendRequestToUser(new WifiSocketRequest(info), remoteProtoUserId);
	}
	
	protected void notifyUserOnline(UserInfo userInfo)
	{
		if(listener != null)
			listener.onUserStateChanged(true, userInfo);
	}
	
	protected void notifyUserOffline(UserInfo userInfo)
	{
		if(listener != null)
			listener.onUserStateChanged(false, userInfo);
	}
	
	protected void handleAddUser(UserInfo userInfo, WifiTransferEngine engine, WifiTransferEngine$EWifiTransferRole role)
	{
		addUser(userInfo, engine, role);
	}
	
	protected void handleRemoveUser(UserInfo userInfo, WifiTransferEngine engine, WifiTransferEngine$EWifiTransferRole role)
	{
		removeUser(userInfo.sessionId, engine, role);
	}
	
	/**
	 * Seeds a new Random with the current time on each call and returns one list entry. The fixed
	 * fallback is used only if the array is null or empty.
	 */
	private String randomNickname() {
		
		String name = "我激动的说不出话了。";
		if (nicknames != null && nicknames.length > 0) {
			int length = nicknames.length;
			Random rand = new Random(System.currentTimeMillis());
			int pos = rand.nextInt(length);
			name = nicknames[pos];
		}
		return name;
	}
	
	public void setListener(IWifiTransferListener listener) 
	{
		this.listener = listener;
	}
	
	/**
	 * Returns the first entry whose sessionId equals uuid, skipping null entries. It returns null
	 * for an empty uuid or when nothing matches.
	 */
	public UserInfo findUser(String uuid)
	{
		if (!TextUtils.isEmpty(uuid)) {
			Iterator iterator = users.iterator();
			while(iterator.hasNext())
			{
				UserInfo info = (UserInfo)iterator.next();
				if (null != info && null != info.sessionId && info.sessionId.equals(uuid)) {
					return info;
				}
			}
		}
		
		return null;
	}
}
