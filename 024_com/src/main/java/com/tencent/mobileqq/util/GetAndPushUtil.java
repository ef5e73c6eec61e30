/*
 * Gates audio playback between a shared get mode and a per-peer push mode. addGet leaves push mode
 * and schedules a reset task 20 s later. isGetOpen answers 1 while push is ready, and otherwise
 * grants get play (2) once. addPushUinToLastTime stamps a peer at most once per 10 s and clears it
 * from pushUins, which isPushOpen then consumes.
 */
package com.tencent.mobileqq.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import unnamed.GetAndPushResetTask;

public class GetAndPushUtil {
	public static final int GET_NOT_OPEN = -1;
	public static final int OPEN_FOR_GET_PLAY = 2;
	public static final int OPEN_FOR_PUSH_PLAY = 1;

	private static final long GET_AUDIO_TIMEOUT = 20000L;
	private static final long PUSH_AUDIO_TIMEOUT = 10000L;
	private static boolean isReadyForPush = true;
	private static boolean isReadyForGet = true;
	private static Timer readyForPushTimer = new Timer();
	private static Map<String, Long> pushUinToLastTime = Collections.synchronizedMap(new HashMap());

	private static Set<String> pushUins = Collections.synchronizedSet(new HashSet());

	// Accessor used by the timeout task to reset the push state.
	public static boolean access$002(boolean isReadyForPush) {
		GetAndPushUtil.isReadyForPush = isReadyForPush;
		return isReadyForPush;
	}

	public static void addGet() {
		if (isReadyForPush) {
			isReadyForPush = false;
			isReadyForGet = true;
			if (readyForPushTimer == null) {
				readyForPushTimer = new Timer();
			}
			readyForPushTimer.schedule(new GetAndPushResetTask(), GET_AUDIO_TIMEOUT);
		}
	}

	public static int isGetOpen() {
		int notOpen = -1;
		int state = notOpen;
		if(isReadyForPush){
			state = 1;
		} else {
			state = notOpen;
			if(isReadyForGet){
				// Clearing the flag means only the first call after addGet returns 2, and later
				// calls return -1 until push is ready again.
				isReadyForGet = false;
				state = 2;
			}
		}

		return state;
	}

	public static void addPushUinToLastTime(String peerUin){
		if(pushUinToLastTime == null){
			pushUinToLastTime = Collections.synchronizedMap(new HashMap());
		}
		long now = System.currentTimeMillis();
		if(pushUinToLastTime.isEmpty()
				|| !pushUinToLastTime.containsKey(peerUin)
				|| now - PUSH_AUDIO_TIMEOUT >= (pushUinToLastTime.get(peerUin)).longValue()){
			pushUins.remove(peerUin);
			pushUinToLastTime.put(peerUin, Long.valueOf(now));
		}
	}

	public static boolean isPushOpen(String peerUin){
		return pushUinToLastTime == null
				|| pushUinToLastTime.isEmpty()
				|| !pushUinToLastTime.containsKey(peerUin)
				|| pushUins.add(peerUin);
	}

}
