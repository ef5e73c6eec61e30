package com.syteria.commoncode.module.livevideo.presenter;

import com.syteria.commoncode.module.livevideo.model.base.CommonInfo;

import java.util.HashMap;

/**
 * The paging cookies (CommonInfo) that the room's requests hand back to the server, kept per
 * request name (and per list type where a request pages several lists). LiveVideoPresenter puts
 * what a reply returns, reads it for the next request and clears it all when a room is attached.
 */
public class CommonInfoManager {

	private static final CommonInfoManager sInstance = new CommonInfoManager();

	private final HashMap<String, CommonInfo> mCommonInfos = new HashMap<String, CommonInfo>();

	public static CommonInfoManager getInstance() {
		return sInstance;
	}

	public synchronized CommonInfo getCommonInfo(String request) {
		return mCommonInfos.get(request);
	}

	public CommonInfo getCommonInfo(String request, String type) {
		return getCommonInfo(request + "_" + type);
	}

	public synchronized void putCommonInfo(String request, CommonInfo commonInfo) {
		mCommonInfos.put(request, commonInfo);
	}

	public void putCommonInfo(String request, String type, CommonInfo commonInfo) {
		putCommonInfo(request + "_" + type, commonInfo);
	}

	public synchronized void clearCommonInfo(String request) {
		mCommonInfos.remove(request);
	}

	public void clearCommonInfo(String request, String type) {
		clearCommonInfo(request + "_" + type);
	}

	public synchronized void clearAll() {
		mCommonInfos.clear();
	}
}
