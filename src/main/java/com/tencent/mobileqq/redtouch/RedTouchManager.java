package com.tencent.mobileqq.redtouch;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;

import java.util.HashMap;
import java.util.List;

import mqq.manager.Manager;

/**
 * The red points of the app's entries (manager 35), by path ("100100.100101", or a plugin's
 * resource id): filled by the check for updates that RedpointHandler sends, read by the screens
 * that show the points with RedTouch.
 */
public class RedTouchManager implements Manager
{
	private final HashMap<String, BusinessInfoCheckUpdate$AppInfo> appInfos = new HashMap<String, BusinessInfoCheckUpdate$AppInfo>();

	public RedTouchManager(QQAppInterface app)
	{
	}

	/** The red point kept for path, or null when there is none. */
	public BusinessInfoCheckUpdate$AppInfo getAppInfoByPath(String path)
	{
		synchronized (appInfos) {
			return path == null ? null : appInfos.get(path);
		}
	}

	public BusinessInfoCheckUpdate$AppInfo getAppInfo(String path)
	{
		return getAppInfoByPath(path);
	}

	/** Keeps the red points that a check for updates brought, each under its path. */
	public void updateAppInfos(List<BusinessInfoCheckUpdate$AppInfo> infos)
	{
		synchronized (appInfos) {
			for (BusinessInfoCheckUpdate$AppInfo info : infos) {
				appInfos.put(info.path.get(), info);
			}
		}
	}

	/**
	 * The page url of an entry, telling the page the entry's red point: its type, number and
	 * missions when the point is new; the url as it is otherwise.
	 */
	public String appendRedPointParams(String url, BusinessInfoCheckUpdate$AppInfo info)
	{
		if (url == null || info == null || info.iNewFlag.get() == 0)
			return url;
		StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
		sb.append("redType=").append(info.type.get()).append("&redNum=").append(info.num.get());
		if (!info.missions.get().isEmpty())
			sb.append("&missions=").append(android.net.Uri.encode(android.text.TextUtils.join(",", info.missions.get())));
		return sb.toString();
	}

	/** The user opened the entry at path: its red point is no longer new. */
	public void clearRedPoint(String path)
	{
		BusinessInfoCheckUpdate$AppInfo info = getAppInfoByPath(path);
		if (info != null) {
			info.iNewFlag.set(0);
			info.num.set(0);
		}
	}

	public void onDestroy()
	{
		synchronized (appInfos) {
			appInfos.clear();
		}
	}
}
