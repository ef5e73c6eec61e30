package com.tencent.mobileqq.transfile;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * The server addresses the app is told to use for some services, in order of preference. The
 * lists come from the app's settings (written by setSrvAddrList, which also tells the screens with
 * a broadcast); with no setting there is no address and callers keep their own link. An address
 * that failed is moved to the back of its list.
 */
public class SosoSrvAddrProvider {
	public static final String ACTION_SOSO = "com.tencent.receiver.soso";
	public static final String EXTRA_SOSO_TYPE = "com.tencent.receiver.soso.type";
	/** The broadcast's type: the lists changed. */
	public static final int ACTION_SOSO_TYPE_UPDATE = 1;
	/** The broadcast's type: the lists were dropped. */
	public static final int ACTION_SOSO_TYPE_CLEAR = 2;

	public enum SosoSrvAddrType {
		/** Where links are re-rooted (an address such as "http://host/"). */
		URL_ENCODE_SRV,
		/** Where uploads go (a host). */
		UPLOAD_SRV
	}

	private static final String PREFS = "soso_srv_addr";
	private static SosoSrvAddrProvider instance;

	private final Context context;
	private final List<List<String>> lists = new ArrayList<List<String>>();

	public SosoSrvAddrProvider(Context context) {
		this.context = context;
		for (int i = 0; i < SosoSrvAddrType.values().length; i++) {
			lists.add(new ArrayList<String>());
		}
		init();
	}

	public static synchronized SosoSrvAddrProvider getInstance() {
		if (instance == null) {
			instance = new SosoSrvAddrProvider(BaseApplication.getContext());
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
	}

	/** (Re)reads the lists from the settings. */
	public synchronized void init() {
		SharedPreferences sp = prefs();
		for (SosoSrvAddrType type : SosoSrvAddrType.values()) {
			List<String> list = lists.get(type.ordinal());
			list.clear();
			String value = sp == null ? null : sp.getString(type.name(), null);
			if (value == null) {
				continue;
			}
			for (String addr : value.split(",")) {
				addr = addr.trim();
				if (addr.length() > 0) {
					list.add(addr);
				}
			}
		}
	}

	/** The preferred address of this kind, or null when the settings name none. */
	public synchronized String getSrvAddr(SosoSrvAddrType type) {
		List<String> list = lists.get(type.ordinal());
		return list.isEmpty() ? null : list.get(0);
	}

	/** A link made with this kind of address failed: its address goes to the back of the list. */
	public synchronized void reportErrorUrl(SosoSrvAddrType type, String url) {
		List<String> list = lists.get(type.ordinal());
		if (url == null || list.size() < 2) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			String addr = list.get(i);
			if (url.startsWith(addr) || url.contains("//" + addr)) {
				list.remove(i);
				list.add(addr);
				save(type, list);
				return;
			}
		}
	}

	/** Stores a new list (null drops it) and tells the screens. */
	public synchronized void setSrvAddrList(SosoSrvAddrType type, List<String> addrs) {
		List<String> list = lists.get(type.ordinal());
		list.clear();
		if (addrs != null) {
			list.addAll(addrs);
		}
		save(type, list);
		if (context != null) {
			Intent intent = new Intent(ACTION_SOSO);
			intent.putExtra(EXTRA_SOSO_TYPE, list.isEmpty() ? ACTION_SOSO_TYPE_CLEAR : ACTION_SOSO_TYPE_UPDATE);
			context.sendBroadcast(intent);
		}
	}

	private void save(SosoSrvAddrType type, List<String> list) {
		SharedPreferences sp = prefs();
		if (sp == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (String addr : list) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(addr);
		}
		if (list.isEmpty()) {
			sp.edit().remove(type.name()).commit();
		} else {
			sp.edit().putString(type.name(), sb.toString()).commit();
		}
	}
}
