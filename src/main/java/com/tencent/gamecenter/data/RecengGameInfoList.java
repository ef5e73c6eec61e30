package com.tencent.gamecenter.data;

import java.io.Serializable;
import java.util.ArrayList;

/** The games a friend (or the user) recently played, as the game centre server lists them. */
public class RecengGameInfoList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String selfUin = "";
	private String visitUin = "";
	private String visitName = "";
	private String recentStr = "";
	private ArrayList<RecengGameInfoList$RecentGameInfo> gameList = new ArrayList<RecengGameInfoList$RecentGameInfo>();

	public String getSelfUin() {
		return this.selfUin;
	}

	public void setSelfUin(String selfUin) {
		this.selfUin = selfUin;
	}

	public String getVisitUin() {
		return this.visitUin;
	}

	public void setVisitUin(String visitUin) {
		this.visitUin = visitUin;
	}

	public String getVisitName() {
		return this.visitName;
	}

	public void setVisitName(String visitName) {
		this.visitName = visitName;
	}

	public String getRecentStr() {
		return this.recentStr;
	}

	public void setRecentStr(String recentStr) {
		this.recentStr = recentStr;
	}

	public ArrayList getGameList() {
		return this.gameList;
	}

	public ArrayList getGameInfos() {
		return this.gameList;
	}

	/** The game with this app id, or null. */
	public RecengGameInfoList$RecentGameInfo findGameInfo(String appId) {
		for (RecengGameInfoList$RecentGameInfo info : this.gameList) {
			if (info.getAppId() != null && info.getAppId().equals(appId)) {
				return info;
			}
		}
		return null;
	}

	/** The game with this package name, or null. */
	public RecengGameInfoList$RecentGameInfo findGameInfoByPackage(String packageName) {
		for (RecengGameInfoList$RecentGameInfo info : this.gameList) {
			if (info.getPackageName() != null && info.getPackageName().equals(packageName)) {
				return info;
			}
		}
		return null;
	}
}
