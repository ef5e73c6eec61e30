/*
 * Decides whether this device should be recommended for live promotion by combining a CPU-score
 * check with a downgrade flag that callers set and clear, and sends an enable or disable choice
 * for a room to the video service. A single lazily created instance holds the flag and the monitor
 * duration read from config when it is built.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.presenter.CommonInfoManager;
import com.syteria.commoncode.module.livevideo.service.FenvoTecVideoService;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐直播策略：根据机器性能和降级状态决定是否推荐
 */
public class RecommendLiveStrategy {
	private final static String TAG = "RecommendLiveStrategy";

	private static boolean enableRecommendConstraint = true;
	private static volatile RecommendLiveStrategy mInstance = null;
	private boolean downgrade = false; //是否降级
	private int monitorDuraion = 120;
	private RecommendLiveStrategy(){
		// Read once, when the singleton is built, so later config changes are not picked up; 120
		// is used when the key is absent.
		monitorDuraion = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "monitorLiveQualityDuration", 120);
		FLog.d(TAG, "monitorDuraion=" + monitorDuraion);
	}

	/**
	 * Double-checked creation. mInstance is volatile, so other threads only ever see a fully
	 * built instance.
	 */
	public static RecommendLiveStrategy g() {
		if (mInstance == null) {
			synchronized (RecommendLiveStrategy.class) {
				if (mInstance == null) {
					mInstance = new RecommendLiveStrategy();
				}
			}
		}
		return mInstance;
	}

	public int getMonitorDuraion(){
		return monitorDuraion;
	}

	public static boolean enableRecommendConstraint(){
		// The config value wins over the static default, and only exactly 1 means enabled, so a
		// value of 2 gives false.
		return LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "enableConstraintForRecommendLive", enableRecommendConstraint?1:0)==1;
	}

	//能力筛选
	private boolean isPoorMachine(){
		// The bound is inclusive: a score of exactly 5000 counts as poor.
		if (GlobalInstance.g().getCpuScore()<=5000){
			return true;
		}
		return false;
	}

	public void setDowngrade(boolean downgrade){
		FLog.d(TAG, "setDowngrade:" + downgrade);
		this.downgrade = downgrade;
	}

	/**
	 * @return true=推荐， false=暂停推荐
	 */
	public boolean isRecommended(){
		FLog.d(TAG, "isRecommended:" + "downgrade=" + downgrade );
		// Recommended only when neither check fails; for example, score 6000 with downgrade false
		// gives true.
		return !(isPoorMachine()||downgrade);
	}

	public void reset(){
		FLog.d(TAG, "reset");
		// Clears only the flag, so a poor machine stays unrecommended.
		downgrade = false;
	}

	public void sendPromotionRequest(boolean enable, String hostId, String roomId){
		// A null or empty id logs an error and sends no request.
		if(TextUtils.isEmpty(hostId) || TextUtils.isEmpty(roomId)){
			FLog.e(TAG, "input parameter error:" + "hostId=" + hostId + "," + "roomId=" + roomId);
			return;
		}
		FLog.d(TAG, "sendPromotionRequest:" + "enable=" + enable +"," + "hostId=" + hostId + "," + "roomId=" + roomId);
		Map<Integer,String> map = new HashMap<>();
		map.put(37, enable?"1":"0");
		FenvoTecVideoService.getInstance().doModifyLiveShowRoomInfo(CommonInfoManager.getInstance().getCommonInfo("setRoomInfo"),
				2, roomId, map, hostId, null, null
		);
	}
}
