/*
 * Tracks peer liveness with one Timer that runs either the heartbeat sender task or the timeout
 * checker task every 1500 ms; starting one cancels whichever task was running. receiveHeartbeat
 * registers or refreshes a user's UserHeartbeatState. checkTimeouts counts missed windows and
 * posts a HeartbeatNotifyTask to the main handler for overdue users. The static getters give those
 * tasks access to the engine and the listener.
 */
package com.tencent.huanji.wifihotspot.logic;

import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import unnamed.HeartbeatCheckTimerTask;
import unnamed.HeartbeatNotifyTask;
import unnamed.HeartbeatSendTask;
import unnamed.HeartbeatSendTimerTask;

public class WifiTransferHeartbeatLogic 
{
	private WifiTransferEngine engine;
	
	private Timer timer;
	private HashMap userStates = new HashMap();
	
	private WifiTransferHeartbeatLogic$IWifiTransferHeartbeatCheckListener listener;
	public WifiTransferHeartbeatLogic(WifiTransferEngine engine) 
	{
		this.engine = engine;
		timer = new Timer();
	}
	
	/**
	 * Replaces any running timer; the first send runs at once and then every 1500 ms.
	 */
	public void startHeartbeat()
	{
		if(timer != null)
		{
			timer.cancel();
			timer.purge();
		}
		
		timer = new Timer();
		timer.schedule(new HeartbeatSendTimerTask(this), 0, 1500);
	}
	
	public void startHeartbeatCheck()
	{
		if(timer != null)
		{
			timer.cancel();
			timer.purge();
		}
		
		timer = new Timer();
		timer.schedule(new HeartbeatCheckTimerTask(this), 0, 1500);
	}
	
	
	/**
	 * Leaves timer null; a later start call creates a fresh one.
	 */
	public void stopHeartbeat()
	{
		if(timer != null)
		{
			try {
				timer.cancel();
				timer.purge();
				timer = null;
			} catch (Throwable e) {
				e.printStackTrace();
			}		
		}
	}
	
	//reset missed count when a heartbeat message arrived
	public synchronized void receiveHeartbeat(String userId)
	{
		updateHeartbeat(userId);
	}
	
	/**
	 * A first heartbeat only registers the user with lastHeartbeat 0; checkTimeouts then sets it
	 * to the current time, so the 1500 ms window starts at that first check.
	 */
	protected void updateHeartbeat(String userId)
	{
		if(userId != null)
		{
			UserHeartbeatState state = (UserHeartbeatState)userStates.get(userId);
			if(state != null)
			{
				state.missedCount = 0;
				state.lastHeartbeat = System.currentTimeMillis();
			}
			else
			{
				state = new UserHeartbeatState();
				state.missedCount = 0;
				state.lastHeartbeat = 0;
				userStates.put(userId, state);
			}
		}
	}
	
	public synchronized void removeUser(String userId)
	{
		if(userId != null)
		{
			userStates.remove(userId);
		}
	}
	
	/**
	 * Posts a HeartbeatSendTask to the main thread.
	 */
	public void postHeartbeatCheck()
	{
		HandlerUtils.getMainHandler().post(new HeartbeatSendTask(this));		
	}
	
	//check whether a user hasn't sent heartbeat for a long time
	//totally 3 times
	public synchronized void checkTimeouts()
	{
		Iterator iterator = userStates.entrySet().iterator();
		while(iterator.hasNext())
		{
			Map.Entry<String, UserHeartbeatState> entry = (Map.Entry<String, UserHeartbeatState>)iterator.next();
			String userId = (String)entry.getKey();
			UserHeartbeatState state = (UserHeartbeatState)entry.getValue();
			if(state.lastHeartbeat == 0)
				state.lastHeartbeat = System.currentTimeMillis();
			
			// Example: with missedCount 0, the first overdue check raises it to 1 and the second
			// to 2. The third check finds 2, posts a notify and raises it to 3. Each later overdue
			// check posts again until a heartbeat resets the count or removeUser drops the user.
			if(System.currentTimeMillis() - state.lastHeartbeat > 1500)
			{
				//if the client missed heartbeat twice, consider client closed
				if(state.missedCount >= 2)
				{
					HandlerUtils.getMainHandler().post(new HeartbeatNotifyTask(this, userId));
				}
				state.missedCount++;
			}
			
		}
	}
	
	/**
	 * Static accessors used by the timer and handler tasks.
	 */
	public static WifiTransferEngine getEngine(WifiTransferHeartbeatLogic wifiTransferHeartbeatLogic) 
	{
		return wifiTransferHeartbeatLogic.engine;
	}

	public static WifiTransferHeartbeatLogic$IWifiTransferHeartbeatCheckListener getListener(
			WifiTransferHeartbeatLogic wifiTransferHeartbeatLogic) {
		return wifiTransferHeartbeatLogic.listener;
	}

	public void setEngine(WifiTransferEngine engine) {
		this.engine = engine;
	}

	public void setListener(WifiTransferHeartbeatLogic$IWifiTransferHeartbeatCheckListener listener) {
		this.listener = listener;
	}

	/**
	 * 心跳状态
	 */
	class UserHeartbeatState {
		public int missedCount;
		//上一次心跳
		public long lastHeartbeat;
	}
}
